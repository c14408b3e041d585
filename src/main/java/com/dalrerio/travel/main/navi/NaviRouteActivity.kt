/*
 * Provides a route-planning screen on the Baidu navigation SDK: it attaches the SDK map to
 * map_container, plans a route through the nodes held by BNFactory, lists the resulting routes
 * horizontally and starts guidance on request. Planning runs on every onResume through dealRoute,
 * which may first take a one-shot location fix; routePlan then passes the nodes and handler to the
 * SDK. The handler reacts to codes 1000, 1002 and 1003 by showing or dismissing the progress
 * dialog, and on success reloads the list through initData. Route selection stays in step both
 * ways between list and map. Marker data is fetched once in onCreate and drawn by MarkUtil.
 */
package com.dalrerio.travel.main.navi

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem
import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.db.navi.MarkerTypeInfo
import com.dalrerio.travel.db.service.req.NearInfoReq
import com.dalrerio.travel.main.SearchCacheUtil
import com.dalrerio.travel.main.help.util.MapUtil
import com.dalrerio.travel.main.help.util.MarkUtil
import com.dalrerio.travel.main.mainPage.navi.view.MapLegendView
import com.dalrerio.travel.main.mainPage.navi.view.PositionSearchView
import com.dalrerio.travel.main.navi.adapter.RouteAdapter
import com.dalrerio.travel.main.navi.util.BNFactory
import com.dalrerio.travel.main.navi.util.BNUtils
import com.dalrerio.travel.main.navi.util.ControlBoardWindow
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.service.HighWayNetUtil

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

@Deprecated(level = DeprecationLevel.WARNING, message = "启用啦", replaceWith = ReplaceWith(expression = "DrivingActivity"))
class NaviRouteActivity : AppCompatActivity(), View.OnClickListener {
    private var routeAdapter: RouteAdapter? = null
    /**
     * Replaced as a whole by initData after each successful plan; it starts empty so the adapter
     * has a list before the first result.
     */
    private var mRoutePlanItems: List<BNRoutePlanItem> = ArrayList()

    /**
     * 算路参数
     */
    private var mBundle: Bundle? = null
    /**
     * Bound to the main looper so that planning messages from the SDK can touch the dialog and
     * views directly.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            when (what) {
                // 算路开始
                1000 -> {
                    dialog?.show()
                    ToastManager.getInstance(this@NaviRouteActivity).show("算路开始")
                    ControlBoardWindow.getInstance().showControl("算路开始")
                }
                // 算路失败
                1003 -> {
                    ControlBoardWindow.getInstance().showControl("算路失败")
                    ToastManager.getInstance(this@NaviRouteActivity).show("算路失败")
                    dialog?.dismiss()
                }
                // 算路成功
                1002 -> {
                    ToastManager.getInstance(this@NaviRouteActivity).show("算路成功")
                    ControlBoardWindow.getInstance().showControl("算路成功")
                    dialog?.apply { dismiss() }

                    initData()
                    // 限行信息
                    val bundle = msg.obj as Bundle
                    val info = bundle.getString("traffic_limit_info")
                    Log.e("OnNaviRoute", "info = $info")
                }
            }
        }
    }

    /**
     * 算路提示
     */
    var dialog: SweetAlertDialog? = null
    /**
     * Guards dealRoute's location listener so that only the first fix of each request plans a
     * route.
     */
    private var hasSetRoute = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initMapView and initView look up their views.
        setContentView(R.layout.activity_navi_route)
        initMapView()
        BaiduNaviManagerFactory.getRouteResultManager().onCreate(this@NaviRouteActivity)
        BaiduNaviManagerFactory.getRouteResultSettingManager().setRouteMargin(100, 100, 100, 500)
        SearchCacheUtil.syncStartAndEndInfo()
        initView()
        getMarkerData()
    }

    override fun onResume() {
        super.onResume()
        // Tears down any guidance session and the previous route result, so every resume rebuilds
        // the plan from scratch.
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(true)
        BaiduNaviManagerFactory.getRouteResultManager().onDestroy()
        addMapView()
        // A finishing copy leaves planning to the new one that addMapView started.
        if (isFinishing) return
        BaiduNaviManagerFactory.getMapManager().onResume()
        BaiduNaviManagerFactory.getRouteResultManager().onResume()
        findViewById<PositionSearchView>(R.id.toolBar_navi).resetStartAndEndInfo()
        dealRoute()
    }

    /**
     * If the SDK map view is no longer a child of map_container, relaunches this activity and
     * finishes, so that the new instance's onCreate attaches the map again.
     */
    private fun addMapView() {
        var hasAddMapView = false
        val childCount = findViewById<FrameLayout>(R.id.map_container).childCount
        // The range is inclusive and reaches one past the last child; getChildAt returns null
        // there, which is not a MapView, so the check still holds.
        for (i in 0..childCount) {
            if (findViewById<FrameLayout>(R.id.map_container).getChildAt(i) is MapView) {
                hasAddMapView = true
            }
        }
        if (!hasAddMapView) {
            startActivity(Intent(this, NaviRouteActivity::class.java))
            finish()
        }
    }

    private fun initMapView() {
        // Attaching must come first, because the next lines read mapView from the map manager.
        BaiduNaviManagerFactory.getMapManager().attach(findViewById<FrameLayout>(R.id.map_container))
        findViewById<MapLegendView>(R.id.view_legend).initMap(BaiduNaviManagerFactory.getMapManager().mapView?.map)
        BaiduNaviManagerFactory.getMapManager().mapView?.map?.setOnMarkerClickListener { marker: Marker ->
            if (marker.isClickable) {
                val extraInfo = marker.extraInfo
            }
            // Returning false leaves the click unconsumed for the map's own handling.
            false
        }
    }

    /**
     * 有当前位置时先定位再算路
     */
    private fun dealRoute() {
        val positionInfo = SearchCacheUtil.getCurrentPositionInfo()
        // With no cached position, plans at once from the stored nodes; otherwise it first writes
        // a fresh fix into that cached position.
        if (positionInfo == null) {
            setRoute()
        } else {
            // Reset on each call so that a later dealRoute, such as after swapping start and end,
            // can plan again.
            hasSetRoute = false
            MapUtil.startOneLocation(null, TravelApplication.getContext(),
                object : BDAbstractLocationListener() {
                    override fun onReceiveLocation(bdLocation: BDLocation) {
                        if (!hasSetRoute) {
                            hasSetRoute = true
                            positionInfo?.lat = bdLocation.latitude
                            positionInfo?.lng = bdLocation.longitude
                            setRoute()
                        } else {
                            ToastManager.getInstance(this@NaviRouteActivity).show("获取位置信息失败！")
                        }
                    }
                })
        }
    }

    private fun setRoute() {
        routePlan()
        // Shown here as well as on message 1000, so the dialog is up from the moment planning is
        // requested.
        dialog?.show()
    }

    /**
     * 算路
     */
    private fun routePlan() {
        val mNodeList = BNFactory.getInstance().planNodes
        // An empty node list only shows a toast; the plan request is still sent.
        if (mNodeList.isEmpty()) {
            ToastManager.getInstance(this).show("暂无路线信息")
        }
        // Stops cruising before a route is planned.
        if (BaiduNaviManagerFactory.getCruiserManager().isCruiserStarted) {
            BaiduNaviManagerFactory.getCruiserManager().stopCruise()
        }

        val bundle = Bundle()
        bundle.putInt("calc_route_vehicle_type", 1)
        // The SDK reports progress to handler with codes 1000 (start), 1002 (success) and 1003
        // (failure).
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(mNodeList, 1, bundle, handler)
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        dialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        dialog?.titleText = "加载中..."
        val layoutManger = LinearLayoutManager(this)
        layoutManger.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_route).layoutManager = layoutManger
        routeAdapter = RouteAdapter(this)
        routeAdapter?.setItems(mRoutePlanItems)
        findViewById<RecyclerView>(R.id.rv_route).adapter = routeAdapter
        // A list tap highlights the item, selects the same index on the map and zooms out to show
        // the whole route.
        routeAdapter?.setOnItemClickListener { position ->
            routeAdapter?.changeSelectPos(position)
            BaiduNaviManagerFactory.getRouteResultManager().selectRoute(position)
            BaiduNaviManagerFactory.getRouteResultManager().fullView()
        }
        findViewById<LinearLayout>(R.id.ll_subscribe).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_start_navi).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_navi_pos_start).setOnClickListener { PositionOnLineSearchActivity.startActivity(true, false, false, this) }
        findViewById<AppCompatTextView>(R.id.tv_navi_pos_end).setOnClickListener { PositionOnLineSearchActivity.startActivity(false, false, false, this) }
        findViewById<PositionSearchView>(R.id.toolBar_navi).setCallBackListener(object : PositionSearchView.CallBackListener {
            // Swapping start and end plans the route again.
            override fun exchangeStartAndEnd() {
                dealRoute()
            }
        })
        BaiduNaviManagerFactory.getRouteResultManager().setRouteClickedListener { i: Int ->
            BaiduNaviManagerFactory.getRouteResultManager().selectRoute(i)
            // Only map routes 0 to 2 are mirrored in the list; any other index leaves the list
            // selection unchanged.
            when (i) {
                0 -> {
                    routeAdapter?.changeSelectPos(0)
                }
                1 -> {
                    routeAdapter?.changeSelectPos(1)
                }
                2 -> {
                    routeAdapter?.changeSelectPos(2)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        BaiduNaviManagerFactory.getMapManager().onPause()
        BaiduNaviManagerFactory.getRouteResultManager().onPause()
        // The route result is destroyed on every pause; onResume plans a new one on return.
        BaiduNaviManagerFactory.getRouteResultManager().onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Planning messages still queued would reach the dialog and views of a closed screen.
        handler.removeCallbacksAndMessages(null)
        dialog?.dismiss()
        BaiduNaviManagerFactory.getRouteResultManager().onDestroy()
        // Ends the ForegroundService together with this screen.
        stopService(Intent(this, ForegroundService::class.java))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_subscribe -> {
                ToastManager.getInstance(this).show("订阅成功！")
            }
            R.id.ll_start_navi -> {
                // Starts guidance on the route currently selected in the SDK, then opens the
                // guidance screen.
                BaiduNaviManagerFactory.getRouteResultManager().startNavi()
                BNUtils.gotoNavi(this, mBundle)
            }
            else -> {
            }
        }
    }

    /**
     * 算路成功后刷新路线列表
     */
    private fun initData() {
        // If the SDK has no route info, the list keeps its previous items.
        val bundle = BaiduNaviManagerFactory.getRouteResultManager().getRouteInfo() ?: return
        // Throws if the info has no "info_tab" list.
        val extra = bundle.getParcelableArrayList<BNRoutePlanItem>("info_tab")!!
        mRoutePlanItems = extra
        routeAdapter?.setItems(mRoutePlanItems)
        // After each plan the first route is highlighted again.
        routeAdapter?.changeSelectPos(0)
        routeAdapter?.notifyDataSetChanged()
    }

    /**
     * GetMarker数据
     */
    private fun getMarkerData() {
        val req = NearInfoReq()
        HighWayNetUtil().getMarkerList(req, object : ResultObjectCallBack<List<MarkerTypeInfo>> {
            override fun success(result: List<MarkerTypeInfo>?) {
                // A null result is skipped, and both an empty result and dataNone
                // show nothing.
                if (null != result) {
                    MarkUtil.dealMarkers(result, false)
                }
            }

            override fun dataNone() {}

            // Uses the application context so the toast does not depend on this activity being
            // alive.
            override fun fail() {
                ToastManager.getInstance(TravelApplication.getContext()).show("Marker信息获取失败")
            }
        })
    }
}
