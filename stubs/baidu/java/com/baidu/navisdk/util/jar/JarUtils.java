// Stand-in for the Baidu navigation SDK's resource access: the app's resources, as after the SDK's initialisation.
package com.baidu.navisdk.util.jar;

import android.content.res.Resources;

import com.baidu.mapapi.SDKInitializer;

public class JarUtils {
    public static Resources getResources() {
        return SDKInitializer.getContext().getResources();
    }
}
