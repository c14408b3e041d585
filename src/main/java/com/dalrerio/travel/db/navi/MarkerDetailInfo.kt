/*
 * Mutable detail of a map event. Its text fields and tags start as null, and distance starts at
 * 0.0.
 */
package com.dalrerio.travel.db.navi

//地图事件详情
class MarkerDetailInfo {
    var title: String? = null
    var optimeStr: String? = null
    var stationBetween: String? = null
    var roadInfo: String? = null
    var direct: String? = null
    var distance: Double = 0.0
    var description: String? = null
    var tags: List<String>? = null
}
