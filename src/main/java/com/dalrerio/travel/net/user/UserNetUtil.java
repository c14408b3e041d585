/*
 * Wraps the UserApi endpoints for callers. Each method builds its call through one lazily created,
 * shared UserApi and maps the ResponseParam through HttpResult. It then hands the Observable to a
 * BaseNetUtil subscription helper, together with a type string and the caller's callback. Login,
 * the SMS request and cancellation use setSubscriberWithDialog with a Context; the other calls use
 * setSubscriber.
 */
package com.dalrerio.travel.net.user;

import android.content.Context;

import com.dalrerio.travel.db.AppVersion;
import com.dalrerio.travel.db.user.SmsCode;
import com.dalrerio.travel.db.user.UserDTO;
import com.dalrerio.travel.net.base.BaseNetUtil;
import com.dalrerio.travel.net.base.Interface.ResultCallBack;
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack;
import com.dalrerio.travel.net.base.util.HttpMethods;
import com.dalrerio.travel.net.base.util.HttpResult;

import rx.Observable;

public class UserNetUtil extends BaseNetUtil{
    /**
     * volatile makes a fully built instance visible to other threads in the double-checked locking
     * in getApi.
     */
    private static volatile UserApi api = null;

    private static UserApi getApi() {
        if (api == null)
            synchronized (UserNetUtil.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (api == null)
                    api = HttpMethods.createRetrofit("api-app2/app").create(UserApi.class);
            }
        return api;
    }


    /**
     * 用户登陆
     */
    public void login(Context context,SmsCode query, ResultObjectCallBack<UserDTO> callBack){
        Observable observable = getApi().login(query).map(new HttpResult<UserDTO>());
        setSubscriberWithDialog(context, observable, "type_data", callBack);
    }

    public void getUserByToken(Context context,UserDTO query, ResultObjectCallBack<UserDTO> callBack){
        Observable observable = getApi().getUserByToken(query).map(new HttpResult<UserDTO>());
        // Subscribes without a dialog, unlike login.
        setSubscriber(observable, "type_data", callBack);
    }

    /**
     * 获取注册短信
     */
    public void getRegisterSms(Context context,SmsCode query, ResultCallBack callBack){
        Observable observable = getApi().getRegisterSms(query).map(new HttpResult<UserDTO>());
        // Passes "type_none" with a plain ResultCallBack, while the data-returning calls pass
        // "type_data" with a ResultObjectCallBack.
        setSubscriberWithDialog(context, observable, "type_none", callBack);
    }

    public void getAppVersion(ResultObjectCallBack<AppVersion> callBack){
        Observable observable = getApi().getAppVersion().map(new HttpResult<AppVersion>());
        setSubscriber(observable, "type_data", callBack);
    }

    /**
     * 编辑用户信息
     */
    public void modifyCustomerInfo( UserDTO query, ResultObjectCallBack<String> callBack){
        Observable observable = getApi().modifyCustomerInfo(query).map(new HttpResult<String>());
        // Uses "type_msg" and subscribes without a dialog, so no Context is needed.
        setSubscriber(observable, "type_msg", callBack);
    }

    /**
     * 注销用户
     */
    public void cancelCustomer(Context context,UserDTO query, ResultObjectCallBack<String> callBack){
        Observable observable = getApi().cancelCustomer(query).map(new HttpResult<String>());
        // Shares the "type_msg" handling of modifyCustomerInfo but shows a dialog through the
        // given Context.
        setSubscriberWithDialog(context, observable, "type_msg", callBack);
    }
}
