/*
 * Declared open, so other requests can extend it. Every field is a nullable string.
 */
package com.dalrerio.travel.db.service.req

//附近信息申请
open class NearInfoReq {
    var lat: String? = null
    var lng: String? = null
    var id: String? = null
    var stationId: String? = null
    var roleId: String? = null
}
