// Stand-in for the Baidu map SDK's map controller: keeps the overlays and state the app sets; it draws no map.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Overlays in drawing order: ascending z-index, the last drawn on top. */
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, 12f);
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private OnMarkerClickListener onMarkerClickListener;

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        int i = overlays.size();
        while (i > 0 && overlays.get(i - 1).zIndex > overlay.zIndex) i--;
        overlays.add(i, overlay);
        return overlay;
    }

    /** A null list adds nothing. */
    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) for (OverlayOptions o : options) added.add(addOverlay(o));
        return added;
    }

    /** A null list removes nothing. */
    public void removeOverLays(List<Overlay> list) {
        if (list == null) return;
        for (Overlay o : list) {
            if (overlays.remove(o)) o.map = null;
        }
    }

    void toTop(Overlay overlay) {
        overlays.remove(overlay);
        if (!overlays.isEmpty()) overlay.zIndex = Math.max(overlay.zIndex, overlays.get(overlays.size() - 1).zIndex);
        overlays.add(overlay);
    }

    /** The overlays on the map, in drawing order. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** Clicks a marker of this map as a tap on it would; returns whether the listener consumed it. */
    public boolean performMarkerClick(Marker marker) {
        return marker.map == this && onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /** Applied at once: there is no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public MyLocationConfiguration getMyLocationConfiguration() {
        return myLocationConfiguration;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public MyLocationData getMyLocationData() {
        return myLocationData;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /** Orders the overlay layer against the route layer when drawing; the stand-in draws neither. */
    public void switchOverlayLayerAndNavigationLayer(boolean overlayOnTop) {
    }
}
