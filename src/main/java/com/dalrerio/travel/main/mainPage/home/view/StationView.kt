/*
 * Compound card for one toll station, showing its title, colored status, distance, a road image
 * and a horizontal row of status tags. init inflates the layout and attaches a horizontal
 * StationSpecialAdapter. setDateSource fills every field from a StationInfo and installs the click
 * handler. It can be called again to rebind the same view, as TollStationAdapter does when a page
 * is reused.
 */
package com.dalrerio.travel.main.mainPage.home.view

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
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.home.adapter.StationSpecialAdapter
import com.facebook.drawee.view.SimpleDraweeView

class StationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var stationSpecialAdapter: StationSpecialAdapter? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_home_station_item, this, true)

        stationSpecialAdapter = StationSpecialAdapter(context)
        var linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_home_station_special).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_home_station_special).adapter = stationSpecialAdapter

    }

    fun setDateSource(stationInfo: StationInfo) {
        // The listener reads the stationInfo passed to this call, so a rebind replaces the target.
        // A null stationName or stationId throws only on tap, at the !!.
        setOnClickListener {
            JumpUtils.jumpStationDetailWebActivity(stationInfo.stationName!!, stationInfo.stationId!!, stationInfo.area, context)
        }
        findViewById<TextView>(R.id.tv_home_station_title).text = stationInfo.stationName
        // Here status is an Int; only 1 gets green, and every other value gets red.
        if (stationInfo.status == 1){
            findViewById<View>(R.id.view_home_station_status).setBackgroundResource(R.drawable.bg_home_station_status_green)
            findViewById<TextView>(R.id.tv_home_station_status).setTextColor(context.resources.getColor(R.color.home_station_status_green))
        }else{
            findViewById<View>(R.id.view_home_station_status).setBackgroundResource(R.drawable.bg_home_station_status_red)
            findViewById<TextView>(R.id.tv_home_station_status).setTextColor(context.resources.getColor(R.color.home_station_status_red))
        }
        findViewById<TextView>(R.id.tv_home_station_status).setText(stationInfo.statusStr)
        // Same distance label format as the service area card, with the distance inserted
        // unformatted.
        findViewById<TextView>(R.id.tv_home_station_distance).setText( "距您"+stationInfo.distance+"km")
        // SimpleDraweeView loads the picture from the img URI string.
        findViewById<SimpleDraweeView>(R.id.iv_home_station_road).setImageURI( stationInfo.img)

        // A null or empty statusArr still shows one tag: the literal that StationSpecialAdapter
        // styles as the normal chip. This keeps the tag row from ever being empty after a bind.
        if (stationInfo.statusArr == null || stationInfo.statusArr!!.isEmpty()){
            var list = listOf("正常通行")
            stationSpecialAdapter!!.setItems(list)
        }else{
            stationSpecialAdapter!!.setItems(stationInfo.statusArr)
        }

    }

}
