/*
 * Holds a pair of StationInfo values through plain getters and setters; nothing links the two or
 * checks them for null.
 */
package com.dalrerio.travel.db.station;

public class TollStationPollModel {

    private StationInfo stationInfo1;
    private StationInfo stationInfo2;

    public StationInfo getStationInfo1() {
        return stationInfo1;
    }

    public void setStationInfo1(StationInfo stationInfo1) {
        this.stationInfo1 = stationInfo1;
    }

    public StationInfo getStationInfo2() {
        return stationInfo2;
    }

    public void setStationInfo2(StationInfo stationInfo2) {
        this.stationInfo2 = stationInfo2;
    }
}
