/*
 * Rx mapping function that logs each ResponseParam, adding the server msg when the status flag is
 * false, and returns the response unchanged; a null input is logged and mapped to null.
 */
package com.dalrerio.travel.net.base.util;

import android.util.Log;

import com.dalrerio.travel.net.base.model.ResponseParam;

import rx.functions.Func1;

public class HttpResult<T> implements Func1<ResponseParam<T>, ResponseParam> {

    private static final String TAG = HttpResult.class.getSimpleName();

    @Override
    public ResponseParam call(ResponseParam<T> httpResult) {
        if (httpResult != null ) {
            Log.d(TAG, "httpResult=" + httpResult.toString());
            if(httpResult.isStatus()){
                return httpResult;
            }else {
                Log.d(TAG," 请求参数失败, error = "+httpResult.getMsg());
                return httpResult;
            }
        }
        Log.d(TAG, "httpResult is null");
        return null;
    }
}
