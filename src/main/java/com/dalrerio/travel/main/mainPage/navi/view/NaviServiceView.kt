/*
 * A display-only card for a service area, showing its name and direction, open status, road info,
 * distance and a 7-column grid of its facilities. The constructor inflates the layout and wires
 * the grid to a NaviServiceContentAdapter. setDateSource then fills the text views and replaces
 * the adapter's items. The card intercepts every touch, so none of its children respond to input.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.db.service.ServiceInfo
import com.dalrerio.travel.main.mainPage.home.view.DetailView
import com.dalrerio.travel.main.mainPage.navi.NaviDataUtils
import com.dalrerio.travel.main.mainPage.navi.adapter.NaviServiceContentAdapter

class NaviServiceView : LinearLayout {

    private var serviceAdapter: NaviServiceContentAdapter? = null

    /**
     * Only the two-argument constructor exists, so the view can be inflated from XML but not built
     * from a Context alone.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.layout_navi_service, this, true)
        findViewById<DetailView>(R.id.navi_service_detail).setTitle("详情")
        // The grid has 7 columns, the same count that setDateSource passes to getDataSource.
        val gridLayoutManager = GridLayoutManager(context, 7)
        findViewById<RecyclerView>(R.id.rv_navi_service_content).layoutManager = gridLayoutManager
        //加油站等服务
        serviceAdapter = NaviServiceContentAdapter(false, context)
        findViewById<RecyclerView>(R.id.rv_navi_service_content).adapter = serviceAdapter
        findViewById<RecyclerView>(R.id.rv_navi_service_content).isClickable = false
        findViewById<RecyclerView>(R.id.rv_navi_service_content).isEnabled = false
    }

    /**
     * Returning true routes every touch gesture to this view's own onTouchEvent, so the
     * RecyclerView and DetailView inside never receive touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    public fun setDateSource(serviceInfo: ServiceInfo) {
        findViewById<AppCompatTextView>(R.id.tv_navi_service_name).text = serviceInfo.serviceAreaName + "(" + serviceInfo.directName + ")"
        // status is compared with the string "1". Any other value, including null, gets the red
        // style.
        if (serviceInfo.status == "1") {
            findViewById<View>(R.id.view_navi_service_status).setBackgroundResource(R.drawable.bg_home_station_status_green)
            findViewById<TextView>(R.id.tv_navi_service_state).setTextColor(context.resources.getColor(R.color.home_station_status_green))
        } else {
            findViewById<View>(R.id.view_navi_service_status).setBackgroundResource(R.drawable.bg_home_station_status_red)
            findViewById<TextView>(R.id.tv_navi_service_state).setTextColor(context.resources.getColor(R.color.home_station_status_red))
        }
        findViewById<TextView>(R.id.tv_navi_service_state).text = serviceInfo.statusStr
        // With roadInfo "G4" and distance 12, the text is "G4", then " | ", the distance label and
        // "12km". A null roadInfo is replaced by a fixed placeholder in front of the same distance
        // part.
        findViewById<AppCompatTextView>(R.id.tv_navi_service_road_info_distance).text =
            if (serviceInfo.roadInfo == null) "暂无路段信息 | 距您${serviceInfo.distance}km" else serviceInfo.roadInfo + " | 距您${serviceInfo.distance}km"
        // The adapter is created in the constructor, so the assertion holds. Each call replaces
        // the whole item list.
        serviceAdapter!!.setItems(NaviDataUtils.getDataSource(context, serviceInfo.serverArr, 7, false))
    }
}
