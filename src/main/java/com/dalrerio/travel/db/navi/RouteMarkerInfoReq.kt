/*
 * Holds a nullable string list, which stays null until set.
 */
package com.dalrerio.travel.db.navi

//路线标记申请，list 为路线上的点
class RouteMarkerInfoReq {
    var list: List<String>? = null
}
