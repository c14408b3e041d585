/*
 * Converts a dp value to pixels by passing it to DensityUtil.dp2px unchanged.
 */
package com.dalrerio.travel.main.map.mapServer;

import android.content.Context;

import com.dalrerio.travel.base.ui.DensityUtil;

public class ScreenUtil {
    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
