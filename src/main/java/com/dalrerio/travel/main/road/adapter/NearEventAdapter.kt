/*
 * Shows nearby road events as rows of the item_navi_road_near_event layout, one
 * RoadConditionInfoRes per row. onBindViewHolder takes the record at each position from itemList
 * and passes it, with the adapter's context, to ViewHolder.dealInfo, which does all the binding.
 * dealInfo picks an icon from the title, fills the text fields, builds a styled detail line,
 * attaches a horizontal tag list and wires the location link to the map. Because rows are
 * recycled, dealInfo first resets the visibility of the views it may later hide.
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
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.home.adapter.StationSpecialAdapter

import kotlinx.android.synthetic.main.item_navi_road_near_event.view.*

/**
 * 附近的事件---适配器
 */
class NearEventAdapter(context: Context) : BaseRecyclerAdapter<RoadConditionInfoRes, NearEventAdapter.ViewHolder>(context) {

    //定义ViewHolder
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each call rebinds every field for one record; the title controls both the icon and
         * whether the location link shows, and the context feeds the nested tag adapter, its
         * layout manager and the map jump.
         */
        fun dealInfo(roadNearEventInfo: RoadConditionInfoRes, context: Context) {
            // These resets come first because a reused holder may carry a location link hidden for
            // an earlier record; without them, the link would stay gone on later rows.
            this.itemView.iv_road_station_type.visibility = View.VISIBLE
            this.itemView.tv_road_station_type.visibility = View.VISIBLE
            this.itemView.v_placeholder.visibility = View.VISIBLE
            this.itemView.tv_road_station_time.visibility = View.VISIBLE
            this.itemView.tv_road_event_location.visibility = View.VISIBLE
            // A null or empty title gets the "other" icon and skips the location check, so for
            // such records the location link stays visible whatever the coordinates are.
            if (roadNearEventInfo.title != null) {
                if (roadNearEventInfo.title!!.isNotEmpty()) {
                    // The icon checks run in order and a later match overwrites an earlier one.
                    // "施工", "拥堵" and "其他" must match the whole title, while "管制" and "事故" only
                    // need to appear in it. A title containing both "管制" and "事故" ends with the
                    // accident icon, and a title matching none of them keeps the "other" icon.
                    this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_other)
                    if ("施工" == roadNearEventInfo.title) {
                        this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_construction)
                    }
                    if ("拥堵" == roadNearEventInfo.title) {
                        this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_congestion)
                    }

                    if ("其他" == roadNearEventInfo.title) {
                        this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_other)
                    }

                    if (roadNearEventInfo.title!!.contains("管制")) {
                        this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_traffice_control)
                    }

                    if (roadNearEventInfo.title!!.contains("事故")) {
                        this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_event)
                    }
                    // The link is hidden when the title contains "其他" or when either coordinate is
                    // null or exactly the string "0.0"; a value such as "0" or "0.00" does not
                    // match and keeps the link shown.
                    if (roadNearEventInfo.title!!.contains("其他") ||
                            roadNearEventInfo.lat == null || roadNearEventInfo.lat == "0.0" ||
                            roadNearEventInfo.lng == null || roadNearEventInfo.lng == "0.0") {
                        this.itemView.tv_road_event_location.visibility = View.GONE
                    }
                } else {
                    this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_other)
                }

            } else {
                this.itemView.iv_road_station_type.setImageResource(R.drawable.ic_marker_win_other)
            }

            this.itemView.tv_road_station_time.visibility = View.VISIBLE
            this.itemView.ll_name.visibility = View.VISIBLE
            this.itemView.v_placeholder.visibility = View.VISIBLE
            this.itemView.tv_road_station_time.text = roadNearEventInfo.optimeStr
            this.itemView.tv_road_station_type.text = roadNearEventInfo.title
            this.itemView.tv_road_station_high_name.text = roadNearEventInfo.roadInfo
            this.itemView.tv_road_start_end.text = roadNearEventInfo.stationBetween
            this.itemView.tv_road_station_name.text = roadNearEventInfo.direct
            // Distance shows only when non-zero, so 3.5 renders as "距您3.5km"; at exactly 0.0 both
            // the text and its icon are hidden, and both branches set visibility so recycled rows
            // stay consistent.
            if (roadNearEventInfo.distance != 0.0) {
                this.itemView.tv_road_station_distance.text = "距您" + roadNearEventInfo.distance + "km"
                this.itemView.tv_road_station_distance.visibility = View.VISIBLE
                this.itemView.iv_road_station_distance.visibility = View.VISIBLE
            } else {
                this.itemView.tv_road_station_distance.visibility = View.GONE
                this.itemView.iv_road_station_distance.visibility = View.GONE
            }
            // The detail line always starts with the three-character label "详情：", followed by the
            // description passed through StringUtil.ToDBC, or "暂无详情" when the description is null
            // or empty.
            var detail = "详情："
            detail += if (roadNearEventInfo.description.isNullOrEmpty()) "暂无详情" else StringUtil.ToDBC(roadNearEventInfo.description)
            val spanText = SpannableString(detail)
            // Both spans cover indices 0 to 3, exactly the label, so in "详情：暂无详情" only "详情：" is
            // grey and bold.
            spanText.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spanText.setSpan(StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.itemView.tv_road_station_detail.text = spanText
            // A new tag adapter and horizontal layout manager are made on each bind and replace
            // those left on the recycled row, so only this record's tags show.
            val adapter = StationSpecialAdapter(context)
            adapter.setItems(roadNearEventInfo.tags)
            val layoutmanager = LinearLayoutManager(context)
            layoutmanager.orientation = LinearLayoutManager.HORIZONTAL
            this.itemView.rv_road_station_type.layoutManager = layoutmanager
            this.itemView.rv_road_station_type.adapter = adapter
            // The lambda captures this record, so a tap passes its title and raw lat/lng strings
            // to JumpUtils.jumpMapActivity.
            this.itemView.tv_road_event_location.setOnClickListener { JumpUtils.jumpMapActivity(roadNearEventInfo.title, roadNearEventInfo.lat, roadNearEventInfo.lng, context) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_navi_road_near_event, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dealInfo(itemList[position], context)
    }

}
