// Stand-in for the Baidu map SDK's multi-point overlay description.
package com.baidu.mapapi.map;

import java.util.List;

public class MultiPointOption extends OverlayOptions {
    private List<MultiPointItem> multiPointItems;
    private BitmapDescriptor icon;

    public List<MultiPointItem> getMultiPointItems() {
        return multiPointItems;
    }

    public void setMultiPointItems(List<MultiPointItem> multiPointItems) {
        this.multiPointItems = multiPointItems;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    @Override
    Overlay newOverlay() {
        // This overlay keeps neither the items nor the icon of these options, so it draws no
        // points, unlike the SDK's multi-point overlay.
        return new MultiPoint();
    }
}
