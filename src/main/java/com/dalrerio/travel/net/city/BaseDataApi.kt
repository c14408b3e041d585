/*
 * Declares two Retrofit POST endpoints that return RxJava Observables wrapping ResponseParam. One
 * sends a BaseInfoReq as the request body; the other sends no body.
 */
package com.dalrerio.travel.net.city

import com.dalrerio.travel.db.base.BaseInfoReq
import com.dalrerio.travel.db.base.BaseInfoRes
import com.dalrerio.travel.db.road.RoadInfoRes
import com.dalrerio.travel.net.base.model.ResponseParam
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * Retrofit builds the implementation, and the paths resolve against the base URL of the Retrofit
 * instance that creates it.
 */
interface BaseDataApi {

    /**
     * 获取基础信息
     */
    @POST("travelmanage/base/getDropDownDicList")
    fun getBaseListInfo(@Body areaInfoReq: BaseInfoReq):Observable<ResponseParam<List<BaseInfoRes>>>

    /**
     * 获取旅游路线
     */
    @POST("travelmanage/BaseInfo/getRoute")
    fun getRoadInfo():Observable<ResponseParam<List<RoadInfoRes>>>
}
