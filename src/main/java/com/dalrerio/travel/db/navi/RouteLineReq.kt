/*
 * Mutable route request with nullable text fields and numeric fields defaulting to zero, built
 * either empty or from a customer id plus start and end names.
 */
package com.dalrerio.travel.db.navi

//路线申请
class RouteLineReq {

    //当前用户id
    var customerId: String? = null
    //主键id
    var id: String? = null
    //实际距离
    var distance: Double = 0.toDouble()
    //估计时长
    var duration: Double = 0.toDouble()
    var endLat: String? = null
    var endLng: String? = null
    var endName: String? = null
    var phone: String? = null
    var spare1: String? = null
    var spare2: Int = 0
    var startLat: String? = null
    var startLng: String? = null
    var startName: String? = null
    var status: Int = 0
    var toll: Int = 0
    var toll_distance: Int = 0

    /**
     * Only these three fields are set; coordinates, distance and the rest keep their defaults of
     * null or zero.
     */
    constructor(customerId: String?, endName: String?, startName: String?) {
        this.customerId = customerId
        this.endName = endName
        this.startName = startName
    }

    constructor() {}

}
