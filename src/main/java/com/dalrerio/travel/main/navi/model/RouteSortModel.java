/*
 * Pairs a display name with an integer preference value and turns that value into a drawable
 * resource id for either a selected or a normal state. getPreferIconId holds the only logic. It
 * reads the public mPreferValue each time it is called, so changing the field later changes the
 * icon it returns.
 */
package com.dalrerio.travel.main.navi.model;

import com.dalrerio.travel.R;

public class RouteSortModel {
    public String mItemName = null;
    /**
     * The default 0 matches no case, so it yields the default icon pair.
     */
    public int mPreferValue = 0;
    
    public RouteSortModel(String itemName, int preferValue) {
        mItemName = itemName;
        mPreferValue = preferValue;
    }
    
    public int getPreferIconId(boolean isSelect) {
        int imgRes = 0;
        // The switch tests exact values, not bits. A combined value such as 4 | 8 = 12 matches no
        // case and falls to default rather than to either single-value icon.
        switch (mPreferValue) {
            case 4:
                if (isSelect) {
                    imgRes = R.drawable.nsdk_drawable_route_sort_nohighway_selected;
                } else {
                    imgRes = R.drawable.nsdk_drawable_route_sort_nohighway_normal;
                }
                break;
            case 8:
            // 8 and 1024 share one case, so both return the notoll pair. For example, 1024 with
            // isSelect true gives the notoll selected drawable.
            case 1024:
                if (isSelect) {
                    imgRes = R.drawable.nsdk_drawable_route_sort_notoll_selected;
                } else {
                    imgRes = R.drawable.nsdk_drawable_route_sort_notoll_normal;
                }
                break;
            case 16:
                if (isSelect) {
                    imgRes = R.drawable.nsdk_drawable_route_sort_avoid_traffic_jam_selected;
                } else {
                    imgRes = R.drawable.nsdk_drawable_route_sort_avoid_traffic_jam_normal;
                }
                break;
            case 128:
                if (isSelect) {
                    imgRes = R.drawable.nsdk_drawable_route_sort_distance_first_selected;
                } else {
                    imgRes = R.drawable.nsdk_drawable_route_sort_distance_first_normal;
                }
                break;
            case 256:
                if (isSelect) {
                    imgRes = R.drawable.nsdk_drawable_route_sort_time_first_selected;
                } else {
                    imgRes = R.drawable.nsdk_drawable_route_sort_time_first_normal;
                }
                break;
            case 512:
                if (isSelect) {
                    imgRes = R.drawable.nsdk_drawable_route_sort_road_first_selected;
                } else {
                    imgRes = R.drawable.nsdk_drawable_route_sort_road_first_normal;
                }
                break;
            default:
                if (isSelect) {
                    imgRes = R.drawable.nsdk_drawable_route_sort_default_selected;
                } else {
                    imgRes = R.drawable.nsdk_drawable_route_sort_default_normal;
                }
                break;
        }
        return imgRes;
    }
}
