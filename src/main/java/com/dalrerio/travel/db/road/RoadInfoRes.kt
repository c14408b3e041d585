/*
 * Pairs a nullable route id with its route name.
 */
package com.dalrerio.travel.db.road

//旅游路线
class RoadInfoRes {
    var id: String? = null
    var routeName: String? = null
}
