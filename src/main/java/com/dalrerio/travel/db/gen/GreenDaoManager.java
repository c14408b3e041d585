/*
 * All DAO utilities share the one DaoSession created here, so every table goes through the same
 * database and configs.
 */
package com.dalrerio.travel.db.gen;

import com.dalrerio.travel.TravelApplication;

/**
 * Opens the app's cache database once, on first use, and hands out its session.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "travel.db";
    private static volatile GreenDaoManager instance;
    private final DaoSession daoSession;

    private GreenDaoManager() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(TravelApplication.getContext(), DB_NAME);
        // getWritableDb creates the file and its tables on first run through OpenHelper.onCreate.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two managers.
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
