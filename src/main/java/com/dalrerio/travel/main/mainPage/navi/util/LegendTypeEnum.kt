/*
 * Lists the map legend categories. Each one pairs a lookup index, a drawable, a display label and
 * a numeric type code. LegendTypeUtil finds entries by index. STATION, SERVICE and OTHER_LEGEND
 * all use index -1, so lookups by index can't tell them apart.
 */
package com.dalrerio.travel.main.mainPage.navi.util

import com.dalrerio.travel.R

enum class LegendTypeEnum(index: Int, resId: Int, displayName: String, type: Int) {

    STATION(-1, R.drawable.ic_navi_station, "收费站", 1),
    SERVICE(-1, R.drawable.ic_navi_service, "服务区", 2),
    TRAFFIC_CONTROL(0, R.drawable.ic_navi_traffic_control, "管制", 5),
    CONSTRUCTION(1, R.drawable.ic_navi_construction, "施工", 7),
    EVENT(2, R.drawable.ic_navi_event, "事故", 6),
    CONGESTION(3, R.drawable.ic_navi_congestion, "拥堵", 10),
    GAS_STATION(4, R.drawable.ic_navi_gas_station, "加油站", 3),
    LPG_STATION(5, R.drawable.ic_map_legend_lpg, "加气站", 8),
    CHARGING_STATION(6, R.drawable.ic_map_legend_charging, "充电桩", 9),
    OTHER_LEGEND(-1, R.drawable.ic_navi_other_legend, "高速信息", 0),
    ;

    /**
     * index is the key that LegendTypeUtil searches on; the values 0 to 6 are unique, and -1 is
     * shared.
     */
    val index: Int
    val resId: Int
    val displayName: String
    /**
     * type codes are all different from one another; OTHER_LEGEND uses 0.
     */
    val type: Int

    init {
        this.index = index
        this.resId = resId
        this.displayName = displayName
        this.type = type
    }
}
