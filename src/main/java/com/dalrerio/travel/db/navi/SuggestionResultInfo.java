/*
 * Serves two uses. As a greenDAO entity it stores a picked place: the name as key, plus city,
 * district, coordinates, tag, address, uid and insertTime. In a list it is also a row whose
 * itemType chooses the layout. itemType is transient, so it is never written to the database, and
 * a row read back from the database holds 0 there.
 */
package com.dalrerio.travel.db.navi;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A place suggestion and a search history row. key, the place name, is the primary key, so
 * storing a place again replaces its row.
 */
@Entity
public class SuggestionResultInfo {

    @Id
    private String key;

    private String city;

    private String district;

    private double lat;

    private double lon;

    private String tag;

    private String address;

    private String uid;

    /**
     * 选中时间，按它倒序列出历史记录
     */
    private String insertTime;

    /**
     * SuggestionAdapter 的行类型；存储的行都是普通行
     */
    @Transient
    private int itemType;

    /**
     * Used when a place is filled in field by field through the setters.
     */
    public SuggestionResultInfo() {
    }

    /**
     * Sets only the key and the row type; every other field stays null or 0, including the
     * coordinates.
     */
    public SuggestionResultInfo(String key, int itemType) {
        this.key = key;
        this.itemType = itemType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public int getItemType() {
        return itemType;
    }
}
