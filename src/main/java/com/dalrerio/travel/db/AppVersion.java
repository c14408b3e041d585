package com.dalrerio.travel.db;

/**
 * id holds the version code as text.
 */
public class AppVersion {

    private String id;

    /**
     * 安装包地址
     */
    private String apkFile;

    /**
     * 更新说明
     */
    private String appInfo;

    /**
     * 1 强制更新
     */
    private int upStatus;

    public String getId() {
        return id;
    }

    public String getApkFile() {
        return apkFile;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public int getUpStatus() {
        return upStatus;
    }
}
