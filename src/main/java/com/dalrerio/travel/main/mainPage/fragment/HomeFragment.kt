/*
 * Builds the home screen from six sections: a top banner, a road-condition notice banner,
 * weather-based function tiles, a nearby service area, a station banner and a points-store list.
 * Each section is filled by its own network call. initView wires the views and their Gloading
 * holders, then loads everything once around IPConfig.CENTERPOSITION with the city "太原". Location
 * events from EventBus update currentPos, and the first in-scope fix reloads all five
 * location-based sections there; after that, each resume refreshes only the banner, weather and
 * road conditions. A successful result that holds any non-local entry replaces the matching DAO
 * table.
 */
package com.dalrerio.travel.main.mainPage.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View

import com.baidu.location.BDLocation
import com.dalrerio.travel.R
import com.dalrerio.travel.base.fragment.BaseFragment
import com.dalrerio.travel.base.ui.load.Gloading
import com.dalrerio.travel.config.IPConfig
import com.dalrerio.travel.db.EventBusModel
import com.dalrerio.travel.db.gen.BannerInfoDaoUtil
import com.dalrerio.travel.db.gen.HomeEventInfoDaoUtil
import com.dalrerio.travel.db.gen.MarketInfoDaoUtil
import com.dalrerio.travel.db.gen.ServiceInfoDaoUtil
import com.dalrerio.travel.db.gen.ServiceSupportContentDaoUtil
import com.dalrerio.travel.db.gen.StationInfoDaoUtil
import com.dalrerio.travel.db.home.BannerInfo
import com.dalrerio.travel.db.home.HomeEventInfo
import com.dalrerio.travel.db.home.SuperMarketReq
import com.dalrerio.travel.db.home.SuperMarketRes
import com.dalrerio.travel.db.service.ServiceInfo
import com.dalrerio.travel.db.service.req.NearInfoReq
import com.dalrerio.travel.db.station.StationInfo
import com.dalrerio.travel.db.weather.WeatherReq
import com.dalrerio.travel.db.weather.WeatherRes
import com.dalrerio.travel.db.home.FunctionItemModel
import com.dalrerio.travel.main.help.util.MapUtil
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.home.FunctionTypeEnum
import com.dalrerio.travel.main.mainPage.home.HomeDataUtil
import com.dalrerio.travel.main.mainPage.home.HomeToolBar
import com.dalrerio.travel.main.mainPage.home.HomeUIUtils
import com.dalrerio.travel.main.mainPage.home.adapter.FunctionItemAdapter
import com.dalrerio.travel.main.mainPage.home.adapter.IntegralStoreAdapter
import com.dalrerio.travel.main.mainPage.home.view.DetailView
import com.dalrerio.travel.main.mainPage.home.view.ServiceAreaView
import com.dalrerio.travel.main.mainPage.market.MarketActivity
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.common.CommonNetUtil
import com.dalrerio.travel.net.service.HighWayNetUtil
import com.youth.banner.Banner

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Describe 首页Fragment
 */
class HomeFragment : BaseFragment() {

    /**
     * Function-tile adapter; getWeatherInfo replaces its items whenever weather for some position
     * arrives.
     */
    var adapter: FunctionItemAdapter? = null
    /**
     * Last location received from EventBus, kept even when it is out of scope; retries and resume
     * refreshes read it in place of the default center.
     */
    private var currentPos: BDLocation? = null
    /**
     * Points-store adapter; its itemList being null is how the failure callback tells that nothing
     * has been shown yet.
     */
    private var storeAdapter: IntegralStoreAdapter? = null
    /**
     * Loading-state wrappers, one each for the store list, top banner, station banner and service
     * area; weather and road conditions have none.
     */
    private var holder: Gloading.Holder? = null
    private var topBannerHolder: Gloading.Holder? = null
    private var stationBannerHolder: Gloading.Holder? = null
    private var serviceHolder: Gloading.Holder? = null
    /**
     * Stays true until the first location that passes MapUtil.checkScope triggers a full reload.
     * Default loads leave it set, and initDataResume refreshes weather and road data only once it
     * is false.
     */
    private var loadData = true
    /**
     * Mirrors setUserVisibleHint, so a resume while the fragment is hidden skips the weather and
     * road refresh.
     */
    private var isShow = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, which is longer than the view's life, so event
        // handling and callbacks look up views through the nullable view.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        // banner
        HomeUIUtils.dealBannerUI(view?.findViewById(R.id.banner_top))
        // The !! throws if the fragment has no view yet, so initView must run after the layout is
        // inflated; the observer ties banner playback to this fragment's lifecycle.
        view?.findViewById<Banner<*, *>>(R.id.banner_top)!!.addBannerLifecycleObserver(this)
        // 消息播报
        HomeUIUtils.dealMsgUI(view?.findViewById(R.id.banner_notice))
        view?.findViewById<Banner<*, *>>(R.id.banner_notice)!!.addBannerLifecycleObserver(this)
        // 常用功能
        adapter = HomeUIUtils.dealFunctionItemUI(view?.findViewById(R.id.rv_home_function_item), context)
        // 沿途服务区站点
        HomeUIUtils.dealStationUI(view?.findViewById(R.id.banner_station))
        // 积分商城
        storeAdapter = HomeUIUtils.dealStoreUI(view?.findViewById(R.id.rv_integral_store), context)
        // 跳转到积分商城
        val marketDetail = view?.findViewById<DetailView>(R.id.market_detail)
        marketDetail!!.setOnClickListener(View.OnClickListener {
            val intent = Intent(context, MarketActivity::class.java)
            startActivity(intent)
        })
        // 跳转服务区站点详情
        view?.findViewById<DetailView>(R.id.station_detail)!!.setOnClickListener(View.OnClickListener {
            JumpUtils.jumpFunctionItemActivity(context, FunctionTypeEnum.STATION.getName())
        })
        // 跳转服务区详情
        view?.findViewById<DetailView>(R.id.service_detail)!!.setOnClickListener(View.OnClickListener {
            JumpUtils.jumpFunctionItemActivity(context, FunctionTypeEnum.SERVICE.getName())
        })
        // 积分商城的loading
        holder = Gloading.getDefault().wrap(view?.findViewById(R.id.rv_integral_store))
        // Retry reads currentPos when it runs, not when it is set up. Before any location event it
        // uses the default city, as the default load does.
        holder?.withRetry(Runnable { this.getRecommendList(if (currentPos == null) "太原" else currentPos?.city) })
        // 顶部的loading
        topBannerHolder = Gloading.getDefault().wrap(view?.findViewById(R.id.banner_top))
        // Retry re-runs the same request that initDataResume makes for the banner.
        topBannerHolder?.withRetry(Runnable { this.getBannerInfo() })
        // 服务站点的loading
        stationBannerHolder = Gloading.getDefault().wrap(view?.findViewById(R.id.banner_station))
        // Retry uses the latest known position, or the default center before any location event.
        stationBannerHolder?.withRetry { getStationInfo(currentPos?.latitude ?: IPConfig.CENTERPOSITION.latitude, currentPos?.longitude ?: IPConfig.CENTERPOSITION.longitude) }
        // 服务区的loading
        serviceHolder = Gloading.getDefault().wrap(view?.findViewById(R.id.serviceAreaView))
        serviceHolder?.withRetry { getServiceInfo(currentPos?.latitude ?: IPConfig.CENTERPOSITION.latitude, currentPos?.longitude ?: IPConfig.CENTERPOSITION.longitude) }
        // 加载默认数据
        dealDefaultData(IPConfig.CENTERPOSITION.latitude, IPConfig.CENTERPOSITION.longitude, "太原")
    }

    /**
     * 定位监听
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(model: EventBusModel<BDLocation>) {
        // Events with any other flag are ignored and leave currentPos untouched.
        if (model.flag.equals("location")) {
            currentPos = model.data
            // Each out-of-scope fix reloads the default center data again, while currentPos still
            // holds that outside fix.
            if (MapUtil.checkScope(currentPos?.latitude, currentPos?.longitude)) {
                dealData()
            } else {
                dealDefaultData(IPConfig.CENTERPOSITION.latitude, IPConfig.CENTERPOSITION.longitude, "太原")
            }
        }
    }

    private fun dealData() {
        Log.i("HOMEFG", "位置信息" + currentPos?.city + "-" + currentPos?.district)
        // Without a view (e.g. detached in a pager) the event is dropped and loadData stays set.
        val homeToolBar = view?.findViewById<HomeToolBar>(R.id.toolBar) ?: return
        // The toolbar shows "city-district", e.g. city A with district B gives "A-B"; if either
        // part is null it shows the locating text instead.
        if (null != currentPos?.city) {
            if (null != currentPos?.district) {
                val location = (currentPos?.city + "-" + currentPos?.district)
                homeToolBar.setLocation(location)
            } else {
                homeToolBar.setLocation("定位中...")
            }
        } else {
            homeToolBar.setLocation("定位中...")
        }
        // Only the first in-scope fix loads all sections; later fixes only update the toolbar
        // text.
        if (loadData) {
            // onEventMainThread has already checked scope before calling, so this check passes on
            // every call from there.
            if (MapUtil.checkScope(currentPos?.latitude, currentPos?.longitude)) {
                Log.i("HOMEFG", "--------加载数据---------")
                // Cleared before the requests start, so another event arriving while they run does
                // not start them again.
                loadData = false
                getWeatherInfo(currentPos?.latitude, currentPos?.longitude)
                getServiceInfo(currentPos?.latitude, currentPos?.longitude)
                getStationInfo(currentPos?.latitude, currentPos?.longitude)
                getRoadConditionInfo(currentPos?.latitude, currentPos?.longitude)
                getRecommendList(currentPos?.city)
            }
        } else {
            Log.i("HOMEFG", "--------不加载数据---------")
        }
    }

    /**
     * Loads the same five sections as dealData, but for fixed coordinates and a fixed city. It
     * leaves loadData and the toolbar untouched, so a later in-scope fix still triggers a full
     * reload.
     */
    private fun dealDefaultData(latitude: Double, longitude: Double, city: String) {
        Log.i("HOMEFG", "加载默认数据")
        getWeatherInfo(latitude, longitude)
        getServiceInfo(latitude, longitude)
        getStationInfo(latitude, longitude)
        getRoadConditionInfo(latitude, longitude)
        getRecommendList(city)
    }

    override fun initDataCreate() {}
    /**
     * Runs on each resume. The banner always reloads; weather and road conditions reload at
     * currentPos only after a full location load has happened and while the fragment is visible.
     */
    override fun initDataResume() {
        // 顶部banner
        getBannerInfo()
        // 当前的位置不为空时加载天气数据
        if (!loadData) {
            if (currentPos != null && isShow) {
                getWeatherInfo(currentPos!!.latitude, currentPos!!.longitude)
                getRoadConditionInfo(currentPos!!.latitude, currentPos!!.longitude)
            }
        }
    }

    /**
     * Returning false leaves key handling, including back, to the caller.
     */
    override fun onKeyDown(event: KeyEvent?): Boolean {
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Read only by initDataResume.
        isShow = isVisibleToUser
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the bus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 获取天气信息
     */
    private fun getWeatherInfo(lat: Double?, lng: Double?) {
        val weatherReq = WeatherReq()
        // Asks for one hour of steps; only the first returned entry is used.
        weatherReq.hours = 1
        // A null coordinate becomes the text "null" through Kotlin's toString on a nullable value;
        // the same holds for every request below.
        weatherReq.lat = lat.toString()
        weatherReq.lng = lng.toString()
        CommonNetUtil().weatherHourlySteps(weatherReq, object : ResultObjectCallBack<List<WeatherRes>?> {
            override fun success(result: List<WeatherRes>?) {
                if (result?.isNotEmpty() == true) {
                    val hourlyWeather = result[0]
                    // The entry is stamped with the requested coordinates before the tiles are
                    // built from it.
                    hourlyWeather.lat = lat.toString()
                    hourlyWeather.lng = lng.toString()
                    adapter?.setItems(FunctionItemModel.getDataResource(hourlyWeather))
                }
            }

            // On failure or no data the tiles keep whatever items they already had.
            override fun fail() {

            }

            override fun dataNone() {

            }
        })
    }

    /**
     * 加载服务区数据
     */
    private fun getServiceInfo(latitude: Double?, longitude: Double?) {
        // The loading state stays until one of the callbacks switches the holder.
        serviceHolder?.showLoading()
        val infoReq = NearInfoReq()
        infoReq.lat = latitude.toString()
        infoReq.lng = longitude.toString()
        // Only the first service area in the result is displayed and cached.
        HighWayNetUtil().getNearServiceInfo(infoReq, true, object : ResultObjectCallBack<List<ServiceInfo>?> {
            override fun success(result: List<ServiceInfo>?) {
                if (result?.isNotEmpty() == true) {
                    val serviceAreaView = view?.findViewById<ServiceAreaView>(R.id.serviceAreaView)
                    serviceAreaView?.setServiceInfo(result[0])
                    serviceHolder?.showLoadSuccess()
                    // 当存在从网络拉取的数据时，删除已有数据
                    if (result.stream().anyMatch { !it.isLocal!! }) {
                        // If any entry came from the network, the table is cleared and only the
                        // first entry is stored, marked local, together with its supporting
                        // content. An all-local result leaves storage untouched.
                        ServiceInfoDaoUtil.getInstance().serviceInfoDaoUtils.deleteAll()
                        result[0].isLocal = true
                        ServiceInfoDaoUtil.getInstance().serviceInfoDaoUtils.insertOrReplace(result[0])
                        // 插入服务区的支持内容
                        ServiceSupportContentDaoUtil.getInstance().serviceSupportContentDaoUtils.insertMultiple(result[0].serverArr)
                    }
                }
            }

            override fun fail() {
                // If the view is gone, the failure is dropped.
                val serviceAreaView = view?.findViewById<ServiceAreaView>(R.id.serviceAreaView) ?: return
                // The error is shown only when no service area is on screen, so earlier content
                // stays visible after a failed refresh.
                if (serviceAreaView.getServiceInfo() == null) {
                    serviceHolder?.showLoadFailed()
                }
            }

            override fun dataNone() {
                // No data switches the holder to its empty state whatever is currently shown.
                serviceHolder?.showEmpty()
            }
        })
    }

    /**
     * 加载服务区站点数据
     */
    private fun getStationInfo(latitude: Double?, longitude: Double?) {
        stationBannerHolder?.showLoading()
        val infoReq = NearInfoReq()
        infoReq.lat = latitude.toString()
        infoReq.lng = longitude.toString()
        HighWayNetUtil().getNearStationInfo(infoReq, true, object : ResultObjectCallBack<List<StationInfo>?> {
            override fun success(result: List<StationInfo>?) {
                // Unlike the service area, an empty list is still passed on and still marks
                // loading as successful.
                if (result != null) {
                    val banner = view?.findViewById<Banner<Any, *>>(R.id.banner_station)
                    banner?.adapter?.setDatas(HomeDataUtil.dealStationData(result))
                    stationBannerHolder?.showLoadSuccess()
                    // 当存在从网络拉取的数据时，删除已有数据
                    if (result.stream().anyMatch { !it.isLocal!! }) {
                        // Any network entry causes the whole station table to be replaced by this
                        // result, with every entry marked local before insertion.
                        StationInfoDaoUtil.getInstance().stationInfoDaoUtils.deleteAll()
                        result.stream().forEach { it?.isLocal = true }
                        StationInfoDaoUtil.getInstance().stationInfoDaoUtils.insertMultiple(result)
                    }
                }
            }

            override fun fail() {
                val banner = view?.findViewById<Banner<*, *>>(R.id.banner_station) ?: return
                // Shows the error only when the banner adapter holds no items; the !! expects
                // HomeUIUtils.dealStationUI to have set an adapter.
                if (banner.adapter!!.itemCount <= 0) {
                    stationBannerHolder?.showLoadFailed()
                }
            }

            override fun dataNone() {
                stationBannerHolder?.showEmpty()
            }
        })
    }

    /**
     * 加载banner数据
     */
    private fun getBannerInfo() {
        // Called from initDataResume and from retry, so this runs on every resume.
        topBannerHolder?.showLoading()
        HighWayNetUtil().getBannerInfo(1, object : ResultObjectCallBack<List<BannerInfo>> {
            override fun success(result: List<BannerInfo>?) {
                // Success is shown before the null check, so a null result clears the loading
                // state without changing the banner.
                topBannerHolder?.showLoadSuccess()
                if (result != null) {
                    val banner = view?.findViewById<Banner<Any, *>>(R.id.banner_top)
                    banner?.adapter?.setDatas(result)
                    // After new data arrives, the banner is moved to index 1.
                    view?.findViewById<Banner<*, *>>(R.id.banner_top)?.currentItem = 1
                    // 当存在从网络拉取的数据时，删除已有数据
                    if (result.stream().anyMatch { !it.isLocal!! }) {
                        // Same caching rule as the station banner: any network entry replaces the
                        // stored banner table with this result, all entries marked local.
                        BannerInfoDaoUtil.getInstance().bannerInfoDaoUtils.deleteAll()
                        result.stream().forEach { it?.isLocal = true }
                        BannerInfoDaoUtil.getInstance().bannerInfoDaoUtils.insertMultiple(result)
                    }
                }
            }

            override fun fail() {
                // The error is shown only when the banner is empty, keeping previously shown items
                // after a failed refresh.
                val banner = view?.findViewById<Banner<*, *>>(R.id.banner_top) ?: return
                if (banner.adapter!!.itemCount <= 0) {
                    topBannerHolder?.showLoadFailed()
                }
            }

            override fun dataNone() {
                topBannerHolder?.showEmpty()
            }
        })
    }

    /**
     * 加载路况播报数据
     */
    private fun getRoadConditionInfo(latitude: Double?, longitude: Double?) {
        // Road conditions have no loading holder; the notice banner changes only on a non-null
        // success.
        val infoReq = NearInfoReq()
        infoReq.lat = latitude.toString()
        infoReq.lng = longitude.toString()
        HighWayNetUtil().getEventInfo(infoReq, object : ResultObjectCallBack<List<HomeEventInfo>> {
            override fun success(result: List<HomeEventInfo>?) {
                if (result != null) {
                    val banner = view?.findViewById<Banner<Any, *>>(R.id.banner_notice)
                    banner?.adapter?.setDatas(HomeDataUtil.dealRoadConditionData(result))
                    // 当存在从网络拉取的数据时，删除已有数据
                    if (result.stream().anyMatch { !it.isLocal!! }) {
                        // Stored the same way as the banners: when any entry came from the
                        // network, the event table is replaced with the whole result, marked
                        // local.
                        HomeEventInfoDaoUtil.getInstance().homeEventInfoDaoUtils.deleteAll()
                        result.stream().forEach { it?.isLocal = true }
                        HomeEventInfoDaoUtil.getInstance().homeEventInfoDaoUtils.insertMultiple(result)
                    }
                }
            }

            // Failures and empty responses leave the notice banner unchanged.
            override fun fail() {
            }

            override fun dataNone() {
            }
        })
    }

    /**
     * 加载积分商城数据
     */
    private fun getRecommendList(city: String?) {
        // The city may be null when a fix carries no city; it is passed to the request as is.
        holder?.showLoading()
        val marketReq = SuperMarketReq()
        marketReq.city = city
        HighWayNetUtil().getRecommendList(marketReq, object : ResultObjectCallBack<List<SuperMarketRes>> {
            override fun success(result: List<SuperMarketRes>?) {
                if (result != null) {
                    storeAdapter?.setItems(result)
                }
                // Success is shown even for a null result, which leaves the list as it was.
                holder?.showLoadSuccess()
                // 当存在从网络拉取的数据时，删除已有数据
                if (result != null && result.stream().anyMatch { !it!!.isLocal!! }) {
                    MarketInfoDaoUtil.getInstance().marketInfoDaoUtils.deleteAll()
                    result.stream().forEach { it?.isLocal = true }
                    MarketInfoDaoUtil.getInstance().marketInfoDaoUtils.insertMultiple(result)
                }
            }

            override fun fail() {
                // The error shows only while itemList is null; a set but empty list keeps the
                // current view.
                if (storeAdapter?.itemList == null) {
                    holder?.showLoadFailed()
                }
            }

            // As in the other sections, the empty state is shown whenever the service reports no
            // data.
            override fun dataNone() {
                holder?.showEmpty()
            }
        })
    }
}
