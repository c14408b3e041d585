/*
 * Shows RoadConditionInfoRes records as rows of the item_navi_road_station layout.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes the record at each position, with
 * the adapter's context, to ViewHolder.dealInfo. dealInfo sets the icon, the text fields, a styled
 * detail line and a horizontal tag list. No view's visibility is changed here, so the distance
 * text and every other field always show.
 */
package com.dalrerio.travel.main.road.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.base.util.StringUtil
import com.dalrerio.travel.db.road.RoadConditionInfoRes
import com.dalrerio.travel.main.mainPage.home.adapter.StationSpecialAdapter

import kotlinx.android.synthetic.main.item_navi_road_station.view.*

/**
 * 服务区---适配器
 */
class ServiceRoadConditionAdapter(context: Context) : BaseRecyclerAdapter<RoadConditionInfoRes, ServiceRoadConditionAdapter.ViewHolder>(context) {

    //定义ViewHolder
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The icon checks run in order, and a later match overwrites an earlier one. "养护施工", "拥堵"
         * and "其他" must equal the whole title, while "管制" and "事故" only need to appear in it. A
         * title containing both "管制" and "事故" shows the accident icon, and a title matching none
         * of them shows the "other" icon.
         */
        fun dealInfo(roadStationConditionInfo: RoadConditionInfoRes, context: Context) {
            // Null and empty titles both end with the "other" icon; the nested checks run only
            // when there is text to compare.
            if (roadStationConditionInfo.title != null) {
                if (roadStationConditionInfo.title!!.isNotEmpty()) {
                    this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_other)
                    if ("养护施工" == roadStationConditionInfo.title) {
                        this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_construction)
                    }
                    if ("拥堵" == roadStationConditionInfo.title) {
                        this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_congestion)
                    }

                    if (roadStationConditionInfo.title!!.contains("管制")) {
                        this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_traffice_control)
                    }

                    if ("其他" == roadStationConditionInfo.title) {
                        this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_other)
                    }

                    if (roadStationConditionInfo.title!!.contains("事故")) {
                        this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_event)
                    }
                } else {
                    this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_other)
                }
            } else {
                this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_other)
            }

            // The title is set even when null, which clears the label instead of leaving a
            // recycled row's old title.
            this.itemView.tv_road_station_type.text = roadStationConditionInfo.title
            this.itemView.tv_road_station_time.text = roadStationConditionInfo.optimeStr
            this.itemView.tv_road_station_high_name.text = roadStationConditionInfo.roadInfo
            this.itemView.tv_road_start_end.text = roadStationConditionInfo.stationBetween
            this.itemView.tv_road_station_name.text = roadStationConditionInfo.direct
            // There is no zero check, so 2.5 renders as "距您2.5km" and a distance of 0.0 still
            // shows as "距您0.0km".
            this.itemView.tv_road_station_distance.text = "距您" + roadStationConditionInfo.distance + "km"
            // The detail starts with the three-character label "详情：", then the description passed
            // through StringUtil.ToDBC, or "暂无详情" when the description is null or empty.
            var detail = "详情："
            detail += if (roadStationConditionInfo.description.isNullOrEmpty()) "暂无详情" else StringUtil.ToDBC(roadStationConditionInfo.description)
            val spanText = SpannableString(detail)
            // Both spans end at index 3, the label's length, so only "详情：" is grey and bold;
            // changing the label's length needs these bounds changed too.
            spanText.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spanText.setSpan(StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.itemView.tv_road_station_detail.text = spanText
            // A new tag adapter and horizontal layout manager are made per bind and replace those
            // on the recycled row, so only this record's tags show.
            val adapter = StationSpecialAdapter(context)
            adapter.setItems(roadStationConditionInfo.tags)
            val layoutmanager = LinearLayoutManager(context)
            layoutmanager.orientation = LinearLayoutManager.HORIZONTAL
            this.itemView.rv_road_station_type.layoutManager = layoutmanager
            this.itemView.rv_road_station_type.adapter = adapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_navi_road_station, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // itemList and context are supplied by BaseRecyclerAdapter.
        holder.dealInfo(itemList[position], context)
    }

}
