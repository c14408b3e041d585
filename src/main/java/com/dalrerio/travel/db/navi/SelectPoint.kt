/*
 * Holds a point as string coordinates plus a nullable integer type.
 */
package com.dalrerio.travel.db.navi

class SelectPoint(var lat: String?, var lng: String?, var type: Int?)
