/*
 * A vertical list of past search suggestions, read from the database newest first by InsertTime
 * and shown through SuggestionAdapter. Both load methods add control rows after the results before
 * handing the list to the adapter. loadHistoryList asks for at most defaultShowNum rows, and
 * loadAllHistoryList asks for every row. With 8 stored rows, the short load gets 6 and appends
 * More and Clear, while the full load gets 8 and appends PackUp and Clear.
 */
package com.dalrerio.travel.main.navi.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.db.gen.DaoUtilsStore
import com.dalrerio.travel.db.gen.SuggestionResultInfoDao
import com.dalrerio.travel.db.navi.SuggestionResultInfo
import com.dalrerio.travel.main.navi.adapter.SuggestionAdapter

class PositionSearchResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    val suggestionAdapter: SuggestionAdapter
    /**
     * Row cap for the short list, and the threshold above which the full list offers PackUp.
     */
    private val defaultShowNum = 6

    fun loadAllHistoryList() {
        // The rows are added straight onto the returned list, so the DAO must return a mutable
        // list.
        val list = DaoUtilsStore.getInstance().searchInfoDaoUtils.queryByQueryBuilderDesc(
                SuggestionResultInfoDao.Properties.InsertTime);

        // An empty or null result goes to the adapter as it is, with no control rows.
        if (list != null && list.size > 0) {

            if (list.size > defaultShowNum) {
                list.add(SuggestionResultInfo("收起历史记录", SuggestionAdapter.ItemType_PackUp))
            }

            list.add(SuggestionResultInfo("清空历史记录", SuggestionAdapter.ItemType_Clear));

        }


        suggestionAdapter?.setItems(list);
    }

    init {
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        layoutManager = manager
        suggestionAdapter = SuggestionAdapter(context)
        adapter = suggestionAdapter
    }

    fun loadHistoryList() {
        val list = DaoUtilsStore.getInstance().searchInfoDaoUtils.queryByQueryBuilderDesc(defaultShowNum,
                SuggestionResultInfoDao.Properties.InsertTime);

        if (list != null && list.size > 0) {

            // Because the query is capped at defaultShowNum, only sizes 1 to 6 reach here, and
            // exactly 6 gets the More row.
            if (list.size < defaultShowNum) {
                list.add(SuggestionResultInfo("清空历史记录", SuggestionAdapter.ItemType_Clear));
            } else if (list.size >= defaultShowNum) {
                list.add(SuggestionResultInfo("更多历史记录", SuggestionAdapter.ItemType_More));
                list.add(SuggestionResultInfo("清空历史记录", SuggestionAdapter.ItemType_Clear));
            }

        }


        suggestionAdapter?.setItems(list);
    }
}
