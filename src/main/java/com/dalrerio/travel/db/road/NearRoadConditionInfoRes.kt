/*
 * Response wrapper holding a nullable list of road condition entries.
 */
package com.dalrerio.travel.db.road

import java.util.ArrayList

class NearRoadConditionInfoRes {
    var list: ArrayList<RoadConditionInfoRes>? = null
}
