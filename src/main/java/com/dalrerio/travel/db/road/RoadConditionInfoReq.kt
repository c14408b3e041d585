/*
 * Each request field, from city to the coordinates, is a nullable string that stays null until
 * set.
 */
package com.dalrerio.travel.db.road

//路况申请
class RoadConditionInfoReq {
    var city: String? = null
    var stationName: String? = null
    var routeId: String? = null
    var location: String? = null
    var lat: String? = null
    var lng: String? = null
}
