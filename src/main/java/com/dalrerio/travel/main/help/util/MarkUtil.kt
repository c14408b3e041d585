/*
 * Turns lists of MarkerTypeInfo into Baidu MarkerOptions grouped by type code and caches them in
 * two maps, one for the main map and one for routes, which the getters read back by type. Each
 * marker carries its source record in an extra Bundle, and getIcon and getSelectIcon map the same
 * type codes to normal and larger drawables through getBitmap.
 */
package com.dalrerio.travel.main.help.util

import android.os.Bundle
import androidx.annotation.DrawableRes
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.util.image.BitmapUtil
import com.dalrerio.travel.db.navi.MarkerTypeInfo
import java.io.Serializable

object MarkUtil {
    /**
     * Keyed by type code; an entry is replaced, not merged, each time dealMarkers meets that type.
     */
    private var markersForAdd = mutableMapOf<Int, MutableList<OverlayOptions>>()
    private var markersForAddLatlng = mutableListOf<LatLng>()
    private var markersForRouteAdd = mutableMapOf<Int, MutableList<OverlayOptions>>()

    fun getMarkersForAdd(type: Int) = markersForAdd[type]

    fun getMarkersForRouteAdd(type: Int) = markersForRouteAdd[type]

    fun dealMarkers(markerTypes: List<MarkerTypeInfo>, fromRoute: Boolean) {
        var type = 0
        markerTypes.forEach { markerType ->
            if (type != markerType.type) {
                type = markerType.type
                val options: MutableList<OverlayOptions> = ArrayList()
                if (markerType.list == null) return@forEach
                markerType.list!!.forEach { markInfo ->
                    val lat = markInfo.lat
                    val lng = markInfo.lng
                    if (!lat.isNullOrEmpty() && !lng.isNullOrEmpty()) {
                        val point = LatLng(lat.toDouble(), lng.toDouble())
                        // The Bundle lets a marker-click handler read the type under "type" and
                        // the original record under "data".
                        val mBundle = Bundle()
                        mBundle.putInt("type", markInfo.type)
                        mBundle.putSerializable("data", markInfo as Serializable)
                        val option = MarkerOptions().position(point)
                                .icon(getIcon(markInfo.type)).flat(false)
                                .isForceDisPlay(true)
                                .zIndex(19)
                                .extraInfo(mBundle)
                        options.add(option)
                    }
                }
                if (fromRoute) markersForRouteAdd[type] = options else markersForAdd[type] = options
            }
        }
    }

    fun getIcon(type: Int): BitmapDescriptor {
        val rId: Int = when (type) {
            1 -> R.drawable.ic_navi_mark_station

            2 -> R.drawable.ic_navi_mark_service

            3 -> R.drawable.ic_navi_mark_gas_station

            5 -> R.drawable.ic_navi_mark_traffic_control

            6 -> R.drawable.ic_navi_mark_event

            7 -> R.drawable.ic_navi_mark_construction

            8 -> R.drawable.ic_navi_mark_lpg

            9 -> R.drawable.ic_navi_mark_charging

            10 -> R.drawable.ic_navi_mark_congestion

            else -> 0
        }
        return getBitmap(rId)
    }

    /**
     * Uses the same codes as getIcon, returning the larger variant for a selected marker.
     */
    fun getSelectIcon(type: Int): BitmapDescriptor {
        val rId: Int = when (type) {
            1 -> R.drawable.ic_navi_mark_station_big

            2 -> R.drawable.ic_navi_mark_service_big

            3 -> R.drawable.ic_navi_mark_gas_station_big

            5 -> R.drawable.ic_navi_mark_traffic_control_big

            6 -> R.drawable.ic_navi_mark_event_big

            7 -> R.drawable.ic_navi_mark_construction_big

            8 -> R.drawable.ic_navi_mark_lpg_big

            9 -> R.drawable.ic_navi_mark_charging_big

            10 -> R.drawable.ic_navi_mark_congestion_big

            else -> 0
        }
        return getBitmap(rId)
    }

    private fun getBitmap(@DrawableRes rId: Int): BitmapDescriptor {
        // A new descriptor is made from the drawable on each call, using the application context.
        return BitmapDescriptorFactory.fromBitmap(BitmapUtil.getBitmapFromDrawable(TravelApplication.getContext(), rId))
    }
}
