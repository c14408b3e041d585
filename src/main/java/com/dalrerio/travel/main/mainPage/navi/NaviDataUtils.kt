/*
 * Builds the list of service tiles for a service area from raw per-type status entries.
 * getDataSource walks the entries twice. The first pass takes entries with status 1, and the
 * second fills any remaining slots with the rest. Each entry's type key goes through
 * getContentName and getResImg to get a label and a drawable. Both lookups use the same keys and
 * fall back to the "more" tile for an unknown or null key, so a new service type must be added to
 * both.
 */
package com.dalrerio.travel.main.mainPage.navi

import android.content.Context
import android.util.Log
import com.dalrerio.travel.R
import com.dalrerio.travel.db.service.ServiceContent
import com.dalrerio.travel.db.service.ServiceSupportContent

object NaviDataUtils {

    /**
     * Returns null when the input is null or empty. Otherwise it returns at most showCount service
     * tiles, plus one "more" tile when needMore is set. For example, showCount 4 with statuses [1,
     * 0, 1, null entry, 0, 1] takes entries 0, 2 and 5 in the first pass and entry 1 in the
     * second, then appends "more", giving five tiles. A showCount of zero or less gives no service
     * tiles.
     */
    fun getDataSource(context: Context, supportContents: List<ServiceSupportContent?>?, showCount: Int, needMore: Boolean): MutableList<ServiceContent>? {
        return if (supportContents != null && supportContents.isNotEmpty()) {
            val serviceContents: MutableList<ServiceContent> = ArrayDeque()
            // Available services first, in list order
            for (i in supportContents.indices) {
                // The size is checked before adding, so the service tiles never exceed showCount.
                if (serviceContents.size >= showCount) {
                    break
                }
                // A null entry also fails this test, so it is skipped here.
                if (supportContents[i]?.status == 1) {
                    serviceContents.add(ServiceContent(getContentName(supportContents[i]?.type), supportContents[i]?.status!!, getResImg(supportContents[i]?.type)))
                }
            }
            // Then fill the remaining slots with unavailable services
            if (serviceContents.size < showCount) {
                for (i in supportContents.indices) {
                    if (serviceContents.size >= showCount) {
                        break
                    }
                    // Null entries are excluded explicitly here because a null status passes the
                    // != 1 test, and the !! below would then throw.
                    if (supportContents[i] != null && supportContents[i]?.status != 1) {
                        Log.e("服务区功能", supportContents[i]?.type.toString())
                        serviceContents.add(ServiceContent(getContentName(supportContents[i]?.type), supportContents[i]?.status!!, getResImg(supportContents[i]?.type)))
                    }
                }
            }

            if (needMore) {
                // Neither lookup has a "more" case, so this tile gets their fallback label and
                // icon, and it is always given status 1.
                serviceContents.add(ServiceContent(getContentName("more"), 1, getResImg("more")))
            }

            serviceContents

        } else {
            null
        }
    }

    /**
     * Maps a service type key to its drawable; any other key, including null, gets the "more"
     * icon.
     */
    private fun getResImg(type: String?): Int {
        return when (type) {
            "restaurantStatus" -> {
                R.drawable.ic_service_food
            }
            "driverRoomStatus" -> {
                R.drawable.ic_service_driver_home
            }
            "nurseofficeStatus" -> {
                R.drawable.ic_service_hospital_room
            }
            "oilStatus" -> {
                R.drawable.ic_service_gas_station
            }
            "repairStatus" -> {
                R.drawable.ic_service_pit
            }
            "marketStatus" -> {
                R.drawable.ic_service_supermarket
            }
            "parkStatus" -> {
                R.drawable.ic_service_parking
            }
            "wifiStatus" -> {
                R.drawable.ic_service_wifi
            }
            "chargeStatus" -> {
                R.drawable.ic_charging_pile
            }
            "gasFilling" -> { 
                R.drawable.ic_service_lpg_stations
            }
            "toiletStatus" -> {
                R.drawable.ic_service_toilet
            }
            "nurseryStatus" -> {
                R.drawable.ic_service_maternal_child_room
            }
            "waterRoomStatus" -> {
                R.drawable.ic_service_water_heater_room
            }
            "hotelStatus" -> {
                R.drawable.ic_service_accommodation
            }
            else -> {
                R.drawable.ic_service_more
            }
        }
    }

    private fun getContentName(type: String?): String {
        return when (type) {
            "restaurantStatus" -> {
                "餐饮"
            }
            "driverRoomStatus" -> {
                "司机之家"
            }
            "nurseofficeStatus" -> {
                "医护室"
            }
            "oilStatus" -> {
                "加油站"
            }
            "repairStatus" -> {
                "维修站"
            }
            "marketStatus" -> {
                "超市"
            }
            "parkStatus" -> {
                "停车场"
            }
            "wifiStatus" -> {
                "WIFI"
            }
            "chargeStatus" -> {
                "充电桩"
            }
            "gasFilling" -> { 
                "加气站"
            }
            "toiletStatus" -> {
                "卫生间"
            }
            "nurseryStatus" -> {
                "母婴室"
            }
            "waterRoomStatus" -> {
                "开水间"
            }
            "hotelStatus" -> {
                "住宿"
            }
            else -> {
                "更多"
            }
        }
    }
}
