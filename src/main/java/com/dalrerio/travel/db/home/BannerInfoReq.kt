/*
 * Carries one integer type for a banner request; it is 0 until set.
 */
package com.dalrerio.travel.db.home

class BannerInfoReq {
    var type: Int = 0
}
