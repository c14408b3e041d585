package com.dalrerio.travel.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;

public class AppUtil {
    private static long lastClickTime = -1000;

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3 to 9.
     */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Calls at once when the call permission is granted, otherwise opens the dialer with the number.
     */
    public static void callPhone(Context context, String phone) {
        String action = PermissionUtils.havePermission(context, PermissionUtils.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        context.startActivity(new Intent(action, Uri.parse("tel:" + phone)));
    }

    public static boolean isGPSService(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when called again within half a second.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
