// Stand-in for the Baidu location SDK's client: a device whose fix comes from the system properties
// baidu.stub.lat and baidu.stub.lng (address parts: baidu.stub.city, baidu.stub.district, baidu.stub.street,
// baidu.stub.streetNumber). Without lat and lng it has no fix and reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean privacyAgreed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Runnable report = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public static void setAgreePrivacy(boolean agree) {
        privacyAgreed = agree;
    }

    public LocationClient(Context context) {
        if (!privacyAgreed) throw new IllegalStateException("privacy not agreed");
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** Reports on the main looper: once for a one-shot option, else every scan span until stopped. */
    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private void report() {
        BDLocation fix = readFix();
        if (fix != null) {
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        }
        if (option.onceLocation || option.scanSpan <= 0) started = false;
        else if (started) handler.postDelayed(report, option.scanSpan);
    }

    private BDLocation readFix() {
        String lat = System.getProperty("baidu.stub.lat");
        String lng = System.getProperty("baidu.stub.lng");
        if (lat == null || lng == null) return null;
        BDLocation fix = new BDLocation();
        fix.latitude = Double.parseDouble(lat);
        fix.longitude = Double.parseDouble(lng);
        if (option.needAddress) {
            fix.city = System.getProperty("baidu.stub.city");
            fix.district = System.getProperty("baidu.stub.district");
            fix.street = System.getProperty("baidu.stub.street");
            fix.streetNumber = System.getProperty("baidu.stub.streetNumber");
        }
        return fix;
    }
}
