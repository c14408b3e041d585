/*
 * Declares the Retrofit endpoints for user login, token lookup, SMS code requests, app version
 * checks, profile edits and account cancellation, each returning an RxJava Observable of a
 * ResponseParam wrapper. Paths are relative and resolved against the base URL of the Retrofit
 * instance that creates this interface.
 */
package com.dalrerio.travel.net.user;

import com.dalrerio.travel.db.AppVersion;
import com.dalrerio.travel.db.user.SmsCode;
import com.dalrerio.travel.db.user.UserDTO;
import com.dalrerio.travel.net.base.model.ResponseParam;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface UserApi {
    //登陆
    @POST("register/loginCustomer")
    Observable<ResponseParam<UserDTO>> login(@Body SmsCode query);

    //登陆认证
    @POST("register/getCustomerInfoByToken")
    Observable<ResponseParam<UserDTO>> getUserByToken(@Body UserDTO query);

    //获取登陆短信验证码
    @POST("register/sendRegisterSMS")
    Observable<ResponseParam<UserDTO>> getRegisterSms(@Body SmsCode query);

    /**
     * The only GET endpoint here; it sends no body and returns AppVersion data.
     */
    @GET("register/appVersion_new")
    Observable<ResponseParam<AppVersion>> getAppVersion();

    //修改用户信息
    @POST("register/modifyCustomerInfo")
    Observable<ResponseParam<String>> modifyCustomerInfo(@Body UserDTO query);

    //注销
    @POST("register/cancelCustomer")
    Observable<ResponseParam<String>> cancelCustomer(@Body UserDTO query);
}
