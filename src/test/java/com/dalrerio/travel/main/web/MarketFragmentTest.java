/*
 * Checks under Robolectric that the store screen's fragment takes the back key only while its
 * WebView has history to go back through. The test builds the activity, checks the first URL the
 * WebView loaded, gives it a two-entry history, and then presses back through the fragment. It
 * expects exactly one goBack call, after which the fragment stops taking the back key.
 */
package com.dalrerio.travel.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.config.IPConfig;
import com.dalrerio.travel.main.mainPage.fragment.MarketFragment;
import com.dalrerio.travel.main.mainPage.market.MarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store page goes back through its own history first. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

    @Test
    public void backGoesThroughStoreHistory() {
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        MarketFragment fragment = (MarketFragment) activity.getSupportFragmentManager().findFragmentById(R.id.marketFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_back).getVisibility());
        WebView web = activity.findViewById(R.id.web_market);
        assertFalse(fragment.canGoBack());
        assertEquals(IPConfig.setVUE_IP("appIntegralMall"), shadowOf(web).getLastLoadedUrl());
        // Pushing the loaded URL and then one more page gives a history of two entries, so exactly
        // one step back is possible.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://store.test/item/1");
        assertTrue(fragment.canGoBack());
        // onKeyDown is called with a null event, so the fragment must decide from the WebView
        // alone; true means it handled back by stepping back in the web history.
        assertTrue(fragment.onKeyDown(null));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // After the single goBack the shadow's history is expected to sit on its first entry, so
        // canGoBack is false and the next back press is left to the activity.
        assertFalse(fragment.canGoBack());
        assertFalse(fragment.onKeyDown(null));
    }
}
