/*
 * Helpers that fit RecyclerViews with a layout manager and adapter: a fixed tool grid filled from
 * FunctionItemModel, and a vertical suggestion list. The suggestion helper returns its adapter so
 * the caller can fill it and set its callbacks later.
 */
package com.dalrerio.travel.main.navi

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.dalrerio.travel.db.home.FunctionItemModel
import com.dalrerio.travel.main.mainPage.navi.adapter.NaviFunctionItemAdapter
import com.dalrerio.travel.main.navi.adapter.SuggestionAdapter

object PositionSearchUIUtil {
    fun dealFunctionUI(
        rv_search_function: RecyclerView,
        context: Context
    ) {
        // Five-column grid that never scrolls vertically
        val layoutManager = object : StaggeredGridLayoutManager(
            5,
            StaggeredGridLayoutManager.VERTICAL
        ) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rv_search_function.layoutManager = layoutManager
        val adapter = NaviFunctionItemAdapter(context)
        // The tool items come from FunctionItemModel.getNaviDataResource(), set before the adapter
        // is attached.
        adapter.setItems(FunctionItemModel.getNaviDataResource())
        rv_search_function.adapter = adapter
    }

    /**
     * A null RecyclerView still gets a new adapter returned, just not attached to any view.
     */
    fun dealSuggestionUI(context: Context, rvSearchResult: RecyclerView?): SuggestionAdapter {
        var linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        if (rvSearchResult!= null){
            rvSearchResult?.layoutManager = linearLayoutManager
        }
        val adapter = SuggestionAdapter(context)
        if (rvSearchResult!= null){
            rvSearchResult?.adapter = adapter
        }
        return adapter
    }

}
