/*
 * Carries a route's start and end points, each as a latitude, longitude and name, through plain
 * getters and setters. Implements Serializable, and all its fields are doubles or Strings, so the
 * whole object can be written with Java serialization.
 */
package com.dalrerio.travel.db.navi;

import java.io.Serializable;

public class NaviInfo implements Serializable {


    /**
     * 始点lat
     */
    private double sPosLat;

    /**
     * 始点lng
     */
    private double sPosLng;

    /**
     * 始点name
     */
    private String sPosName;

    /**
     * 终点lat
     */
    private double ePosLat;

    /**
     * 终点lng
     */
    private double ePosLng;


    /**
     * 终点name
     */
    private String ePosName;



    /**
     * Coordinates that were never set read back as 0.0 and names as null. No setter checks
     * coordinate ranges or compares the start point with the end point.
     */
    public double getsPosLat() {
        return sPosLat;
    }

    public void setsPosLat(double sPosLat) {
        this.sPosLat = sPosLat;
    }

    public double getsPosLng() {
        return sPosLng;
    }

    public void setsPosLng(double sPosLng) {
        this.sPosLng = sPosLng;
    }

    public String getsPosName() {
        return sPosName;
    }

    public void setsPosName(String sPosName) {
        this.sPosName = sPosName;
    }

    public double getePosLat() {
        return ePosLat;
    }

    public void setePosLat(double ePosLat) {
        this.ePosLat = ePosLat;
    }

    public double getePosLng() {
        return ePosLng;
    }

    public void setePosLng(double ePosLng) {
        this.ePosLng = ePosLng;
    }

    public String getePosName() {
        return ePosName;
    }

    public void setePosName(String ePosName) {
        this.ePosName = ePosName;
    }
}
