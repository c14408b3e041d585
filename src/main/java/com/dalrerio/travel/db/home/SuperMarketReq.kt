/*
 * Carries the city for a mall-recommendation request; it is null until set.
 */
package com.dalrerio.travel.db.home

class SuperMarketReq {
    var city: String? = null
}
