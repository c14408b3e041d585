/*
 * Declares two Retrofit POST calls that send the same WeatherReq body to different weather paths.
 * One yields a single WeatherRealTimeRes and the other a list of WeatherRes, both inside
 * ResponseParam as Observables.
 */
package com.dalrerio.travel.net.common

import com.dalrerio.travel.db.weather.WeatherRealTimeRes
import com.dalrerio.travel.db.weather.WeatherReq
import com.dalrerio.travel.db.weather.WeatherRes
import com.dalrerio.travel.net.base.model.ResponseParam
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

interface CommonApi {
    /**
     * 获取实时气象信息服务
     */
    @POST("weather/Realtime")
    fun realTime(@Body weatherReq: WeatherReq):Observable<ResponseParam<WeatherRealTimeRes>>

    /*
    天气逐小时信息
     */
    @POST("weather/Hourlysteps")
    fun weatherHourlySteps(@Body weatherReq: WeatherReq): Observable<ResponseParam<List<WeatherRes>>>

}
