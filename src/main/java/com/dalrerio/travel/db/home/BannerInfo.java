/*
 * Holds one home-page banner as a greenDAO entity with plain getters and setters: an image
 * address, a content string, a title and the cache flag. No field carries a key annotation, so
 * these rows have no primary key.
 */
package com.dalrerio.travel.db.home;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 首页顶部 banner. isLocal is true for rows read from the cache.
 */
@Entity
public class BannerInfo {

    private String imgUrl;

    /**
     * 点击打开的地址
     */
    private String content;

    private String title;

    private boolean isLocal;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
