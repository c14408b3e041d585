/*
 * Keeps one shared CommonDaoUtils for StationInfo with String keys, wrapping the StationInfoDao
 * from GreenDaoManager's session.
 */
package com.dalrerio.travel.db.gen;

import com.dalrerio.travel.db.station.StationInfo;

public class StationInfoDaoUtil {
    private static volatile StationInfoDaoUtil instance = new StationInfoDaoUtil();
    private CommonDaoUtils<StationInfo, String> stationInfoDaoUtil;

    public static StationInfoDaoUtil getInstance() {
        return instance;
    }

    private StationInfoDaoUtil() {
        GreenDaoManager mManager;
        StationInfoDao stationInfoDao;

        mManager = GreenDaoManager.getInstance();
        // Runs once during class initialization, before the first getInstance returns, so the
        // session must already exist then.
        stationInfoDao = mManager.getDaoSession().getStationInfoDao();
        stationInfoDaoUtil = new CommonDaoUtils<StationInfo, String>(StationInfo.class,
                stationInfoDao);
    }

    public CommonDaoUtils<StationInfo, String> getStationInfoDaoUtils() {
        return stationInfoDaoUtil;
    }
}
