/*
 * Pairs a nullable title with a count; both are mutable.
 */
package com.dalrerio.travel.db.navi

class RoadCondition(var title: String?, var count: Int)
