/*
 * Turns road-condition records into RecyclerView rows, with one adapter-wide flag switching every
 * row between two layouts. onCreateViewHolder inflates the row layout. onBindViewHolder hands the
 * record at that position, the context and the current flag to ViewHolder.dealInfo, which sets the
 * icon, visibility, texts and a nested tag list on every bind. Calling open changes the flag and
 * rebinds all rows.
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
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.base.util.StringUtil
import com.dalrerio.travel.db.road.RoadConditionInfoRes
import com.dalrerio.travel.main.mainPage.home.adapter.StationSpecialAdapter

class StationRoadConditionAdapter(context: Context) : BaseRecyclerAdapter<RoadConditionInfoRes, StationRoadConditionAdapter.ViewHolder>(context) {

    /**
     * Shared by every row and read on each bind. It starts false, so rows first bind in the
     * non-open layout, and it changes only through open().
     */
    private var open = false

    /**
     * The row is inflated against the parent without attaching it, so the RecyclerView applies the
     * parent's layout params and attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_navi_road_station, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dealInfo(itemList[position], context, open)
    }

    /**
     * The flag affects every row, so the whole list is rebound rather than any single item.
     */
    fun open(open: Boolean) {
        this.open = open
        notifyDataSetChanged()
    }

    /**
     * Views are looked up with findViewById on each bind instead of being cached in fields.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Fills one recycled row from one record, so every view that either layout can change is
         * set again here; otherwise a row would keep state from the record it showed before.
         */
        fun dealInfo(roadStationConditionInfo: RoadConditionInfoRes, context: Context, open: Boolean) {
            // These four are reset to visible first because a recycled row may come from either
            // layout; the open branch below hides some of them again.
            itemView.findViewById<AppCompatImageView>(R.id.iv_road_station_type).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tv_road_station_type).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.v_placeholder).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tv_road_station_time).visibility = View.VISIBLE
            // Null or empty titles get the "other" icon. For other titles the checks all run in
            // order and the last match wins. For example, a title containing both 事故 and 关闭 ends
            // with the station-close icon. The first three checks need an exact match; the last
            // three match a substring. A title matching none of them keeps the "other" icon.
            if (roadStationConditionInfo.title != null && roadStationConditionInfo.title!!.isNotEmpty()) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_road_station_type).setImageResource(R.drawable.ic_marker_win_other)
                if ("养护施工" == roadStationConditionInfo.title) {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_road_station_type).setImageResource(R.drawable.ic_marker_win_construction)
                }
                if ("拥堵" == roadStationConditionInfo.title) {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_road_station_type).setImageResource(R.drawable.ic_marker_win_congestion)
                }
                if ("其他" == roadStationConditionInfo.title) {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_road_station_type).setImageResource(R.drawable.ic_marker_win_other)
                }
                if (roadStationConditionInfo.title!!.contains("管制")) {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_road_station_type).setImageResource(R.drawable.ic_marker_win_traffice_control)
                }
                if (roadStationConditionInfo.title!!.contains("事故")) {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_road_station_type).setImageResource(R.drawable.ic_marker_win_event)
                }
                if (roadStationConditionInfo.title!!.contains("关闭")) {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_road_station_type).setImageResource(R.drawable.ic_marker_win_station_close)
                }
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.iv_road_station_type).setImageResource(R.drawable.ic_marker_win_other)
            }
            // When open is true, the title goes into the separate tv_title_open_limit view and the
            // time, name block and placeholder are hidden. When open is false, that title view is
            // hidden and the other three are shown again.
            if (open) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_title_open_limit).text = roadStationConditionInfo.title
                itemView.findViewById<AppCompatTextView>(R.id.tv_title_open_limit).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_road_station_time).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.ll_name).visibility = View.GONE
                itemView.findViewById<View>(R.id.v_placeholder).visibility = View.GONE
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_title_open_limit).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.tv_road_station_time).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll_name).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.v_placeholder).visibility = View.VISIBLE
            }
            // These texts are set in both layouts, so switching the flag later shows current data
            // without another lookup.
            itemView.findViewById<AppCompatTextView>(R.id.tv_road_station_time).text = roadStationConditionInfo.optimeStr
            itemView.findViewById<AppCompatTextView>(R.id.tv_road_station_type).text = roadStationConditionInfo.title
            itemView.findViewById<AppCompatTextView>(R.id.tv_road_station_high_name).text = roadStationConditionInfo.roadInfo
            itemView.findViewById<AppCompatTextView>(R.id.tv_road_start_end).text = roadStationConditionInfo.stationBetween
            itemView.findViewById<AppCompatTextView>(R.id.tv_road_station_name).text = roadStationConditionInfo.direct
            // The distance is placed straight into the template, so a distance of 12.5 shows as
            // 距您12.5km.
            itemView.findViewById<AppCompatTextView>(R.id.tv_road_station_distance).text = "距您${roadStationConditionInfo.distance}km"
            // The prefix 详情： is exactly three characters, which is what the span range 0..3 below
            // relies on. A null or empty description gives 详情：暂无详情, and any other description is
            // first passed through StringUtil.ToDBC.
            var detail = "详情："
            detail += if (roadStationConditionInfo.description.isNullOrEmpty()) {
                "暂无详情"
            } else {
                StringUtil.ToDBC(roadStationConditionInfo.description)
            }
            // The three-character label prefix is shown grey and bold
            val statusSpan = SpannableString(detail)
            // The prefix is always present, so offsets 0..3 are always inside the string.
            statusSpan.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, 3, Spannable
                    .SPAN_INCLUSIVE_INCLUSIVE)
            statusSpan.setSpan(StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<AppCompatTextView>(R.id.tv_road_station_detail).text = statusSpan
            // A new tag adapter and a horizontal layout manager are built on every bind and filled
            // with this record's tags, so the nested list never keeps another record's tags.
            val adapter = StationSpecialAdapter(context)
            adapter.setItems(roadStationConditionInfo.tags)
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            itemView.findViewById<RecyclerView>(R.id.rv_road_station_type).layoutManager = linearLayoutManager
            itemView.findViewById<RecyclerView>(R.id.rv_road_station_type).adapter = adapter

        }

    }

}
