/*
 * Keeps one shared CommonDaoUtils for ServiceSupportContent with String keys, wrapping the
 * ServiceSupportContentDao taken from GreenDaoManager's session.
 */
package com.dalrerio.travel.db.gen;

import com.dalrerio.travel.db.service.ServiceSupportContent;

public class ServiceSupportContentDaoUtil {
    /**
     * Created eagerly when the class initializes, so getInstance only returns it; an exception
     * from GreenDaoManager at that moment surfaces as an initialization error, and the class
     * cannot be used afterwards.
     */
    private static volatile ServiceSupportContentDaoUtil instance = new ServiceSupportContentDaoUtil();
    private CommonDaoUtils<ServiceSupportContent, String> serviceSupportContentDaoUtil;

    public static ServiceSupportContentDaoUtil getInstance() {
        return instance;
    }

    private ServiceSupportContentDaoUtil() {
        GreenDaoManager mManager;
        ServiceSupportContentDao serviceSupportContentDao;

        mManager = GreenDaoManager.getInstance();
        serviceSupportContentDao = mManager.getDaoSession().getServiceSupportContentDao();
        serviceSupportContentDaoUtil = new CommonDaoUtils<ServiceSupportContent, String>(ServiceSupportContent.class,
                serviceSupportContentDao);
    }

    public CommonDaoUtils<ServiceSupportContent, String> getServiceSupportContentDaoUtils() {
        return serviceSupportContentDaoUtil;
    }
}
