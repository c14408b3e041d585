/*
 * A mutable pair of a nullable index and a nullable text, both settable after construction.
 */
package com.dalrerio.travel.main.road.vo

class TabInfo(var index: Int?, var content: String?)
