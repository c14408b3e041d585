/*
 * A bottom-anchored dialog that hosts a MapLegendBottomView for toggling map legend items.
 * getInstance stores the map, legend states, route flag, selected point and callback, then calls
 * initView, which needs those fields to be set first. The callback fires in two ways: when the
 * user taps outside, it gets the view's selected() value, and when the view reports a choice, the
 * value is forwarded and the dialog is dismissed.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager

import com.baidu.mapapi.map.BaiduMap
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.db.EventBusModel
import com.dalrerio.travel.db.navi.SelectPoint

import org.greenrobot.eventbus.EventBus

class MapLegendBottomDialog(context: Context) : Dialog(context, R.style.CustomDialog) {


    private var legendToolStatusList: MutableList<Boolean>? = null
    private var map: BaiduMap? = null
    private var callBack: OperationObjectCallBack<Boolean>? = null
    private var isRoute: Boolean = false
    private var selectPoint:SelectPoint?=null

    init {
        setContentView(R.layout.dialog_legend_layout)
        window?.setGravity(Gravity.BOTTOM)
        // Makes the window full width, with a height that wraps its content.
        val params: WindowManager.LayoutParams = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = params
        setCanceledOnTouchOutside(true)
        // A cancel, such as a tap outside, still reports the legend view's current selected()
        // value.
        setOnCancelListener {
            callBack?.operate(findViewById<MapLegendBottomView>(R.id.map_bottom_legend_view).selected())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Hands the map, the route flag and the legend states to the view, reports the selected point
     * if there is one, and then hooks up the view's callback.
     */
    private fun initView() {
        findViewById<MapLegendBottomView>(R.id.map_bottom_legend_view).initMap(map)
        findViewById<MapLegendBottomView>(R.id.map_bottom_legend_view).isRoute = isRoute
        findViewById<MapLegendBottomView>(R.id.map_bottom_legend_view).initLegend(legendToolStatusList as ArrayList<Boolean>)
        // Asks the view whether the selected point is present by its coordinates and type, then
        // broadcasts the answer on EventBus under the flag "currentSelect".
        if (selectPoint!=null){
            val checkPointExist = findViewById<MapLegendBottomView>(R.id.map_bottom_legend_view).checkPointExist(
                selectPoint?.lat!!,selectPoint?.lng!!,selectPoint?.type!!)
            val model =EventBusModel<Any>()
            model.flag="currentSelect"
            model.data=checkPointExist
            EventBus.getDefault().post(model)
        }
        // Any choice made inside the view is forwarded to the caller and closes the dialog.
        findViewById<MapLegendBottomView>(R.id.map_bottom_legend_view).initCallBack(object : OperationObjectCallBack<Boolean> {
            override fun operate(t: Boolean) {
                callBack?.operate(t)
                dismiss()
            }
        })
    }

    companion object {
        /**
         * Fields are assigned before initView because initView reads every one of them.
         */
        fun getInstance(
            context: Context,
            map: BaiduMap,
            legendToolStatusList: MutableList<Boolean>?,
            isRoute: Boolean,
            selectPoint: SelectPoint?,
            callBack: OperationObjectCallBack<Boolean>
        ): MapLegendBottomDialog {
            val dialog = MapLegendBottomDialog(context)
            dialog.legendToolStatusList = legendToolStatusList
            dialog.map = map
            dialog.isRoute = isRoute
            dialog.callBack = callBack
            dialog.selectPoint=selectPoint
            dialog.initView()
            return dialog
        }
    }


    /**
     * Lets the caller refresh the route markers through the hosted legend view.
     */
    fun dealRouteMarker(){
        findViewById<MapLegendBottomView>(R.id.map_bottom_legend_view).dealRouteMarker()
    }
}
