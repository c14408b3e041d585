/*
 * Compound card for one service area, showing its status, distance, diesel price, a banner of
 * gasoline grade prices and a grid of facility icons. init inflates the layout, wires a six-column
 * grid to a ServiceSupportAdapter that shows names, and hides the info block. setServiceInfo then
 * stores the model, reveals the block, fills every field and sets a click handler that opens the
 * area's detail page. Touches are captured by the card itself, so the grid and the banner inside
 * it do not receive them.
 */
package com.dalrerio.travel.main.mainPage.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.base.util.decimal.DecimalUtils
import com.dalrerio.travel.db.service.PetroleumInfo
import com.dalrerio.travel.db.service.ServiceInfo
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.home.HomeUIUtils
import com.dalrerio.travel.main.mainPage.home.adapter.ServiceSupportAdapter
import com.dalrerio.travel.main.mainPage.navi.NaviDataUtils
import com.youth.banner.Banner

class ServiceAreaView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Null until setServiceInfo runs; getServiceInfo returns whatever was last set.
     */
    private  var serviceInfo: ServiceInfo? = null
    private var serviceSupportAdapter: ServiceSupportAdapter? = null
    init {
        LayoutInflater.from(context)
                .inflate(R.layout.view_home_service_item, this, true)

        serviceSupportAdapter = ServiceSupportAdapter(context,true)
        var gridLayoutManager = GridLayoutManager(context,6)
        findViewById<RecyclerView>(R.id.rv_home_service_support).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.rv_home_service_support).adapter = serviceSupportAdapter
        findViewById<RecyclerView>(R.id.rv_home_service_support).setClickable(false)

        // The info block stays hidden until setServiceInfo has data, so an unfilled card shows no
        // empty fields.
        findViewById<ConstraintLayout>(R.id.cl_home_service_info).visibility = View.GONE
    }

    /**
     * Returning true for every event routes all touches to this view's own handling. As a result,
     * the whole card acts as one click target for the listener set in setServiceInfo.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    fun getServiceInfo(): ServiceInfo? = serviceInfo

    fun setServiceInfo(serviceInfo: ServiceInfo) {
        this.serviceInfo = serviceInfo
        findViewById<ConstraintLayout>(R.id.cl_home_service_info).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_home_service_title).text = serviceInfo.serviceAreaName
        findViewById<TextView>(R.id.tv_home_service_status).text = serviceInfo.statusStr
        // Here status is compared as a string. Only the exact value "1" gets the green dot and
        // text color; any other value, including null, gets red.
        if (serviceInfo.status == "1"){
            findViewById<View>(R.id.view_home_service_status).setBackgroundResource(R.drawable.bg_home_station_status_green)
            findViewById<TextView>(R.id.tv_home_service_status).setTextColor(context.resources.getColor(R.color.home_station_status_green))
        }else{
            findViewById<View>(R.id.view_home_service_status).setBackgroundResource(R.drawable.bg_home_station_status_red)
            findViewById<TextView>(R.id.tv_home_service_status).setTextColor(context.resources.getColor(R.color.home_station_status_red))
        }

        // The distance is inserted unformatted between the prefix text and "km".
        findViewById<TextView>(R.id.tv_home_service_distance).setText( "距您"+serviceInfo.distance+"km")
        // oil0 is passed through DecimalUtils.fenToYuan only when it is above zero. Zero or a
        // negative value shows the no-data text instead.
        if (serviceInfo.oil0 > 0){
            findViewById<TextView>(R.id.tv_home_service_petroleum).setText("${DecimalUtils.fenToYuan(serviceInfo.oil0)}")
            findViewById<AppCompatTextView>(R.id.tv_diesel_no_data).visibility = View.GONE
            findViewById<View>(R.id.tv_diesel_content).visibility = View.VISIBLE
        }else{
            findViewById<AppCompatTextView>(R.id.tv_diesel_no_data).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_diesel_content).visibility = View.GONE
        }

        // Grades are added in the fixed order 92#, 95#, 98#, each only when its price is above
        // zero, so the banner holds zero to three entries. For example, oil92 = 0 with the other
        // two set gives two entries, 95# then 98#.
        val petroleumList = mutableListOf<PetroleumInfo>()

        if (serviceInfo.oil92 > 0){
            petroleumList.add(PetroleumInfo(DecimalUtils.fenToYuan(serviceInfo.oil92),"92#"))
        }
        if (serviceInfo.oil95 > 0){
            petroleumList.add(PetroleumInfo(DecimalUtils.fenToYuan(serviceInfo.oil95),"95#"))
        }
        if (serviceInfo.oil98 > 0){
            petroleumList.add(PetroleumInfo(DecimalUtils.fenToYuan(serviceInfo.oil98),"98#"))
        }
        // An empty list hides the banner and shows the no-data text instead of handing HomeUIUtils
        // an empty list.
        if (petroleumList.isNotEmpty()){
            HomeUIUtils.dealServiceAreaUI(findViewById(R.id.banner_petroleum),petroleumList)
            findViewById<AppCompatTextView>(R.id.banner_petroleum_no_data).visibility = View.GONE
            findViewById<Banner<*, *>>(R.id.banner_petroleum).visibility = View.VISIBLE
        }else{
            findViewById<AppCompatTextView>(R.id.banner_petroleum_no_data).visibility = View.VISIBLE
            findViewById<Banner<*, *>>(R.id.banner_petroleum).visibility = View.GONE
        }


        // The facility icons come from NaviDataUtils.getDataSource, built from the area's
        // serverArr.
        serviceSupportAdapter!!.setItems(NaviDataUtils.getDataSource(context,serviceInfo.serverArr,5,true))

        // Each call installs a fresh listener bound to this serviceInfo. A null name or id throws
        // at the !! when the card is tapped, not when it is bound.
        setOnClickListener{
            JumpUtils.jumpServiceDetailWebActivity(serviceInfo.serviceAreaName!!,serviceInfo.serviceAreaId!!,context)
        }

    }

}
