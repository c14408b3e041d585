/*
 * Turns three kinds of lookup results (highway routes, areas, roads) into SelectInfo lists for a
 * selector, each list headed by a catch-all entry. The three functions follow one pattern and
 * share no state; they differ only in which fields become the id and the label.
 */
package com.dalrerio.travel.main.road.util

import com.dalrerio.travel.db.base.BaseInfoRes
import com.dalrerio.travel.db.navi.HighWayInfo
import com.dalrerio.travel.db.navi.SelectInfo
import com.dalrerio.travel.db.road.RoadInfoRes

object RoadConditionDataUtil {

    fun dealHighWay(result: List<HighWayInfo>?): List<SelectInfo> {
        val selectInfo = ArrayList<SelectInfo>()
        // A null or empty input gives an empty list with no header entry; otherwise two routes
        // give three entries, the first with an empty id and the label 全部.
        if (result != null && result.isNotEmpty()) {
            selectInfo.add(SelectInfo("", "全部"))
            for (info in result) {
                selectInfo.add(SelectInfo(info.routeId, info.routeName))
            }
        }
        return selectInfo
    }

    fun dealAreaWay(result: List<BaseInfoRes>?): List<SelectInfo> {
        val selectInfo = ArrayList<SelectInfo>()
        if (result != null && result.isNotEmpty()) {
            selectInfo.add(SelectInfo("", "全部"))
            for (info in result) {
                selectInfo.add(SelectInfo(info.id, info.name))
            }
        }
        return selectInfo
    }

    fun dealRoad(result: List<RoadInfoRes>?): List<SelectInfo> {
        val selectInfo = ArrayList<SelectInfo>()
        if (result != null && result.isNotEmpty()) {
            selectInfo.add(SelectInfo("", "全部"))
            for (info in result) {
                selectInfo.add(SelectInfo(info.id, info.routeName))
            }
        }
        return selectInfo
    }


}
