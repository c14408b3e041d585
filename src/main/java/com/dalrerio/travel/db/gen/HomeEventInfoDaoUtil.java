/*
 * Hands every caller the same CommonDaoUtils for HomeEventInfo rows, wrapping the HomeEventInfoDao
 * of GreenDaoManager's session; as that table has no primary key, the wrapper's insertOrReplace
 * always adds a row.
 */
package com.dalrerio.travel.db.gen;

import com.dalrerio.travel.db.home.HomeEventInfo;

public class HomeEventInfoDaoUtil {
    /**
     * Built when the class initializes, so GreenDaoManager must already supply a session by then.
     */
    private static volatile HomeEventInfoDaoUtil instance = new HomeEventInfoDaoUtil();
    /**
     * Set once in the constructor and returned unchanged by the getter.
     */
    private CommonDaoUtils<HomeEventInfo, Void> homeEventInfoDaoUtil;

    public static HomeEventInfoDaoUtil getInstance() {
        return instance;
    }

    private HomeEventInfoDaoUtil() {
        GreenDaoManager mManager;
        HomeEventInfoDao homeEventInfoDao;

        mManager = GreenDaoManager.getInstance();
        homeEventInfoDao = mManager.getDaoSession().getHomeEventInfoDao();
        homeEventInfoDaoUtil = new CommonDaoUtils<HomeEventInfo, Void>(HomeEventInfo.class,
                homeEventInfoDao);
    }

    public CommonDaoUtils<HomeEventInfo, Void> getHomeEventInfoDaoUtils() {
        return homeEventInfoDaoUtil;
    }
}
