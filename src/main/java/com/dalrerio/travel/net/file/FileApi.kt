/*
 * Uploads one file as a multipart part and passes its name as a URL query parameter, not as a form
 * field.
 */
package com.dalrerio.travel.net.file

import com.dalrerio.travel.net.base.model.ResponseParam
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import rx.Observable

interface FileApi {
    @Multipart
    @POST("files/saveSimpleFile")
    fun saveSimpleFile(@Part multipartFile: MultipartBody.Part,
                       @Query("fileName") fileName:String): Observable<ResponseParam<@JvmSuppressWildcards Any>>
}
