/*
 * Models the search history: each tapped suggestion is stored with an insert time, a place picked
 * again keeps one row carrying the newer time, and the list reads newest first.
 */
package com.dalrerio.travel.db;

import static org.junit.Assert.assertEquals;

import com.dalrerio.travel.db.gen.CommonDaoUtils;
import com.dalrerio.travel.db.gen.DaoUtilsStore;
import com.dalrerio.travel.db.gen.SuggestionResultInfoDao;
import com.dalrerio.travel.db.navi.SuggestionResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void historyListsNewestPlacesFirstOncePerPlace() {
        CommonDaoUtils<SuggestionResultInfo, String> history = DaoUtilsStore.getInstance().getSearchInfoDaoUtils();
        history.deleteAll();
        for (int i = 1; i <= 7; i++) {
            // Times for i from 1 to 7 end in :01 to :07, and this fixed-width text sorts in the
            // same order as the times.
            pick(history, "地点" + i, "2026-12-17 10:00:0" + i);
        }
        // Picking 地点1 again at :09 replaces its row, as the total of 7 below shows, and moves it
        // ahead of 地点7.
        pick(history, "地点1", "2026-12-17 10:00:09");

        // PositionSearchResultView asks for six rows and then appends its control rows.
        List<SuggestionResultInfo> shown = history.queryByQueryBuilderDesc(6, SuggestionResultInfoDao.Properties.InsertTime);
        assertEquals(6, shown.size());
        assertEquals("地点1", shown.get(0).getKey());
        assertEquals("地点7", shown.get(1).getKey());
        assertEquals(112.5, shown.get(0).getLon(), 0);
        // Adding a control row to the returned list does not touch the table, which still holds 7
        // rows.
        shown.add(new SuggestionResultInfo("清空历史记录", 2));
        assertEquals(7, history.queryByQueryBuilderDesc(SuggestionResultInfoDao.Properties.InsertTime).size());
    }

    /**
     * What SuggestionAdapter does with a tapped suggestion.
     */
    private static void pick(CommonDaoUtils<SuggestionResultInfo, String> history, String key, String time) {
        SuggestionResultInfo info = new SuggestionResultInfo();
        info.setKey(key);
        info.setLat(37.8);
        info.setLon(112.5);
        info.setInsertTime(time);
        history.insertOrReplace(info);
    }
}
