/*
 * Tests WebViewActivity's JavaScript bridge and its load-failure display with Robolectric. Each
 * test starts the activity through open(), which passes a url extra, fires onPageStarted on the
 * registered WebViewClient and fetches the object registered as "Android". The test then calls
 * bridge methods directly and takes the started intents one at a time with next(). The bridge is
 * expected to act for the app's own pages and to do nothing when the page comes from another host.
 */
package com.dalrerio.travel.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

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

import java.lang.reflect.Proxy;

/** The page's JavaScript object "Android" opening the app's screens, and the page's load state. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Set by open(); next() and loadFailedShown() read these fields, so each test calls open
     * first.
     */
    private WebViewActivity activity;
    private WebView web;

    /** Opens the page at url; it has started loading. */
    private WebViewActivity.JsToPhone open(String url) {
        activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "页面")).setup().get();
        web = activity.findViewById(R.id.web_view);
        // Robolectric fetches nothing, so onPageStarted is fired by hand with the URL, as a real
        // load would fire it.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // This is the object the activity registered with addJavascriptInterface under that name;
        // the cast fails if some other type was registered.
        return (WebViewActivity.JsToPhone) shadowOf(web).getJavascriptInterface("Android");
    }

    /** One of the app's own pages. */
    private WebViewActivity.JsToPhone open() {
        // setVUE_IP with a path gives an address that these tests treat as one of the app's own
        // pages.
        return open(IPConfig.setVUE_IP("a"));
    }

    private boolean loadFailedShown() {
        // Expects the failure view to be the WebView's sibling at index 1 in its parent; it counts
        // as shown only when it is a visible TextView.
        View status = ((ViewGroup) web.getParent()).getChildAt(1);
        return status instanceof TextView && status.getVisibility() == View.VISIBLE;
    }

    private Intent next(Class<?> screen) {
        // Throws a NullPointerException when nothing was started, and fails the assertion when a
        // different screen was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void linksOpenPagesMapAndDialer() {
        WebViewActivity.JsToPhone js = open();
        js.handleTurn("http://other.test/x", "t");
        assertEquals("http://other.test/x", next(WebViewActivity.class).getStringExtra("url"));
        // A path beginning with "/" is expected to become an app page address with the location
        // appended as lat=, and the title is passed through unchanged.
        js.handleTurn("/appNotice?id=1", "公告");
        Intent page = next(WebViewActivity.class);
        assertTrue(page.getStringExtra("url").startsWith(IPConfig.setVUE_IP("appNotice?id=1&lat=")));
        assertEquals("公告", page.getStringExtra("title"));
        // With a full URL and this code, the expected title is the fixed one asserted below. With
        // a path and the other code, the URL is the app address with no location appended.
        js.handleTurnLink("http://food.test", "0102");
        assertEquals("晋游", next(WebViewActivity.class).getStringExtra("title"));
        js.handleTurnLink("/appFood", "0101");
        assertEquals(IPConfig.setVUE_IP("appFood"), next(WebViewActivity.class).getStringExtra("url"));
        js.jumpToMap("事故", "37.8", "112.5");
        // lat travels as a Serializable inside the Bundle extra "bundle" and stays the String
        // "37.8".
        assertEquals("37.8", next(NaviTripActivity.class).getBundleExtra("bundle").getSerializable("lat"));
        js.callPhone("12122");
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The dial intent has no component to check, so only its tel: data is compared.
        assertEquals("tel:12122", call.getDataString());
    }

    @Test
    public void goThereAndSearchOpenRouteScreens() {
        WebViewActivity.JsToPhone js = open();
        // goThere with only a destination is expected to store the destination's name in
        // SearchCacheUtil before opening the driving screen; the six-argument form also stores a
        // start name.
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
        // The server's address goes into travel.server before the activity starts, so the bridge's
        // request reaches it.
        System.setProperty("travel.server", AppServer.start(0));
        WebViewActivity.JsToPhone js = open();
        js.playVideo("cam1");
        ShadowActivity shadow = shadowOf(activity);
        Intent intent = null;
        // playVideo answers only after a network round trip, so the loop idles the main looper
        // every 10 ms for up to 10 s until an intent appears. If none does, intent stays null and
        // the next line throws a NullPointerException.
        for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadow.getNextStartedActivity();
        }
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The player URL is expected to be the one the server returns for cam1.
        assertEquals("rtmp://video.example.com/live/cam1", intent.getStringExtra("url"));
    }

    @Test
    public void otherSitesPageCannotUseTheApp() {
        // The page comes from another host, so neither callPhone nor goSearch may start any
        // screen.
        WebViewActivity.JsToPhone js = open("http://other.test/x");
        js.callPhone("12122");
        js.goSearch();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pageFailsOnErrorTitleButNotOnAFailedPicture() {
        open();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Every method of this proxy returns false, so isForMainFrame() reports the error as
        // belonging to a sub-resource such as a picture, not the page itself.
        WebResourceRequest picture = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        client.onReceivedError(web, picture, null);
        client.onPageFinished(web, web.getUrl());
        // An error on a sub-resource alone must not show the failure view once the page finishes.
        assertFalse(loadFailedShown());

        client.onPageStarted(web, web.getUrl(), null);
        // An error title received from the WebChromeClient during a new load is expected to make
        // onPageFinished show the failure view.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Error 404");
        client.onPageFinished(web, web.getUrl());
        assertTrue(loadFailedShown());
    }
}
