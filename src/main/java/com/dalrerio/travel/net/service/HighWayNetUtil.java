/*
 * Turns the HighWayApi endpoints into callback calls for the home page, map markers, road
 * conditions and route ordering. Each method builds an Observable from one lazily created proxy
 * and maps it through HttpResult. It then subscribes with setSubscriber, or with
 * setSubscriberWithDialog plus a Context, passing a result tag and the callback. Several home-page
 * lists first send any non-empty cached table to the callback and then always fire the network
 * request, so those callbacks can hear from both sources. The road-condition queries overwrite the
 * request's lat and lng with the current position before posting.
 */
package com.dalrerio.travel.net.service;

import android.content.Context;

import com.dalrerio.travel.base.util.LoggerUtil;
import com.dalrerio.travel.db.gen.BannerInfoDaoUtil;
import com.dalrerio.travel.db.gen.HomeEventInfoDaoUtil;
import com.dalrerio.travel.db.gen.MarketInfoDaoUtil;
import com.dalrerio.travel.db.gen.ServiceInfoDaoUtil;
import com.dalrerio.travel.db.gen.ServiceSupportContentDao;
import com.dalrerio.travel.db.gen.ServiceSupportContentDaoUtil;
import com.dalrerio.travel.db.gen.StationInfoDaoUtil;
import com.dalrerio.travel.db.home.BannerInfo;
import com.dalrerio.travel.db.home.BannerInfoReq;
import com.dalrerio.travel.db.home.HomeEventInfo;
import com.dalrerio.travel.db.home.SuperMarketReq;
import com.dalrerio.travel.db.home.SuperMarketRes;
import com.dalrerio.travel.db.navi.HighWayInfo;
import com.dalrerio.travel.db.navi.MarkerDetailInfo;
import com.dalrerio.travel.db.navi.MarkerTypeInfo;
import com.dalrerio.travel.db.navi.RouteLineReq;
import com.dalrerio.travel.db.navi.RouteMarkerInfoReq;
import com.dalrerio.travel.db.road.NearRoadConditionInfoRes;
import com.dalrerio.travel.db.road.RoadConditionInfoReq;
import com.dalrerio.travel.db.road.RoadConditionInfoRes;
import com.dalrerio.travel.db.service.GasInfo;
import com.dalrerio.travel.db.service.ServiceInfo;
import com.dalrerio.travel.db.service.ServiceSupportContent;
import com.dalrerio.travel.db.service.req.HighWayReq;
import com.dalrerio.travel.db.service.req.NearInfoReq;
import com.dalrerio.travel.db.service.req.ServiceInfoReq;
import com.dalrerio.travel.db.station.StationInfo;
import com.dalrerio.travel.db.station.req.StationInfoReq;
import com.dalrerio.travel.main.mainPage.CurrentPositionUtil;
import com.dalrerio.travel.net.base.BaseNetUtil;
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack;
import com.dalrerio.travel.net.base.util.HttpMethods;
import com.dalrerio.travel.net.base.util.HttpResult;

import java.util.List;

import rx.Observable;

public class HighWayNetUtil extends BaseNetUtil {

    /**
     * Shared by instance and static methods alike. It is volatile so the proxy set lazily in
     * getApi is published safely to every thread.
     */
    private static volatile HighWayApi api = null;

    /**
     * The 'api-app2/app' argument is used only on the first call; later calls return the cached
     * proxy.
     */
    private static HighWayApi getApi() {
        if (api == null) {
            synchronized (HighWayNetUtil.class) {
                if (api == null) {
                    api = HttpMethods.createRetrofit("api-app2/app").create(HighWayApi.class);
                }
            }
        }
        return api;
    }

    //获取信息
    public void getMarkerList(NearInfoReq nearInfoReq, ResultObjectCallBack<List<MarkerTypeInfo>> resultObjectCallBack) {
        // Unlike the cached home-page lists below, the marker list comes only from the network.
        Observable observable = getApi().getMarkerList(nearInfoReq).map(new HttpResult<List<MarkerTypeInfo>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }




    /**
     * 获取首页附近服务区信息
     */
    public void getNearServiceInfo(NearInfoReq nearInfoReq, boolean isNeedLocalData, ResultObjectCallBack<List<ServiceInfo>> resultObjectCallBack) {
        // The cache is read only when isNeedLocalData is true. If the table is empty or the query
        // returns null, nothing is sent from the cache. The network call below runs in every case.
        if (isNeedLocalData) {
            try {
                // queryAll reads every cached service area; the request's position plays no part
                // in the cache read.
                List<ServiceInfo> serviceInfos = ServiceInfoDaoUtil.getInstance().getServiceInfoDaoUtils().queryAll();
                if (serviceInfos != null && serviceInfos.size() > 0) {

                    // Both conditions compare ServiceAreaId with the first cached area's id, so
                    // only that area gets its support contents attached. Example: with three
                    // cached areas, the callback gets all three, but only the first has serverArr
                    // freshly filled from the support-content table.
                    List<ServiceSupportContent> serviceSupportContents = ServiceSupportContentDaoUtil.getInstance().getServiceSupportContentDaoUtils().queryByQueryBuilder(ServiceSupportContentDao.Properties.ServiceAreaId.eq(serviceInfos.get(0).getServiceAreaId()),
                            ServiceSupportContentDao.Properties.ServiceAreaId.eq(serviceInfos.get(0).getServiceAreaId()));
                    serviceInfos.get(0).setServerArr(serviceSupportContents);
                    // The cached list reaches the callback synchronously, before the network
                    // Observable below is even built. The network result may arrive later through
                    // the same callback.
                    resultObjectCallBack.success(serviceInfos);
                }
            } catch (Exception e) {
                // A failing cache read is only logged and swallowed, so the network request that
                // follows still goes out.
                LoggerUtil.writeLogFile("异常", "异常内容" + e.getMessage());
            }
        }
        Observable observable = getApi().getNearServiceInfo(nearInfoReq).map(new HttpResult<List<ServiceInfo>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }

    /**
     * 获取地图服务区详情信息
     */
    public void getMapMarkerServiceAreaInfo(Context context, ServiceInfoReq serviceInfoReq, ResultObjectCallBack<ServiceInfo> resultObjectCallBack) {
        // Single-marker detail calls take a Context and go through setSubscriberWithDialog, while
        // the home-page lists without a Context use setSubscriber.
        Observable observable = getApi().getMapMarkerServiceAreaInfo(serviceInfoReq).map(new HttpResult<ServiceInfo>());
        setSubscriberWithDialog(context, observable, "type_data", resultObjectCallBack);
    }

    /**
     * 获取地图加油点详细信息
     */
    public void getMapMarkerGasStationInfo(Context context, ServiceInfoReq gasInfoReq, ResultObjectCallBack<GasInfo> resultObjectCallBack) {
        // The fuel, LNG and charging lookups share ServiceInfoReq and GasInfo and differ only in
        // the endpoint called.
        Observable observable = getApi().getMapMarkerGasStationInfo(gasInfoReq).map(new HttpResult<GasInfo>());
        setSubscriberWithDialog(context, observable, "type_data", resultObjectCallBack);
    }

    /**
     * 获取地图液化气详细信息
     */
    public void getMapMarkerLpgStationInfo(Context context, ServiceInfoReq gasInfoReq, ResultObjectCallBack<GasInfo> resultObjectCallBack) {
        Observable observable = getApi().getMapMarkerLpgStationInfo(gasInfoReq).map(new HttpResult<GasInfo>());
        setSubscriberWithDialog(context, observable, "type_data", resultObjectCallBack);
    }

    /**
     * 获取地图充电桩详细信息
     */
    public void getMapMarkerChargingStationInfo(Context context, ServiceInfoReq gasInfoReq, ResultObjectCallBack<GasInfo> resultObjectCallBack) {
        Observable observable = getApi().getMapMarkerChargingStationInfo(gasInfoReq).map(new HttpResult<GasInfo>());
        setSubscriberWithDialog(context, observable, "type_data", resultObjectCallBack);
    }

    /**
     * 获取首页附近收费站列表
     */
    public void getNearStationInfo(NearInfoReq nearInfoReq, boolean isNeedLocalData, ResultObjectCallBack<List<StationInfo>> resultObjectCallBack) {
        // Follows the same cache-then-network order as getNearServiceInfo, without attaching any
        // support contents.
        if (isNeedLocalData) {
            try {
                List<StationInfo> stationInfos = StationInfoDaoUtil.getInstance().getStationInfoDaoUtils().queryAll();
                if (stationInfos != null && stationInfos.size() > 0) {
                    resultObjectCallBack.success(stationInfos);
                }
            } catch (Exception e) {
                LoggerUtil.writeLogFile("异常", "异常内容" + e.getMessage());
            }
        }

        Observable observable = getApi().getNearStationInfo(nearInfoReq).map(new HttpResult<List<StationInfo>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }

    /**
     * 获取地图收费站详情
     */
    public void getMapMarkerStationInfo(Context context, StationInfoReq stationInfoReq, ResultObjectCallBack<StationInfo> resultObjectCallBack) {
        Observable observable = getApi().getMapMarkerStationInfo(stationInfoReq).map(new HttpResult<StationInfo>());
        setSubscriberWithDialog(context, observable, "type_data", resultObjectCallBack);
    }

    /**
     * 获取地图收费站列表
     */
    public void getMapMarkerStationList(Context context, StationInfoReq stationInfoReq, ResultObjectCallBack<List<StationInfo>> resultObjectCallBack) {
        Observable observable = getApi().getMapMarkerStationList(stationInfoReq).map(new HttpResult<List<StationInfo>>());
        // This list result is tagged 'type_data', the same tag as the single-station call above,
        // not 'type_data_list'.
        setSubscriberWithDialog(context, observable, "type_data", resultObjectCallBack);
    }

    /**
     * 获取首页顶部banner
     */
    public void getBannerInfo(int type, ResultObjectCallBack<List<BannerInfo>> resultObjectCallBack) {
        BannerInfoReq bannerInfoReq = new BannerInfoReq();
        bannerInfoReq.setType(type);

        // Banners have no isNeedLocalData switch, so cached rows are sent every time the table is
        // non-empty.
        try {
            // The type set above goes only to the server; queryAll returns every stored banner
            // whatever its type.
            List<BannerInfo> bannerInfos = BannerInfoDaoUtil.getInstance().getBannerInfoDaoUtils().queryAll();
            if (bannerInfos != null && bannerInfos.size() > 0) {
                resultObjectCallBack.success(bannerInfos);
            }
        } catch (Exception e) {
            LoggerUtil.writeLogFile("异常", "异常内容" + e.getMessage());
        }

        Observable observable = getApi().getBannerInfo(bannerInfoReq).map(new HttpResult<List<BannerInfo>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }


    /**
     * 获取首页事件列表
     */
    public void getEventInfo(NearInfoReq nearInfoReq, ResultObjectCallBack<List<HomeEventInfo>> resultObjectCallBack) {
        try {
            // Events also always try the cache first. nearInfoReq shapes only the network query,
            // not the cached rows.
            List<HomeEventInfo> homeEventInfos = HomeEventInfoDaoUtil.getInstance().getHomeEventInfoDaoUtils().queryAll();
            if (homeEventInfos != null && homeEventInfos.size() > 0) {
                resultObjectCallBack.success(homeEventInfos);
            }
        } catch (Exception e) {
            LoggerUtil.writeLogFile("异常", "异常内容" + e.getMessage());
        }

        Observable observable = getApi().getEventInfo(nearInfoReq).map(new HttpResult<List<HomeEventInfo>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }

    /**
     * 获取首页事件详情
     */
    public void getMapMarkerEventInfo(Context context, NearInfoReq nearInfoReq, ResultObjectCallBack<MarkerDetailInfo> resultObjectCallBack) {
        Observable observable = getApi().getMapMarkerEventInfo(nearInfoReq).map(new HttpResult<MarkerDetailInfo>());
        setSubscriberWithDialog(context, observable, "type_data", resultObjectCallBack);
    }


    /**
     * 获取首页高速养护详情
     */
    public void getMapMarkerMaintenanceInfo(Context context, NearInfoReq nearInfoReq, ResultObjectCallBack<MarkerDetailInfo> resultObjectCallBack) {
        Observable observable = getApi().getMapMarkerMaintenanceInfo(nearInfoReq).map(new HttpResult<MarkerDetailInfo>());
        setSubscriberWithDialog(context, observable, "type_data", resultObjectCallBack);
    }

    /**
     * 获取首页超市推荐列表
     */
    public void getRecommendList(SuperMarketReq req, ResultObjectCallBack<List<SuperMarketRes>> resultObjectCallBack) {
        try {
            // Recommendations follow the same unconditional cache-then-network order; req affects
            // only the server call.
            List<SuperMarketRes> superMarketRes = MarketInfoDaoUtil.getInstance().getMarketInfoDaoUtils().queryAll();
            if (superMarketRes != null && superMarketRes.size() > 0) {
                resultObjectCallBack.success(superMarketRes);
            }
        } catch (Exception e) {
            LoggerUtil.writeLogFile("异常", "异常内容" + e.getMessage());
        }

        Observable observable = getApi().getRecommendList(req).map(new HttpResult<List<SuperMarketRes>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }

    /**
     * 从搜索页面到导航下单
     */
    public static void orderWay(Context context, RouteLineReq req, ResultObjectCallBack resultObjectCallBack) {
        // Static and untyped: the raw ResponseParam is mapped by a raw HttpResult and reported
        // under 'type_msg', the only use of that tag in this class.
        Observable observable = getApi().orderWay(req).map(new HttpResult());
        setSubscriberWithDialog(context, observable, "type_msg", resultObjectCallBack);

    }

    /**
     * 不从搜索页面到导航下单
     */
    public static void checkOrderWay(String startName, String endName, String customerId, ResultObjectCallBack resultObjectCallBack) {
        // The constructor receives customerId, endName, startName in that order, which is the
        // reverse of this method's parameters (startName, endName, customerId). It runs without a
        // dialog and uses the 'type_data' tag.
        Observable observable = getApi().checkOrderWay(new RouteLineReq(customerId, endName, startName)).map(new HttpResult());
        setSubscriber(observable, "type_data", resultObjectCallBack);

    }

    /**
     * 获取首页高速列表信息
     */
    public void getHighWayListInfo(HighWayReq highWayReq, ResultObjectCallBack<List<HighWayInfo>> resultObjectCallBack) {
        // Overwrites any lat and lng the caller set with the current position strings from
        // CurrentPositionUtil, changing the caller's highWayReq in place.
        highWayReq.setLat(CurrentPositionUtil.getCurrentLatStr());
        highWayReq.setLng(CurrentPositionUtil.getCurrentLngStr());
        Observable observable = getApi().getHighWayListInfo(highWayReq).map(new HttpResult<List<HighWayInfo>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }

    /**
     * 获取附近路况事件详情
     */
    public void getNearEventInfo(HighWayReq highWayReq, ResultObjectCallBack<NearRoadConditionInfoRes> resultObjectCallBack) {
        // Applies the same in-place position overwrite as getHighWayListInfo, but a single
        // NearRoadConditionInfoRes comes back under 'type_data'.
        highWayReq.setLat(CurrentPositionUtil.getCurrentLatStr());
        highWayReq.setLng(CurrentPositionUtil.getCurrentLngStr());
        Observable observable = getApi().getNearEventInfo(highWayReq).map(new HttpResult<NearRoadConditionInfoRes>());
        setSubscriber(observable, "type_data", resultObjectCallBack);
    }

    /**
     * 获取路况服务区信息
     */
    public void getServiceEvent(RoadConditionInfoReq conditionInfoReq, ResultObjectCallBack<List<RoadConditionInfoRes>> resultObjectCallBack) {
        // Each of the three road-condition calls stamps the current position onto its
        // RoadConditionInfoReq before posting. A request object reused across calls therefore
        // always carries a refreshed position.
        conditionInfoReq.setLat(CurrentPositionUtil.getCurrentLatStr());
        conditionInfoReq.setLng(CurrentPositionUtil.getCurrentLngStr());
        Observable observable = getApi().getServiceEvent(conditionInfoReq).map(new HttpResult<List<RoadConditionInfoRes>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }

    /**
     * 获取路况收费站拥堵信息
     */
    public void getStationEvent(RoadConditionInfoReq conditionInfoReq, ResultObjectCallBack<List<RoadConditionInfoRes>> resultObjectCallBack) {
        conditionInfoReq.setLat(CurrentPositionUtil.getCurrentLatStr());
        conditionInfoReq.setLng(CurrentPositionUtil.getCurrentLngStr());
        Observable observable = getApi().getStationEvent(conditionInfoReq).map(new HttpResult<List<RoadConditionInfoRes>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }

    /**
     * 获取路况收费站管制信息
     */
    public void getStationEventControl(RoadConditionInfoReq conditionInfoReq, ResultObjectCallBack<List<RoadConditionInfoRes>> resultObjectCallBack) {
        // Control info posts to the getStaionControl path, with the position refreshed exactly as
        // in the two calls above.
        conditionInfoReq.setLat(CurrentPositionUtil.getCurrentLatStr());
        conditionInfoReq.setLng(CurrentPositionUtil.getCurrentLngStr());
        Observable observable = getApi().getStationEventControl(conditionInfoReq).map(new HttpResult<List<RoadConditionInfoRes>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }

    /**
     * 获取地图路线标记信息
     */
    public static void getRouteMarkerList(Context context, RouteMarkerInfoReq routeMarkerInfoReq, ResultObjectCallBack<List<MarkerTypeInfo>> resultObjectCallBack) {
        // Static like orderWay. Although it accepts a Context, it subscribes through setSubscriber
        // without a dialog.
        Observable observable = getApi().getRouteMarkerList(routeMarkerInfoReq).map(new HttpResult<List<MarkerTypeInfo>>());
        setSubscriber(observable, "type_data_list", resultObjectCallBack);
    }

}
