/*
 * Exposes two queries from the CommonApi service created with the 'api-weather/weather' argument.
 * Each method turns its WeatherReq into an Observable, maps it through HttpResult and passes it to
 * setSubscriber. The hourly list is tagged 'type_data_list' and the single real-time result
 * 'type_data'.
 */
package com.dalrerio.travel.net.common;

import com.dalrerio.travel.db.weather.WeatherRealTimeRes;
import com.dalrerio.travel.db.weather.WeatherReq;
import com.dalrerio.travel.db.weather.WeatherRes;
import com.dalrerio.travel.net.base.BaseNetUtil;
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack;
import com.dalrerio.travel.net.base.util.HttpMethods;
import com.dalrerio.travel.net.base.util.HttpResult;

import java.util.List;

import rx.Observable;

public class CommonNetUtil extends BaseNetUtil {

    /**
     * Created at most once across threads by the double-checked lock in getApi. Being volatile
     * makes the finished proxy visible to any thread that reads it afterwards.
     */
    private static volatile CommonApi api =null;
    private static CommonApi getApi(){
        if (api == null) {
            synchronized (CommonNetUtil.class) {
                if (api == null) {
                    api = HttpMethods.createRetrofit("api-weather/weather").create(CommonApi.class);
                }
            }
        }
        return api;
    }


    /**
     * 天气逐小时列表获取
     * */
    public void weatherHourlySteps(WeatherReq weatherReq, ResultObjectCallBack<List<WeatherRes>> resultObjectCallBack){
        Observable observable = getApi().weatherHourlySteps(weatherReq).map(new HttpResult<List<WeatherRes>>());
        setSubscriber(observable,"type_data_list",resultObjectCallBack);
    }

    /**
     * 实时天气详情获取
     * */
    public void realTime(WeatherReq weatherReq, ResultObjectCallBack<WeatherRealTimeRes> resultObjectCallBack){
        Observable observable = getApi().realTime(weatherReq).map(new HttpResult<WeatherRealTimeRes>());
        setSubscriber(observable,"type_data",resultObjectCallBack);
    }




}
