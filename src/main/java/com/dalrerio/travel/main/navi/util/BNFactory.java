/*
 * Turns the cached list of route points into navigation route nodes, keeping their order. One
 * shared instance is created when the class loads. getPlanNodes reads
 * SearchCacheUtil.positionModel on every call, so its result follows the latest cache.
 */
package com.dalrerio.travel.main.navi.util;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.dalrerio.travel.main.SearchCacheUtil;
import com.dalrerio.travel.main.mainPage.CurrentPositionUtil;
import com.dalrerio.travel.main.navi.model.PositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the navigation SDK's route nodes from the cached start, waypoints and end.
 */
public class BNFactory {
    private static final BNFactory instance = new BNFactory();

    public static BNFactory getInstance() {
        return instance;
    }

    /** "我的位置" without coordinates yet takes the current location. */
    public List<BNRoutePlanNode> getPlanNodes() {
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        for (PositionInfo info : SearchCacheUtil.positionModel.getPositionInfoList()) {
            // Only a point named "我的位置" whose lat is exactly 0 takes the current position. For
            // example, such a point at (0, 0) becomes the device's current lat and lng. Any other
            // point, even one with lat 0, keeps its own coordinates.
            if ("我的位置".equals(info.getsPosName()) && info.getLat() == 0) {
                nodes.add(new BNRoutePlanNode(CurrentPositionUtil.getCurrentLat(), CurrentPositionUtil.getCurrentLng(), info.getsPosName()));
            } else {
                nodes.add(new BNRoutePlanNode(info.getLat(), info.getLng(), info.getsPosName()));
            }
        }
        return nodes;
    }
}
