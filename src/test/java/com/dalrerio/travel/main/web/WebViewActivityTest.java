package com.dalrerio.travel.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.config.IPConfig;
import com.dalrerio.travel.main.SearchCacheUtil;
import com.dalrerio.travel.main.WebViewActivity;
import com.dalrerio.travel.main.mainPage.navi.NaviTripActivity;
import com.dalrerio.travel.main.media.PlayVideoActivity;
import com.dalrerio.travel.main.navi.DrivingActivity;
import com.dalrerio.travel.main.navi.PositionSearchActivity;
import com.dalrerio.travel.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The page's JavaScript object "Android" opening the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity activity;

    private WebViewActivity.JsToPhone open() {
        activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "http://page.test/a").putExtra("title", "页面")).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        return (WebViewActivity.JsToPhone) shadowOf(web).getJavascriptInterface("Android");
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void linksOpenPagesMapAndDialer() {
        WebViewActivity.JsToPhone js = open();
        js.handleTurn("http://other.test/x", "t");
        assertEquals("http://other.test/x", next(WebViewActivity.class).getStringExtra("url"));
        js.handleTurn("/appNotice?id=1", "公告");
        Intent page = next(WebViewActivity.class);
        assertTrue(page.getStringExtra("url").startsWith(IPConfig.setVUE_IP("appNotice?id=1&lat=")));
        assertEquals("公告", page.getStringExtra("title"));
        js.handleTurnLink("http://food.test", "0102");
        assertEquals("晋游", next(WebViewActivity.class).getStringExtra("title"));
        js.handleTurnLink("/appFood", "0101");
        assertEquals(IPConfig.setVUE_IP("appFood"), next(WebViewActivity.class).getStringExtra("url"));
        js.jumpToMap("事故", "37.8", "112.5");
        assertEquals("37.8", next(NaviTripActivity.class).getBundleExtra("bundle").getSerializable("lat"));
        js.callPhone("12122");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:12122", call.getDataString());
    }

    @Test
    public void goThereAndSearchOpenRouteScreens() {
        WebViewActivity.JsToPhone js = open();
        js.goThere("37.9", "112.6", "太原南");
        next(DrivingActivity.class);
        assertEquals("太原南", SearchCacheUtil.getEndPositionName());
        js.goThere("37.1", "112.1", "起点", "37.9", "112.6", "终点");
        next(DrivingActivity.class);
        assertEquals("起点", SearchCacheUtil.getStartPositionName());
        js.goSearch();
        next(PositionSearchActivity.class);
        js.close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playVideoOpensPlayerWithServersAddress() throws Exception {
        System.setProperty("travel.server", AppServer.start(0));
        WebViewActivity.JsToPhone js = open();
        js.playVideo("cam1");
        ShadowActivity shadow = shadowOf(activity);
        Intent intent = null;
        for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadow.getNextStartedActivity();
        }
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("rtmp://video.example.com/live/cam1", intent.getStringExtra("url"));
    }
}
