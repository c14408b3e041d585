/*
 * Holds a toll station as a greenDAO entity keyed by stationId rather than id, so no two rows
 * share a stationId. The nested StatusArrConverter turns the statusArr list into one text column
 * and back. area is a nullable Integer that may hold no value at all, while status is a primitive
 * int that defaults to 0.
 */
package com.dalrerio.travel.db.station;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收费站. Rows are keyed by stationId.
 */
@Entity
public class StationInfo {

    /**
     * A plain column beside the key; it may repeat or be null without clashing with other rows.
     */
    private String id;

    @Id
    private String stationId;

    private String stationName;

    private String title;

    /**
     * 1 入口，其他 出口
     */
    private Integer area;

    /**
     * 1 正常通行
     */
    private int status;

    private String statusStr;

    private double distance;

    private String img;

    private String roadInfo;

    /**
     * 疫情防控政策
     */
    private String policy;

    private String cameraId;

    /**
     * 通行状态标签
     */
    @Convert(converter = StatusArrConverter.class, columnType = String.class)
    private List<String> statusArr = new ArrayList<>();

    private boolean isLocal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null when area was never set, so a caller that unboxes it to int, for example in
     * area == 1, gets a NullPointerException.
     */
    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRoadInfo() {
        return roadInfo;
    }

    public void setRoadInfo(String roadInfo) {
        this.roadInfo = roadInfo;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public List<String> getStatusArr() {
        return statusArr;
    }

    public void setStatusArr(List<String> statusArr) {
        this.statusArr = statusArr;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * Stores the tags as one text joined by commas; the empty text reads back as an empty list.
     */
    public static class StatusArrConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // Splits on commas: "a,b" gives [a, b], and the empty text gives an empty list rather
            // than [""]. Trailing empty pieces are dropped by split, so "a,," gives [a]. The
            // result is a fresh ArrayList, so the entity can add to it.
            return databaseValue.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(databaseValue.split(",")));
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // Joins with commas: [a, b] gives "a,b", and an empty list gives the empty text, which
            // reads back as an empty list. A tag that itself contains a comma reads back as two
            // tags.
            return String.join(",", entityProperty);
        }
    }
}
