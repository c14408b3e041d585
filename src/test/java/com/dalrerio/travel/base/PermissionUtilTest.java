/*
 * Drives the two permission helpers against Robolectric's shadow permission state: one checks a
 * permission and requests it when denied, the other requests and reports a refusal through a
 * callback run from onRequestPermissionsResult.
 */
package com.dalrerio.travel.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.dalrerio.travel.base.activity.BaseActivity;
import com.dalrerio.travel.base.util.PermissionUtil;
import com.dalrerio.travel.base.util.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Test
    public void grantedPassesAndDeniedIsRequested() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(activity).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(activity).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        assertTrue(PermissionUtil.isHasCallPermission(activity));
        // The denied check also starts a request for just that permission, which the shadow
        // records as the last request.
        assertFalse(PermissionUtil.isHasLocatPermission(activity));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void openPermissionCallsBackWhenRefused() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(activity).denyPermissions(PermissionUtils.CALL_PHONE);
        int[] refusals = {0};

        // The shadow records the request's code and permissions here but sends no answer by
        // itself.
        PermissionUtils.openPermission(activity, PermissionUtils.CALL_PHONE, () -> refusals[0]++);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answering with the recorded request code and a denial is what runs the refusal callback,
        // once.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(1, refusals[0]);
        assertFalse(PermissionUtils.havePermission(activity, PermissionUtils.CALL_PHONE));
    }
}
