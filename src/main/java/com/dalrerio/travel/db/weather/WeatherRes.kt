/*
 * Every value, temperature included, is a nullable string, so a reader must parse any number it
 * needs.
 */
package com.dalrerio.travel.db.weather

//逐小时天气
class WeatherRes {
    var temperature: String? = null
    var skycon: String? = null
    var windDirection: String? = null
    var windPower: String? = null
    var airPollution: String? = null
    var humidity: String? = null
    var lat: String? = null
    var lng: String? = null
}
