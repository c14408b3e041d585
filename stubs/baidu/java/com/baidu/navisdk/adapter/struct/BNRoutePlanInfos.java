// Stand-in for the Baidu navigation SDK's planned routes: per route its summary, and its legs as point lists.
package com.baidu.navisdk.adapter.struct;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BNRoutePlanInfos {
    private final List<BNRoutePlanItem> routeTabInfos;
    private final ArrayList<ArrayList<ArrayList<LatLng>>> routeInfoLatLngLists;

    public BNRoutePlanInfos(List<BNRoutePlanItem> routeTabInfos, ArrayList<ArrayList<ArrayList<LatLng>>> routeInfoLatLngLists) {
        this.routeTabInfos = routeTabInfos;
        this.routeInfoLatLngLists = routeInfoLatLngLists;
    }

    public List<BNRoutePlanItem> getRouteTabInfos() {
        return routeTabInfos;
    }

    public ArrayList<ArrayList<ArrayList<LatLng>>> getRouteInfoLatLngLists() {
        return routeInfoLatLngLists;
    }
}
