/*
 * Carries a list of hourly entries and a list of WeatherWarning items under content; the fields
 * are package-private, so same-package code can reach them without the accessors.
 */
package com.dalrerio.travel.db.weather;

import java.util.List;

public class WeatherRealTimeRes {
    List<WeatherHourlyVo> weatherHourlyVos;
    List<WeatherWarning> content;


    public List<WeatherHourlyVo> getWeatherHourlyVos() {
        return weatherHourlyVos;
    }

    public void setWeatherHourlyVos(List<WeatherHourlyVo> weatherHourlyVos) {
        this.weatherHourlyVos = weatherHourlyVos;
    }

    public List<WeatherWarning> getContent() {
        return content;
    }

    public void setContent(List<WeatherWarning> content) {
        this.content = content;
    }
}
