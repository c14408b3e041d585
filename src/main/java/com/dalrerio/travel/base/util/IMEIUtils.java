/*
 * Produces a device identifier and keeps it in a file on external storage, so later calls return
 * the same value. getIMEIs reads that file first. If the file is empty, it joins every readable
 * TelephonyManager device ID with commas; if that is also empty, it builds an ID from the clock
 * and five random digits. It then writes the result back. getIMEI narrows the stored string to its
 * first entry, and checkReadIMEI requests the phone-state permission when it is missing.
 */
package com.dalrerio.travel.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.dalrerio.travel.base.util.storage.ExternalStorageUtil;
import com.dalrerio.travel.config.IPConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 获取IMEI处理
 */
public class IMEIUtils {

    public static boolean checkReadIMEI(Context context) {
        //每次获取IMEI前，获取权限
        if (!TextUtils.isEmpty(getLocalIMEI())) {
            return true;
        }
        boolean isOpen = false;
        if (Build.VERSION.SDK_INT >= 21) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //5.0以上可以支持双卡，所以这里需要区分开来
            int capability = tm.getPhoneCount();
            // The permission check does not depend on the slot index, so isOpen is decided on the
            // first pass.
            if (capability > 0) {
                for (int i = 0; i < capability; i++) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        isOpen = true;
                        break;
                    }
                }
            }
        } else {
            isOpen = true;
        }
        // The context is cast to Activity here, so callers must pass an Activity whenever the
        // permission may be missing.
        if (!isOpen) {
            PermissionUtil.openPermission((Activity) context, Manifest.permission.READ_PHONE_STATE, "请在应用管理中打开“电话”访问权限！");
        }

        return isOpen;
    }

    public static String getIMEI(Context context) {
        String imeis = getIMEIs(context);
        // A stored "111,222" splits into ["111","222"] and "111" is returned.
        if (imeis.contains(",")) {
            String[] s = imeis.split(",");
            List<String> tempList = Arrays.asList(s);
            return tempList.get(0);
        }
        return imeis;
    }

    public static String returnIMEIByTime() {
        // Example: millis 123456 followed by random 54321 gives "12345654321".
        return "" + System.currentTimeMillis() + getRandom5();
    }

    public static int getRandom5() {
        // nextInt(90000) yields 0 to 89999, so adding 10000 always gives five digits, from 10000
        // to 99999.
        return new Random().nextInt(90000) + 10000;
    }

    public static String getIMEIs(Context context) {
        String imei = getLocalIMEI();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        imei = getPhoneIMEIs(context);
        if (TextUtils.isEmpty(imei)) {
            imei = returnIMEIByTime();
        }
        // The ID is saved whatever its source, so a time-based ID is created once and then reused
        // while the file exists.
        saveIMEIToLocal(imei);
        LoggerUtil.writeLogFile("IMEI", "保存本地记录-->" + imei);
        return imei;
    }

    private static String getLocalIMEI() {
        String imei = ExternalStorageUtil.INSTANCE.readFileData(IPConfig.IMEI_FILE_PATH);

        if (!TextUtils.isEmpty(imei)) {
            LoggerUtil.writeLogFile("IMEI", "获取应用外储存-->" + imei);
            return imei;
        }
        return imei;
    }

    private static void saveIMEIToLocal(String imei) {
        ExternalStorageUtil.INSTANCE.writeFileData(IPConfig.IMEI_FILE_PATH, imei);
    }

    public static String getPhoneIMEIs(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<String> IMEIS = new ArrayList<>();

            if (Build.VERSION.SDK_INT < 21) {
                // Below API 21 the device ID is kept only when it has 15 digits. A non-numeric ID
                // makes getNumber throw, and the catch below turns that into an empty result.
                if (getNumber(context) == 15) {
                    IMEIS.add(getImeiOrMeid(context));
                }
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    //5.0以上可以支持双卡，所以这里需要区分开来
                    int capability = tm.getPhoneCount();
                    if (capability > 0) {
                        for (int i = 0; i < capability; i++) {
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                IMEIS.add(tm.getDeviceId(i));
                            }
                        }
                    }
                }
            }
            IMEIS.add(tm.getDeviceId());
            //移除无效的
            IMEIS.remove(null);
            StringBuffer stringBuffer = new StringBuffer();
            for (String imeiStr : IMEIS) {

                if (TextUtils.isEmpty(imeiStr)) {
                    continue;
                }
                // Entries are joined with commas and no leading separator, so ["111", "", "222"]
                // becomes "111,222".
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(imeiStr);
                } else {
                    stringBuffer.append("," + imeiStr);
                }
            }

            imei = stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtil.writeLogFile("IMEI", "终端码获取失败");
        }
        return imei;

    }

    public static int getNumber(Context ctx) {
        // Counts decimal digits by repeated division, so a 15-digit value loops 15 times. Leading
        // zeros are lost when parsing, and 0 counts as 0.
        long number = Long.parseLong(getImeiOrMeid(ctx).trim());
        int count = 0;
        while (number > 0) {
            number = number / 10;
            count++;
        }

        return count;
    }

    public static String getImeiOrMeid(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null) {
            return tm.getDeviceId();
        }
        return null;
    }

}
