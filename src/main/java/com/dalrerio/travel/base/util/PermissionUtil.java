/*
 * Checks and requests Android runtime permissions. Most checks go through checkPermission, which
 * answers from the current grant state. When the permission is missing, it starts an asynchronous
 * request through openPermission, so a false return does not reflect the user's later answer. A
 * granted location permission is announced through a sticky EventBus event, so screens that
 * subscribe afterwards still start GPS work.
 */
package com.dalrerio.travel.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dalrerio.travel.TravelApplication;
import com.dalrerio.travel.db.EventBusModel;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限
 */
public class PermissionUtil {

    public static void getStoragePermission(Activity activity) {
        // Only the write permission is checked, but both read and write are requested with request
        // code 1; the answer arrives in the activity's onRequestPermissionsResult.
        boolean noPermissionWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (noPermissionWrite) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public static boolean checkPermission(Context context, String permission, String msg) {
        int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // The context is cast to Activity for the request, so a non-Activity context fails
            // here when the permission is not granted.
            openPermission((Activity) context, permission, msg);
            return false;
        }

    }

    public static void openPermission(Activity activity, String permission, String msg) {
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission
                .request(permission)
                .subscribe(granted -> {
                    if (granted) {
                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                            EventBusModel<String> eventBusModel = new EventBusModel<>();
                            eventBusModel.setFlag("open_gps");
                            // postSticky keeps the "open_gps" event, so subscribers that register
                            // later still receive it.
                            EventBus.getDefault().postSticky(eventBusModel);
                        }
                        Log.i("openPermission", permission + "--" + msg);
                    }
                });
    }

    public static boolean cameraPermission(Context context) {
        return checkPermission(context, Manifest.permission.CAMERA, "请在应用管理中打开“相机”访问权限！");
    }

    public static boolean isHasRecordPermission(Context context) {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO, "请在应用管理中打开“录音”访问权限！");
    }

    public static boolean isStorageWritable(Activity activity) {
        // Same check-then-request flow as checkPermission, but it takes an Activity, so no cast is
        // needed.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            openStorageWritablePermission(activity);
            return false;
        }
        return true;
    }

    public static void openStorageWritablePermission(Activity activity) {
        openPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "请在应用管理中打开“读写存储”访问权限！");
    }

    public static boolean isHasLocatPermission(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, "请在应用管理中打开“定位”访问权限！");
    }

    public static boolean isPhoneStatue(Context context) {
        return checkPermission(context, Manifest.permission.READ_PHONE_STATE, "请在应用管理中打开“获取手机信息”访问权限！");
    }

    public static boolean isNetState(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE, "请在应用管理中打开“网络”访问权限！");
    }

    public static boolean isHasCallPermission(Context context) {
        return checkPermission(context, Manifest.permission.CALL_PHONE, "请在应用管理中打开“打电话”访问权限！");
    }

    public static boolean isNotificationEnabled(Context context) {
        boolean isOpened = false;
        // If the lookup throws, isOpened stays false and notifications are reported as disabled.
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            isOpened = manager.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }

    public static void startInstallPermissionSettingActivity(Context context) {
        // The package: URI scopes the settings screen to this app; the context only supplies the
        // package name.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // The screen is launched from TravelApplication's current activity with request code
        // 10086, so that activity receives the result in onActivityResult.
        TravelApplication.getCurrentActivity().startActivityForResult(intent, 10086);
    }

}
