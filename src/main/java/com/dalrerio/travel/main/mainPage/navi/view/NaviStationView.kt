/*
 * A card for one station, showing its name, open status, distance and a horizontal row of status
 * tags. The constructor inflates the layout and attaches a StationSpecialAdapter to a horizontal
 * RecyclerView. setDateSource fills in the texts and replaces the tags; it can be called again to
 * show another station.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.db.station.StationInfo
import com.dalrerio.travel.main.mainPage.home.adapter.StationSpecialAdapter

class NaviStationView : LinearLayout {

    private var stationSpecialAdapter: StationSpecialAdapter? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.item_navi_station, this, true)
        stationSpecialAdapter = StationSpecialAdapter(context)
        val layoutManager = LinearLayoutManager(context)
        // The horizontal orientation lays the tags out in a single row that scrolls sideways.
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_navi_station_special).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_navi_station_special).adapter = stationSpecialAdapter

    }

    public fun setDateSource(stationInfo: StationInfo) {
        findViewById<TextView>(R.id.tv_navi_station_name).text = stationInfo.stationName
        // Here status is an Int: 1 gives the green style, and any other value gives red.
        if (stationInfo.status == 1) {
            findViewById<View>(R.id.view_navi_station_status).setBackgroundResource(R.drawable.bg_home_station_status_green)
            findViewById<TextView>(R.id.tv_navi_station_status).setTextColor(context.resources.getColor(R.color.home_station_status_green))
        } else {
            findViewById<View>(R.id.view_navi_station_status).setBackgroundResource(R.drawable.bg_home_station_status_red)
            findViewById<TextView>(R.id.tv_navi_station_status).setTextColor(context.resources.getColor(R.color.home_station_status_red))
        }
        findViewById<TextView>(R.id.tv_navi_station_status).text = stationInfo.statusStr
        // A distance of 3.5 shows the distance label followed by "3.5km".
        findViewById<TextView>(R.id.tv_navi_station_distance).text = "距您${stationInfo.distance}km"
        // An empty statusArr still shows one fixed default tag, so the row is never blank. The
        // adapter is created in the constructor, so both assertions hold.
        if (stationInfo.statusArr.isNotEmpty()) {
            stationSpecialAdapter!!.setItems(stationInfo.statusArr)
        } else {
            stationSpecialAdapter!!.setItems(arrayListOf("正常通行"))
        }
    }

}
