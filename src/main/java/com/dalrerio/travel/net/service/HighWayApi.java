/*
 * Declares the Retrofit endpoints used by HighWayNetUtil, covering service areas, fuel, LNG and
 * charging stations, toll stations, banners, events, maintenance, shop recommendations, route
 * orders and map markers. Each method is a POST whose @Body object is serialized by the converter
 * on the Retrofit instance, and its path is resolved against that instance's base URL. Results are
 * RxJava 1 Observables of ResponseParam, so a request goes out only once something subscribes.
 * HighWayNetUtil wraps every method declared here.
 */
package com.dalrerio.travel.net.service;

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
import com.dalrerio.travel.db.service.req.HighWayReq;
import com.dalrerio.travel.db.service.req.NearInfoReq;
import com.dalrerio.travel.db.service.req.ServiceInfoReq;
import com.dalrerio.travel.db.station.StationInfo;
import com.dalrerio.travel.db.station.req.StationInfoReq;
import com.dalrerio.travel.net.base.model.ResponseParam;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The path strings in the annotations are what the server sees, and they do not always match the
 * method names. For example, getMapMarkerLpgStationInfo posts to getMapMarkerLNGStationInfo,
 * getMapMarkerChargingStationInfo posts to getMapMarkerChargeingInfo, and getStationEventControl
 * posts to getStaionControl. Renaming a method is harmless, but editing a path changes the
 * request. orderWay and checkOrderWay return a raw ResponseParam with no data type, while every
 * other method declares either one object or a List.
 */
public interface HighWayApi {

    /**
     * 获取首页附近服务区列表
     * */
    @POST("serviceArea/getNearServiceAreaInfo")
    Observable<ResponseParam<List<ServiceInfo>>> getNearServiceInfo(@Body NearInfoReq nearInfoReq);

    /**
     * 获取地图点击上的服务区信息
     * */
    @POST("serviceArea/getMapMarkerServiceAreaInfo")
    Observable<ResponseParam<ServiceInfo>> getMapMarkerServiceAreaInfo(@Body ServiceInfoReq serviceInfoReq);

    /**
     * 获取地图点击上的加油站信息
     * */
    @POST("serviceArea/getMapMarkerGasStationInfo")
    Observable<ResponseParam<GasInfo>> getMapMarkerGasStationInfo(@Body ServiceInfoReq serviceInfoReq);

    /**
     *
     * 获取地图点击上的液化气信息
     * */
    @POST("serviceArea/getMapMarkerLNGStationInfo")
    Observable<ResponseParam<GasInfo>> getMapMarkerLpgStationInfo(@Body ServiceInfoReq serviceInfoReq);

    /**
     *获取地图点击上的充电桩信息
     * */
    @POST("serviceArea/getMapMarkerChargeingInfo")
    Observable<ResponseParam<GasInfo>> getMapMarkerChargingStationInfo(@Body ServiceInfoReq serviceInfoReq);

    /**
     * 获取首页附近收费站列表
     * */
    @POST("station/getNearStationInfo")
    Observable<ResponseParam<List<StationInfo>>> getNearStationInfo(@Body NearInfoReq nearInfoReq);

    /**
     * 获取地图单个收费站详情信息
     * */
    @POST("station/getMapMarkerStationInfo")
    Observable<ResponseParam<StationInfo>> getMapMarkerStationInfo(@Body StationInfoReq stationInfoReq);

    /**
     * 获取地图收费站详情列表
     * */
    @POST("station/getMapMarkerStationInfo2")
    Observable<ResponseParam<List<StationInfo>>> getMapMarkerStationList(@Body StationInfoReq stationInfoReq);

    /**
     * 头部banner列表
     * */
    @POST("banner/getBannerInfo")
    Observable<ResponseParam<List<BannerInfo>>> getBannerInfo(@Body BannerInfoReq bannerInfoReq);

    /**
     * 首页事件
     * */
    @POST("event/getEventInfo")
    Observable<ResponseParam<List<HomeEventInfo>>> getEventInfo(@Body NearInfoReq nearInfoReq);

    /**
     * 首页具体事件
     * */
    @POST("event/getMapMarkerEventInfo")
    Observable<ResponseParam<MarkerDetailInfo>> getMapMarkerEventInfo(@Body NearInfoReq nearInfoReq);


    /**
     * 首页高速养护
     * */
    @POST("event/getMapMarkerMaintenanceInfo")
    Observable<ResponseParam<MarkerDetailInfo>> getMapMarkerMaintenanceInfo(@Body NearInfoReq nearInfoReq);

    /**
     * 超市推荐列表
     * */
    @POST("recommend/getRecommendList")
    Observable<ResponseParam<List<SuperMarketRes>>> getRecommendList(@Body SuperMarketReq superMarketReq);

    /**
     * 下单
     * */
    @POST("bmap/orderWay")
    Observable<ResponseParam> orderWay(@Body RouteLineReq routeLineReq);

    /**
     * 检查下单
     * */
    @POST("bmap/checkOrderWay")
    Observable<ResponseParam> checkOrderWay(@Body RouteLineReq routeLineReq);

    /**
     * 获取首页高速列表
     * */
    @POST("event/getEventListIntroduc")
    Observable<ResponseParam<List<HighWayInfo>>> getHighWayListInfo(@Body HighWayReq highWayReq);

    /**
     * 获取附近路况事件信息
     * */
    @POST("event/getRouteEventDetailList")
    Observable<ResponseParam<NearRoadConditionInfoRes>> getNearEventInfo(@Body HighWayReq highWayReq);

    /**
     * 获取周边服务区信息
     * */
    @POST("event/getServiceEvent")
    Observable<ResponseParam<List<RoadConditionInfoRes>>> getServiceEvent(@Body RoadConditionInfoReq conditionInfoReq);

    /**
     * 获取周边收费站拥堵信息
     * */
    @POST("event/getStationEvent")
    Observable<ResponseParam<List<RoadConditionInfoRes>>> getStationEvent(@Body RoadConditionInfoReq conditionInfoReq);

    /**
     * 获取周边收费站管制信息
     * */
    @POST("event/getStaionControl")
    Observable<ResponseParam<List<RoadConditionInfoRes>>> getStationEventControl(@Body RoadConditionInfoReq conditionInfoReq);

    /**
     * 获取地图标记列表
     * */
    @POST("bmap/getMarkerList")
    Observable<ResponseParam<List<MarkerTypeInfo>>> getMarkerList(@Body NearInfoReq nearInfoReq);


    /**
     * Posts a RouteMarkerInfoReq to 'bmap/getEventMarkerByArr' and returns the same List of
     * MarkerTypeInfo as getMarkerList. Callers can therefore handle both results alike; only the
     * request body type and the path differ.
     */
    @POST("bmap/getEventMarkerByArr")
    Observable<ResponseParam<List<MarkerTypeInfo>>> getRouteMarkerList(@Body RouteMarkerInfoReq routeMarkerInfoReq);

}
