/*
 * Drives the more-features grid by clicking its first three RecyclerView tiles and reading the
 * Intent Robolectric recorded for each click. Tile 0 is expected to open the web screen on a list
 * page with a location query. Tile 1 is expected to send a user who is not logged in to the login
 * screen. Tile 2 is expected to open an outside site in the web screen with the noReload flag set.
 */
package com.dalrerio.travel.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.main.WebViewActivity;
import com.dalrerio.travel.main.login.LoginActivity;
import com.dalrerio.travel.main.mainPage.home.MoreNoGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 更多 grid's tiles open their pages; road subscription asks a logged-out user to log in. */
@RunWith(RobolectricTestRunner.class)
public class MoreNoGroupActivityTest {

    @Test
    public void tilesOpenTheirPages() {
        MoreNoGroupActivity activity = Robolectric.buildActivity(MoreNoGroupActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_more);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this relies on positions 0 to 2 being bound after setup(); otherwise the click throws a
        // NullPointerException.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // only the intent it started.
        Intent etc = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), etc.getComponent().getClassName());
        assertTrue(etc.getStringExtra("url").contains("/web/AppRoadEtcList?lat="));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // No login is set up in this test, so tile 1 is expected to open the login screen instead
        // of its own page.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://m.yyshanxi.com/", site.getStringExtra("url"));
        // The default here is false, so the check passes only when the extra was explicitly set to
        // true.
        assertTrue(site.getBooleanExtra("noReload", false));
    }
}
