/*
 * Checks MapUtil's my-location styling on a BaiduMap, and that setCurrentNode turns a location fix
 * into a "lat,lng" string in the "navi" preferences.
 */
package com.dalrerio.travel.main.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.dalrerio.travel.StubLocation;
import com.dalrerio.travel.main.help.util.MapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The map helper's my-location look and the kept current position. */
@RunWith(RobolectricTestRunner.class)
public class MapUtilTest {

    @Test
    public void accuracyCircleTakesTheColoursValues() {
        BaiduMap map = new BaiduMap();
        MapUtil.INSTANCE.setCurrentLocationType(map);
        MyLocationConfiguration config = map.getMyLocationConfiguration();
        // Fill and stroke share the RGB part and differ only in the alpha byte, so the ring's
        // stroke draws more opaque than its fill.
        assertEquals(0x221E6FFF, config.accuracyCircleFillColor);
        assertEquals(0x661E6FFF, config.accuracyCircleStrokeColor);
    }

    @Test
    public void currentNodeKeepsOneLocationClient() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Sets where the location client will report the device, so the stored node can be checked
        // against 37.87,112.55.
        StubLocation.fix("37.87", "112.55", "太原市", "小店区");
        int[] firstWrites = {0};
        // Counts each getSharedPreferences call made through this context.
        Context first = new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                firstWrites[0]++;
                return super.getSharedPreferences(name, mode);
            }
        };
        MapUtil.INSTANCE.setCurrentNode(first);
        // Runs posted work so the first call's fix is handled before the second call.
        shadowOf(Looper.getMainLooper()).idle();
        MapUtil.INSTANCE.setCurrentNode(app);
        // 25 simulated seconds let any delayed or repeated work run, yet the first context must
        // still have been asked for preferences only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(1, firstWrites[0]);
        assertEquals("37.87,112.55", app.getSharedPreferences("navi", Context.MODE_PRIVATE).getString("current_node", null));
    }
}
