/*
 * Mutable highway record: route id and name, per-category event counts defaulting to zero, and an
 * image string.
 */
package com.dalrerio.travel.db.navi

//高速路况信息
class HighWayInfo {

    var routeId: String? = null
    var routeName: String? = null
    var accidentNumber: Int = 0
    var constructionNumber: Int = 0
    var controlsNumber: Int = 0
    var otherNumber: Int = 0
    var segmentNumber: Int = 0
    var img: String? = null

}
