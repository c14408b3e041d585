/*
 * Maps a weather description string to a mipmap background resource id, falling back to the sunny
 * image when no description matches.
 */
package com.dalrerio.travel.base.util

import com.dalrerio.travel.R

object WeatherUtil {

    /**
     * Matching is by whole-string equality, so "多云" yields weather_cloudy, but "多云 " with a
     * trailing space falls through to the default.
     */
    fun getWeatherBg(weather : String?) : Int {

        when(weather) {

            "晴" -> return R.mipmap.weather_sunny
            "多云" -> return R.mipmap.weather_cloudy
            "阴" -> return R.mipmap.weather_moderate_cloudy
            "小雨" -> return R.mipmap.weather_light_rain
            "中雨" -> return R.mipmap.weather_moderate_rain
            "暴雨" -> return R.mipmap.weather_rainstorm
            "大雨" -> return R.mipmap.weather_heavy_rain
            "小雪" -> return R.mipmap.weather_light_snow
            "中雪" -> return R.mipmap.weather_moderate_snow
            "暴雪" -> return R.mipmap.weather_blizzard
            "大雪" -> return R.mipmap.weather_heavy_snow
            "雾" -> return R.mipmap.weather_fog
            "轻度雾霾" -> return R.mipmap.weather_slight_haze
            "中度雾霾" -> return R.mipmap.weather_moderate_haze
            "重度雾霾" -> return R.mipmap.weather_heavy_haze
            "浮尘" -> return R.mipmap.weather_fly_ash
            "沙尘" -> return R.mipmap.weather_dust
            "大风" -> return R.mipmap.weather_wind
        }

        // Reached for null or any unlisted text, so callers always get a drawable id and never a
        // missing value.
        return R.mipmap.weather_sunny

    }


}
