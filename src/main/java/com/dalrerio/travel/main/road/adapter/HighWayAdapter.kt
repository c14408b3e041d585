/*
 * Shows one card per HighWayInfo, with its route name, image and five incident counts, and a click
 * on a card opens a web page for that route. onBindViewHolder passes the adapter's context and the
 * row's item to dealInfo, which fills the views and sets the click handler.
 */
package com.dalrerio.travel.main.road.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.navi.HighWayInfo
import com.dalrerio.travel.main.mainPage.CurrentPositionUtil
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.facebook.drawee.view.SimpleDraweeView

class HighWayAdapter(context: Context) : BaseRecyclerAdapter<HighWayInfo, HighWayAdapter.ViewHolder>(context) {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(context: Context, highWayInfo: HighWayInfo) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_high_name).text = highWayInfo.routeName
            // Each count is turned into text as is, with no formatting.
            itemView.findViewById<AppCompatTextView>(R.id.tv_event_count).text = highWayInfo.accidentNumber.toString()
            itemView.findViewById<AppCompatTextView>(R.id.tv_congestion_count).text = highWayInfo.segmentNumber.toString()
            itemView.findViewById<AppCompatTextView>(R.id.tv_construction_count).text = highWayInfo.constructionNumber.toString()
            itemView.findViewById<AppCompatTextView>(R.id.tv_traffic_control_count).text = highWayInfo.controlsNumber.toString()
            itemView.findViewById<AppCompatTextView>(R.id.tv_other_count).text = highWayInfo.otherNumber.toString()
            // Fresco loads the image from the URI in img.
            itemView.findViewById<SimpleDraweeView>(R.id.iv_high_img).setImageURI(highWayInfo.img)

            itemView.setOnClickListener {
                // Builds a relative page path from the route's name and id plus the current
                // latitude and longitude. The coordinates are read when the card is clicked, not
                // when it is bound. The page title is the route name followed by a fixed suffix.
                JumpUtils.jumpWebActivity("appHightWayDetial?routeName=${highWayInfo.routeName}" +
                        "&routeId=${highWayInfo.routeId}" +
                        "&lat=${CurrentPositionUtil.getCurrentLat()}" +
                        "&lng=${CurrentPositionUtil.getCurrentLng()}",
                        "${highWayInfo.routeName}路况",context)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_navi_road_high_way, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dealInfo(context, itemList[position])
    }
}
