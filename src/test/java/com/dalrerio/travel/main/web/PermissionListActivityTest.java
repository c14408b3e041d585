/*
 * Tests with Robolectric how the permission screen shows granted permissions in its switches and
 * how it reacts to switch clicks and to a revocation. Permissions are granted on the shadow before
 * setup(), so the screen finds them when it first shows. Clicking an off switch issues a
 * permission request, and the test feeds back the result by calling onRequestPermissionsResult
 * itself. A denial, or a click on a switch whose permission is granted, shows a dialog whose
 * confirm button opens the system's app details settings.
 */
package com.dalrerio.travel.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.main.mainPage.view.PermissionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The permission switches show the grants; a refusal or switching off leads to the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class PermissionListActivityTest {

    @Test
    public void switchesShowGrantsAndRefusalShowsDialog() {
        ActivityController<PermissionListActivity> controller = Robolectric.buildActivity(PermissionListActivity.class);
        // The shadow is taken before setup() so the grant below is in place before the activity's
        // creation and resume read it.
        ShadowActivity shadow = shadowOf(controller.get());
        shadow.grantPermissions(Manifest.permission.CALL_PHONE);
        PermissionListActivity activity = controller.setup().get();
        Switch phone = activity.findViewById(R.id.switch_phone);
        Switch info = activity.findViewById(R.id.switch_info);
        assertTrue(phone.isChecked());
        assertFalse(info.isChecked());
        // At start no request has been made and no dialog is shown; showing the screen only reads
        // the current grants.
        assertNull(shadow.getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());

        info.performClick();
        // Robolectric records requests without answering them, so the test has to pass in the
        // result itself.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // The results array lines up with requestedPermissions by index: one DENIED for the single
        // permission requested.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("需要手动打开获取手机信息权限", ((TextView) dialog.findViewById(R.id.tv_title1)).getText().toString());
        // After the denial the switch is expected to stay off, matching the real grant state.
        assertFalse(info.isChecked());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());

        // Clicking a switch that is on, for a granted permission, is expected to show a dialog
        // asking the user to turn the permission off by hand, and the switch stays on.
        phone.performClick();
        assertEquals("需要手动关闭拨打电话权限",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1)).getText().toString());
        assertTrue(phone.isChecked());
    }

    @Test
    public void resumeAfterRevokeOnlyTurnsTheSwitchOff() {
        ActivityController<PermissionListActivity> controller = Robolectric.buildActivity(PermissionListActivity.class);
        ShadowActivity shadow = shadowOf(controller.get());
        shadow.grantPermissions(Manifest.permission.CALL_PHONE);
        Switch phone = controller.setup().get().findViewById(R.id.switch_phone);
        assertTrue(phone.isChecked());
        // Revoking after setup and then cycling pause and resume makes the screen read the grants
        // again. The switch is expected to turn off with no dialog shown.
        shadow.denyPermissions(Manifest.permission.CALL_PHONE);
        controller.pause().resume();
        assertFalse(phone.isChecked());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
