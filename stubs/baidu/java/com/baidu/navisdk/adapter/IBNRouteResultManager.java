// Stand-in for the Baidu navigation SDK's route result: keeps the planned routes and the selected one.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;

import java.util.ArrayList;
import java.util.List;

public class IBNRouteResultManager {
    public interface ICalcRouteByViaListener {
        void onStart();

        void onSuccess();

        void onFailed(int errorCode);
    }

    public interface IRouteClickedListener {
        void routeClicked(int index);
    }

    private BNRoutePlanInfos routes;
    private String destination;
    private int selected;

    IBNRouteResultManager() {
    }

    void setRoutes(BNRoutePlanInfos routes, String destination) {
        this.routes = routes;
        this.destination = destination;
        selected = 0;
    }

    /** Null until a plan succeeds. */
    public BNRoutePlanInfos getRoutePlanInfo() {
        return routes;
    }

    /** The route summaries under "info_tab"; null until a plan succeeds. */
    public Bundle getRouteInfo() {
        if (routes == null) return null;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("info_tab", new ArrayList<>(routes.getRouteTabInfos()));
        return bundle;
    }

    public void selectRoute(int index) {
        if (routes != null && index >= 0 && index < routes.getRouteTabInfos().size()) selected = index;
    }

    /** Fits the selected route into the navigation map view, inside the route margins. */
    public void fullView() {
        if (routes == null) return;
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (List<LatLng> leg : routes.getRouteInfoLatLngLists().get(selected)) {
            for (LatLng p : leg) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
        }
        MapView view = BaiduNaviManagerFactory.getMapManager().getMapView();
        int[] m = BaiduNaviManagerFactory.getRouteResultSettingManager().margins;
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        int w = Math.max(1, (view.getWidth() > 0 ? view.getWidth() : dm.widthPixels) - m[0] - m[2]);
        int h = Math.max(1, (view.getHeight() > 0 ? view.getHeight() : dm.heightPixels) - m[1] - m[3]);
        double lat = (minLat + maxLat) / 2;
        double cos = Math.cos(Math.toRadians(lat));
        // Metres a pixel must cover; at zoom z a pixel covers about 156543 * cos(lat) / 2^z metres.
        double metresPerPixel = Math.max((maxLng - minLng) * 111320 * cos / w, (maxLat - minLat) * 110540 / h);
        float zoom = (float) (Math.log(156543 * cos / metresPerPixel) / Math.log(2));
        view.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(lat, (minLng + maxLng) / 2)).zoom(zoom).build()));
    }

    /** Hands the selected route to the guide manager. */
    public void startNavi() {
        IBNRouteGuideManager guide = BaiduNaviManagerFactory.getRouteGuideManager();
        guide.route = routes == null ? null : routes.getRouteTabInfos().get(selected);
        guide.destination = destination;
    }

    // The stand-in draws no routes to tap and re-plans only through routePlan: these listeners are never called.
    public void setCalcRouteByViaListener(ICalcRouteByViaListener listener) {
    }

    public void setRouteClickedListener(IRouteClickedListener listener) {
    }

    // The route screen's lifecycle: the routes go with the screen.
    public void onCreate(Activity activity) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        setRoutes(null, null);
    }
}
