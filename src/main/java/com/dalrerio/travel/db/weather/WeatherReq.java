/*
 * Carries a weather query: a realClass string, a number of hours and string coordinates. realClass
 * has a setter but no getter, and hours is 0 until set.
 */
package com.dalrerio.travel.db.weather;

/**
 * 天气申请
 */
public class WeatherReq {

    private String realClass;

    private int hours;

    private String lat;

    private String lng;

    public void setRealClass(String realClass) {
        this.realClass = realClass;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
