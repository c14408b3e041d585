/*
 * Serializable, so it can be put in an Intent or a Bundle. The getter and setter keep the field's
 * sPosName spelling, so callers must use getsPosName and setsPosName as written. BNFactory treats
 * getLat() == 0 as "no coordinates yet".
 */
package com.dalrerio.travel.main.navi.model;

import java.io.Serializable;

/**
 * A named point of a route. Unset coordinates stay 0.
 */
public class PositionInfo implements Serializable {

    private String sPosName;

    private double lat;

    private double lng;

    public PositionInfo() {
    }

    public PositionInfo(String sPosName) {
        this.sPosName = sPosName;
    }

    public String getsPosName() {
        return sPosName;
    }

    public void setsPosName(String sPosName) {
        this.sPosName = sPosName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
