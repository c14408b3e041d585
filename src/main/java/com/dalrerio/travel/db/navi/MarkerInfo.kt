/*
 * Coordinates are kept as strings and type stays 0 until set. Any field added later must also be
 * Serializable.
 */
package com.dalrerio.travel.db.navi

import java.io.Serializable

//地图标记点，放在 Bundle 中传递
class MarkerInfo : Serializable {
    var markerId: String? = null
    var lat: String? = null
    var lng: String? = null
    var type: Int = 0
}
