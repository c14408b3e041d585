// Stand-in for the Baidu map SDK's multi-point overlay: many points drawn with one icon.
package com.baidu.mapapi.map;

import java.util.List;

public class MultiPoint extends Overlay {
    private final List<MultiPointItem> items;
    private final BitmapDescriptor icon;

    MultiPoint(List<MultiPointItem> items, BitmapDescriptor icon) {
        this.items = items;
        this.icon = icon;
    }

    public List<MultiPointItem> getMultiPointItems() {
        return items;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
