/*
 * Holds one title, read through its getter and null until filled.
 */
package com.dalrerio.travel.db.weather;

/**
 * 天气预警
 */
public class WeatherWarning {

    private String title;

    public String getTitle() {
        return title;
    }
}
