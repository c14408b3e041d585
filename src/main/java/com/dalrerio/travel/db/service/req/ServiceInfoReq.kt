/*
 * Nearby-info request that adds a service area id to the base request.
 */
package com.dalrerio.travel.db.service.req

class ServiceInfoReq : NearInfoReq() {
    var serviceAreaId: String? = null
}
