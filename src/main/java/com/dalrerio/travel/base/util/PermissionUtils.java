/*
 * Wraps permission checks and requests: havePermission reads the current grant through
 * ContextCompat, openPermission asks through RxPermissions and reacts only to a refusal, and
 * toSelfSetting sends the user to the app's settings page, where a permission can be granted by
 * hand. The constants alias Manifest.permission names for callers to pass to these methods.
 */
package com.dalrerio.travel.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.dalrerio.travel.Interface.OperationCallBack;
import com.tbruyelle.rxpermissions.RxPermissions;

public class PermissionUtils {
    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static boolean havePermission(Context context, String permission) {
        // Counts as granted only when the check returns PERMISSION_GRANTED; any other result means
        // denied.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission; deniedCallBack runs when it is not granted.
     */
    public static void openPermission(Activity activity, String permission, OperationCallBack deniedCallBack) {
        // The answer arrives later through the subscription, so the method returns before the user
        // replies, and nothing runs when the permission is granted.
        new RxPermissions(activity).request(permission).subscribe(granted -> {
            if (!granted) deniedCallBack.operate();
        });
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void toSelfSetting(Context context) {
        // The Uri has the form package:<name>, which tells the settings screen which app to show.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }
}
