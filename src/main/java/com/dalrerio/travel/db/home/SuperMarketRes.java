/*
 * Holds one points-mall recommendation as a greenDAO entity. SuperMarketResDao stores it in six
 * columns in field order: title, subTitle, imgUrl, type, linkUrl and isLocal. There is no key
 * field, so rows have no primary key. A null string is stored as NULL, and isLocal is stored as 1
 * or 0.
 */
package com.dalrerio.travel.db.home;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 积分商城推荐. isLocal is true for rows read from the cache.
 */
@Entity
public class SuperMarketRes {

    private String title;

    private String subTitle;

    private String imgUrl;

    /**
     * 以 02 结尾为晋游
     */
    private String type;

    private String linkUrl;

    private boolean isLocal;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
