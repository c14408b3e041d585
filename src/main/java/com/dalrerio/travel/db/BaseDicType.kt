/*
 * Dictionary table types, each carrying its fixed type id string.
 */
package com.dalrerio.travel.db

//字典表类型
enum class BaseDicType(val typeId : String) {

    CITY("0007"),
    WEATHER("0017")

}
