/*
 * A grid of function items, each with a display label, a drawable resource id and optional weather
 * data, is built here by static factory methods as fixed lists. getDataResource starts with one
 * weather-only item, followed by eight labelled items. getNaviDataResource returns five items, and
 * getNaviSearchDataResource returns the same five plus one more. Each call builds a new ArrayList,
 * so callers may change the result without affecting later calls.
 */
package com.dalrerio.travel.db.home;

import com.dalrerio.travel.R;
import com.dalrerio.travel.db.weather.WeatherRes;

import java.util.ArrayList;
import java.util.List;

public class FunctionItemModel {


    /**
     * 项目名称
     */
    private String name;

    /**
     * 资源图片id
     */
    private int imgResource;



    /**
     * 天气信息
     */
    private WeatherRes weatherInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public WeatherRes getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherRes weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    /**
     * The two-argument constructor leaves weatherInfo null, so only items built with the
     * three-argument constructor carry weather data.
     */
    public FunctionItemModel(String name, int imgResource) {
        this.name = name;
        this.imgResource = imgResource;
    }

    public FunctionItemModel(String name, int imgResource, WeatherRes weatherInfo) {
        this.name = name;
        this.imgResource = imgResource;
        this.weatherInfo = weatherInfo;
    }

    public static List<FunctionItemModel> getDataResource(WeatherRes weatherInfo){
        List<FunctionItemModel> list = new ArrayList<>();

        // Index 0 has an empty name and image id 0 and exists only to carry weatherInfo, which may
        // be null if the caller passed null. Code that walks this list by position must treat
        // index 0 apart from the eight labelled items after it, for a total size of 9.
        list.add(new FunctionItemModel("", 0, weatherInfo));

        list.add(new FunctionItemModel("路况查询", R.drawable.ic_road_condition));
        list.add(new FunctionItemModel("出行导航", R.drawable.ic_travel));
        list.add(new FunctionItemModel("救援服务", R.drawable.ic_rescue_server));
        list.add(new FunctionItemModel("疫情防控", R.drawable.ic_epidemic));

        list.add(new FunctionItemModel("路网公告", R.drawable.ic_home_road_notice));
        list.add(new FunctionItemModel("收费站", R.drawable.ic_toll_station));
        list.add(new FunctionItemModel("服务区", R.drawable.ic_server));
        list.add(new FunctionItemModel("更多", R.drawable.ic_more));


        return list;
    }


    public static List<FunctionItemModel> getNaviDataResource(){
        List<FunctionItemModel> list = new ArrayList<>();

        list.add(new FunctionItemModel("收费站", R.drawable.ic_toll_station));
        list.add(new FunctionItemModel("服务区", R.drawable.ic_server));
        list.add(new FunctionItemModel("救援服务", R.drawable.ic_rescue_server));
        list.add(new FunctionItemModel("路况订阅", R.drawable.ic_home_road_subscribe));
        list.add(new FunctionItemModel("疫情防控", R.drawable.ic_epidemic));

        return list;
    }

    /**
     * The first five entries match getNaviDataResource in the same order. The added sixth entry
     * uses ic_navi_more, not the ic_more drawable used by getDataResource.
     */
    public static List<FunctionItemModel> getNaviSearchDataResource(){
        List<FunctionItemModel> list = new ArrayList<>();

        list.add(new FunctionItemModel("收费站", R.drawable.ic_toll_station));
        list.add(new FunctionItemModel("服务区", R.drawable.ic_server));
        list.add(new FunctionItemModel("救援服务", R.drawable.ic_rescue_server));
        list.add(new FunctionItemModel("路况订阅", R.drawable.ic_home_road_subscribe));
        list.add(new FunctionItemModel("疫情防控", R.drawable.ic_epidemic));
        list.add(new FunctionItemModel("更多", R.drawable.ic_navi_more));

        return list;
    }

}
