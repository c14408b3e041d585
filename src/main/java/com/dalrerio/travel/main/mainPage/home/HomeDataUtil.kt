/*
 * Pairs consecutive items for the home page carousels. Each method walks its list once, creates a
 * new holder at every even index, and fills that holder's second slot at the following odd index.
 */
package com.dalrerio.travel.main.mainPage.home

import com.dalrerio.travel.db.home.HomeEventInfo
import com.dalrerio.travel.db.msg.MsgVoiceInfo
import com.dalrerio.travel.db.station.StationInfo
import com.dalrerio.travel.db.station.TollStationPollModel

object HomeDataUtil {

    /**
     * 首页收费站两两一组
     * */
    fun dealStationData(stations: List<StationInfo>): List<TollStationPollModel> {
        val result = mutableListOf<TollStationPollModel>()
        var model:TollStationPollModel? = null
        stations.forEachIndexed { index, stationInfo ->
            if (index %2 == 0){
                // Example: five stations give three models. The third model has only stationInfo1
                // set and keeps the model's default for stationInfo2.
                model = TollStationPollModel().apply { stationInfo1 = stationInfo }.also { result.add(it) }
            }else{
                model?.apply { stationInfo2 = stationInfo }
            }
        }
        return result
    }


    /**
     * 首页路况轮播数据两两一组
     * */
    fun dealRoadConditionData(conditions: List<HomeEventInfo>?): List<MsgVoiceInfo> {
        val result = mutableListOf<MsgVoiceInfo>()
        var model: MsgVoiceInfo? = null
        // conditions must be non-null: a null list throws NullPointerException here, while an
        // empty list returns an empty result.
        conditions!!.forEachIndexed { index, msgInfo ->
            if (index %2 == 0){
                model = MsgVoiceInfo().apply { msg = msgInfo }.also { result.add(it) }
            }else{
                model?.apply { msg1 = msgInfo }
            }
        }
        return result
    }
}
