/*
 * Shows the driving routes that the Baidu navigation SDK plans between the cached start and end
 * points, lets the user pick one, and draws highway markers along the chosen route. Planning
 * starts in dealRoute, optionally after a one-shot location fix, and goes through routePlan. The
 * SDK reports progress to handler, and both the planning success code and the via-point listener
 * end in initData, which loads the route tabs and point lists and selects route 0. selectPosition,
 * selectPlanItem, mRoutePlanItems and routePoint are shared by list taps, map route taps,
 * subscription and the detail link, and are kept in step by the same index. A destination weather
 * warning and a subscription state backed by HighWayNetUtil are shown beside the routes, and the
 * SDK's route-result manager follows this fragment's lifecycle.
 */
package com.dalrerio.travel.main.navi

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBNRouteResultManager
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem
import com.dalrerio.sweetalertdialog.DialogUtil
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.base.util.AppUtil
import com.dalrerio.travel.base.util.OperatorShare
import com.dalrerio.travel.config.IPConfig
import com.dalrerio.travel.db.navi.MarkerTypeInfo
import com.dalrerio.travel.db.navi.RouteLineReq
import com.dalrerio.travel.db.navi.RouteMarkerInfoReq
import com.dalrerio.travel.db.user.UserDTO
import com.dalrerio.travel.db.weather.WeatherRealTimeRes
import com.dalrerio.travel.db.weather.WeatherReq
import com.dalrerio.travel.main.SearchCacheUtil
import com.dalrerio.travel.main.help.util.MapUtil
import com.dalrerio.travel.main.help.util.MarkUtil
import com.dalrerio.travel.main.mainPage.CurrentPositionUtil
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.navi.util.LegendTypeEnum
import com.dalrerio.travel.main.mainPage.navi.view.MapLegendView
import com.dalrerio.travel.main.mainPage.navi.view.MarkDialog
import com.dalrerio.travel.main.mainPage.navi.view.PositionSearchView
import com.dalrerio.travel.main.navi.adapter.RouteAdapter
import com.dalrerio.travel.main.navi.util.BNFactory
import com.dalrerio.travel.main.navi.util.ControlBoardWindow
import com.dalrerio.travel.main.navi.view.RoutePlanPreferenceView
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.common.CommonNetUtil
import com.dalrerio.travel.net.service.HighWayNetUtil
import java.net.URLEncoder

/**
 * Implements OnClickListener only for the subscribe and start-navigation buttons; other views get
 * their own lambdas in initView.
 */
class DrivingRouteResultFragment : Fragment(), View.OnClickListener {
    /**
     * Guards the one-shot location callback in dealRoute so that only the first fix triggers
     * routePlan.
     */
    private var hasSetRoute = false
    private var routeAdapter: RouteAdapter? = null
    /**
     * Point lists keyed by route index, as built by MapUtil.dealPoint in initData; route taps read
     * it with !!, so it must be filled before a route can be picked.
     */
    private var routePoint: Map<Int, ArrayList<String>>? = null
    /**
     * Route currently picked; doSubscribe reads its length, passTime and toll with !!, so it must
     * be set before subscribing.
     */
    private var selectPlanItem: BNRoutePlanItem? = null
    /**
     * Marker currently drawn with its selected icon; its normal icon is restored from its "type"
     * extra when another marker is clicked.
     */
    var currentSelect: Marker? = null
    /**
     * Index of the highlighted route tab; tapping the tab at this index again opens the detail
     * page instead of reselecting.
     */
    private var selectPosition = 0
    /**
     * One flag per top legend entry, passed unchanged to MapLegendView.initLegend.
     */
    private var legendToolStatusList = arrayListOf(true, false, false, false)
    /**
     * One flag per bottom legend entry, passed unchanged to MapLegendView.initBottomLegend.
     */
    private var bottomLegendToolStatusList =
        arrayListOf(true, true, true, true, false, false, false)
    /**
     * Route tabs returned by the SDK; empty until initData replaces it, and indexed by the same
     * positions as the adapter and routePoint.
     */
    private var mRoutePlanItems: List<BNRoutePlanItem> = ArrayList()

    /**
     * Sent as the preference argument of every routePlan call.
     */
    private var routePlanPreference = 128

    /**
     * Quoted ids of traffic-control, construction and event markers on the selected route; rebuilt
     * by getMarkerIds and read by goRouteDetail.
     */
    private var eventList: MutableList<String> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The SDK's route-result manager is told of creation here and receives onResume, onPause
        // and onDestroy from the matching callbacks below.
        BaiduNaviManagerFactory.getRouteResultManager().onCreate(activity)
        val mRootView: View = inflater.inflate(R.layout.activity_navi_route, container, false)
        BaiduNaviManagerFactory.getRouteResultSettingManager().setRouteMargin(100, 100, 100, 500)
        val builder = MapStatus.Builder()
        // The shared SDK map is centred on IPConfig.CENTERPOSITION at zoom 16 until initData calls
        // fullView on the planned routes.
        builder.target(IPConfig.CENTERPOSITION).zoom(16f)
        BaiduNaviManagerFactory.getMapManager().mapView?.map
            ?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        // Runs before onViewCreated, so loadRoute there reads start and end info after this sync.
        SearchCacheUtil.syncStartAndEndInfo()
        // SDK listeners are registered here, before loadRoute in onViewCreated starts the first
        // plan, so its results have somewhere to go.
        initListener()
        initMapMarkerListener()
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView has to run first, because the planning callbacks use the adapter and legend
        // view it sets up.
        initView()
        loadRoute()
    }

    /**
     * Shared reload path, used on first display, on resume when the cached names differ, and from
     * the marker dialog's callback.
     */
    private fun loadRoute() {
        requireView().findViewById<PositionSearchView>(R.id.toolBar_navi)
            .resetStartAndEndInfo()
        dealRoute()
        getTargetWeather()
    }

    /**
     * Both search requests, 1010 and 1001, return here; request and result codes are not checked,
     * so only a true "needReload" extra triggers a reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && data.getBooleanExtra("needReload", false)) {
            requireView().findViewById<PositionSearchView>(R.id.toolBar_navi)
                .resetStartAndEndInfo()
            dealRoute()
            getTargetWeather()
        }
    }

    override fun onResume() {
        super.onResume()
        // The subscription state is rechecked on each resume, since the start or end may have
        // changed while the fragment was hidden.
        hasSubscribe()
        try {
            BaiduNaviManagerFactory.getRouteResultManager().onResume()
            val startName = SearchCacheUtil.getStartPositionName()
            // The route is reloaded only when the cached start or end name no longer matches the
            // toolbar. Otherwise only the marker layers are redrawn. Any exception in this block
            // is logged.
            if (startName != requireView().findViewById<PositionSearchView>(R.id.toolBar_navi)
                    .startPosName()
            ) {
                loadRoute()
            } else {
                val endName = SearchCacheUtil.getEndPositionName()
                if (endName != requireView().findViewById<PositionSearchView>(R.id.toolBar_navi)
                        .endPosName()
                ) {
                    loadRoute()
                }
            }

            // Both marker layers are redrawn on every resume, whether or not the route was
            // reloaded.
            requireView().findViewById<MapLegendView>(R.id.view_legend).dealRouteMarker()
            requireView().findViewById<MapLegendView>(R.id.view_legend).bottomDealRouteMarker()

        } catch (ex: Exception) {
            Log.e("DrivingRouteResult", "onResume", ex)
        }
    }

    override fun onPause() {
        super.onPause()
        BaiduNaviManagerFactory.getRouteResultManager().onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued planning messages, so handler cannot run initData or the retry dialog after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        BaiduNaviManagerFactory.getRouteResultManager().onDestroy()
    }

    private fun initView() {
        // Route panels stay hidden until initData shows them after a successful plan.
        dealHelpView(false)
        // Three columns, so up to three route tabs fit in one row.
        val layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_route).layoutManager = layoutManager
        routeAdapter = RouteAdapter(context)
        routeAdapter?.setItems(mRoutePlanItems)
        requireView().findViewById<RecyclerView>(R.id.rv_route).adapter = routeAdapter
        // Example: with tab 0 selected, tapping 0 opens goRouteDetail; tapping 2 sets
        // selectPosition to 2, highlights it, has the SDK select and fit route 2, and loads
        // markers for routePoint[2].
        routeAdapter?.setOnItemClickListener { pos ->
            if (selectPosition == pos) {
                goRouteDetail()
            } else {
                selectPosition = pos
                routeAdapter?.changeSelectPos(pos)
                selectPlanItem = mRoutePlanItems[pos]
                BaiduNaviManagerFactory.getRouteResultManager().selectRoute(pos)
                BaiduNaviManagerFactory.getRouteResultManager().fullView()
                getRouteMarkerList(routePoint!![pos])
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_subscribe).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_start_navi).setOnClickListener(this)
        // Opens the search screen for the start point with request 1010; the end field below uses
        // 1001. Both results reach onActivityResult.
        requireView().findViewById<AppCompatTextView>(R.id.tv_navi_pos_start).setOnClickListener {
            PositionOnLineSearchActivity.startActivityByFragment(
                true,
                false,
                false,
                this,
                1010
            )
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_navi_pos_end).setOnClickListener {
            PositionOnLineSearchActivity.startActivityByFragment(
                false,
                false,
                false,
                this,
                1001
            )
        }
        // Swapping start and end replans and rechecks subscription, because hasSubscribe queries
        // by the start and end names.
        requireView().findViewById<PositionSearchView>(R.id.toolBar_navi).setCallBackListener(object :
            PositionSearchView.CallBackListener {
            override fun exchangeStartAndEnd() {
                dealRoute()
                hasSubscribe()

            }
        })

        // The legend view draws on the same SDK map in route mode, with the flag lists above.
        requireView().findViewById<MapLegendView>(R.id.view_legend)
            .initMap(BaiduNaviManagerFactory.getMapManager().mapView?.map)
        requireView().findViewById<MapLegendView>(R.id.view_legend).enableRouteMode()
        requireView().findViewById<MapLegendView>(R.id.view_legend)
            .initLegend(legendToolStatusList)
        requireView().findViewById<MapLegendView>(R.id.view_legend)
            .initBottomLegend(bottomLegendToolStatusList, null)
        val mMapView = BaiduNaviManagerFactory.getMapManager().mapView
        val baidumap = mMapView?.map
        // The !! requires the SDK map view to exist by the time the view is created.
        baidumap!!.switchOverlayLayerAndNavigationLayer(true)
        //设置路线偏好
        requireView().findViewById<RoutePlanPreferenceView>(R.id.route_plan_preference)
            .resetRoutePlanPreference(object :
                OperationObjectCallBack<Int> {
                override fun operate(objParam: Int) {
                    // The preference replaces routePlanPreference. The route is replanned at
                    // once with the new value.
                    routePlanPreference = objParam
                    routePlan()
                }
            })


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_subscribe -> doSubscribe()
            // Hides the route panels, starts SDK navigation, then replaces fragment_content with
            // DrivingGuideFragment on the back stack, so Back returns to this route list.
            R.id.ll_start_navi -> {
                dealHelpView(false)
                BaiduNaviManagerFactory.getRouteResultManager().startNavi()
                val fm = activity?.supportFragmentManager
                val tx = fm?.beginTransaction()
                val fragment = DrivingGuideFragment()
                tx?.replace(R.id.fragment_content, fragment, "DemoGuide")
                tx?.addToBackStack(null)
                tx?.commit()
            }
        }
    }

    /**
     * Toggles this fragment's route panel and the host activity's top and bottom bars together;
     * the activity lookups are null-safe, the fragment lookup is not.
     */
    private fun dealHelpView(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_navi_route)
                .visibility = View.VISIBLE
            activity?.findViewById<View>(R.id.ll_driving_top)?.visibility = View.VISIBLE
            activity?.findViewById<View>(R.id.ll_driving_bottom)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_navi_route).visibility = View.GONE
            activity?.findViewById<View>(R.id.ll_driving_top)?.visibility = View.GONE
            activity?.findViewById<View>(R.id.ll_driving_bottom)?.visibility = View.GONE

        }
    }

    private fun initMapMarkerListener() {
        // Non-clickable markers and fast double clicks are ignored; any other click highlights the
        // marker and opens its dialog.
        BaiduNaviManagerFactory.getMapManager().mapView?.map?.setOnMarkerClickListener { marker ->
            if (marker.isClickable && !AppUtil.isFastDoubleClick()) {
                val mbundle = marker.extraInfo
                // Clicking the already highlighted marker skips the icon swap but still opens the
                // dialog.
                if (marker != currentSelect) {
                    if (currentSelect != null) {
                        val oldbundle = currentSelect!!.extraInfo
                        currentSelect!!.icon =
                            MarkUtil.getIcon(oldbundle!!.getInt("type"))
                    }
                    currentSelect = marker
                    marker.icon = MarkUtil.getSelectIcon(mbundle.getInt("type"))
                    marker.setToTop()
                }
                // The dialog's callback reloads the whole route through loadRoute.
                MarkDialog.getInstance(mbundle, true) {
                    loadRoute()
                }
            }
            false
        }
    }

    private fun initListener() {
        BaiduNaviManagerFactory.getRouteResultManager()
            .setCalcRouteByViaListener(object : IBNRouteResultManager.ICalcRouteByViaListener {
                override fun onStart() {}
                override fun onSuccess() {
                    initData()
                }

                override fun onFailed(errorCode: Int) {
                    ToastManager.getInstance(context).show("获取信息失败！")
                }

            })
        // The SDK selects the tapped route first; the list, selection fields and markers are
        // updated only when the index is within the adapter's items.
        BaiduNaviManagerFactory.getRouteResultManager().setRouteClickedListener { i ->
            BaiduNaviManagerFactory.getRouteResultManager().selectRoute(i)
            if (routeAdapter?.itemList == null || routeAdapter!!.itemList.isEmpty()) {
                return@setRouteClickedListener
            }
            if (routeAdapter!!.itemList.size <= i) {
                return@setRouteClickedListener
            }
            requireView().findViewById<RecyclerView>(R.id.rv_route).scrollToPosition(i)
            selectPosition = i
            routeAdapter?.changeSelectPos(i)
            selectPlanItem = mRoutePlanItems[i]
            getRouteMarkerList(routePoint!![i])
        }
    }

    /**
     * With no cached current-position info the plan starts at once; otherwise a one-shot fix
     * writes its latitude and longitude into that cached object before planning.
     */
    private fun dealRoute() {
        val positionInfo = SearchCacheUtil.getCurrentPositionInfo()
        if (positionInfo == null) {
            routePlan()
        } else {
            hasSetRoute = false
            MapUtil.startOneLocation(
                null,
                TravelApplication.getContext(),
                object : BDAbstractLocationListener() {
                    override fun onReceiveLocation(location: BDLocation) {
                        // Only the first location delivery plans; any later delivery shows a toast
                        // instead.
                        if (!hasSetRoute) {
                            hasSetRoute = true
                            positionInfo?.lat = location.latitude
                            positionInfo?.lng = location.longitude
                            routePlan()
                        } else {
                            ToastManager.getInstance(context).show("获取位置信息失败！")
                        }
                    }
                })
        }
    }

    /**
     * Plans with BNFactory's nodes and the current preference; the SDK reports progress to
     * handler, and an empty node list stops with a toast.
     */
    private fun routePlan() {
        val list: List<BNRoutePlanNode> = BNFactory.getInstance().planNodes
        if (list.isEmpty()) {
            ToastManager.getInstance(context).show("暂无路线信息")
            return
        }
        // A running cruiser session is stopped before planning starts.
        if (BaiduNaviManagerFactory.getCruiserManager().isCruiserStarted) {
            BaiduNaviManagerFactory.getCruiserManager().stopCruise()
        }
        val bundle = Bundle()
        bundle.putInt("calc_route_vehicle_type", 1)
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(
            list,
            routePlanPreference,
            bundle, handler
        )
    }

    /**
     * Called from both success paths; if the SDK has no plan info it returns with the panels
     * already shown and the old tabs kept.
     */
    private fun initData() {
        dealHelpView(true)
        BaiduNaviManagerFactory.getRouteResultManager().selectRoute(0)
        BaiduNaviManagerFactory.getRouteResultManager().fullView()
        val routePlanInfo = BaiduNaviManagerFactory.getRouteResultManager().routePlanInfo
            ?: return
        routePlanInfo.routeTabInfos.also { mRoutePlanItems = it }

        if (mRoutePlanItems != null) {
            routeAdapter?.setItems(mRoutePlanItems)
            selectPosition = 0
            routeAdapter?.changeSelectPos(0)
            // Picking index 0 needs at least one route tab from the SDK.
            selectPlanItem = mRoutePlanItems[0]
            routeAdapter?.notifyDataSetChanged()
        }
        // 需要把百度返回的路径点对象进行各种计算后再解析
        val mRoutePoint = routePlanInfo.routeInfoLatLngLists
        // The routePoint keys follow the tab positions; a null or empty result leaves the marker
        // layer as it was.
        routePoint = MapUtil.dealPoint(mRoutePoint)
        if (routePoint == null || routePoint!!.isEmpty()) return
        getRouteMarkerList(routePoint!![0])
    }

    private fun resetMapLevel(distance: Double) {
        val zoomList = intArrayOf(
            10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 1000, 2000,
            25000, 50000, 100000, 200000, 500000, 1000000, 2000000
        )
        for (i in zoomList.indices) {
            if (zoomList[i] - 1000 * distance > 0) {
                val level = 18 - i + 5.8f
                Log.d("mapLevel", "resetMapLevel: $level")
                BaiduNaviManagerFactory.getMapManager().mapView.map
                    .animateMapStatus(MapStatusUpdateFactory.zoomTo(level))
                break
            }
        }
    }
    /**
     * Sends the selected route's point list; on success the markers are drawn, eventList is
     * rebuilt and both legend layers are redrawn. A null result or a failure changes nothing.
     */
    private fun getRouteMarkerList(list: ArrayList<String>?) {
        val req = RouteMarkerInfoReq()
        req.list = list
        HighWayNetUtil.getRouteMarkerList(context, req, object : ResultObjectCallBack<List<MarkerTypeInfo>> {
            override fun success(result: List<MarkerTypeInfo>?) {
                if (result != null) {
                    MarkUtil.dealMarkers(result, true)
                    eventList = getMarkerIds(result)
                    requireView().findViewById<MapLegendView>(R.id.view_legend).dealRouteMarker()
                    requireView().findViewById<MapLegendView>(R.id.view_legend)
                        .bottomDealRouteMarker()
                }
            }
            override fun fail() {}
        })

    }


    /**
     * Clears and refills eventList in place, then returns that same list. Example: a construction
     * entry with ids 7, null and 9, plus an entry of another type, gives "7" and "9", each wrapped
     * in quotes.
     */
    private fun getMarkerIds(result: List<MarkerTypeInfo?>): MutableList<String> {
        eventList.clear()
        for (markerType in result) {
            // Entries must be non-null; only the three listed legend types go on to the id loop.
            if (LegendTypeEnum.TRAFFIC_CONTROL.type != markerType!!.type &&
                LegendTypeEnum.CONSTRUCTION.type != markerType.type &&
                LegendTypeEnum.EVENT.type != markerType.type
            ) continue
            if (markerType?.list != null && markerType.list.isNotEmpty()) {
                for (markerInfo in markerType.list) {
                    if (markerInfo.markerId == null) continue
                    // Each id is wrapped in double quotes, so the list's toString renders as
                    // ["12", "34"]. That string is URL-encoded into the eventList query of the
                    // detail URL.
                    eventList.add("\"" + markerInfo.markerId + "\"")
                }
            }
        }
        return eventList
    }
    /**
     * Asks for hourly weather covering the next two hours at the end position and shows the first
     * warning title in the weather text.
     */
    private fun getTargetWeather() {
        val weatherReq = WeatherReq()
        weatherReq.setRealClass("hourly")
        weatherReq.setHours(2)
        weatherReq.setLat(SearchCacheUtil.getEndPosition().lat.toString())
        weatherReq.setLng(SearchCacheUtil.getEndPosition().lng.toString())
        CommonNetUtil().realTime(weatherReq,object : ResultObjectCallBack<WeatherRealTimeRes>{

            override fun success(result: WeatherRealTimeRes) {
                if (result.content != null && result.content.size > 0) {
                    val warning = result.content[0]
                    if (warning != null) {
                        var warningInfo: String = warning.title
                        if (warningInfo.isNotEmpty()) {
                            // Keeps the title up to the first "[", so "Fog[Level]" becomes "Fog";
                            // a null first entry leaves the old text in place.
                            if (warningInfo.contains("[")) {
                                warningInfo = warningInfo.split("[")[0]
                            }
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.tv_navi_weather).text =
                            warningInfo
                    }
                }else {
                    // An empty content list shows a good-weather message for the destination name.
                    requireView().findViewById<AppCompatTextView>(R.id.tv_navi_weather).text =
                        "${SearchCacheUtil.getEndPositionName()}未来2小时天气状况良好，放心出门吧"
                }
            }
            override fun fail() {
                ToastManager.getInstance(TravelApplication.getContext()).show("预警信息获取失败")
            }
            // No data hides both the tip icon and the text, so the fallback text set here is not
            // visible.
            override fun dataNone() {
                requireView().findViewById<AppCompatImageView>(R.id.iv_navi_tip).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_navi_weather).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_navi_weather).text = "暂无预警信息"
            }

        })
    }

    /**
     * Runs only once JumpUtils.checkLogin hands back a user; the request is built from the
     * selected route and the cached endpoints.
     */
    private fun doSubscribe() {
        JumpUtils.checkLogin(requireActivity(), object : OperationObjectCallBack<UserDTO> {
            override  fun operate(obj: UserDTO) {
                val req = RouteLineReq()
                req.distance = selectPlanItem?.length!!
                req.startLat = SearchCacheUtil.getStartPosition().lat.toString()
                req.startLng = SearchCacheUtil.getStartPosition().lng.toString()
                // The cached name "我的位置" is replaced by the resolved current-position name, just
                // as in hasSubscribe and goRouteDetail, so the stored names match later checks.
                req.startName = if (SearchCacheUtil.getStartPositionName().equals("我的位置")
                ) CurrentPositionUtil.getPositionName()
                else SearchCacheUtil.getStartPositionName()
                req.endLat = SearchCacheUtil.getEndPosition().lat.toString()
                req.endLng = SearchCacheUtil.getEndPosition().lng.toString()
                req.endName = if (SearchCacheUtil.getEndPositionName().equals("我的位置")
                ) CurrentPositionUtil.getPositionName()
                else SearchCacheUtil.getEndPositionName()
                req.duration = selectPlanItem?.passTime!!
                // The user's id fills both phone and customerId.
                req.phone = obj.id
                req.customerId = obj.id
                req.toll = selectPlanItem?.toll!!
                HighWayNetUtil.orderWay(
                    TravelApplication.getCurrentActivity(),
                    req,
                    object : ResultObjectCallBack<Any> {
                        // A successful subscription greys out and disables the button, matching
                        // what hasSubscribe shows for an existing one.
                        override fun success(obj: Any) {
                            ToastManager.getInstance(this@DrivingRouteResultFragment.context).show("订阅成功！")
                            requireView().findViewById<LinearLayout>(R.id.ll_subscribe)
                                .setBackgroundResource(R.drawable.bg_navi_subscribe_gray)
                            requireView().findViewById<LinearLayout>(R.id.ll_subscribe)
                                .isEnabled = false
                        }

                        override fun failWithMsg(msg: String?) {
                            ToastManager.getInstance(TravelApplication.getCurrentActivity()).show(msg)
                        }

                    })
            }

        })


    }

    /**
     * Sets the subscribe button from the server's answer for the resolved start and end names and
     * the user's id.
     */
    private fun hasSubscribe() {
        val user = OperatorShare.getUserInfo()
        // With no stored user the button keeps its current state.
        if (user == null) {
            return
        }
        var startName = SearchCacheUtil.getStartPositionName()
        startName = if (startName == "我的位置") CurrentPositionUtil.getPositionName()
        else SearchCacheUtil.getStartPositionName()
        var endName = SearchCacheUtil.getEndPositionName()
        endName = if (endName == "我的位置") CurrentPositionUtil.getPositionName()
        else SearchCacheUtil.getEndPositionName()
        HighWayNetUtil.checkOrderWay(
            startName,
            endName,
            user.getId(),
            object : ResultObjectCallBack<Any> {
                override fun fail() {
                    ToastManager.getInstance(context).show("获取订阅信息失败！")
                }

                override fun success(`object`: Any?) {
                    // The result is read as a Double; for example 1.0 disables and greys the
                    // button, while 0.0 enables it.
                    val result = `object` as Double?
                    if (result!! > 0) {
                        requireView().findViewById<LinearLayout>(R.id.ll_subscribe)
                            .setBackgroundResource(R.drawable.bg_navi_subscribe_gray)
                        requireView().findViewById<LinearLayout>(R.id.ll_subscribe)
                            .isEnabled = false
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_subscribe)
                            .setBackgroundResource(R.drawable.bg_navi_subscribe)
                        requireView().findViewById<LinearLayout>(R.id.ll_subscribe)
                            .isEnabled = true
                    }

                }

            })
    }

    /**
     * Runs on the main looper, so the SDK's planning messages can touch views and dialogs
     * directly.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // 1000: 规划开始，1002: 规划成功，1003: 规划失败
            when (msg.what) {
                1000 -> ControlBoardWindow.getInstance()
                    .showControl("路径规划开始")
                1002 -> {
                    ControlBoardWindow.getInstance().showControl("路径规划成功")
                    initData()
                }
                // On failure the user can retry or close the activity; activity!! requires the
                // fragment to still be attached.
                1003 -> {
                    ControlBoardWindow.getInstance().showControl("路径规划失败")
                    DialogUtil.showTwoAlertDialog(context, "路径规划失败，是否重新规划路径？", "", "重新规划",
                        "取消", true, true,
                        SweetAlertDialog.OnSweetClickListener { sweetAlertDialog ->
                            sweetAlertDialog.dismiss()
                            // Retrying reruns the whole plan with the current preference and
                            // nodes. Cancelling ends the route page.
                            routePlan()
                        }, SweetAlertDialog.OnSweetClickListener { sweetAlertDialog ->
                            sweetAlertDialog.dismiss()
                            // 结束当前页面
                            activity!!.finish()
                        })
                }
            }
        }
    }
    /**
     * Reached only by tapping the already selected route tab, so selectPlanItem and eventList
     * belong to that route.
     */
    private fun goRouteDetail() {
        var startName = SearchCacheUtil.getStartPositionName()
        startName = if (startName == "我的位置") CurrentPositionUtil.getPositionName()
        else SearchCacheUtil.getStartPositionName()
        var endName = SearchCacheUtil.getEndPositionName()
        endName = if (endName == "我的位置") CurrentPositionUtil.getPositionName()
        else SearchCacheUtil.getEndPositionName()
        // The detail link uses the resolved start and end names, the selected route's display
        // strings and the quoted event id list, each URL-encoded.
        val url = ("appRouteSubscriptionDetail?startName=" + URLEncoder.encode("$startName", "UTF-8")
                + "&endName=" + URLEncoder.encode("$endName", "UTF-8")
                + "&distance=" + URLEncoder.encode("${selectPlanItem?.lengthStr}", "UTF-8")
                + "&duration=" + URLEncoder.encode("${selectPlanItem?.passTimeStr}", "UTF-8")
                + "&eventList=" + URLEncoder.encode("$eventList", "UTF-8")
                + "&lat=" + CurrentPositionUtil.getCurrentLat() + "&lng=" + CurrentPositionUtil.getCurrentLng())
            // The coordinates are appended without encoding; the relative path and title go to
            // JumpUtils.jumpWebActivity.
            JumpUtils.jumpWebActivity(url, "路线详情", context)
    }


}
