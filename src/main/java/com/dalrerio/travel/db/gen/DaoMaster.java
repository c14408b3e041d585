/*
 * Sets up the seven-table schema: createAllTables issues each table's CREATE statement, the
 * constructor registers the same seven DAO classes for their configs, and newSession builds a
 * DaoSession from those configs. OpenHelper opens the database file and creates the tables on
 * first open. A new entity needs a line in both lists here and in DaoSession.
 */
package com.dalrerio.travel.db.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ServiceInfoDao.createTable(db, ifNotExists);
        ServiceSupportContentDao.createTable(db, ifNotExists);
        StationInfoDao.createTable(db, ifNotExists);
        BannerInfoDao.createTable(db, ifNotExists);
        HomeEventInfoDao.createTable(db, ifNotExists);
        SuperMarketResDao.createTable(db, ifNotExists);
        SuggestionResultInfoDao.createTable(db, ifNotExists);
    }

    /**
     * registerDaoClass fills daoConfigMap, which DaoSession looks up per DAO class; a DAO not
     * registered here makes session creation fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ServiceInfoDao.class);
        registerDaoClass(ServiceSupportContentDao.class);
        registerDaoClass(StationInfoDao.class);
        registerDaoClass(BannerInfoDao.class);
        registerDaoClass(HomeEventInfoDao.class);
        registerDaoClass(SuperMarketResDao.class);
        registerDaoClass(SuggestionResultInfoDao.class);
    }

    /**
     * Sessions keep no identity scope, so every query reads fresh entities from the database.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database is first opened.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false gives plain CREATE TABLE; onCreate runs only when the file is new, so no table
            // exists yet.
            createAllTables(db, false);
        }
    }
}
