/*
 * Shows a centred, full-width popup with the details of one tapped map marker, and picks which
 * detail view to show from the marker's legend type. The companion entry point reads the type and
 * a serialized MarkerInfo from a Bundle and asks LoadMarkUtils to load that marker's data. Only
 * when the load calls back does it build the dialog, set its fields and show it. Because onCreate
 * runs initView, every field must be set before show(), which the callback does. For station
 * markers, picking an entry starts navigation to the marker, then either returns control through
 * the caller's callback or opens DrivingActivity.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.dalrerio.travel.Interface.OperationCallBack
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.db.navi.MarkerDetailInfo
import com.dalrerio.travel.db.navi.MarkerInfo
import com.dalrerio.travel.db.service.GasInfo
import com.dalrerio.travel.db.service.ServiceInfo
import com.dalrerio.travel.db.station.StationInfo
import com.dalrerio.travel.main.SearchCacheUtil
import com.dalrerio.travel.main.mainPage.navi.LoadMarkUtils
import com.dalrerio.travel.main.mainPage.navi.util.LegendTypeEnum
import com.dalrerio.travel.main.navi.DrivingActivity

class MarkDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    /**
     * These fields are set by getInstance after construction and read once in initView. The
     * runtime class of info must match what type expects.
     */
    private var markerInfo: MarkerInfo? = null
    private var type = 0
    private var info: Any? = null
    private var needBackDriving: Boolean = false
    private var callBack: OperationCallBack? = null

    companion object {
        /**
         * Returns nothing: the dialog appears later, once loadMarkData calls operate. The Bundle
         * must hold "type" as an Int and "data" as a MarkerInfo, or the cast below fails.
         */
        fun getInstance(mBundle: Bundle, needBackDriving: Boolean = false, operationCallBack: OperationCallBack? = null) {
            val type = mBundle.getInt("type")
            val markerInfo = mBundle.getSerializable("data") as MarkerInfo
            val activity = TravelApplication.getCurrentActivity()
            LoadMarkUtils.loadMarkData(activity, markerInfo, type, object : OperationObjectCallBack<Any> {
                override fun operate(param: Any) {
                    // The activity is fetched again here, so the dialog attaches to whichever
                    // activity is current when loading finishes, not when it started.
                    val currentActivity = TravelApplication.getCurrentActivity()
                    val dialog = MarkDialog(currentActivity)
                    dialog.type = mBundle.getInt("type")
                    dialog.markerInfo = mBundle.getSerializable("data") as MarkerInfo
                    dialog.info = param
                    dialog.needBackDriving = needBackDriving
                    dialog.callBack = operationCallBack
                    dialog.show()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_gas_layout)
        window?.setGravity(Gravity.CENTER)
        // Width MATCH_PARENT plus 60 px of padding on each side of the decor view leaves a 60 px
        // margin left and right. Height wraps the content. Assigning the attributes back applies
        // the change.
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.decorView.setPadding(60, 0, 60, 0)
        window!!.attributes = params
        setCanceledOnTouchOutside(true)
        setCanceledOnTouchOutside(false)
        // initView must come after setContentView, because it looks up the item views in that
        // layout.
        initView()
        //取消弹窗
        val ivClose = findViewById<AppCompatImageView>(R.id.iv_dialog_close)
        ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun initView() {
        // A null payload shows an error toast and dismisses at once, so no empty dialog is shown.
        if (info == null) {
            dismiss()
            ToastManager.getInstance(context).show("信息有误！")
            return
        }

        // Each branch shows one item view from the shared layout and casts info to that branch's
        // type, so a payload of another type throws ClassCastException. A type with no branch
        // leaves every item view hidden. Traffic control, event, construction and congestion all
        // share ItemEventView.
        when (type) {
            LegendTypeEnum.SERVICE.type -> {
                findViewById<ItemServiceView>(R.id.item_service_view).visibility = View.VISIBLE
                findViewById<ItemServiceView>(R.id.item_service_view).setData(info as ServiceInfo)

            }

            LegendTypeEnum.STATION.type -> {
                findViewById<ItemStationView>(R.id.item_station_view).visibility = View.VISIBLE
                // For stations the payload is a list of StationInfo, not a single object.
                findViewById<ItemStationView>(R.id.item_station_view).setDataLit(info as MutableList<StationInfo>)
                findViewById<ItemStationView>(R.id.item_station_view).setObjectCallBack(object : OperationObjectCallBack<String> {
                    override fun operate(param: String) {
                        // Both coordinates are checked first, so the non-null assertions on the
                        // next line hold. The string from ItemStationView is passed to goThere
                        // together with the marker's coordinates.
                        if (markerInfo?.lat == null || markerInfo?.lng == null) {
                            ToastManager.getInstance(context).show("获取经纬度信息失败！")
                            return
                        }
                        SearchCacheUtil.goThere(markerInfo?.lat!!, markerInfo?.lng!!, param)
                        // With needBackDriving set, the caller's callback runs and the dialog
                        // closes. Otherwise DrivingActivity is started from the current activity
                        // and the dialog stays open.
                        if (needBackDriving) {
                            var intent = Intent()
                            intent.putExtra("needReload", true)
                            callBack?.operate()
                            dismiss()
                        } else {
                            DrivingActivity.startActivity(TravelApplication.getCurrentActivity())
                        }

                    }
                })
            }

            LegendTypeEnum.GAS_STATION.type -> {
                findViewById<ItemGasView>(R.id.item_gas_view).visibility = View.VISIBLE
                findViewById<ItemGasView>(R.id.item_gas_view).setData(info as GasInfo)
            }

            LegendTypeEnum.LPG_STATION.type -> {
                findViewById<ItemLpgView>(R.id.item_lpg_view).visibility = View.VISIBLE
                findViewById<ItemLpgView>(R.id.item_lpg_view).setData(info as GasInfo)
            }

            LegendTypeEnum.CHARGING_STATION.type -> {
                findViewById<ItemChargingView>(R.id.item_charging_view).visibility = View.VISIBLE
                findViewById<ItemChargingView>(R.id.item_charging_view).setData(info as GasInfo)
            }

            LegendTypeEnum.TRAFFIC_CONTROL.type -> {
                findViewById<ItemEventView>(R.id.item_event_view).visibility = View.VISIBLE
                findViewById<ItemEventView>(R.id.item_event_view).setData(info as MarkerDetailInfo)
            }

            LegendTypeEnum.EVENT.type -> {
                findViewById<ItemEventView>(R.id.item_event_view).visibility = View.VISIBLE
                findViewById<ItemEventView>(R.id.item_event_view).setData(info as MarkerDetailInfo)
            }

            LegendTypeEnum.CONSTRUCTION.type -> {
                findViewById<ItemEventView>(R.id.item_event_view).visibility = View.VISIBLE
                findViewById<ItemEventView>(R.id.item_event_view).setData(info as MarkerDetailInfo)
            }

            LegendTypeEnum.CONGESTION.type -> {
                findViewById<ItemEventView>(R.id.item_event_view).visibility = View.VISIBLE
                findViewById<ItemEventView>(R.id.item_event_view).setData(info as MarkerDetailInfo)
            }
        }
    }
}
