/*
 * Hands every caller the same CommonDaoUtils for SuperMarketRes rows, built over the
 * SuperMarketResDao of GreenDaoManager's single session.
 */
package com.dalrerio.travel.db.gen;

import com.dalrerio.travel.db.home.SuperMarketRes;

public class MarketInfoDaoUtil {
    /**
     * Built when the class initializes, so GreenDaoManager must already supply a session by then.
     */
    private static volatile MarketInfoDaoUtil instance = new MarketInfoDaoUtil();
    /**
     * Set once in the constructor; getMarketInfoDaoUtils returns this same wrapper.
     */
    private CommonDaoUtils<SuperMarketRes, Void> marketInfoDaoUtil;

    public static MarketInfoDaoUtil getInstance() {
        return instance;
    }

    private MarketInfoDaoUtil() {
        GreenDaoManager mManager;
        SuperMarketResDao superMarketResDao;

        mManager = GreenDaoManager.getInstance();
        // If the database cannot be opened, class initialization fails and later uses of the class
        // throw.
        superMarketResDao = mManager.getDaoSession().getSuperMarketResDao();
        marketInfoDaoUtil = new CommonDaoUtils<SuperMarketRes, Void>(SuperMarketRes.class,
                superMarketResDao);
    }

    public CommonDaoUtils<SuperMarketRes, Void> getMarketInfoDaoUtils() {
        return marketInfoDaoUtil;
    }
}
