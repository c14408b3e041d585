/*
 * Covers start-up against the local AppServer: the splash screen's first-run privacy dialog and
 * its timed hand-off to MainActivity, then MainActivity's update prompt, double-Back exit, Back
 * inside the store web page and the prompt to open location settings. Each MainActivity test sets
 * the GPS provider first, since that state decides whether the location dialog appears.
 */
package com.dalrerio.travel.main.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.dialog.SystemDialog;
import com.dalrerio.travel.base.util.OperatorShare;
import com.dalrerio.travel.server.AppServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class on a free port; the property gives the net layer its address.
        System.setProperty("travel.server", AppServer.start(0));
    }

    @Test
    public void firstStartAsksForPrivacyAndAgreeOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // One click on agree stores the consent, starts MainActivity and finishes the splash.
        privacy.findViewById(R.id.btn_agree_privacy).performClick();

        assertTrue(OperatorShare.isPrivacy());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartOpensMainAfterTheSplashSecond() {
        // The two-argument isPrivacy records consent up front, so the splash shows no dialog.
        OperatorShare.isPrivacy(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing starts at once, because the hand-off waits on the main looper.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the looper by 1000 ms is enough to fire the delayed start.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainShowsTheNewerVersionAndLeavesOnASecondBack() throws Exception {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The update check answers from another thread, so each round sleeps in real time and then
        // idles the looper, giving up after 30 rounds of about 100 ms.
        for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        SweetAlertDialog update = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本", update.getTitleText());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back only shows the hint toast; the second moves the task to the back rather
        // than finishing the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        controller.pause().stop().destroy();
    }

    @Test
    public void backAfterARecreateGoesBackInTheStorePage() {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // recreate() builds a fresh MainActivity, so Back must reach the store WebView of the new
        // instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        MainActivity main = controller.get();
        WebView web = main.findViewById(R.id.web_market);
        // Two history entries give the WebView a page to go back to; Back is then consumed (true)
        // and calls goBack once instead of the exit handling.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://store.test/item/1");

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        controller.pause().stop().destroy();
    }

    @Test
    public void mainWithLocationOffLeadsToTheLocationSettings() {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Other dialogs may be showing too, so the location prompt is picked out by its
        // SystemDialog type.
        Dialog gps = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SystemDialog).findFirst().get();
        gps.findViewById(R.id.btn_confirm).performClick();

        // Confirming opens the system location source settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        controller.pause().stop().destroy();
    }
}
