/*
 * Pairs each menu entry's code string with its display name.
 */
package com.dalrerio.travel.main.mainPage.mine

enum class MenuEnum(val code: String, val menuName: String) {
    MENU_STATISTICAL("00220001", "统计分析"), MENU_VIDEO("00220002", "视频调用")
}
