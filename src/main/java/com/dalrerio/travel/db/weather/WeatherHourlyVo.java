/*
 * Empty type used only as the element type of the hourly list in WeatherRealTimeRes.
 */
package com.dalrerio.travel.db.weather;

public class WeatherHourlyVo {
}
