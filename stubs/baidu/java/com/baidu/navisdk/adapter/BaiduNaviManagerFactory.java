// Stand-in for the Baidu navigation SDK's manager access. The managers belong to the app context the SDK
// was initialised with (SDKInitializer), and are made anew for a new one.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

public class BaiduNaviManagerFactory {
    private static Context context;
    private static IBNRouteResultManager routeResultManager;
    private static IBNRouteResultSettingManager routeResultSettingManager;
    private static IBNMapManager mapManager;
    private static IBNRoutePlanManager routePlanManager;
    private static IBNCruiserManager cruiserManager;
    private static IBNRouteGuideManager routeGuideManager;

    private static synchronized void check() {
        Context c = SDKInitializer.getContext();
        if (routeResultManager != null && c == context) return;
        context = c;
        routeResultManager = new IBNRouteResultManager();
        routeResultSettingManager = new IBNRouteResultSettingManager();
        mapManager = new IBNMapManager(c);
        routePlanManager = new IBNRoutePlanManager();
        cruiserManager = new IBNCruiserManager();
        routeGuideManager = new IBNRouteGuideManager();
    }

    public static IBNRouteResultManager getRouteResultManager() {
        check();
        return routeResultManager;
    }

    public static IBNRouteResultSettingManager getRouteResultSettingManager() {
        check();
        return routeResultSettingManager;
    }

    public static IBNMapManager getMapManager() {
        check();
        return mapManager;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        check();
        return routePlanManager;
    }

    public static IBNCruiserManager getCruiserManager() {
        check();
        return cruiserManager;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        check();
        return routeGuideManager;
    }
}
