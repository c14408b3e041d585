/*
 * mkdirs ignores whether the directory was created; getVersionCode reads the app's own version
 * code and gives 0 when the package cannot be found.
 */
package com.dalrerio.travel.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class FileUtil {
    public static void mkdirs(String path) {
        new File(path).mkdirs();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
