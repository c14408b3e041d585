/*
 * Runs the network helper classes against an in-process AppServer under Robolectric and checks
 * which callback BaseNetUtil calls in each result mode. The server starts once and its address is
 * stored in the static url; before each test that address is set as travel.server. Replies arrive
 * off the main thread, so await() idles the main looper until the callback has recorded enough
 * events. A shared callback records each call's name in events and each success value in results,
 * in order.
 */
package com.dalrerio.travel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrerio.travel.db.base.BaseInfoReq;
import com.dalrerio.travel.db.gen.StationInfoDaoUtil;
import com.dalrerio.travel.db.media.CameraInfo;
import com.dalrerio.travel.db.navi.RouteLineReq;
import com.dalrerio.travel.db.service.req.NearInfoReq;
import com.dalrerio.travel.db.station.StationInfo;
import com.dalrerio.travel.db.user.SmsCode;
import com.dalrerio.travel.net.base.BaseNetUtil;
import com.dalrerio.travel.net.base.Interface.ResultCallBack;
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack;
import com.dalrerio.travel.net.base.model.ResponseParam;
import com.dalrerio.travel.net.city.BaseDataNetUtil;
import com.dalrerio.travel.net.media.MediaNetUtil;
import com.dalrerio.travel.net.service.HighWayNetUtil;
import com.dalrerio.travel.net.user.UserNetUtil;
import com.dalrerio.travel.server.AppServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/** The NetUtil classes and BaseNetUtil's result modes against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetUtilServerTest {

    /**
     * Static so the server started for the first test is reused by the others in the same JVM,
     * since JUnit creates a new instance for each test.
     */
    private static String url;

    /**
     * Instance fields, so each test starts with empty lists.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    /**
     * The call sites cast this to the raw ResultObjectCallBack type, which lets one Object
     * callback serve helpers typed for a list or for a single object.
     */
    private final ResultObjectCallBack<Object> callBack = new ResultObjectCallBack<Object>() {
        public void success(Object result) {
            events.add("success");
            results.add(result);
        }

        public void fail() {
            events.add("fail");
        }

        public void failWithMsg(String message) {
            events.add("failWithMsg " + message);
        }

        public void dataNone() {
            events.add("dataNone");
        }
    };

    @Before
    public void startServer() throws Exception {
        if (url == null) url = AppServer.start(0);
        System.setProperty("travel.server", url);
    }

    /** Runs the main looper until the callback has seen count events (10 s at most). */
    private void await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Returns quietly on timeout; the assertions that follow then fail on the missing events.
        // For example, await(2) ends at the second event, such as fail followed by failWithMsg.
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static NearInfoReq taiyuan() {
        NearInfoReq req = new NearInfoReq();
        req.setLat("37.87");
        req.setLng("112.55");
        return req;
    }

    @Test
    public void listModeGivesNearStationsSortedByDistance() throws Exception {
        new HighWayNetUtil().getNearStationInfo(taiyuan(), false, (ResultObjectCallBack) callBack);
        await(1);
        // Unchecked cast; list mode is expected to deliver a List of StationInfo as the single
        // success value.
        List<StationInfo> stations = (List<StationInfo>) results.get(0);
        assertEquals("st1-in", stations.get(0).getId());
        List<Double> distances = new ArrayList<>();
        for (StationInfo s : stations) distances.add(s.getDistance());
        List<Double> sorted = new ArrayList<>(distances);
        Collections.sort(sorted);
        assertEquals(sorted, distances);
        // The first distance must be above zero, so distances are expected to be worked out from
        // the request point, not left at 0.
        assertTrue(distances.get(0) > 0);
    }

    @Test
    public void dataModeGivesTheObject() throws Exception {
        new MediaNetUtil().getVideoUrl("cam2", (ResultObjectCallBack) callBack);
        await(1);
        assertEquals("rtmp://video.example.com/live/cam2", ((CameraInfo) results.get(0)).getVideoUrl());
    }

    @Test
    public void msgModeGivesTheServerMessage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Msg mode is expected to hand the server's message string to success as the result.
        HighWayNetUtil.orderWay(context, new RouteLineReq("u1", "大同", "太原"), callBack);
        await(1);
        assertEquals(Collections.singletonList("订阅成功"), results);
    }

    @Test
    public void noneAndMsgModesCallPlainSuccess() throws Exception {
        SmsCode sms = new SmsCode();
        sms.setPhoneNumber("13800001234");
        ResultCallBack plain = new ResultCallBack() {
            public void success() {
                events.add("success");
            }

            public void fail() {
                events.add("fail");
            }
        };
        new UserNetUtil().getRegisterSms(RuntimeEnvironment.getApplication(), sms, plain);
        await(1);
        // A reply built by hand with status true and a message, passed through setSubscriber in
        // TYPE_MSG mode to a plain ResultCallBack. That callback has no slot for a value, so it
        // gets a bare success().
        ResponseParam done = new Gson().fromJson("{\"status\":true,\"code\":\"0\",\"msg\":\"修改成功\"}", ResponseParam.class);
        BaseNetUtil.setSubscriber(Observable.just(done), BaseNetUtil.TYPE_MSG, plain);
        // The count is 2 because events still holds the success from the SMS request above.
        await(2);
        assertEquals(List.of("success", "success"), events);
    }

    @Test
    public void emptyListGivesDataNone() throws Exception {
        // An area code expected to match nothing on the server; an empty list calls dataNone
        // instead of success.
        new BaseDataNetUtil().getAreaListInfo(new BaseInfoReq("9999"), (ResultObjectCallBack) callBack);
        await(1);
        assertEquals(Collections.singletonList("dataNone"), events);
    }

    @Test
    public void failureCarriesTheServerMessage() throws Exception {
        new MediaNetUtil().getVideoUrl("nope", (ResultObjectCallBack) callBack);
        // A failed lookup is expected to call fail and then failWithMsg with the server's message,
        // in that order, so both events are awaited.
        await(2);
        assertEquals(List.of("fail", "failWithMsg 未找到nope"), events);
    }

    @Test
    public void cachedStationsComeBeforeNetworkRows() throws Exception {
        StationInfo cached = new StationInfo();
        cached.setId("cached");
        cached.setStationId("cached");
        // The station is stored locally before the request so the cached path has a row to return.
        StationInfoDaoUtil.getInstance().getStationInfoDaoUtils().insertMultiple(List.of(cached));
        new HighWayNetUtil().getNearStationInfo(taiyuan(), true, (ResultObjectCallBack) callBack);
        // Checked before await: the cached list is delivered during the call itself, before any
        // reply; the server's rows arrive as the second success.
        assertEquals("cached", ((List<StationInfo>) results.get(0)).get(0).getId());
        await(2);
        assertEquals("st1-in", ((List<StationInfo>) results.get(1)).get(0).getId());
    }
}
