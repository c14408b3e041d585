/*
 * Types into the end field of PositionOnLineSearchActivity on SDK 35 and taps the first
 * suggestion. Before each test, setUp empties the stored search history and resets
 * SearchCacheUtil's start, end and mode flags. One test checks that the tap sets the end, saves
 * one history row and moves on to DrivingActivity. The other first sets the start to the same
 * place and checks that the tap is refused with a toast.
 */
package com.dalrerio.travel.main.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.db.gen.DaoUtilsStore;
import com.dalrerio.travel.main.SearchCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Typing a place in route mode, through the Baidu suggestion stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PositionOnLineSearchActivityTest {
    private PositionOnLineSearchActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        DaoUtilsStore.getInstance().getSearchInfoDaoUtils().deleteAll();
        SearchCacheUtil.resetStartAndEndIndo();
        SearchCacheUtil.positionModel.setOnlyShowEnd(false);
        SearchCacheUtil.positionModel.setStartTvGetFocus(false);
        SearchCacheUtil.positionModel.setNeedPopNaiMap(true);
    }

    /** Types into the end field and lists the suggestions. */
    private void typeEnd(String text) {
        activity = Robolectric.buildActivity(PositionOnLineSearchActivity.class).setup().get();
        activity.<EditText>findViewById(R.id.tv_navi_pos_end).setText(text);
        // Idling the main looper lets the suggestion results that follow the text change reach the
        // list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.rv_search_result);
        // Lays the list out 5000 pixels tall so every suggestion row gets a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
    }

    @Test
    public void typedPlaceListsSuggestionsAndSetsTheEnd() {
        typeEnd("太原南");
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals("太原南站", SearchCacheUtil.getEndPositionName());
        assertEquals(37.7975, SearchCacheUtil.getEndPosition().getLat(), 1e-6);
        // One tap leaves exactly one row in the search history.
        assertEquals(1, DaoUtilsStore.getInstance().getSearchInfoDaoUtils().queryAll().size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrivingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endEqualToStartIsRefused() {
        SearchCacheUtil.updateStartPositionItem(37.7975, 112.6178, "太原南站");
        typeEnd("太原南");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(ShadowToast.showedCustomToast("起止点不能重复！", R.id.tv_toast));
        // A refused end stays empty and no next screen is started.
        assertEquals("", SearchCacheUtil.getEndPositionName());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
