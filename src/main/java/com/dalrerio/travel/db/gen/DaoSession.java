/*
 * Builds one DAO per entity over the session's database, each from its own copy of the master's
 * config with the chosen identity scope. The constructor first creates the seven DAOs, then
 * registers each under its entity class so the base session's generic methods can route an entity
 * to its DAO. The getters hand out those same DAO objects for the session's lifetime.
 */
package com.dalrerio.travel.db.gen;

import com.dalrerio.travel.db.home.BannerInfo;
import com.dalrerio.travel.db.home.HomeEventInfo;
import com.dalrerio.travel.db.home.SuperMarketRes;
import com.dalrerio.travel.db.navi.SuggestionResultInfo;
import com.dalrerio.travel.db.service.ServiceInfo;
import com.dalrerio.travel.db.service.ServiceSupportContent;
import com.dalrerio.travel.db.station.StationInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity type, all sharing the session's database.
 */
public class DaoSession extends AbstractDaoSession {

    private final ServiceInfoDao serviceInfoDao;
    private final ServiceSupportContentDao serviceSupportContentDao;
    private final StationInfoDao stationInfoDao;
    private final BannerInfoDao bannerInfoDao;
    private final HomeEventInfoDao homeEventInfoDao;
    private final SuperMarketResDao superMarketResDao;
    private final SuggestionResultInfoDao suggestionResultInfoDao;

    /**
     * daoConfigMap must hold an entry for each DAO class below, as DaoMaster's constructor
     * registers them.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO gets this session as its owner, so the DAOs created here share its database.
        serviceInfoDao = new ServiceInfoDao(config(daoConfigMap, ServiceInfoDao.class, type), this);
        serviceSupportContentDao = new ServiceSupportContentDao(config(daoConfigMap, ServiceSupportContentDao.class, type), this);
        stationInfoDao = new StationInfoDao(config(daoConfigMap, StationInfoDao.class, type), this);
        bannerInfoDao = new BannerInfoDao(config(daoConfigMap, BannerInfoDao.class, type), this);
        homeEventInfoDao = new HomeEventInfoDao(config(daoConfigMap, HomeEventInfoDao.class, type), this);
        superMarketResDao = new SuperMarketResDao(config(daoConfigMap, SuperMarketResDao.class, type), this);
        suggestionResultInfoDao = new SuggestionResultInfoDao(config(daoConfigMap, SuggestionResultInfoDao.class, type), this);

        // Entity-to-DAO mapping; base-session calls given an entity class left out here would have
        // no DAO to use.
        registerDao(ServiceInfo.class, serviceInfoDao);
        registerDao(ServiceSupportContent.class, serviceSupportContentDao);
        registerDao(StationInfo.class, stationInfoDao);
        registerDao(BannerInfo.class, bannerInfoDao);
        registerDao(HomeEventInfo.class, homeEventInfoDao);
        registerDao(SuperMarketRes.class, superMarketResDao);
        registerDao(SuggestionResultInfo.class, suggestionResultInfoDao);
    }

    /**
     * A session's own copy of the master's config, so that identity scopes are not shared.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's shared config untouched; a missing map entry makes get
        // return null and clone throw NullPointerException.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        // The type decides whether this session's DAO caches entities by key; it comes from
        // newSession.
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    /**
     * Each getter returns the DAO built in the constructor, never a new one.
     */
    public ServiceInfoDao getServiceInfoDao() {
        return serviceInfoDao;
    }

    public ServiceSupportContentDao getServiceSupportContentDao() {
        return serviceSupportContentDao;
    }

    public StationInfoDao getStationInfoDao() {
        return stationInfoDao;
    }

    public BannerInfoDao getBannerInfoDao() {
        return bannerInfoDao;
    }

    public HomeEventInfoDao getHomeEventInfoDao() {
        return homeEventInfoDao;
    }

    public SuperMarketResDao getSuperMarketResDao() {
        return superMarketResDao;
    }

    public SuggestionResultInfoDao getSuggestionResultInfoDao() {
        return suggestionResultInfoDao;
    }
}
