/*
 * Hands every caller the same CommonDaoUtils for BannerInfo rows, wrapping the BannerInfoDao of
 * GreenDaoManager's single session.
 */
package com.dalrerio.travel.db.gen;

import com.dalrerio.travel.db.home.BannerInfo;

public class BannerInfoDaoUtil {
    /**
     * Built when the class initializes, so GreenDaoManager must already supply a session by then.
     */
    private static volatile BannerInfoDaoUtil instance = new BannerInfoDaoUtil();
    /**
     * Set once in the constructor; the getter returns this same wrapper each time.
     */
    private CommonDaoUtils<BannerInfo, Void> bannerInfoDaoUtil;

    public static BannerInfoDaoUtil getInstance() {
        return instance;
    }

    private BannerInfoDaoUtil() {
        GreenDaoManager mManager;
        BannerInfoDao bannerInfoDao;

        mManager = GreenDaoManager.getInstance();
        // If the database cannot be opened here, class initialization fails and later uses of the
        // class throw.
        bannerInfoDao = mManager.getDaoSession().getBannerInfoDao();
        bannerInfoDaoUtil = new CommonDaoUtils<BannerInfo, Void>(BannerInfo.class,
                bannerInfoDao);
    }

    public CommonDaoUtils<BannerInfo, Void> getBannerInfoDaoUtils() {
        return bannerInfoDaoUtil;
    }
}
