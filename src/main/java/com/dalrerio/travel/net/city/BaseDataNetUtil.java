/*
 * Wraps the BaseDataApi service, created from the 'api-manage' argument, in callback-style calls.
 * Each public method builds an RxJava Observable from one lazily created shared proxy. It maps the
 * response through HttpResult and hands it to the inherited setSubscriber with a tag and the
 * caller's callback. getAreaListInfo and getWeatherTokenInfo hit the same endpoint and differ only
 * in the request object passed.
 */
package com.dalrerio.travel.net.city;

import com.dalrerio.travel.db.base.BaseInfoReq;
import com.dalrerio.travel.db.base.BaseInfoRes;
import com.dalrerio.travel.db.road.RoadInfoRes;
import com.dalrerio.travel.net.base.BaseNetUtil;
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack;
import com.dalrerio.travel.net.base.util.HttpMethods;
import com.dalrerio.travel.net.base.util.HttpResult;

import java.util.List;

import rx.Observable;

public class BaseDataNetUtil extends BaseNetUtil {
    /**
     * Shared by every instance. It is volatile so the double-checked assignment in getApi is
     * published fully built to other threads.
     */
    private static volatile BaseDataApi api =null;
    private static BaseDataApi getApi(){
        if (api == null) {
            synchronized (BaseDataNetUtil.class) {
                if (api == null) {
                    api = HttpMethods.createRetrofit("api-manage").create(BaseDataApi.class);
                }
            }
        }
        return api;
    }

    public void getAreaListInfo(BaseInfoReq areaInfoReq, ResultObjectCallBack<List<BaseInfoRes>> resultObjectCallBack){
        Observable observable = getApi().getBaseListInfo(areaInfoReq).map(new HttpResult<List<BaseInfoRes>>());
        setSubscriber(observable,"type_data_list",resultObjectCallBack);
    }

    public void getRoadInfo(ResultObjectCallBack<List<RoadInfoRes>> resultObjectCallBack){
        Observable observable = getApi().getRoadInfo().map(new HttpResult<List<RoadInfoRes>>());
        setSubscriber(observable,"type_data_list",resultObjectCallBack);
    }



    //获取气象局token
    public void getWeatherTokenInfo(BaseInfoReq weatherInfoReq, ResultObjectCallBack<List<BaseInfoRes>> resultObjectCallBack){
        // This is the same getBaseListInfo call that getAreaListInfo makes, so only the fields set
        // on the request decide what the server returns.
        Observable observable = getApi().getBaseListInfo(weatherInfoReq).map(new HttpResult<List<BaseInfoRes>>());
        setSubscriber(observable,"type_data_list",resultObjectCallBack);
    }



}
