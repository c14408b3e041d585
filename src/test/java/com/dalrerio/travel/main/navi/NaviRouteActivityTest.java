/*
 * Checks NaviRouteActivity on SDK 35 across lifecycle changes while it holds the Baidu navigation
 * map. Before each test, setUp stores a fixed start and end, points travel.server at a shared
 * AppServer and sets up a fresh activity. One test destroys the screen while the replanning dialog
 * from a swap is showing, and checks that the dialog closes and no success toast follows. The
 * other resumes after the map view has been attached elsewhere, and checks that the screen
 * restarts itself and drops the plan.
 */
package com.dalrerio.travel.main.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.dalrerio.travel.R;
import com.dalrerio.travel.main.SearchCacheUtil;
import com.dalrerio.travel.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older route screen's planning dialog across leaving and resuming, through the navigation stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NaviRouteActivityTest {
    private static String url;
    private ActivityController<NaviRouteActivity> screen;

    @Before
    public void setUp() throws Exception {
        if (url == null) url = AppServer.start(0);
        System.setProperty("travel.server", url);
        SearchCacheUtil.positionModel.setOnlyShowEnd(false);
        SearchCacheUtil.updateStartPositionItem(37.8563, 112.5871, "太原站");
        SearchCacheUtil.updateEndPositionItem(37.7117, 112.4437, "晋祠博物馆");
        screen = Robolectric.buildActivity(NaviRouteActivity.class).setup();
    }

    @Test
    public void leavingWhilePlanningClosesTheDialogAndDropsTheAnswer() {
        ShadowToast.reset();
        // The swap starts planning and shows the activity's dialog.
        screen.get().findViewById(R.id.iv_navi_pos_change).performClick();
        assertTrue(screen.get().getDialog().isShowing());
        screen.pause().stop().destroy();
        assertFalse(screen.get().getDialog().isShowing());
        // Idling delivers the pending answer after destroy; the dialog must stay closed and the
        // route-success toast must not appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.get().getDialog().isShowing());
        assertFalse(ShadowToast.showedCustomToast("算路成功", R.id.tv_toast));
    }

    @Test
    public void resumingWithoutTheMapOnlyReopensTheScreen() {
        screen.pause();
        // Another route screen has taken the one navigation map view.
        BaiduNaviManagerFactory.getMapManager().attach(new FrameLayout(screen.get()));
        screen.resume();
        // On resume without the map, the activity finishes, starts a new NaviRouteActivity, keeps
        // its dialog closed and leaves no route plan info.
        assertTrue(screen.get().isFinishing());
        assertEquals(NaviRouteActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.get().getDialog().isShowing());
        assertNull(BaiduNaviManagerFactory.getRouteResultManager().getRoutePlanInfo());
    }
}
