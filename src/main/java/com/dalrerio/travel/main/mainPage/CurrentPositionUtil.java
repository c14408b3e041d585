/*
 * Caches the latest BDLocation in a static field and answers coordinate, city and place-name
 * queries from it, falling back to defaults when data is absent. updateLocation replaces the
 * cached object, and hasChangePosition compares a new fix against it.
 */
package com.dalrerio.travel.main.mainPage;

import com.baidu.location.BDLocation;
import com.dalrerio.travel.base.util.MapDistanceUtil;
import com.dalrerio.travel.config.IPConfig;

import java.util.Objects;

public class CurrentPositionUtil {

    private static BDLocation location = new BDLocation();

    public static void updateLocation(BDLocation mLocation) {
        location = mLocation;
    }


    /**
     * A latitude of exactly zero counts as no fix and is replaced by IPConfig.CENTERPOSITION; the
     * longitude getters do the same.
     */
    public static double getCurrentLat() {
        if (location.getLatitude() == 0) {
            return IPConfig.CENTERPOSITION.latitude;
        }
        return location.getLatitude();
    }

    public static String getCurrentLatStr() {
        if (location.getLatitude() == 0) {
            return "" + IPConfig.CENTERPOSITION.latitude;
        }
        return "" + location.getLatitude();
    }

    public static double getCurrentLng() {
        if (location.getLongitude() == 0) {
            return IPConfig.CENTERPOSITION.longitude;
        }
        return location.getLongitude();
    }

    public static String getCurrentLngStr() {
        if (location.getLongitude() == 0) {
            return "" + IPConfig.CENTERPOSITION.longitude;
        }
        return "" + location.getLongitude();
    }


    /**
     * Unlike the coordinate getters, this and getPositionName tolerate a null cached location.
     */
    public static String getCity() {
        if (null != location && null != location.getCity() && !location.getCity().isEmpty()) {
            return "" + location.getCity();
        } else {
            return "太原";
        }
    }

    /**
     * No city gives "我的位置"; no street and no street number gives city plus district; otherwise
     * street plus number, a null part becoming empty, so street "X" without number gives "X".
     */
    public static String getPositionName() {
        if (null == location || null == location.getCity() || location.getCity().isEmpty()) {
            return "我的位置";

        } else {
            if ((null == location.getStreet() || location.getStreet().isEmpty())
                    && (null == location.getStreetNumber() || location.getStreetNumber().isEmpty())) {
                return location.getCity() + Objects.toString(location.getDistrict(), "");

            } else return Objects.toString(location.getStreet(), "") + Objects.toString(location.getStreetNumber(), "");
        }
    }

    /**
     * False for a null new fix, true when the cache has no city, otherwise true only when
     * MapDistanceUtil reports more than 1 between the points, passed longitude first.
     */
    public static boolean hasChangePosition(BDLocation mLocation) {

        if (null == mLocation)
            return false;

        if (null == location || null == location.getCity() || location.getCity().isEmpty())
            return true;

        if (MapDistanceUtil.getDistance(location.getLongitude(), location.getLatitude(), mLocation.getLongitude(), mLocation.getLatitude()) > 1)
            return true;

        return false;
    }
}
