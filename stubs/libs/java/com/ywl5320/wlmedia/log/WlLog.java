// Stand-in for WlMedia's WlLog.
package com.ywl5320.wlmedia.log;

import android.util.Log;

public final class WlLog {
    public static void d(String msg) {
        Log.d("WlMedia", msg);
    }
}
