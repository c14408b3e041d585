/*
 * Finds a legend's label, drawable or type code from its index. Each lookup walks LegendTypeEnum
 * in declaration order and returns the first entry that matches.
 */
package com.dalrerio.travel.main.mainPage.navi.util

object LegendTypeUtil {
    /**
     * An index of -1 always returns STATION's label, because STATION comes first among the entries
     * with -1.
     */
    fun getLegendName(index: Int): String? {
        for (legendType in LegendTypeEnum.values()) {
            if (legendType.index == index) {
                return legendType.displayName
            }
        }
        return null
    }

    fun getLegendResId(index: Int): Int {
        for (legendType in LegendTypeEnum.values()) {
            if (legendType.index == index) {
                return legendType.resId
            }
        }
        // An index with no match gives 0 here, and 0 is not a usable drawable id.
        return 0
    }

    fun getLegendType(index: Int): Int {
        for (legendType in LegendTypeEnum.values()) {
            if (legendType.index == index) {
                return legendType.type
            }
        }
        // The miss value 0 is the same as OTHER_LEGEND's type, so a caller can't tell it apart
        // from a real match.
        return 0
    }
}
