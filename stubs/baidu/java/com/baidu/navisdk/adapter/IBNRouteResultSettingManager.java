// Stand-in for the Baidu navigation SDK's route screen settings.
package com.baidu.navisdk.adapter;

public class IBNRouteResultSettingManager {
    final int[] margins = new int[4];

    IBNRouteResultSettingManager() {
    }

    /** Pixels kept free around the route when IBNRouteResultManager.fullView fits it in the map view. */
    public void setRouteMargin(int left, int top, int right, int bottom) {
        margins[0] = left;
        margins[1] = top;
        margins[2] = right;
        margins[3] = bottom;
    }
}
