/*
 * Fetches the detail record for a tapped map marker. loadMarkData picks one of seven private
 * fetchers by legend type; each fills a request with the marker id and the current latitude and
 * longitude, then calls the matching HighWayNetUtil endpoint. On success the result, either a
 * single detail object or a station list, goes to the caller's callback typed as Any, so the
 * caller must cast it by type. Failures and empty replies only show a toast, and the callback is
 * not called. The object holds no state, and each call builds a new HighWayNetUtil.
 */
package com.dalrerio.travel.main.mainPage.navi

import android.content.Context
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.base.util.OperatorShare
import com.dalrerio.travel.db.navi.MarkerDetailInfo
import com.dalrerio.travel.db.navi.MarkerInfo
import com.dalrerio.travel.db.service.GasInfo
import com.dalrerio.travel.db.service.ServiceInfo
import com.dalrerio.travel.db.service.req.NearInfoReq
import com.dalrerio.travel.db.service.req.ServiceInfoReq
import com.dalrerio.travel.db.station.StationInfo
import com.dalrerio.travel.db.station.req.StationInfoReq
import com.dalrerio.travel.main.mainPage.CurrentPositionUtil
import com.dalrerio.travel.main.mainPage.mine.MenuEnum
import com.dalrerio.travel.main.mainPage.navi.util.LegendTypeEnum
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack
import com.dalrerio.travel.net.service.HighWayNetUtil

/**
 * The context argument is only forwarded to HighWayNetUtil, while the toasts use the application
 * context, so they do not depend on it.
 */
object LoadMarkUtils {

    /**
     * 获取Mark 点详情数据
     */
    fun loadMarkData(context: Context, markerInfo: MarkerInfo?, type: Int, callBack: OperationObjectCallBack<Any>) {
        // Each legend type maps to one fetcher, and traffic control, event and congestion share
        // getEventMarkInfo. A type that matches none of the branches does nothing, so the callback
        // never fires.
        if (type == LegendTypeEnum.SERVICE.type) {
            getServiceMarkInfo(context, markerInfo, callBack)
        } else if (type == LegendTypeEnum.STATION.type) {
            getMapMarkerStationList(context, markerInfo, callBack)
        } else if (type == LegendTypeEnum.GAS_STATION.type) {
            getGasMarkInfo(context, markerInfo, callBack)
        } else if (type == LegendTypeEnum.TRAFFIC_CONTROL.type) {
            getEventMarkInfo(type, context, markerInfo, callBack)
        } else if (type == LegendTypeEnum.EVENT.type) {
            getEventMarkInfo(type, context, markerInfo, callBack)
        } else if (type == LegendTypeEnum.CONSTRUCTION.type) {
            getConstructionMarkInfo(context, markerInfo, callBack)
        } else if (type == LegendTypeEnum.CHARGING_STATION.type) {
            getChargingMarkInfo(context, markerInfo, callBack)
        } else if (type == LegendTypeEnum.LPG_STATION.type) {
            getLpgMarkInfo(context, markerInfo, callBack)
        } else if (type == LegendTypeEnum.CONGESTION.type) {
            getEventMarkInfo(type, context, markerInfo, callBack)
        }
    }

    private fun getServiceMarkInfo(context: Context, markerInfo: MarkerInfo?, callBack: OperationObjectCallBack<Any>) {
        val serviceReq = ServiceInfoReq()
        // markerInfo is nullable, so a null marker sends a request with a null id rather than
        // failing here.
        serviceReq.serviceAreaId = markerInfo?.markerId
        // The user's current position is sent with every detail request, not the marker's
        // position.
        serviceReq.lat = CurrentPositionUtil.getCurrentLatStr()
        serviceReq.lng = CurrentPositionUtil.getCurrentLngStr()
        // 如果有卡口权限，请求参数加上卡口权限的枚举字符串
        if (OperatorShare.isLogin() && OperatorShare.getUserInfo().customerRoleList.contains(MenuEnum.MENU_VIDEO.code)) {
            serviceReq.roleId = MenuEnum.MENU_VIDEO.code
        }

        HighWayNetUtil().getMapMarkerServiceAreaInfo(context, serviceReq, object : ResultObjectCallBack<ServiceInfo> {
            override fun success(result: ServiceInfo) {// 一定有返回数据
                callBack.operate(result)
            }

            // A failed request only shows a toast and the caller's callback is not invoked, so any
            // waiting UI must not rely on it.
            override fun fail() {
                ToastManager.getInstance(TravelApplication.getContext()).show("服务区详情信息获取失败")
            }

            // dataNone is a separate outcome from fail and is reported with a generic
            // no-information toast.
            override fun dataNone() {
                ToastManager.getInstance(TravelApplication.getContext()).show("暂无信息")
            }
        })
    }

    private fun getGasMarkInfo(context: Context, markInfo: MarkerInfo?, callBack: OperationObjectCallBack<Any>) {
        // Gas stations reuse ServiceInfoReq, carrying the marker id in serviceAreaId. Unlike
        // service areas and toll stations, no roleId is added.
        val gasReq = ServiceInfoReq()
        gasReq.serviceAreaId = markInfo?.markerId
        gasReq.lat = CurrentPositionUtil.getCurrentLatStr()
        gasReq.lng = CurrentPositionUtil.getCurrentLngStr()
        HighWayNetUtil().getMapMarkerGasStationInfo(context, gasReq, object : ResultObjectCallBack<GasInfo> {
            override fun success(result: GasInfo) {
                callBack.operate(result)
            }

            override fun fail() {
                ToastManager.getInstance(TravelApplication.getContext()).show("加油站详情信息获取失败")
            }

            override fun dataNone() {
                ToastManager.getInstance(TravelApplication.getContext()).show("暂无信息")
            }
        })
    }

    private fun getMapMarkerStationList(context: Context, markInfo: MarkerInfo?, callBack: OperationObjectCallBack<Any>) {
        val stationInfoReq = StationInfoReq()
        stationInfoReq.stationId = markInfo?.markerId
        stationInfoReq.lat = CurrentPositionUtil.getCurrentLatStr()
        stationInfoReq.lng = CurrentPositionUtil.getCurrentLngStr()
        // 如果有卡口权限，请求参数加上卡口权限的枚举字符串
        if (OperatorShare.isLogin() && OperatorShare.getUserInfo().customerRoleList.contains(MenuEnum.MENU_VIDEO.code)) {
            stationInfoReq.roleId = MenuEnum.MENU_VIDEO.code
        }
        // The callback receives the whole List<StationInfo>, not one item, so the caller must
        // handle a list for the station type.
        HighWayNetUtil().getMapMarkerStationList(context, stationInfoReq, object : ResultObjectCallBack<List<StationInfo>> {
            override fun success(result: List<StationInfo>) {
                callBack.operate(result)
            }

            override fun fail() {
                ToastManager.getInstance(TravelApplication.getContext()).show("收费站详情信息获取失败")
            }

            override fun dataNone() {
                ToastManager.getInstance(TravelApplication.getContext()).show("暂无信息")
            }
        })
    }

    private fun getConstructionMarkInfo(context: Context, markInfo: MarkerInfo?, callBack: OperationObjectCallBack<Any>) {
        val constructionInfoReq = NearInfoReq()
        // Construction uses NearInfoReq, whose id field carries the marker id, and calls the
        // maintenance endpoint rather than the event one.
        constructionInfoReq.id = markInfo?.markerId
        constructionInfoReq.lat = CurrentPositionUtil.getCurrentLatStr()
        constructionInfoReq.lng = CurrentPositionUtil.getCurrentLngStr()
        HighWayNetUtil().getMapMarkerMaintenanceInfo(context, constructionInfoReq, object : ResultObjectCallBack<MarkerDetailInfo> {
            override fun success(result: MarkerDetailInfo) {
                // The title is overwritten with a fixed label on every success, replacing whatever
                // the server sent.
                result.title = "养护施工"
                callBack.operate(result)
            }

            override fun fail() {
                ToastManager.getInstance(TravelApplication.getContext()).show("施工详情信息获取失败")
            }

            override fun dataNone() {
                ToastManager.getInstance(TravelApplication.getContext()).show("暂无信息")
            }
        })
    }

    /**
     * type is used only to choose the title in success; the request is the same for all three
     * types that reach here.
     */
    private fun getEventMarkInfo(type: Int, context: Context, markInfo: MarkerInfo?, callBack: OperationObjectCallBack<Any>) {
        val eventInfoReq = NearInfoReq()
        eventInfoReq.id = markInfo?.markerId
        eventInfoReq.lat = CurrentPositionUtil.getCurrentLatStr()
        eventInfoReq.lng = CurrentPositionUtil.getCurrentLngStr()
        HighWayNetUtil().getMapMarkerEventInfo(context, eventInfoReq, object : ResultObjectCallBack<MarkerDetailInfo> {
            override fun success(result: MarkerDetailInfo) {
                // Traffic control and event get fixed titles, while congestion matches neither
                // branch and keeps the title from the response.
                if (type == LegendTypeEnum.TRAFFIC_CONTROL.type) {
                    result.title = "交通管制"
                }
                if (type == LegendTypeEnum.EVENT.type) {
                    result.title = "交通事故"
                }
                callBack.operate(result)
            }

            override fun fail() {
                // One shared failure message covers all three types routed here, including
                // congestion.
                ToastManager.getInstance(TravelApplication.getContext()).show("管制/事故详情信息获取失败")
            }

            override fun dataNone() {
                ToastManager.getInstance(TravelApplication.getContext()).show("暂无信息")
            }
        })
    }

    private fun getChargingMarkInfo(context: Context, markInfo: MarkerInfo?, callBack: OperationObjectCallBack<Any>) {
        // Charging stations reuse the gas-station request and GasInfo result types, differing only
        // in the endpoint and the failure text.
        val gasReq = ServiceInfoReq()
        gasReq.serviceAreaId = markInfo?.markerId
        gasReq.lat = CurrentPositionUtil.getCurrentLatStr()
        gasReq.lng = CurrentPositionUtil.getCurrentLngStr()
        HighWayNetUtil().getMapMarkerChargingStationInfo(context, gasReq, object : ResultObjectCallBack<GasInfo> {
            override fun success(result: GasInfo) {
                callBack.operate(result)
            }

            override fun fail() {
                ToastManager.getInstance(TravelApplication.getContext()).show("充电站详情信息获取失败")
            }

            override fun dataNone() {
                ToastManager.getInstance(TravelApplication.getContext()).show("暂无信息")
            }
        })
    }

    private fun getLpgMarkInfo(context: Context, markInfo: MarkerInfo?, callBack: OperationObjectCallBack<Any>) {
        // Same request shape as the gas and charging fetchers: the marker id travels in
        // serviceAreaId and the reply is GasInfo.
        val gasReq = ServiceInfoReq()
        gasReq.serviceAreaId = markInfo?.markerId
        gasReq.lat = CurrentPositionUtil.getCurrentLatStr()
        gasReq.lng = CurrentPositionUtil.getCurrentLngStr()
        HighWayNetUtil().getMapMarkerLpgStationInfo(context, gasReq, object : ResultObjectCallBack<GasInfo> {
            override fun success(result: GasInfo) {
                callBack.operate(result)
            }

            override fun fail() {
                ToastManager.getInstance(TravelApplication.getContext()).show("加气站详情信息获取失败")
            }

            override fun dataNone() {
                ToastManager.getInstance(TravelApplication.getContext()).show("暂无信息")
            }
        })
    }
}
