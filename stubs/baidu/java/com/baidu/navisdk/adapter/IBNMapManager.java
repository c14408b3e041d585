// Stand-in for the Baidu navigation SDK's map: the one map view the route screens show.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;

public class IBNMapManager {
    private final Context context;
    private MapView mapView;

    IBNMapManager(Context context) {
        this.context = context;
    }

    public MapView getMapView() {
        if (mapView == null) mapView = new MapView(context);
        return mapView;
    }

    /** Moves the map view into the container, beneath the container's other children. */
    public void attach(ViewGroup container) {
        MapView view = getMapView();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // Nothing to resume or pause: the stand-in has no map engine.
    public void onResume() {
    }

    public void onPause() {
    }
}
