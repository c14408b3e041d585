/*
 * Tests MineFragment hosted in a bare BaseActivity. It covers which rows show when logged out and
 * for each role, what logout clears, which page or URL each row opens, and how the version check
 * answers. Login state is written through OperatorShare before open, or before a pause and resume,
 * and the fragment is expected to show it after either. setUp sets the server property only when
 * it is absent and resets ToastManager's static instance.
 */
package com.dalrerio.travel.main.mine;

import static com.dalrerio.travel.Waiting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.activity.BaseActivity;
import com.dalrerio.travel.base.dialog.ToastManager;
import com.dalrerio.travel.base.util.OperatorShare;
import com.dalrerio.travel.config.IPConfig;
import com.dalrerio.travel.db.user.UserDTO;
import com.dalrerio.travel.main.login.LoginActivity;
import com.dalrerio.travel.main.mainPage.fragment.MineFragment;
import com.dalrerio.travel.main.mainPage.mine.UserInfoActivity;
import com.dalrerio.travel.server.AppServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Kept so that tests can pause and resume the host, which makes the fragment show the current
     * login state.
     */
    private ActivityController<BaseActivity> controller;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        if (System.getProperty("travel.server") == null) System.setProperty("travel.server", AppServer.start(0));
        // Clears the static toast manager so that no instance carries over from an earlier test.
        ToastManager.toastManager = null;
    }

    private void open() {
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
        // commitNow attaches the fragment synchronously, so its views can be found as soon as open
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
    }

    /**
     * Stores a user with id u1, a fixed nickname and the given role codes, then marks the app as
     * logged in.
     */
    private static void login(Context context, String... roles) {
        UserDTO user = new UserDTO();
        user.setId("u1");
        user.setNickName("小明");
        for (String role : roles) user.getCustomerRoleList().add(role);
        OperatorShare.setUserInfo(context, user);
        OperatorShare.isLogin(context, true);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }


    /**
     * Depth-first search for a Button whose text equals the given text. It returns the first
     * match, or null when none is found.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void loggedOutHidesTheUserRows() {
        open();
        // When logged out, the placeholder name shows, the logout and user-info rows are
        // INVISIBLE, and the cancellation and statistics rows are GONE.
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.tv_user_nick_name)).getText().toString());
        assertEquals(View.INVISIBLE, visibility(R.id.tv_logout));
        assertEquals(View.INVISIBLE, visibility(R.id.tv_user_info));
        assertEquals(View.GONE, visibility(R.id.ll_account_cancellation));
        assertEquals(View.GONE, visibility(R.id.ll_system_statistical));
    }

    @Test
    public void statisticsRowFollowsTheRole() {
        // Role code 00220001 shows the statistics row; switching to 00220002 and cycling pause and
        // resume hides it again.
        login(RuntimeEnvironment.getApplication(), "00220001");
        open();
        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_user_nick_name)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.tv_logout));
        assertEquals(View.VISIBLE, visibility(R.id.ll_account_cancellation));
        assertEquals(View.VISIBLE, visibility(R.id.ll_system_statistical));

        login(activity, "00220002");
        controller.pause().resume();
        assertEquals(View.GONE, visibility(R.id.ll_system_statistical));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        login(RuntimeEnvironment.getApplication(), "00220001");
        open();
        activity.findViewById(R.id.tv_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog closes it, clears the login flag and user info, and starts
        // LoginActivity. After a resume the fragment shows the logged-out state again.
        button(dialog.getWindow().getDecorView(), "确定").performClick();

        assertFalse(dialog.isShowing());
        assertFalse(OperatorShare.getLogin(activity));
        assertNull(OperatorShare.getUserInfo(activity));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.tv_user_nick_name)).getText().toString());
        assertEquals(View.GONE, visibility(R.id.ll_system_statistical));
    }

    /**
     * Clicks the view and returns the intent it started, or null if it started nothing.
     */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirPages() {
        open();
        // When logged out, help and the user card both lead to login, while the two agreement rows
        // open URLs ending in their page names.
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_help_feedback).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(R.id.cl_user_detail).getComponent().getClassName());
        assertTrue(tap(R.id.ll_privacy_permission).getStringExtra("url").endsWith("/yinsixieyi.html"));
        assertTrue(tap(R.id.ll_user_protocol).getStringExtra("url").endsWith("/fuwuxieyi.html"));

        login(activity, "00220001");
        controller.pause().resume();
        // When logged in, the user card opens UserInfoActivity, help opens the web page with the
        // user's id in its query, and statistics opens its own web page.
        assertEquals(UserInfoActivity.class.getName(), tap(R.id.cl_user_detail).getComponent().getClassName());
        Intent help = tap(R.id.ll_help_feedback);
        assertEquals("com.dalrerio.travel.main.WebViewActivity", help.getComponent().getClassName());
        assertEquals(IPConfig.setVUE_IP("apphelp?customerId=u1"), help.getStringExtra("url"));
        assertEquals(IPConfig.setVUE_IP("appAnalysis"), tap(R.id.ll_system_statistical).getStringExtra("url"));
    }

    @Test
    public void newerServerVersionOffersTheUpdate() throws Exception {
        // The installed versionCode is left unchanged, and the check ends in the update dialog
        // once the answer arrives.
        open();
        activity.findViewById(R.id.ll_app_version).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        assertEquals("发现新版本", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    @Test
    public void sameVersionToastsLatest() throws Exception {
        open();
        // Setting the installed versionCode to 118 makes the check answer with the latest-version
        // toast and no dialog.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 118;
        activity.findViewById(R.id.ll_app_version).performClick();
        await(() -> ShadowToast.showedCustomToast("当前是最新版本", R.id.tv_toast));

        assertTrue(ShadowToast.showedCustomToast("当前是最新版本", R.id.tv_toast));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
