/*
 * Has the same detail fields as MarkerDetailInfo plus the string coordinates lat and lng. Its text
 * fields start as null and distance starts at 0.0.
 */
package com.dalrerio.travel.db.road

//路况事件
class RoadConditionInfoRes {
    var title: String? = null
    var optimeStr: String? = null
    var roadInfo: String? = null
    var stationBetween: String? = null
    var direct: String? = null
    var distance: Double = 0.0
    var description: String? = null
    var tags: List<String>? = null
    var lat: String? = null
    var lng: String? = null
}
