/*
 * Holds one station's details: title, distance, direction, status, per-grade fuel prices,
 * discount, fuel card and charging pile and gun counts. It implements Serializable, so it can
 * travel in an Intent extra or Bundle.
 */
package com.dalrerio.travel.db.service

import java.io.Serializable

class GasInfo : Serializable {
    var id: String? = null  //ID
    var title: String? = null //名称
    //距离
    var distance: Double = 0.0
    //方向
    var direct: String? = null
    //状态
    var status: Int = 0
    /**
     * Display text kept beside the numeric status; nothing here keeps the two in step.
     */
    var statusStr: String? = null
    //92
    var oil92: Float = 0.toFloat()
    //95
    var oil95: Float = 0.toFloat()
    //98
    var oil98: Float = 0.toFloat()
    //0
    var oil0: Float = 0.toFloat()
    //液化气
    var liquidGas: Float = 0.toFloat()
    //折扣
    var discount: Float = 0.toFloat()
    //加油卡
    var fuelCard: Int = 0
    //充电桩数量
    var chargingPileNum: Int = 0
    //充电枪数量
    var chargingGunNum: Int = 0
    //施工信息
    var roadInfo: String? = null
}
