// Stand-in for the Baidu map SDK's marker description.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    // flat and isForceDisPlay are drawing hints; the stand-in draws no map.
    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions isForceDisPlay(boolean forceDisplay) {
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay newOverlay() {
        Marker marker = new Marker(position, icon);
        marker.zIndex = zIndex;
        marker.extraInfo = extraInfo;
        return marker;
    }
}
