/*
 * Base view that adds and removes Baidu map overlays for each legend type. initMap must supply the
 * map first. addMarker then asks MarkUtil for overlay options for a type and keeps the overlays it
 * gets back in markers. Route mode, switched on by enableRouteMode, changes which marker set
 * MarkUtil returns and turns off the zoom-out. checkPointExist searches those same stored overlays
 * by coordinates to highlight one. Subclasses provide dealRouteMarker.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MultiPoint
import com.baidu.mapapi.map.MultiPointItem
import com.baidu.mapapi.map.MultiPointOption
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.dalrerio.travel.db.navi.MarkerInfo
import com.dalrerio.travel.main.help.util.MarkUtil
import java.util.ArrayList

abstract class BaseMapLegendView : LinearLayout {

    /**
     * Stays null until initMap is called. Most calls go through ?. but addMarker reads map!! when
     * a type is selected, so initMap has to come before that.
     */
    var map: BaiduMap? = null
    /**
     * Keyed by legend type; each value holds the overlays last added for that type.
     */
    var markers: MutableMap<Int, List<Overlay>> = mutableMapOf()
    /**
     * Only addMarkerWithOverLay reads or writes this map.
     */
    var markersForMultiPoint: MutableMap<Int, List<Overlay>> = mutableMapOf()
    /**
     * No method here sets it back to false.
     */
    var isRoute = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun initMap(map: BaiduMap?) {
        this.map = map
    }

    fun enableRouteMode() {
        isRoute = true
    }


    /**
     * selected true adds this type's markers, and false takes them off the map.
     */
    fun addMarker(selected: Boolean, type: Int) {
        if (selected) {
            val overlays: List<Overlay>?
            if (!isRoute) {
                overlays = map?.addOverlays(MarkUtil.getMarkersForAdd(type))
            } else {
                overlays = map?.addOverlays(MarkUtil.getMarkersForRouteAdd(type))
            }
            if (null != overlays) {
                // Replacing the entry only drops the reference. Overlays stored earlier for this
                // type stay on the map unless something removed them first.
                if (markers[type] != null) {
                    markers.remove(type)
                }
                markers[type] = overlays
            }
            // zoom out to 11.7 when not in route mode
            if (map!!.mapStatus.zoom > 11.7 && !isRoute) {
                // Only ever zooms out: zoom 14 becomes 11.7, and zoom 10 is left as it is.
                val mapStatus = MapStatus.Builder()
                mapStatus.zoom(11.7f)
                map?.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus.build()))
            }
        } else {
            // The entry stays in markers after removal, so checkPointExist can still walk overlays
            // that are no longer on the map.
            map?.removeOverLays(markers[type])
        }
    }

    /**
     * Puts all positions for a type into one MultiPoint overlay with a single shared icon, instead
     * of separate markers. Every options entry must be a MarkerOptions, and the list must be
     * non-null.
     */
    private fun addMarkerWithOverLay(selected: Boolean, type: Int) {
        if (selected) {
            val marks: List<OverlayOptions>? = MarkUtil.getMarkersForAdd(type)
            val points: MutableList<MultiPointItem> = ArrayList<MultiPointItem>()
            for (mark in marks!!) {
                val marker = mark as MarkerOptions
                val pointItem = MultiPointItem(marker.position)
                // The title is the literal text "type", not the number of the type.
                pointItem.title = "type"
                points.add(pointItem)
            }
            val mMultiPointOverlayOption = MultiPointOption()
            mMultiPointOverlayOption.setMultiPointItems(points)
            mMultiPointOverlayOption.setIcon(MarkUtil.getIcon(type))
            val mMultiPoint = map?.addOverlay(mMultiPointOverlayOption) as MultiPoint
            // Wraps the single overlay in a list so it can be removed with the same removeOverLays
            // call as markers.
            markersForMultiPoint[type] = ArrayList(java.util.Arrays.asList(mMultiPoint))
        } else {
            map?.removeOverLays(markersForMultiPoint[type])
        }
    }

    /**
     * lat and lng are matched as exact strings against the MarkerInfo stored under "data" in each
     * marker's extra bundle. The first match gets the selected icon, is brought to the top and is
     * returned. Null means nothing matched or the type was never added. Every overlay for the type
     * must be a Marker carrying that bundle.
     */
    fun checkPointExist(lat: String?, lng: String?, type: Int): Marker? {
        if (null != markers[type]) {
            for (pointOption in markers[type]!!) {
                val point = pointOption as Marker
                val mbundle = point.extraInfo
                val markInfo = mbundle.getSerializable("data") as MarkerInfo
                if (markInfo.lat == lat && markInfo.lng == lng) {
                    point.icon = MarkUtil.getSelectIcon(type)
                    point.setToTop()
                    return point
                }
            }
        }
        return null
    }

    fun clearMarker() {
        if (null != map) {
            // Overlays leave the map, but the markers entries and markersForMultiPoint are left
            // unchanged.
            for (list in markers.values) {
                if (null != map) {
                    map?.removeOverLays(list)
                }
            }
        }
    }

    /**
     * Hook for subclasses; nothing in this class calls it.
     */
    abstract fun dealRouteMarker()
}
