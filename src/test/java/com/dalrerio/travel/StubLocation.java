package com.dalrerio.travel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.robolectric.RuntimeEnvironment;

/** A fix from the Baidu location stand-in, as the app's location listeners get it. */
public final class StubLocation {
    private StubLocation() {
    }

    /** Puts the stand-in's device at the place (baidu.stub.*) and returns the fix of one scan. */
    public static BDLocation fix(String lat, String lng, String city, String district) {
        System.setProperty("baidu.stub.lat", lat);
        System.setProperty("baidu.stub.lng", lng);
        System.setProperty("baidu.stub.city", city);
        System.setProperty("baidu.stub.district", district);
        LocationClient.setAgreePrivacy(true);
        LocationClient client = new LocationClient(RuntimeEnvironment.getApplication());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOnceLocation(true);
        client.setLocOption(option);
        BDLocation[] fix = {null};
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                fix[0] = location;
            }
        });
        client.start();
        shadowOf(Looper.getMainLooper()).idle();
        return fix[0];
    }
}
