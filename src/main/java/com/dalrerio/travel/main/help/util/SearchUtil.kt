/*
 * Holds one lazily created SuggestionSearch and sends keyword suggestion requests through it,
 * scoped to the city from CurrentPositionUtil; initSug must run before sugSearch.
 */
package com.dalrerio.travel.main.help.util

import android.util.Log
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.dalrerio.travel.main.mainPage.CurrentPositionUtil

object SearchUtil {

    private var mSuggestionSearch: SuggestionSearch? = null

    fun initPOI() {
    }

    fun initSug(): SuggestionSearch? {
        try {
            // The second null check inside the lock stops two threads from both creating an
            // instance; a creation failure is logged and null is returned.
            if (mSuggestionSearch == null) {
                synchronized(SearchUtil::class.java) {
                    if (mSuggestionSearch == null) {
                        mSuggestionSearch = SuggestionSearch.newInstance()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mSuggestionSearch
    }

    fun sugSearch(keyword: String, listener: OnGetSuggestionResultListener) {
        Log.i("关键字-------->", keyword)
        // Each call replaces the previous listener, and both calls do nothing while the instance
        // is null.
        mSuggestionSearch?.setOnGetSuggestionResultListener(listener)
        mSuggestionSearch?.requestSuggestion(SuggestionSearchOption()
                .city(CurrentPositionUtil.getCity())
                .keyword(keyword)
        )
    }
}
