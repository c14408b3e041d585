/*
 * Lists StationInfo items, each drawn by a NaviStationView. A tap on a row opens the station's
 * detail web page through JumpUtils.
 */
package com.dalrerio.travel.main.mainPage.navi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.station.StationInfo
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.navi.view.NaviStationView

class NaviStationAdapter(context: Context) : BaseRecyclerAdapter<StationInfo, NaviStationAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_navi_station,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dealInfo(itemList[position]!!)
    }

    inner class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){

        fun dealInfo(data : StationInfo?) {
            val view = itemView.findViewById<NaviStationView>(R.id.navi_station_view)
            // Both a null item and a null item in itemList fail here, through the !! in this line
            // or in onBindViewHolder.
            view.setDateSource(data!!)
            // The listeners are set again on every bind, so a recycled holder always acts on the
            // item it shows now, not on the one it showed before.
            itemView.setOnClickListener {
                // stationName and stationId must be non-null or the tap throws; area is passed as
                // it is.
                JumpUtils.jumpStationDetailWebActivity(data.stationName!!,data.stationId!!,data.area,context)
            }
            itemView.setOnLongClickListener {
                // Returning false leaves the long press unconsumed, so letting go still runs the
                // click listener above.
                false
            }
        }
    }
}
