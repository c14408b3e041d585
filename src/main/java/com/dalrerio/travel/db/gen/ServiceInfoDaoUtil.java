/*
 * Keeps one shared CommonDaoUtils for ServiceInfo with String keys, built from the ServiceInfoDao
 * of GreenDaoManager's session and handed out through getInstance.
 */
package com.dalrerio.travel.db.gen;

import com.dalrerio.travel.db.service.ServiceInfo;

public class ServiceInfoDaoUtil {
    /**
     * Built during class initialization, so GreenDaoManager must already be able to supply a
     * session when this class is first used.
     */
    private static volatile ServiceInfoDaoUtil instance = new ServiceInfoDaoUtil();
    private CommonDaoUtils<ServiceInfo, String> serviceInfoDaoUtil;

    public static ServiceInfoDaoUtil getInstance() {
        return instance;
    }

    private ServiceInfoDaoUtil() {
        GreenDaoManager mManager;
        ServiceInfoDao serviceInfoDao;

        mManager = GreenDaoManager.getInstance();
        serviceInfoDao = mManager.getDaoSession().getServiceInfoDao();
        serviceInfoDaoUtil = new CommonDaoUtils<ServiceInfo, String>(ServiceInfo.class,
                serviceInfoDao);
    }

    public CommonDaoUtils<ServiceInfo, String> getServiceInfoDaoUtils() {
        return serviceInfoDaoUtil;
    }
}
