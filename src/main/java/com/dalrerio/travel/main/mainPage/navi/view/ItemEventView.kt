/*
 * Inflates a marker-window card for a road event and fills it from a MarkerDetailInfo in setData.
 * Text fields are copied straight across, the icon is chosen by matching the title, the distance
 * falls back to a placeholder, and the description gets a styled prefix. Each setData call builds
 * a fresh StationSpecialAdapter and a horizontal LinearLayoutManager for the tag list, so the card
 * can be rebound without carrying adapter state over.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrerio.travel.R
import com.dalrerio.travel.base.util.StringUtil
import com.dalrerio.travel.db.navi.MarkerDetailInfo
import com.dalrerio.travel.main.mainPage.home.adapter.StationSpecialAdapter
import kotlinx.android.synthetic.main.item_mark_window_event.view.*

class ItemEventView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_mark_window_event, this, true)
    }

    fun setData(detail: MarkerDetailInfo) {
        tv_road_station_type.text = detail.title
        // The four title checks are separate ifs. A title that matches none of them leaves
        // whatever icon the layout or an earlier bind set, because nothing resets it.
        if ("养护施工" == detail.title) {
            iv_road_station_type.setImageResource(R.drawable.ic_marker_win_construction)
        }
        if ("拥堵" == detail.title) {
            iv_road_station_type.setImageResource(R.drawable.ic_marker_win_congestion)
        }
        if ("交通管制" == detail.title) {
            iv_road_station_type.setImageResource(R.drawable.ic_marker_win_traffice_control)
        }
        if ("交通事故" == detail.title) {
            iv_road_station_type.setImageResource(R.drawable.ic_marker_win_event)
        }
        tv_road_station_time.text = detail.optimeStr
        tv_road_start_end.text = detail.stationBetween
        tv_road_station_high_name.text = detail.roadInfo
        tv_road_station_name.text = detail.direct
        // A zero or negative distance counts as unknown and shows placeholder text. Otherwise the
        // raw Double is interpolated without rounding, so 3.5 appears as 3.5 followed by km.
        if (detail.distance <= 0.0) {
            tv_road_station_distance.text = "暂无距离信息"
        } else {
            tv_road_station_distance.text = "距您${detail.distance}km"
        }

        //富文本显示
        var detailInfo = "详情："
        // A null or empty description yields the placeholder. Any other text goes through
        // StringUtil.ToDBC before it is appended to the prefix.
        detailInfo += if (detail.description.isNullOrEmpty()) {
            "暂无详情"
        } else {
            StringUtil.ToDBC(detail.description)
        }


        val spanText = SpannableString(detailInfo)
        // Indices 0 to 3 cover exactly the three-character prefix, so the grey colour and the bold
        // style touch only it. Changing the prefix length means changing these indices.
        spanText.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            0,
            3,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spanText.setSpan(StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_road_station_detail.text = spanText

        val adapter = StationSpecialAdapter(context)
        adapter.setItems(detail.tags)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_road_station_type.layoutManager = linearLayoutManager
        rv_road_station_type.adapter = adapter
    }

}
