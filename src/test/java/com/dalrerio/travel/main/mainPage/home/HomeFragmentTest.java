/*
 * Tests the home tab, HomeFragment hosted in a bare AppCompatActivity, against the local AppServer
 * and fixed location fixes. The net layer reads its address from the travel.server property but
 * keeps Retrofit clients in static api fields, so useServer clears those fields on every address
 * change; localhost port 1 is used where requests must fail. The four home caches are emptied
 * before each test, and tearDown restores the shared server and clears the location properties so
 * no test inherits another's setup. Answers arrive from other threads, so waitFor polls in real
 * time while moving the main looper forward.
 */
package com.dalrerio.travel.main.mainPage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.dalrerio.travel.R;
import com.dalrerio.travel.StubLocation;
import com.dalrerio.travel.base.ui.load.adapter.view.GlobalLoadingStatusView;
import com.dalrerio.travel.db.EventBusModel;
import com.dalrerio.travel.db.gen.BannerInfoDaoUtil;
import com.dalrerio.travel.db.gen.CommonDaoUtils;
import com.dalrerio.travel.db.gen.HomeEventInfoDaoUtil;
import com.dalrerio.travel.db.gen.ServiceInfoDaoUtil;
import com.dalrerio.travel.db.gen.StationInfoDaoUtil;
import com.dalrerio.travel.db.service.ServiceInfo;
import com.dalrerio.travel.db.station.StationInfo;
import com.dalrerio.travel.db.station.TollStationPollModel;
import com.dalrerio.travel.main.mainPage.fragment.HomeFragment;
import com.dalrerio.travel.main.mainPage.home.adapter.TollStationAdapter;
import com.dalrerio.travel.main.mainPage.navi.NaviTripActivity;
import com.dalrerio.travel.main.road.RoadConditionActivity;
import com.dalrerio.travel.net.common.CommonNetUtil;
import com.dalrerio.travel.net.service.HighWayNetUtil;
import com.dalrerio.travel.server.AppServer;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home tab against the server and location stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Started on the first open and kept for the whole class; tearDown points the net layer back
     * at it.
     */
    private static String server;
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    /** Points the net layer at address (its Retrofit clients are built on first use). */
    private static void useServer(String address) throws Exception {
        System.setProperty("travel.server", address);
        for (Class<?> c : new Class<?>[]{HighWayNetUtil.class, CommonNetUtil.class}) {
            // Looked up by name, so renaming either class's static api field makes this throw
            // NoSuchFieldException.
            Field api = c.getDeclaredField("api");
            api.setAccessible(true);
            // A null field makes the class build a new client on next use, reading the address
            // just set.
            api.set(null, null);
        }
    }

    @Before
    public void clearCache() {
        ServiceInfoDaoUtil.getInstance().getServiceInfoDaoUtils().deleteAll();
        StationInfoDaoUtil.getInstance().getStationInfoDaoUtils().deleteAll();
        BannerInfoDaoUtil.getInstance().getBannerInfoDaoUtils().deleteAll();
        HomeEventInfoDaoUtil.getInstance().getHomeEventInfoDaoUtils().deleteAll();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        // These are the properties StubLocation.fix sets; left in place they would carry a
        // position into the next test.
        for (String key : new String[]{"lat", "lng", "city", "district"}) System.clearProperty("baidu.stub." + key);
        // Resets the address and the cached clients, so a test that used a failing address leaves
        // neither behind; before any server has started the address is empty.
        useServer(server == null ? "" : server);
    }

    private void open(String address) throws Exception {
        if (server == null) server = AppServer.start(0);
        // A null address means the shared server; callers pass another address to make requests
        // fail.
        useServer(address == null ? server : address);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        // commitNow attaches the fragment synchronously, so its views exist when open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
    }

    /**
     * Unlike Waiting.await it moves looper time forward 16 ms per round, so delayed posts run, and
     * it never asserts: callers check afterwards, after at most 10 s of real time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String firstStation() {
        Banner<?, ?> banner = activity.findViewById(R.id.banner_station);
        if (banner.getRealCount() == 0) return null;
        // Only the first station of the first banner page is read.
        return ((TollStationPollModel) banner.getAdapter().getData(0)).getStationInfo1().getStationName();
    }

    /** Posts a Baidu stand-in fix as MainActivity does: an EventBusModel flagged "location". */
    private void postLocation(String lat, String lng, String city, String district) {
        EventBusModel<BDLocation> model = new EventBusModel<>();
        model.setFlag("location");
        model.setData(StubLocation.fix(lat, lng, city, district));
        EventBus.getDefault().post(model);
    }

    @Test
    public void loadsTaiyuanFirstThenThePostedLocation() throws Exception {
        open(null);
        // Before any location is posted, the page loads its default centre, the 太原 rows and
        // weather; the null check guards text(), which would throw on a missing weather view, and
        // && stops at the first false condition.
        waitFor(() -> "太原服务区".equals(text(R.id.tv_home_service_title)) && "太原东收费站".equals(firstStation())
                && activity.findViewById(R.id.tv_weather_temperature) != null && "-2℃".equals(text(R.id.tv_weather_temperature)));
        assertEquals("晴", text(R.id.tv_weather_status));

        // The new position replaces the default centre and starts a fresh load of weather, service
        // area and stations.
        postLocation("40.0768", "113.3001", "大同", "平城区");
        waitFor(() -> "忻州服务区".equals(text(R.id.tv_home_service_title)) && "-9℃".equals(text(R.id.tv_weather_temperature)));
        // City "大同" and district "平城区" are joined with a hyphen into "大同-平城区".
        assertEquals("大同-平城区", text(R.id.tv_home_toolBar_title));
        assertEquals("-9℃", text(R.id.tv_weather_temperature));
        assertEquals("小雪", text(R.id.tv_weather_status));
        assertTrue(text(R.id.tv_weather_content).contains("湿度65%"));
        assertEquals("忻州服务区", text(R.id.tv_home_service_title));
        assertEquals("暂停营业", text(R.id.tv_home_service_status));
        // The station banner updates apart from the service area, so it gets its own wait.
        waitFor(() -> "忻州收费站".equals(firstStation()));
        assertEquals("忻州收费站", firstStation());
    }

    @Test
    public void failedServerLeavesTheCachedRowsOnScreen() throws Exception {
        // One cached service area and one cached station, both marked local, are what the page
        // should fall back on.
        ServiceInfo service = new ServiceInfo();
        service.setId("cached-sa");
        service.setServiceAreaId("cached-sa");
        service.setServiceAreaName("缓存服务区");
        service.setIsLocal(true);
        ServiceInfoDaoUtil.getInstance().getServiceInfoDaoUtils().insertOrReplace(service);
        StationInfo station = new StationInfo();
        station.setId("cached-st");
        station.setStationId("cached-st");
        station.setStationName("缓存收费站");
        station.setIsLocal(true);
        StationInfoDaoUtil.getInstance().getStationInfoDaoUtils().insertMultiple(List.of(station));

        open("http://localhost:1");
        ViewGroup storeWrapper = (ViewGroup) activity.findViewById(R.id.rv_integral_store).getParent();
        // The store has no cache, so its failed view marks the end of the requests.
        waitFor(() -> storeWrapper.getChildAt(storeWrapper.getChildCount() - 1) instanceof GlobalLoadingStatusView);

        assertEquals("缓存服务区", text(R.id.tv_home_service_title));
        assertEquals("缓存收费站", firstStation());
        // In each wrapper the content is child 0 and later children are status views; all of them
        // GONE means the cached rows show with no failure overlay.
        for (int id : new int[]{R.id.serviceAreaView, R.id.banner_station}) {
            ViewGroup wrapper = (ViewGroup) activity.findViewById(id).getParent();
            for (int i = 1; i < wrapper.getChildCount(); i++) {
                assertEquals(View.GONE, wrapper.getChildAt(i).getVisibility());
            }
        }
    }

    @Test
    public void detachedPageTakesALocationAndLateAnswers() throws Exception {
        open(null);
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        // Detaching destroys the fragment's views but keeps the fragment, and the location is
        // posted while it is in that state.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        postLocation("40.0768", "113.3001", "大同", "平城区");
        // EventBus logs under this tag when an event finds no subscriber or a subscriber throws,
        // so an empty log means the detached page took the event without error.
        assertTrue(ShadowLog.getLogsForTag("EventBus").isEmpty());

        // The answers still reach the cache once the page's views are gone.
        List<CommonDaoUtils<?, ?>> caches = List.of(ServiceInfoDaoUtil.getInstance().getServiceInfoDaoUtils(),
                StationInfoDaoUtil.getInstance().getStationInfoDaoUtils(), BannerInfoDaoUtil.getInstance().getBannerInfoDaoUtils(),
                HomeEventInfoDaoUtil.getInstance().getHomeEventInfoDaoUtils());
        // Done once all four caches hold rows, which shows that the requests started by the
        // location finished and were stored with no views present.
        waitFor(() -> caches.stream().noneMatch(c -> c.queryAll().isEmpty()));
        assertTrue(caches.stream().noneMatch(c -> c.queryAll().isEmpty()));
    }

    @Test
    public void retryBeforeAnyLocationLoadsTheDefaultCenter() throws Exception {
        open("http://localhost:1");
        List<ViewGroup> wrappers = List.of((ViewGroup) activity.findViewById(R.id.serviceAreaView).getParent(),
                (ViewGroup) activity.findViewById(R.id.banner_station).getParent());
        // Each section ends with a status view once its requests against the failing address have
        // failed.
        waitFor(() -> wrappers.stream().allMatch(w -> w.getChildAt(w.getChildCount() - 1) instanceof GlobalLoadingStatusView));
        // The server is restored before retrying, so the retries can succeed.
        useServer(server);
        // Clicking a status view retries its section; with no location posted yet, the retry loads
        // the default 太原 centre.
        for (ViewGroup wrapper : wrappers) wrapper.getChildAt(wrapper.getChildCount() - 1).performClick();
        waitFor(() -> "太原服务区".equals(text(R.id.tv_home_service_title)) && "太原东收费站".equals(firstStation()));
        assertEquals("太原服务区", text(R.id.tv_home_service_title));
        assertEquals("太原东收费站", firstStation());
    }

    @Test
    public void reusedStationPageHidesAnEmptySecondSlot() {
        // Needs no server, since the adapter is driven directly.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        StationInfo[] stations = new StationInfo[3];
        for (int i = 0; i < 3; i++) {
            stations[i] = new StationInfo();
            stations[i].setStationName("收费站" + i);
        }
        // Three stations yield a first page with both slots filled and a second page whose second
        // slot is empty.
        List<TollStationPollModel> pages = HomeDataUtil.INSTANCE.dealStationData(List.of(stations));
        TollStationAdapter adapter = new TollStationAdapter(pages);
        TollStationAdapter.ViewHolder page = adapter.onCreateHolder(new FrameLayout(activity), 0);
        View second = page.itemView.findViewById(R.id.stationView2);
        // Binding page 0 and then page 1 into the same holder checks that the second slot is
        // hidden again on reuse; "not VISIBLE" accepts INVISIBLE or GONE.
        adapter.onBindView(page, pages.get(0), 0, 2);
        assertEquals(View.VISIBLE, second.getVisibility());
        adapter.onBindView(page, pages.get(1), 1, 2);
        assertNotEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void tilesStartTheirActivities() throws Exception {
        open(null);
        RecyclerView tiles = activity.findViewById(R.id.rv_home_function_item);
        // Waits until the ninth tile (position 8) has a view holder, so every tile clicked below
        // is laid out.
        waitFor(() -> tiles.findViewHolderForAdapterPosition(8) != null);
        Class<?>[] expected = {RoadConditionActivity.class, NaviTripActivity.class, MoreNoGroupActivity.class};
        int[] positions = {1, 2, 8};
        for (int i = 0; i < positions.length; i++) {
            tiles.findViewHolderForAdapterPosition(positions[i]).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent from its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i].getName(), intent.getComponent().getClassName());
        }
    }
}
