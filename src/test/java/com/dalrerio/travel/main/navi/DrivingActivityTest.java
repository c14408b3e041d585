/*
 * Opens DrivingActivity on SDK 35 with a fixed start and end in SearchCacheUtil, and checks route
 * planning through the Baidu navigation managers and AppServer. Before each test, setUp logs out
 * and stores the same two points. open() then builds the activity, finds the fragment in
 * fragment_content and waits until routes and weather text have arrived. The tests cover card
 * selection and the detail link, swapping the ends, subscribing logged in and out, leaving while
 * planning, and cancelling the dialog after a failed plan. card() forces a layout so rows have
 * view holders, and routeStart() reads the plan's first point.
 */
package com.dalrerio.travel.main.navi;

import static com.dalrerio.travel.Waiting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.dalrerio.travel.R;
import com.dalrerio.travel.base.util.OperatorShare;
import com.dalrerio.travel.db.user.UserDTO;
import com.dalrerio.travel.main.SearchCacheUtil;
import com.dalrerio.travel.main.WebViewActivity;
import com.dalrerio.travel.main.login.LoginActivity;
import com.dalrerio.travel.server.AppServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;


/** Route planning between two cached points through the navigation and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DrivingActivityTest {
    /**
     * Kept across the tests of this class so AppServer starts once; setUp still writes it into
     * travel.server every time.
     */
    private static String url;
    private DrivingActivity activity;
    private View view;

    @Before
    public void setUp() throws Exception {
        if (url == null) url = AppServer.start(0);
        System.setProperty("travel.server", url);
        // Each test starts logged out, with both ends shown and the same two points, so a swap or
        // login from an earlier test does not carry over in the static cache.
        OperatorShare.isLogin(RuntimeEnvironment.getApplication(), false);
        SearchCacheUtil.positionModel.setOnlyShowEnd(false);
        SearchCacheUtil.updateStartPositionItem(37.8563, 112.5871, "太原站");
        SearchCacheUtil.updateEndPositionItem(37.7117, 112.4437, "晋祠博物馆");
    }


    /**
     * Waits until the route adapter has at least one item and the weather TextView is non-empty,
     * since both are filled asynchronously.
     */
    private RecyclerView open() throws InterruptedException {
        activity = Robolectric.buildActivity(DrivingActivity.class).setup().get();
        view = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content).requireView();
        RecyclerView routes = view.findViewById(R.id.rv_route);
        await(() -> routes.getAdapter().getItemCount() > 0 && ((TextView) view.findViewById(R.id.tv_navi_weather)).length() > 0);
        return routes;
    }

    /**
     * Measures and lays the list out at 1080x400 so RecyclerView binds view holders; without that,
     * or for a position outside the laid-out rows, findViewHolderForAdapterPosition returns null.
     */
    private static View card(RecyclerView routes, int position) {
        routes.measure(0, 0);
        routes.layout(0, 0, 1080, 400);
        return routes.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A marker of the type on the navigation map, as the route's event markers are shown. */
    private static boolean hasMarker(int type) {
        for (Overlay o : BaiduNaviManagerFactory.getMapManager().getMapView().getMap().getOverlays()) {
            // Only markers count, and a marker's type is the int stored under "type" in its extra
            // info.
            if (o instanceof Marker && o.getExtraInfo().getInt("type") == type) return true;
        }
        return false;
    }

    private static LatLng routeStart() {
        // Takes the first element at each of the three list levels of the route plan info, used as
        // the plan's start point.
        return BaiduNaviManagerFactory.getRouteResultManager().getRoutePlanInfo().getRouteInfoLatLngLists().get(0).get(0).get(0);
    }

    @Test
    public void plansRouteCardsAndOpensTheDetailOnSecondTap() throws Exception {
        RecyclerView routes = open();
        assertEquals(3, routes.getAdapter().getItemCount());
        assertEquals("推荐方案", ((TextView) card(routes, 0).findViewById(R.id.tv_navi_route_recommend)).getText().toString());
        assertEquals("太原市气象台发布大风蓝色预警", ((TextView) view.findViewById(R.id.tv_navi_weather)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.cl_navi_route).getVisibility());

        // Waits for a marker of type 10 before tapping, so the route's event markers are on the
        // map.
        await(() -> hasMarker(10));
        // The first tap on card 1 only selects it: its label takes the select color and no
        // activity starts. A second tap on the selected card opens the detail page.
        card(routes, 1).performClick();
        assertEquals(activity.getColor(R.color.color_navi_route_select),
                ((TextView) card(routes, 1).findViewById(R.id.tv_navi_route_recommend)).getCurrentTextColor());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        card(routes, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail url carries both place names as query parameters.
        Uri link = Uri.parse(detail.getStringExtra("url"));
        assertEquals("太原站", link.getQueryParameter("startName"));
        assertEquals("晋祠博物馆", link.getQueryParameter("endName"));
    }

    @Test
    public void swapExchangesTheEndsAndReplans() throws Exception {
        open();
        // Before the swap the plan starts at the start's latitude 37.8563; after it the plan
        // starts at 37.7117, the old end, and three routes are listed again.
        assertEquals(37.8563, routeStart().latitude, 1e-6);
        view.findViewById(R.id.iv_navi_pos_change).performClick();
        // Runs the posted main-thread work so the swapped names and the new plan are in place
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("晋祠博物馆", ((TextView) view.findViewById(R.id.tv_navi_pos_start)).getText().toString());
        assertEquals("太原站", SearchCacheUtil.getEndPositionName());
        assertEquals(37.7117, routeStart().latitude, 1e-6);
        assertEquals(3, ((RecyclerView) view.findViewById(R.id.rv_route)).getAdapter().getItemCount());
    }

    @Test
    public void subscribeWhenLoggedInGreysTheButton() throws Exception {
        // A stored user plus the login flag make subscribe act directly instead of opening login.
        UserDTO user = new UserDTO();
        user.setId("13800000001");
        OperatorShare.setUserInfo(RuntimeEnvironment.getApplication(), user);
        OperatorShare.isLogin(RuntimeEnvironment.getApplication(), true);
        open();
        View subscribe = view.findViewById(R.id.ll_subscribe);
        // Waits until the button is enabled after loading; the click then disables it and shows
        // the success toast.
        await(subscribe::isEnabled);
        subscribe.performClick();
        await(() -> !subscribe.isEnabled());
        assertTrue(ShadowToast.showedCustomToast("订阅成功！", R.id.tv_toast));
    }

    @Test
    public void subscribeWhenLoggedOutOpensLogin() throws Exception {
        open();
        // Logged out, subscribe starts LoginActivity and leaves this activity running.
        view.findViewById(R.id.ll_subscribe).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingWhilePlanningDropsTheAnswer() {
        // A swap starts replanning and the activity is destroyed before the answer arrives; idling
        // the looper then delivers anything pending, and the test passes if nothing throws.
        ActivityController<DrivingActivity> screen = Robolectric.buildActivity(DrivingActivity.class).setup();
        screen.get().findViewById(R.id.iv_navi_pos_change).performClick();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void cancellingAFailedPlanEndsThePage() throws Exception {
        // With the end equal to the start, planning fails and the retry dialog appears.
        SearchCacheUtil.updateEndPositionItem(37.8563, 112.5871, "太原站");
        activity = Robolectric.buildActivity(DrivingActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog failed = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("路径规划失败，是否重新规划路径？", failed.getTitleText());
        ArrayList<View> cancel = new ArrayList<>();
        failed.getWindow().getDecorView().findViewsWithText(cancel, "取消", View.FIND_VIEWS_WITH_TEXT);
        // Cancel in that dialog finishes the activity instead of planning again.
        cancel.get(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
