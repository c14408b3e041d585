/*
 * Drives the map page of NaviTripActivity under Robolectric. It checks that the located position
 * centres the map, that the station and service lists and the marker sets load, and that legend
 * buttons, marker taps and an event-point bundle change the map as expected. Each test opens the
 * activity through open, which returns only after both lists have items, and then reads overlays
 * from the BaiduMap through map and markers. The server is started only while the static url is
 * still null, and its URL is reused by later tests in the class.
 */
package com.dalrerio.travel.main.mainPage.navi;

import static com.dalrerio.travel.Waiting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.dalrerio.travel.R;
import com.dalrerio.travel.base.util.OperatorShare;
import com.dalrerio.travel.db.service.ServiceContent;
import com.dalrerio.travel.db.service.ServiceSupportContent;
import com.dalrerio.travel.db.user.UserDTO;
import com.dalrerio.travel.main.WebViewActivity;
import com.dalrerio.travel.main.help.util.MarkUtil;
import com.dalrerio.travel.main.mainPage.fragment.NaviFragment;
import com.dalrerio.travel.main.mainPage.mine.MenuEnum;
import com.dalrerio.travel.main.mainPage.navi.adapter.NaviServiceAdapter;
import com.dalrerio.travel.main.mainPage.navi.view.MapLegendView;
import com.dalrerio.travel.main.mainPage.navi.view.MarkDialog;
import com.dalrerio.travel.main.navi.DrivingActivity;
import com.dalrerio.travel.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map page (NaviFragment in NaviTripActivity) against the Baidu and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NaviPageTest {

    /**
     * Static so that the server started by the first test is reused by later tests instead of a
     * new one being started for each.
     */
    private static String url;

    @Before
    public void setUp() throws Exception {
        if (url == null) url = AppServer.start(0);
        // Set again before every test; tearDown clears only the coordinate properties and leaves
        // this one in place.
        System.setProperty("travel.server", url);
        // The first test expects both the map centre and the my-location data to equal these
        // coordinates (37.87, 112.55).
        System.setProperty("baidu.stub.lat", "37.8700");
        System.setProperty("baidu.stub.lng", "112.5500");
    }

    @After
    public void tearDown() {
        // Only the coordinates are cleared, so later tests start without a fixed position.
        System.clearProperty("baidu.stub.lat");
        System.clearProperty("baidu.stub.lng");
    }

    /** Runs the main looper until done (10 s at most). */

    private static NaviFragment open(Bundle bundle) throws InterruptedException {
        // setup creates, starts and resumes the activity; an optional bundle rides under the
        // "bundle" extra key, which the event-point test uses. The fragment is then found by its
        // container id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviTripActivity.class);
        if (bundle != null) intent.putExtra("bundle", bundle);
        NaviTripActivity activity = Robolectric.buildActivity(NaviTripActivity.class, intent).setup().get();
        NaviFragment fragment = (NaviFragment) activity.getSupportFragmentManager().findFragmentById(R.id.naviFragment);
        RecyclerView stations = fragment.requireView().findViewById(R.id.rv_navi_station);
        RecyclerView services = fragment.requireView().findViewById(R.id.rv_navi_service);
        // Polls until both adapters are non-empty, so callers can assert on loaded lists rather
        // than on empty adapters.
        await(() -> stations.getAdapter().getItemCount() > 0 && services.getAdapter().getItemCount() > 0);
        return fragment;
    }

    private static BaiduMap map(NaviFragment fragment) {
        return ((MapView) fragment.requireView().findViewById(R.id.map_view)).getMap();
    }

    /**
     * Keeps only Marker overlays whose extra-info "type" equals the given value. The tests use 1
     * for the station markers shown by btn_station and 5 for the markers toggled by the first
     * legend entry.
     */
    private static List<Marker> markers(BaiduMap map, int type) {
        List<Marker> list = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo().getInt("type") == type) list.add((Marker) o);
        }
        return list;
    }

    @Test
    public void locationCentresMapAndLoadsListsAndMarkers() throws Exception {
        NaviFragment fragment = open(null);
        BaiduMap map = map(fragment);
        // The centre matches the coordinate properties to within 1e-6, and the zoom is exactly 16.
        assertEquals(37.87, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(112.55, map.getMapStatus().target.longitude, 1e-6);
        assertEquals(16f, map.getMapStatus().zoom, 0);
        assertEquals(37.87, map.getMyLocationData().latitude, 1e-6);
        RecyclerView stations = fragment.requireView().findViewById(R.id.rv_navi_station);
        // Five stations and three service areas are loaded; checking the first area's name also
        // confirms the list order.
        assertEquals(5, stations.getAdapter().getItemCount());
        NaviServiceAdapter services = (NaviServiceAdapter) ((RecyclerView) fragment.requireView().findViewById(R.id.rv_navi_service)).getAdapter();
        assertEquals(3, services.getItemCount());
        assertEquals("太原服务区", services.itemList.get(0).getServiceAreaName());
        // Marker lists fill asynchronously; once the type 5 list exists, types 1 and 5 each hold
        // three entries, the same counts the legend test later sees drawn.
        await(() -> MarkUtil.INSTANCE.getMarkersForAdd(5) != null);
        assertEquals(3, MarkUtil.INSTANCE.getMarkersForAdd(1).size());
        assertEquals(3, MarkUtil.INSTANCE.getMarkersForAdd(5).size());

        // Tapping the first station row starts WebViewActivity, read back from the application
        // shadow's queue of started activities.
        stations.getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void legendTogglesTrafficAndMarkers() throws Exception {
        NaviFragment fragment = open(null);
        BaiduMap map = map(fragment);
        await(() -> MarkUtil.INSTANCE.getMarkersForAdd(1) != null);
        View view = fragment.requireView();

        // Traffic starts enabled, and one click on the road-condition button turns it off.
        assertTrue(map.isTrafficEnabled());
        view.findViewById(R.id.btn_road_condition).performClick();
        assertFalse(map.isTrafficEnabled());

        // The station button toggles: the first click draws the three station markers, and the
        // second removes all of them.
        view.findViewById(R.id.btn_station).performClick();
        assertEquals(3, markers(map, 1).size());
        view.findViewById(R.id.btn_station).performClick();
        assertEquals(0, markers(map, 1).size());

        view.findViewById(R.id.btn_other_legend).performClick();
        Dialog legend = ShadowDialog.getLatestDialog();
        assertTrue(legend.isShowing());
        RecyclerView items = legend.findViewById(R.id.rv_legend);
        // The dialog's list is measured and laid out by hand so that it has child views; otherwise
        // getChildAt(0) would have nothing to click.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        // There are seven legend entries. The first toggles the three type 5 markers on with one
        // click and off with a second.
        assertEquals(7, items.getAdapter().getItemCount());
        items.getChildAt(0).performClick();
        assertEquals(3, markers(map, 5).size());
        ((MapLegendView) view.findViewById(R.id.view_legend)).bottomDealRouteMarker();
        // bottomDealRouteMarker, called between the two clicks, leaves the three type 5 markers in
        // place.
        assertEquals(3, markers(map, 5).size());
        items.getChildAt(0).performClick();
        assertEquals(0, markers(map, 5).size());
    }

    @Test
    public void markerTapShowsStationDetailsAndGoesThere() throws Exception {
        NaviFragment fragment = open(null);
        BaiduMap map = map(fragment);
        await(() -> MarkUtil.INSTANCE.getMarkersForAdd(1) != null);
        fragment.requireView().findViewById(R.id.btn_station).performClick();
        Marker marker = markers(map, 1).get(0);
        // Width of the unselected icon, kept to show that selecting the marker swaps in a larger
        // bitmap.
        int smallWidth = marker.getIcon().getBitmap().getWidth();

        // The click makes this marker the fragment's current selection and enlarges its icon.
        map.performMarkerClick(marker);
        assertSame(marker, fragment.getCurrentSelect());
        assertTrue(marker.getIcon().getBitmap().getWidth() > smallWidth);
        List<MarkDialog> shown = new ArrayList<>();
        // The detail dialog appears later, so the shown dialogs are polled until one of them is a
        // MarkDialog.
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MarkDialog) shown.add((MarkDialog) d);
            return !shown.isEmpty();
        });
        MarkDialog dialog = shown.get(0);
        // The station section is visible, and the entrance and exit names of the first station are
        // filled in.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.item_station_view).getVisibility());
        assertEquals("太原东(入口)", ((TextView) dialog.findViewById(R.id.tv_station_name_entrance)).getText().toString());
        assertEquals("太原东(出口)", ((TextView) dialog.findViewById(R.id.tv_station_name_exit)).getText().toString());

        // The go-to-station row starts DrivingActivity.
        dialog.findViewById(R.id.ll_go_station).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DrivingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void stationVideoIconFollowsTheSelectedSide() throws Exception {
        // Logs in a user whose roles include the video menu code; the test expects the camera icon
        // to be visible for this user.
        UserDTO user = new UserDTO();
        user.setId("u1");
        user.getCustomerRoleList().add(MenuEnum.MENU_VIDEO.getCode());
        OperatorShare.setUserInfo(RuntimeEnvironment.getApplication(), user);
        OperatorShare.isLogin(RuntimeEnvironment.getApplication(), true);
        NaviFragment fragment = open(null);
        BaiduMap map = map(fragment);
        await(() -> MarkUtil.INSTANCE.getMarkersForAdd(1) != null);
        fragment.requireView().findViewById(R.id.btn_station).performClick();
        map.performMarkerClick(markers(map, 1).get(0));
        List<MarkDialog> shown = new ArrayList<>();
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MarkDialog) shown.add((MarkDialog) d);
            return !shown.isEmpty();
        });
        View video = shown.get(0).findViewById(R.id.iv_play_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Choosing the exit side hides the icon, so its visibility depends on the selected side
        // and not only on the role.
        shown.get(0).findViewById(R.id.tv_station_name_exit).performClick();
        assertEquals(View.GONE, video.getVisibility());
    }

    @Test
    public void serviceFacilitiesTakeNullAndUntypedEntries() {
        // Calls the data helper directly, with no UI, passing a typed entry, a null and an entry
        // without a type. The call must not throw, and the first result carries the name for the
        // restaurant type.
        ServiceSupportContent food = new ServiceSupportContent();
        food.setType("restaurantStatus");
        food.setStatus(1);
        ServiceSupportContent untyped = new ServiceSupportContent();
        List<ServiceContent> contents = NaviDataUtils.INSTANCE.getDataSource(RuntimeEnvironment.getApplication(),
                Arrays.asList(food, null, untyped), 4, false);
        assertEquals("餐饮", contents.get(0).getServiceContentName());
    }

    @Test
    public void eventPointCentresMapAndSelectsItsMarker() throws Exception {
        // A plain first open lets the type 5 marker list fill before the second open uses the
        // bundle.
        open(null);
        await(() -> MarkUtil.INSTANCE.getMarkersForAdd(5) != null);
        // Coordinates travel as strings. The map must centre on them at zoom 11.7, with the
        // other-legend button selected and the back arrow shown.
        Bundle bundle = new Bundle();
        bundle.putString("lat", "38.5200");
        bundle.putString("lng", "112.7300");
        bundle.putString("title", "管制");

        NaviFragment fragment = open(bundle);
        BaiduMap map = map(fragment);
        assertEquals(38.52, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(112.73, map.getMapStatus().target.longitude, 1e-6);
        assertEquals(11.7f, map.getMapStatus().zoom, 1e-4);
        assertTrue(fragment.requireView().findViewById(R.id.btn_other_legend).isSelected());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.iv_navi_toolbar_back).getVisibility());
        // The current selection is the type 5 marker at the bundle's latitude.
        Marker selected = fragment.getCurrentSelect();
        assertEquals(38.52, selected.getPosition().latitude, 1e-6);
        assertEquals(5, selected.getExtraInfo().getInt("type"));
    }
}
