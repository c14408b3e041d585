/*
 * Runs RoadConditionActivity against a shared AppServer with a location fix from StubLocation, and
 * checks its three tabs: highway events, toll stations and service areas. openScreen waits until
 * the activity's tab titles show their first counts. Tests then reach each fragment's views
 * through page(), lay lists out with list() and read sub-tab labels with tab(). They cover counts
 * and links, the highway list mode, the station switch, pull to refresh, an empty search, replies
 * that arrive after destroy, and the icon shown when a row is rebound to a title of no known type.
 * tearDown clears the location properties and stores an empty BDLocation.
 */
package com.dalrerio.travel.main.road;

import static com.dalrerio.travel.Waiting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.location.BDLocation;
import com.dalrerio.travel.R;
import com.dalrerio.travel.StubLocation;
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter;
import com.dalrerio.travel.db.road.RoadConditionInfoRes;
import com.dalrerio.travel.main.WebViewActivity;
import com.dalrerio.travel.main.mainPage.CurrentPositionUtil;
import com.dalrerio.travel.main.mainPage.navi.NaviTripActivity;
import com.dalrerio.travel.main.road.adapter.NearEventAdapter;
import com.dalrerio.travel.main.road.adapter.ServiceRoadConditionAdapter;
import com.dalrerio.travel.main.road.adapter.StationRoadConditionAdapter;
import com.dalrerio.travel.server.AppServer;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The road condition screen and its three tabs against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoadConditionActivityTest {

    /**
     * Server address shared by the tests of this class so AppServer starts once.
     */
    private static String url;
    private ActivityController<RoadConditionActivity> controller;
    private RoadConditionActivity activity;

    @Before
    public void openScreen() throws Exception {
        if (url == null) url = AppServer.start(0);
        System.setProperty("travel.server", url);
        // the highway tab preselects the area of the city that the location SDK gives
        CurrentPositionUtil.updateLocation(StubLocation.fix("37.8700", "112.5500", "太原市", "小店区"));
        controller = Robolectric.buildActivity(RoadConditionActivity.class).setup();
        activity = controller.get();
        // Titles take the form name plus count in parentheses, for example 高速(4); waiting on all
        // three means each test starts after the first replies.
        await(() -> activity.getTabTitles().equals(Arrays.asList("高速(4)", "收费站(4)", "服务区(2)")));
    }

    @After
    public void tearDown() {
        // Clears the four baidu.stub.* system properties and stores an empty BDLocation, so the
        // next test's location is not mixed with this one's.
        for (String key : new String[]{"lat", "lng", "city", "district"}) System.clearProperty("baidu.stub." + key);
        CurrentPositionUtil.updateLocation(new BDLocation());
    }

    /**
     * View of the fragment at index in the activity's fragment list; requireView throws if that
     * fragment has no view yet.
     */
    private View page(int index) {
        return activity.getFragmentList().get(index).requireView();
    }

    /**
     * Lays the list out 1080x5000 so its rows get view holders that
     * findViewHolderForAdapterPosition can return.
     */
    private RecyclerView list(int page, int id) {
        RecyclerView list = page(page).findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /**
     * Text of the sub-tab at index in the QMUITabSegment with the given id on that page.
     */
    private String tab(int page, int id, int index) {
        return ((QMUITabSegment) page(page).findViewById(id)).getTab(index).getText().toString();
    }

    @Test
    public void tabsListTheServerEventsWithTheirCounts() {
        assertEquals(Arrays.asList("高速(4)", "收费站(4)", "服务区(2)"), activity.getTabTitles());
        assertEquals("高速(4)", activity.<QMUITabSegment>findViewById(R.id.tab_road_condition).getTab(0).getText().toString());
        RecyclerView near = list(0, R.id.rv_road_high_way);
        assertEquals(4, near.getAdapter().getItemCount());
        // The sub-tab counts add up to the total: 2 + 1 + 1 typed events make the 4 under 全部.
        String[] nearTabs = {"全部(4)", "管制(0)", "拥堵(2)", "事故(1)", "施工(1)", "其他(0)"};
        for (int i = 0; i < nearTabs.length; i++) assertEquals(nearTabs[i], tab(0, R.id.tab_road_type_condition, i));
        // 全部 counts every listed station event, also the 其他 one that no other tab takes
        String[] stationTabs = {"全部(4)", "关闭(0)", "管制(2)", "拥堵(1)"};
        for (int i = 0; i < stationTabs.length; i++) assertEquals(stationTabs[i], tab(1, R.id.tab_station_type_condition, i));
        // Station and service lists hold as many rows as their main tabs count, 4 and 2.
        assertEquals(4, list(1, R.id.rv_navi_road_station).getAdapter().getItemCount());
        assertEquals(2, list(2, R.id.rv_navi_road_service).getAdapter().getItemCount());

        // Tapping the location on the first event row opens NaviTripActivity.
        near.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_road_event_location).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(NaviTripActivity.class.getName(), map.getComponent().getClassName());
    }

    @Test
    public void highWayListOpensTheDetailPage() throws Exception {
        // Switching the highway page to list mode reloads it: the main tab becomes 高速(3) and the
        // sub-tab at index 1 counts all three.
        page(0).findViewById(R.id.rb_high_way_list).performClick();
        await(() -> "高速(3)".equals(activity.getTabTitles().get(0)));
        assertEquals("管制(3)", tab(0, R.id.tab_road_type_condition, 1));
        RecyclerView roads = list(0, R.id.rv_road_high_way);
        assertEquals(3, roads.getAdapter().getItemCount());

        // A row tap opens WebViewActivity titled with the road name plus 路况, with the route name
        // and id in its url.
        roads.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("京昆高速路况", detail.getStringExtra("title"));
        assertTrue(detail.getStringExtra("url").contains("appHightWayDetial?routeName=京昆高速&routeId=G5"));
    }

    @Test
    public void stationSwitchShowsTheControlList() throws Exception {
        // Toggling the switch reloads the station page with two rows and hides its type sub-tabs.
        page(1).findViewById(R.id.sw).performClick();
        await(() -> "收费站(2)".equals(activity.getTabTitles().get(1)));
        assertEquals(2, list(1, R.id.rv_navi_road_station).getAdapter().getItemCount());
        assertEquals(View.GONE, page(1).findViewById(R.id.tab_station_type_condition).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheServiceList() throws Exception {
        // Resets the service tab title before refreshing, so the title checked below comes from
        // the refreshed reply.
        activity.resetTabMsg(2, "服务区");
        ViewGroup refresh = page(2).findViewById(R.id.refresh_layout);
        SwipeRefreshLayout swipe = null;
        // Keeps the last direct child that is a SwipeRefreshLayout; if none is, swipe stays null
        // and the reflection call below fails.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof SwipeRefreshLayout) swipe = (SwipeRefreshLayout) refresh.getChildAt(i);
        }
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // the call a pull gesture ends in, without simulating the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> "服务区(2)".equals(activity.getTabTitles().get(2)));
        assertEquals("服务区(2)", activity.getTabTitles().get(2));
    }

    @Test
    public void emptyNearbySearchEmptiesEveryTab() throws Exception {
        page(0).<EditText>findViewById(R.id.edt_search).setText("无此路");
        // The search for a road with no events empties the reply, and the wait ends when the all
        // sub-tab shows zero.
        await(() -> "全部(0)".equals(tab(0, R.id.tab_road_type_condition, 0)));
        ((QMUITabSegment) page(0).findViewById(R.id.tab_road_type_condition)).selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拥堵(0)", tab(0, R.id.tab_road_type_condition, 2));
        assertEquals(0, list(0, R.id.rv_road_high_way).getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeTheRepliesDoesNotCrash() throws Exception {
        page(0).<EditText>findViewById(R.id.edt_search).setText("京昆");
        page(1).<EditText>findViewById(R.id.edt_search).setText("榆次");
        // Both searches have sent requests, and the activity is destroyed before their replies
        // arrive.
        controller.pause().stop().destroy();
        // the replies reach the main thread after the screen is gone
        Throwable[] crash = {null};
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        // Records an uncaught exception on this thread in place of the previous handler, which the
        // finally block puts back.
        main.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // Idles the main looper for up to three seconds in 10 ms steps, so replies that come
            // later from the network still run; it stops early once a crash is recorded.
            long end = System.currentTimeMillis() + 3000;
            while (crash[0] == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
    }

    @Test
    public void reboundRowsShowTheOtherIconForTitlesOfNoType() {
        // Second-row titles, one per adapter in the same order as the adapters array.
        String[] titles = {"养护施工", "施工", "施工"};
        StringBuilder wrong = new StringBuilder();
        BaseRecyclerAdapter<?, ?>[] adapters = {new NearEventAdapter(activity), new StationRoadConditionAdapter(activity),
                new ServiceRoadConditionAdapter(activity)};
        for (int i = 0; i < adapters.length; i++) {
            @SuppressWarnings("unchecked")
            BaseRecyclerAdapter<RoadConditionInfoRes, RecyclerView.ViewHolder> adapter =
                    (BaseRecyclerAdapter<RoadConditionInfoRes, RecyclerView.ViewHolder>) adapters[i];
            // Binding the same holder to the 事故 row and then to the second row checks that the
            // icon is replaced on rebind, not kept from the first bind.
            adapter.setItems(Arrays.asList(event("事故"), event(titles[i])));
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            ImageView icon = row.itemView.findViewById(R.id.iv_road_station_type);
            // Collects the names of the adapters whose icon was not created from
            // ic_marker_win_other, so one assertion reports every adapter that differs.
            if (shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.ic_marker_win_other) {
                wrong.append(adapter.getClass().getSimpleName()).append(' ');
            }
        }
        assertEquals("", wrong.toString());
    }

    /**
     * Event with only its title set and every other field at its default.
     */
    private static RoadConditionInfoRes event(String title) {
        RoadConditionInfoRes event = new RoadConditionInfoRes();
        event.setTitle(title);
        return event;
    }
}
