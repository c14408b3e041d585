/*
 * Requests one camera's video address by GET, sending cameraId as a query parameter and returning
 * CameraInfo inside ResponseParam.
 */
package com.dalrerio.travel.net.media

import com.dalrerio.travel.db.media.CameraInfo
import com.dalrerio.travel.net.base.model.ResponseParam
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface MediaApi {
    /**
     * 摄像头视频地址
     */
    @GET("cameraInfo/getVideoUrl")
    fun getVideoUrl(@Query("cameraId") cameraId: String):Observable<ResponseParam<CameraInfo>>


}
