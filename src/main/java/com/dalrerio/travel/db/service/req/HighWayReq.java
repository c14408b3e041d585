/*
 * Collects the query for a highway list: route name, city, search text, paging and string
 * coordinates. It has setters but no getters, so values go in one field at a time. pageNo and
 * pageSize are 0 until set.
 */
package com.dalrerio.travel.db.service.req;

/**
 * 高速列表及附近路况申请
 */
public class HighWayReq {

    private String routeName;

    private String city;

    private String searchKey;

    private int pageNo;

    private int pageSize;

    private String lat;

    private String lng;

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
