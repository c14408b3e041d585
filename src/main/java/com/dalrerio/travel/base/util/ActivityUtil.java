/*
 * Reports whether the activity at the top of the most recently running task has a class name
 * containing the given text.
 */
package com.dalrerio.travel.base.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.dalrerio.travel.TravelApplication;

public class ActivityUtil {
    public static boolean isTopActivity(String className){
        boolean isTop =false;
        ActivityManager am = (ActivityManager) TravelApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        Log.d("前端页面", "isTopActivity = "+ cn.getClassName());

        // Matching is by substring, so "Main" matches both "MainActivity" and
        // "MainDetailActivity".
        if (cn.getClassName().contains(className)) {
            isTop =true;
        }
        return isTop;
    }
}
