package com.dalrerio.travel.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrerio.travel.base.util.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Test
    public void grantedPassesAndDeniedIsRequested() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(activity).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(activity).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        assertTrue(PermissionUtil.isHasCallPermission(activity));
        assertFalse(PermissionUtil.isHasLocatPermission(activity));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
