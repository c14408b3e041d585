/*
 * Shows a map-based navigation page centered on the device location, or on IPConfig.CENTERPOSITION
 * when that location is outside MapUtil.checkScope, and fills lists of nearby service areas,
 * stations and map markers. initView wires up the map, legends, lists, loading holders, the sensor
 * heading and the EventBus subscription. Location events then flow through onEventMainThread into
 * dealDataByLocation or queryData, which recenters the map and fires three independent network
 * requests. The loadData flag makes that load happen once; any request failure re-arms it so the
 * next location event reloads. setCenterPosition switches the page into a focused mode through
 * eventFlag, and orientation changes save and restore the panel scroll offset through contentHigh.
 */
package com.dalrerio.travel.main.mainPage.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.fragment.BaseFragment
import com.dalrerio.travel.base.ui.ScreenUtils
import com.dalrerio.travel.base.ui.load.Gloading
import com.dalrerio.travel.config.IPConfig
import com.dalrerio.travel.db.EventBusModel
import com.dalrerio.travel.db.navi.MarkerTypeInfo
import com.dalrerio.travel.db.navi.SelectPoint
import com.dalrerio.travel.db.service.ServiceInfo
import com.dalrerio.travel.db.service.req.NearInfoReq
import com.dalrerio.travel.db.station.StationInfo
import com.dalrerio.travel.main.SearchCacheUtil
import com.dalrerio.travel.main.help.util.MapUtil
import com.dalrerio.travel.main.help.util.MarkUtil
import com.dalrerio.travel.main.help.util.SensorServiceUtil
import com.dalrerio.travel.main.mainPage.navi.NaviUIUtils
import com.dalrerio.travel.main.mainPage.navi.adapter.NaviServiceAdapter
import com.dalrerio.travel.main.mainPage.navi.adapter.NaviStationAdapter
import com.dalrerio.travel.main.mainPage.navi.util.LegendTypeEnum
import com.dalrerio.travel.main.mainPage.navi.view.MapLegendView
import com.dalrerio.travel.main.mainPage.navi.view.MarkDialog
import com.dalrerio.travel.main.mainPage.navi.view.PositionSearchView
import com.dalrerio.travel.main.mainPage.view.NaviSrollView
import com.dalrerio.travel.main.map.mapServer.ScreenUtil
import com.dalrerio.travel.main.navi.PositionSearchActivity
import com.dalrerio.travel.main.road.RoadConditionActivity
import com.dalrerio.travel.main.road.view.NaviToolBar
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.service.HighWayNetUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NaviFragment : BaseFragment() {
    private var map: BaiduMap? = null
    private var stationHolder: Gloading.Holder? = null
    private var stationAdapter: NaviStationAdapter? = null
    private var serviceHolder: Gloading.Holder? = null
    private var serviceAdapter: NaviServiceAdapter? = null
    var currentPos: BDLocation? = null
    /**
     * Shared location state: moveToCurrent writes latitude and longitude here and the sensor
     * callback writes direction. Each showCurrentPos builds a fresh MyLocationData from whatever
     * the builder currently holds, always with accuracy 30.
     */
    private var locBuilder = MyLocationData.Builder().accuracy(30f)
    /**
     * Marker currently drawn with its selected icon. It is set by a marker click or a
     * "currentSelect" event, and restored to its normal icon through the "type" int in its
     * extraInfo.
     */
    private var currentSelect: Marker? = null
    /**
     * Once true, moveToCurrent still updates locBuilder but no longer moves the camera, and
     * moveToCenter uses the wider 11.7 zoom.
     */
    private var eventFlag = false

    /**
     * 外部是否需要 关闭拉起地图的页面
     */
    private var needFinishSelf = false

    fun getLocBuilder(): MyLocationData.Builder {
        return locBuilder
    }

    fun setLocBuilder(locBuilder: MyLocationData.Builder) {
        this.locBuilder = locBuilder
    }

    fun getCurrentSelect(): Marker? {
        return currentSelect
    }

    fun setCurrentSelect(currentSelect: Marker?) {
        this.currentSelect = currentSelect
    }

    /**
     * Panel scroll offset saved in landscape and written back to the scroll container in portrait.
     */
    private var contentHigh: Int  = 0
    fun getContentHigh(): Int {
        return contentHigh
    }

    fun setContentHigh(contentHigh: Int) {
        this.contentHigh = contentHigh
    }

    fun getEventFlag(): Boolean {
        return eventFlag
    }

    fun setEventFlag(eventFlag: Boolean) {
        this.eventFlag = eventFlag
    }

    /**
     * Starts true and is cleared only when an in-scope location triggers queryData. Each fetch
     * failure sets it back to true, so the next location event reloads everything.
     */
    private var loadData = true //防止定位导致重复刷新

    override fun getLayoutId(): Int {
        return R.layout.fragment_navi
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(model: EventBusModel<Any>) {
        // Location events are ignored once loadData is false. An out-of-scope location leaves
        // currentPos and loadData untouched and still queries, so requests fall back to the center
        // point and repeat on every such event.
        if (model.flag == "location" && loadData) {
            val data = model.data as BDLocation
            if (MapUtil.checkScope(data.latitude, data.longitude)) {
                //在范围内，才查询定位结果信息
                dealDataByLocation(data)
            }
            else {
                queryData() //在范围外，也需要查询一次
            }
        }
        else if (model.flag == "currentSelect") {
            // Cast to a nullable Marker, so an event carrying null clears the selection.
            currentSelect = model.data as Marker?
        }
    }

    /**
     * 是否需要关闭自己
     * @param needFinishSelf Boolean
     */
    fun setActivityNeedInfo(needFinishSelf: Boolean) {
        // Relies on the fragment view existing; calling it before the view is created or after it
        // is destroyed throws from view!!.
        view!!.findViewById<NaviToolBar>(R.id.toolBar).showBack()
        this.needFinishSelf = needFinishSelf
    }



    /**
     * currentPos is stored even when the point is out of scope, so a later moveToCurrent or
     * request still falls back to the center for it.
     */
    fun dealDataByLocation(bdLocation: BDLocation) {
        currentPos = bdLocation
        if (loadData) {
            //在范围内，才查询定位的信息
            if (MapUtil.checkScope(currentPos?.latitude, currentPos?.longitude)) {
                // Cleared before the requests start, so further location events do not refetch
                // while these are in flight.
                loadData = false
                queryData()

            }
        }
    }

    /**
     * Recentering runs first so locBuilder holds the chosen point; the three requests then
     * complete asynchronously in no fixed order.
     */
    private fun queryData() {
        //地图定位
        moveToCurrent()
        getServiceInfo()
        getStationInfo()
        getMarkerData()
    }

    /**
     * Only the target is set, so the current zoom level is kept; this is the initial camera before
     * any location arrives.
     */
    private fun moveToTaiYuan() {
        val taiYuan =
            LatLng(IPConfig.CENTERPOSITION.latitude, IPConfig.CENTERPOSITION.longitude)
        map?.animateMapStatus(
            MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder().target(taiYuan).build()
            )
        )
    }

    internal fun moveToCurrent() {
        val currentNode: LatLng
        // Example: if currentPos is null or fails checkScope, both the camera target and the
        // location dot use IPConfig.CENTERPOSITION.
        if (currentPos != null && MapUtil.checkScope(
                currentPos?.latitude, currentPos?.longitude
            )
        ) {
            currentNode = LatLng(currentPos!!.latitude, currentPos!!.longitude)
            locBuilder.apply {
                latitude(currentPos!!.latitude)
                longitude(currentPos!!.longitude)
            }
        } else {
            currentNode = LatLng(
                IPConfig.CENTERPOSITION.latitude, IPConfig.CENTERPOSITION.longitude
            )
            locBuilder.apply {
                latitude(IPConfig.CENTERPOSITION.latitude)
                longitude(IPConfig.CENTERPOSITION.longitude)
            }
        }
        // The 11.7 zoom branch of moveToCenter is therefore reached only through
        // setCenterPosition.
        if (!eventFlag)  moveToCenter(currentNode)
    }

    private fun showCurrentPos() {
        // Called on every sensor heading update as well as on recentering, so the dot rotates
        // without the camera moving.
        val locationData = locBuilder.build()
        map?.setMyLocationData(locationData)
    }

    private fun moveToCenter(currentNode: LatLng) {

        val builder = MapStatus.Builder()
        builder.target(currentNode)
        // Focused mode zooms out to 11.7 and leaves the location dot as it is; normal mode zooms
        // to 16 and redraws the dot at the new point.
        if (eventFlag) {
            builder.zoom(11.7f)
        }
        else {
            builder.zoom(16f) //设置缩放级别
            showCurrentPos()
        }
        map?.animateMapStatus(
            MapStatusUpdateFactory.newMapStatus(
                builder.build()
            )
        ) //地图的状态
    }

    /**
     * 图例工具的选中状态
     */
    private val legendToolStatusList: ArrayList<Boolean> = arrayListOf(true, false, false, false)


    override fun initView(savedInstanceState: Bundle?) {
        view!!.findViewById<NaviToolBar>(R.id.toolBar).hiddenBack()
        view!!.findViewById<NaviToolBar>(R.id.toolBar).cancelNaviMapBtnClick()
        view!!.findViewById<NaviToolBar>(R.id.toolBar).setCallBack(object : NaviToolBar.Callback {
            override fun popNaviList() {
                startActivity(Intent(context, RoadConditionActivity::class.java)
                    .putExtra("NeedPopNaviMap",needFinishSelf))
                if (needFinishSelf) {
                    activity?.finish()
                }
            }
        })
        //计算透明区域的高度
        val layoutParamsTop = view!!.findViewById<RelativeLayout>(R.id.rl_transparentTop).layoutParams
        // Top spacer height is the screen height minus 298 dp converted to pixels, leaving that
        // much room for the bottom panel.
        layoutParamsTop.height = ScreenUtils.getScreenHeight(context) - ScreenUtil.dp2px(context,298f)
        view!!.findViewById<RelativeLayout>(R.id.rl_transparentTop).layoutParams = layoutParamsTop

        // Posted so that the tool content has been laid out and its y value is final before the
        // scroll container uses it as transparentTopH.
        view!!.findViewById<LinearLayout>(R.id.ll_navi_tool_content).post {
            val container = view!!.findViewById<NaviSrollView>(R.id.h_view_container)
            container.transparentTopH = view!!.findViewById<LinearLayout>(R.id.ll_navi_tool_content).y
        }

        map = view!!.findViewById<MapView>(R.id.map_view).map
        //开启地图的定位图层
        map?.isMyLocationEnabled = true

        // NORMAL mode keeps the camera from following the location; true enables the direction
        // arrow fed by the sensor, and null uses the default marker icon.
        val myLocationConfiguration =
            MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null)
        map?.setMyLocationConfiguration(myLocationConfiguration)

        //显示缩放控件
        view!!.findViewById<MapView>(R.id.map_view).showZoomControls(true)
        moveToTaiYuan()



        //marker点击事件
        map?.setOnMarkerClickListener { marker ->
            if (marker.isClickable) {
                val mbundle = marker.extraInfo
                // A repeated click on the selected marker skips the icon swap; otherwise the old
                // marker gets its normal icon back, the new one gets its selected icon, and it is
                // drawn on top.
                if (marker != currentSelect) {
                    currentSelect?.apply {
                        val oldbundle = extraInfo!!
                        val type = oldbundle.getInt("type")
                        icon = MarkUtil.getIcon(type)
                    }
                    currentSelect = marker
                    marker.icon = MarkUtil.getSelectIcon(mbundle.getInt("type"))
                    marker.setToTop()
                }
                // The detail dialog opens on every click of a clickable marker, including the one
                // already selected.
                MarkDialog.getInstance(mbundle,false,null)
            }
            false
        }

        //初始化地图图例
        view!!.findViewById<MapLegendView>(R.id.view_legend).apply {
            // Requires map to be non-null here; map!! throws otherwise.
            initMap(this@NaviFragment.map!!)
        }
        //显示图例
        view!!.findViewById<MapLegendView>(R.id.view_legend).initLegend(legendToolStatusList)
        //底部图例
        view!!.findViewById<MapLegendView>(R.id.view_legend).initBottomLegend(bottomLegendToolStatusList,null)


        // Location and selection events reach onEventMainThread only from this point on, until
        // onDestroy unregisters.
        EventBus.getDefault().register(this)


        //收费站、功能、服务区列表
        stationAdapter = NaviUIUtils.dealStationUI(view!!.findViewById<RecyclerView>(R.id.rv_navi_station),requireContext())
        NaviUIUtils.dealFunctionUI(view!!.findViewById<RecyclerView>(R.id.rv_navi_function_item),requireContext())
        serviceAdapter = NaviUIUtils.dealServiceUI(view!!.findViewById<RecyclerView>(R.id.rv_navi_service),requireContext())

        view!!.findViewById<PositionSearchView>(R.id.positionSearchView_navi).hiddenBackBtn()
        view!!.findViewById<ConstraintLayout>(R.id.layout_search).setOnClickListener {
            PositionSearchActivity.startOneSearchActivity(context)
        }
        view!!.findViewById<PositionSearchView>(R.id.positionSearchView_navi).setOnClickListener {
            PositionSearchActivity.startSearchActivity(context)
        }


        // Each holder wraps one list, so a retry refetches only that list and leaves the other and
        // the markers alone.
        stationHolder = Gloading.getDefault().wrap(view!!.findViewById(R.id.rv_navi_station))
        stationHolder?.withRetry {
            //重新刷新
            getStationInfo()
        }
        serviceHolder = Gloading.getDefault().wrap(view!!.findViewById(R.id.rv_navi_service))
        serviceHolder?.withRetry {
            //重新刷新
            getServiceInfo()
        }



        // A one-shot location fix on tap stores the result without a scope check and only
        // recenters; it neither reloads the lists nor touches loadData.
        view!!.findViewById<AppCompatImageView>(R.id.iv_location).setOnClickListener {
            MapUtil.startOneLocation(
                null,
                TravelApplication.getContext(),
                object : BDAbstractLocationListener() {
                    override fun onReceiveLocation(location: BDLocation) {
                        currentPos = location
                        moveToCurrent()
                    }
                })

        }


        // Heading updates go into locBuilder's direction and redraw the dot; the service is
        // stopped in onDestroy.
        SensorServiceUtil.getInstance(context)
            .startSensorService { degree ->
                getLocBuilder().direction(degree)
                showCurrentPos()
            }

    }

    override fun initDataCreate() {

    }

    override fun initDataResume() {
        // MapView lifecycle calls mirror the fragment's: resume here, pause in onPause, destroy in
        // onDestroyView.
        view!!.findViewById<MapView>(R.id.map_view).onResume()
        // Each resume clears the cached start and end search points and refreshes the search view
        // to match.
        SearchCacheUtil.resetStartAndEndIndo()
        SearchCacheUtil.positionModel.setOnlyShowEnd(false)
        view!!.findViewById<PositionSearchView>(R.id.positionSearchView_navi).resetStartAndEndInfo()

    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<MapView>(R.id.map_view).onPause()
    }

    override fun onKeyDown(event: KeyEvent?): Boolean {
        // Returns false for every key.
        return false
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView, while the view and MapView can still be
        // looked up.
        view!!.findViewById<MapView>(R.id.map_view).onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        SensorServiceUtil.getInstance(context).stopSensorService()
    }



    /**
     * Service areas near the chosen point; the loading state is shown first, and a null result
     * leaves it showing.
     */
    private fun getServiceInfo() {
        //查询服务区信息
        serviceHolder?.showLoading()
        val infoReq = NearInfoReq()
        if (currentPos != null && MapUtil.checkScope(
                currentPos?.latitude, currentPos?.longitude
            )
        ) {
            infoReq.lat = currentPos?.latitude!!.toString()
            // currentPos is known to be non-null here, so toString never yields "null".
            infoReq.lng = currentPos?.longitude.toString()
        } else {
            infoReq.lat = IPConfig.CENTERPOSITION.latitude.toString()
            infoReq.lng = IPConfig.CENTERPOSITION.longitude.toString()
        }
        val urlImp = HighWayNetUtil()
        urlImp.getNearServiceInfo(infoReq,
            false,
            object : ResultObjectCallBack<List<ServiceInfo>?> {
                override fun success(result: List<ServiceInfo>?) {
                    if (result != null) {
                        serviceAdapter?.setItems(
                            if (result.size > 3) result.slice(0..2) else result
                        )
                        serviceHolder?.showLoadSuccess()
                    }
                }

                override fun fail() {
                    serviceHolder?.showLoadFailed()
                    // Re-arms the one-time load so a later location event retries all three
                    // requests.
                    loadData = true
                }

                // An empty result shows the empty state but does not re-arm loadData, so it is not
                // retried automatically.
                override fun dataNone() {
                    serviceHolder?.showEmpty()
                }
            })
    }

    /**
     * Stations near the same point, chosen by the same in-scope-or-center rule as the other
     * requests.
     */
    private fun getStationInfo() {
        stationHolder?.showLoading()
        val infoReq = NearInfoReq()
        if (currentPos != null && MapUtil.checkScope(
                currentPos?.latitude, currentPos?.longitude
            )
        ) {
            infoReq.lat = currentPos?.latitude!!.toString()
            infoReq.lng = currentPos?.longitude.toString()
        } else {
            infoReq.lat = IPConfig.CENTERPOSITION.latitude.toString()
            infoReq.lng = IPConfig.CENTERPOSITION.longitude.toString()
        }
        val urlImp = HighWayNetUtil()
        urlImp.getNearStationInfo(infoReq,
            false,
            object : ResultObjectCallBack<List<StationInfo>?> {
                override fun success(result: List<StationInfo>?) {
                    if (result != null) {
                        stationHolder?.showLoadSuccess()
                        // The whole result is copied into a new ArrayList before being handed to
                        // the adapter, with no limit on count.
                        val stationInfos = arrayListOf<StationInfo>()
                        stationInfos.addAll(result)
                        stationAdapter?.setItems(stationInfos)
                    }
                }

                override fun fail() {
                    stationHolder?.showLoadFailed()
                    loadData = true
                }

                override fun dataNone() {
                    stationHolder?.showEmpty()
                }
            })
    }

    /**
     * Marker request without a loading holder; markers are drawn by MarkUtil.dealMarkers, and only
     * a failure re-arms loadData.
     */
    private fun getMarkerData() {
        val infoReq = NearInfoReq()
        if (currentPos != null && MapUtil.checkScope(
                currentPos?.latitude, currentPos?.longitude
            )
        ) {
            infoReq.lat = currentPos?.latitude!!.toString()
            infoReq.lng = currentPos?.longitude.toString()
        } else {
            infoReq.lat = IPConfig.CENTERPOSITION.latitude.toString()
            infoReq.lng = IPConfig.CENTERPOSITION.longitude.toString()
        }
        val urlImp = HighWayNetUtil()
        urlImp.getMarkerList(infoReq,
            object : ResultObjectCallBack<List<MarkerTypeInfo>?> {
                override fun success(result: List<MarkerTypeInfo>?) {
                    if (result != null) {
                        // 标识
                        MarkUtil.dealMarkers(result, false)
                    }
                }

                override fun fail() {
                    loadData = true
                }

                override fun dataNone() {

                }
            })
    }

    //底部图例的选中状态，前四项依次为 管制 施工 事故 拥堵
    private var bottomLegendToolStatusList = arrayListOf(false, false, false,false,false,false,false)

    fun setCenterPosition(b: Bundle) {
        eventFlag = true
        val lat = b.getString("lat")
        val lng = b.getString("lng")
        val title = b.getString("title")
        val currentNode = LatLng(lat!!.toDouble(), lng!!.toDouble())
        moveToCenter(currentNode)
        // Each known title turns on exactly one of the first four flags and picks its legend type.
        // Example: "事故" sets index 2 and LegendTypeEnum.EVENT. Any other title keeps the previous
        // list and sends type 0.
        var type = 0
        if (title == "管制") {
            bottomLegendToolStatusList = arrayListOf(true, false, false,false,false,false,false)
            type = LegendTypeEnum.TRAFFIC_CONTROL.type
        }
        if (title == "事故") {
            bottomLegendToolStatusList = arrayListOf(false, false, true,false,false,false,false)
            type = LegendTypeEnum.EVENT.type
        }
        if (title == "施工") {
            bottomLegendToolStatusList = arrayListOf(false, true, false,false,false,false,false)
            type = LegendTypeEnum.CONSTRUCTION.type
        }
        if (title == "拥堵") {
            bottomLegendToolStatusList = arrayListOf(false, false, false,true,false,false,false)
            type = LegendTypeEnum.CONGESTION.type
        }
        // The selected point goes to the bottom legend together with the flag list, so the legend
        // can highlight that event type at lat and lng.
        view!!.findViewById<MapLegendView>(R.id.view_legend).initBottomLegend(bottomLegendToolStatusList,SelectPoint(lat, lng, type))
    }

    /**
     * 当屏幕切换时触发
     * @param newConfig Configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the orientation already applied; portrait restores the saved offset after a post
        // so the container has been laid out again.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                //竖屏
                view!!.findViewById<LinearLayout>(R.id.ll_navi_tool_content).post {
                    view!!.findViewById<NaviSrollView>(R.id.h_view_container).scrollY = contentHigh
                }
            }
        }
        // Landscape saves the current scroll offset so the next switch back to portrait can
        // restore it.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            contentHigh = view!!.findViewById<NaviSrollView>(R.id.h_view_container).scrollY
        }
    }

}
