/*
 * Stores one facility status as a greenDAO entity whose primary key is the string id, so many rows
 * may share one serviceAreaId. status is a primitive int, so a row that never had it set holds 0,
 * not the 1 that marks a provided facility.
 */
package com.dalrerio.travel.db.service;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One facility of a service area, joined to ServiceInfo by serviceAreaId.
 */
@Entity
public class ServiceSupportContent {

    @Id
    private String id;

    private String serviceAreaId;

    /**
     * 设施类型，取 ServiceInfo 的字段名，如 restaurantStatus
     */
    private String type;

    /**
     * 1 提供
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        this.serviceAreaId = serviceAreaId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
