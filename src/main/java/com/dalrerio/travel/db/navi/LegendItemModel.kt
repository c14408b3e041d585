/*
 * One entry of the map legend: an icon resource, a label, a checked state and a type, all mutable.
 */
package com.dalrerio.travel.db.navi

//地图图例
class LegendItemModel {
    var imgResource: Int = 0
    var name: String? = null
    var isChecked: Boolean = false
    var type: Int = 0
}
