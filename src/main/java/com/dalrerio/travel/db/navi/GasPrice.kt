/*
 * Holds a price for an oilNo, or, through the second constructor, a count num whose price stays 0.
 */
package com.dalrerio.travel.db.navi

//油价或充电桩数量
class GasPrice(val price: Float, val oilNo: String) {
    var num: Int = 0

    constructor(num: Int, oilNo: String) : this(0f, oilNo) {
        this.num = num
    }
}
