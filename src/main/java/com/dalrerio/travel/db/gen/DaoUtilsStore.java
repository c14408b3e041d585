/*
 * Gives callers one shared CommonDaoUtils for the search history table, keyed by String, built
 * from the SuggestionResultInfoDao of GreenDaoManager's session.
 */
package com.dalrerio.travel.db.gen;

import com.dalrerio.travel.db.navi.SuggestionResultInfo;

/**
 * Holds the search history table's utility.
 */
public class DaoUtilsStore {
    /**
     * Eager creation reaches GreenDaoManager.getInstance as soon as this class initializes.
     */
    private static volatile DaoUtilsStore instance = new DaoUtilsStore();
    private CommonDaoUtils<SuggestionResultInfo, String> searchInfoDaoUtils;

    public static DaoUtilsStore getInstance() {
        return instance;
    }

    private DaoUtilsStore() {
        SuggestionResultInfoDao suggestionResultInfoDao = GreenDaoManager.getInstance().getDaoSession().getSuggestionResultInfoDao();
        searchInfoDaoUtils = new CommonDaoUtils<SuggestionResultInfo, String>(SuggestionResultInfo.class,
                suggestionResultInfoDao);
    }

    public CommonDaoUtils<SuggestionResultInfo, String> getSearchInfoDaoUtils() {
        return searchInfoDaoUtils;
    }
}
