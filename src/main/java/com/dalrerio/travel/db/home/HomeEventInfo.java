package com.dalrerio.travel.db.home;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 首页路况播报. isLocal is true for rows read from the cache.
 */
@Entity
public class HomeEventInfo {

    private String info;

    private boolean isLocal;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
