/*
 * Lets the user choose a start point, an end point or a single destination by typing, showing
 * saved history while the field is blank and live place suggestions otherwise. The companion
 * launchers write three mode flags into SearchCacheUtil.positionModel before starting the screen.
 * The item-click callback reads those flags to decide which point to store, and whether to open
 * DrivingActivity, return a result, or move focus to the other field. Text changes in all three
 * input fields go to clearSearchResult, which either reloads history or clears the list and starts
 * an asynchronous suggestion query answered in onGetSuggestionResult. The two methods share
 * showsHistory to keep the history visible once the field is blank.
 */
package com.dalrerio.travel.main.navi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.db.navi.SuggestionResultInfo
import com.dalrerio.travel.main.SearchCacheUtil
import com.dalrerio.travel.main.help.util.SearchUtil
import com.dalrerio.travel.main.navi.adapter.SuggestionAdapter
import kotlinx.android.synthetic.main.activity_online_position_search.*
import kotlinx.android.synthetic.main.layout_navi_search_toolbar.*

class PositionOnLineSearchActivity : BaseActivity(), OnGetSuggestionResultListener {
    // Created in onCreate through SearchUtil.initSug; the queries themselves go through
    // SearchUtil.sugSearch with this activity as the listener.
    var mSuggestionSearch: SuggestionSearch? = null
    // True while a blank field shows the history, so a late suggestion answer is dropped.
    private var showsHistory = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_position_search)
        toolBar_navi_search.dealDefaultUI()
        // Asks for the soft keyboard to be shown whenever this window takes focus, so typing can
        // start at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        mSuggestionSearch = SearchUtil.initSug()
        // Must run after setContentView, because every step touches the synthetic views of the
        // inflated layout.
        dealTextChangedListener()
    }

    private fun dealTextChangedListener() {
        // Fills the list with history before any typing; the alert shows only when that history is
        // empty.
        rv_search_result.loadHistoryList()

        // The adapter must already exist at this point; the !! throws otherwise.
        if (rv_search_result.suggestionAdapter!!.itemList.isNullOrEmpty()) {
            tv_online_search_alert.visibility = View.VISIBLE
        } else
            tv_online_search_alert.visibility = View.GONE
        // The same callback serves history rows and suggestion rows, because both go through one
        // adapter.
        rv_search_result.suggestionAdapter?.setCallBackListener(object : SuggestionAdapter.CallBackListener {
            override fun loadPackUp() {
                rv_search_result.loadHistoryList()
            }

            // loadMore expands to the full history and loadPackUp collapses it back to the short
            // list.
            override fun loadMore() {
                rv_search_result.loadAllHistoryList()
            }

            // Three modes: single destination (store it, maybe open DrivingActivity, then finish),
            // start field focused, or end field focused. The last two mirror each other with start
            // and end swapped.
            override fun onItemClick(item: SuggestionResultInfo?) {
                item ?: return
                if (SearchCacheUtil.positionModel.isOnlyShowEnd()){
                    SearchCacheUtil.updateOneSearchPositionItem(item.lat,item.lon,item.key)
                    if(SearchCacheUtil.positionModel.isNeedPopNaiMap()){
                        DrivingActivity.startActivity(this@PositionOnLineSearchActivity)
                    }
                    finish()
                } else if (SearchCacheUtil.positionModel.isStartTvGetFocus()) {
                    // A place whose name equals the end field's text is refused with a toast, and
                    // nothing is stored.
                    if (tv_navi_pos_end.text.toString() == item.key) {
                        tv_navi_pos_start.requestFocus()
                        ToastManager.getInstance(this@PositionOnLineSearchActivity).show("起止点不能重复！")
                        return
                    }
                    SearchCacheUtil.updateStartPositionItem(item.lat, item.lon, item.key)
                    tv_navi_pos_start.setText(item.key)
                    // Finishes only when both points are stored and the end field still shows the
                    // stored end name. Example: start is picked as "A" while the end field shows
                    // "B" and the stored end is "B", so the screen closes. If the user had edited
                    // the end field to "Bx", focus moves to the end field instead.
                    if (SearchCacheUtil.hasStartAndEnd() && tv_navi_pos_end.text.toString() == SearchCacheUtil.getEndPositionName()) {
                        if(SearchCacheUtil.positionModel.isNeedPopNaiMap()){
                            DrivingActivity.startActivity(this@PositionOnLineSearchActivity)
                        } else {
                            // When no driving screen is opened, the caller that used
                            // startActivityForResult gets RESULT_OK with needReload=true.
                            val resIntent = Intent()
                            resIntent.putExtra("needReload", true)
                            setResult(RESULT_OK, resIntent)
                        }
                        finish()
                    } else {
                        tv_navi_pos_end.requestFocus()
                        // Flips the mode so the next pick fills the end point.
                        SearchCacheUtil.positionModel.setStartTvGetFocus(false)
                    }
                } else {
                    // Refuses a place whose name equals the start field's text.
                    if (tv_navi_pos_start.text.toString() == item.key) {
                        tv_navi_pos_end.requestFocus()
                        ToastManager.getInstance(this@PositionOnLineSearchActivity).show("起止点不能重复！")
                        return
                    }
                    SearchCacheUtil.updateEndPositionItem(item.lat, item.lon, item.key)
                    tv_navi_pos_end.setText(item.key)
                    if (SearchCacheUtil.hasStartAndEnd() && tv_navi_pos_start.text.toString() == SearchCacheUtil.getStartPositionName()) {
                        if(SearchCacheUtil.positionModel.isNeedPopNaiMap()){
                            DrivingActivity.startActivity(this@PositionOnLineSearchActivity)
                        } else {
                            val resIntent = Intent()
                            resIntent.putExtra("needReload", true)
                            setResult(RESULT_OK, resIntent)
                        }
                        finish()
                    } else {
                        tv_navi_pos_start.requestFocus()
                        // Flips the mode so the next pick fills the start point.
                        SearchCacheUtil.positionModel.setStartTvGetFocus(true)
                    }
                }
            }
        })
        // A touch marks which point the next pick fills. Returning false lets the touch carry on
        // to normal focus and cursor handling.
        tv_navi_pos_end.setOnTouchListener { v, event ->
            SearchCacheUtil.positionModel.setStartTvGetFocus(false)
            false
        }
        tv_navi_pos_end.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Any edit also retargets picks to the end point. No search runs while the text equals
            // the stored end name; for example, setText right after a pick matches, because the
            // end point is stored first.
            override fun afterTextChanged(s: Editable?) {
                SearchCacheUtil.positionModel.setStartTvGetFocus(false)
                if (tv_navi_pos_end.text.toString() != SearchCacheUtil.getEndPositionName()){
                    clearSearchResult(s.toString())
                }
            }
        })
        tv_navi_pos_start.setOnTouchListener { v, event ->
            SearchCacheUtil.positionModel.setStartTvGetFocus(true)
            false
        }
        // Mirrors the end field's watcher for the start point.
        tv_navi_pos_start.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                SearchCacheUtil.positionModel.setStartTvGetFocus(true)
                if (tv_navi_pos_start.text.toString() != SearchCacheUtil.getStartPositionName()){
                    clearSearchResult(s.toString())
                }
            }
        })
        // The single-destination field has no name check, so every change reloads history or
        // starts a search.
        tv_position_search_one.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                clearSearchResult(s.toString())
            }
        })
    }

    private fun clearSearchResult(s: String?) {
        // Whitespace-only text counts as blank, so "  " shows history and sends no query.
        showsHistory = s == null || s.isBlank()
        if (s == null || s.isBlank()) {
            rv_search_result.loadHistoryList()
            if (rv_search_result.suggestionAdapter!!.itemList.isNullOrEmpty()) {
                tv_online_search_alert.visibility = View.VISIBLE
            } else
                tv_online_search_alert.visibility = View.GONE
            return
        }
        // Clears old suggestions and shows the alert before the query, so nothing stale stays on
        // screen while the answer is pending.
        rv_search_result.suggestionAdapter?.setItems(null)
        tv_online_search_alert?.visibility = View.VISIBLE
        // The answer comes back later to onGetSuggestionResult, because this activity is passed as
        // the listener.
        SearchUtil.sugSearch(s, this)
    }

    // A null or empty response leaves the list empty with the alert showing. An answer that
    // arrives after the field was cleared leaves the history in place.
    override fun onGetSuggestionResult(suggestionResult: SuggestionResult?) {
        if (suggestionResult == null || suggestionResult.allSuggestions == null || showsHistory) {
            return
        }
        val suggestList: MutableList<SuggestionResultInfo> = mutableListOf()
        // Entries without a name or a point are skipped, because a pick needs both the name and
        // the lat/lon.
        for (info: SuggestionResult.SuggestionInfo in suggestionResult.allSuggestions){
            if (info.key == null || info.pt == null) {
                continue
            }
            val result = SuggestionResultInfo()
            result.key = info.key
            result.city = info.city
            result.district = info.district
            result.lat = info.pt.latitude
            result.lon = info.pt.longitude
            result.tag = info.tag
            result.address = info.address
            result.uid = info.uid
            suggestList.add(result)
        }

        // If every entry was filtered out, the alert set in clearSearchResult stays visible over
        // an empty list.
        if (suggestList.isEmpty()) {
        return
        }
        tv_online_search_alert.visibility = View.GONE
        rv_search_result?.suggestionAdapter?.setItems(suggestList)
    }

    companion object {
        /**
         * The flags go into the shared model before launch, because onItemClick reads them rather
         * than intent extras. A null activity throws at the !!.
         */
        fun startActivity(isStartTvGetFocus: Boolean,isNeedPopNaiMap: Boolean,isOnlyShowEnd:Boolean,activity: Activity?) {
            SearchCacheUtil.positionModel.setStartTvGetFocus(isStartTvGetFocus)
            SearchCacheUtil.positionModel.setNeedPopNaiMap(isNeedPopNaiMap)
            SearchCacheUtil.positionModel.setOnlyShowEnd(isOnlyShowEnd)
            val intent = Intent()
            intent.setClass(activity!!, PositionOnLineSearchActivity::class.java)
            // Opens the screen without a transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            activity.startActivity(intent)
        }
        /**
         * The intent is built from TravelApplication.getCurrentActivity(), not from the fragment.
         * With a null fragment the flags are still written, but nothing is launched.
         */
        fun startActivityByFragment(isStartTvGetFocus: Boolean,isNeedPopNaiMap: Boolean,isOnlyShowEnd:Boolean,fragment: Fragment?,requestCode:Int = 0){
            SearchCacheUtil.positionModel.setStartTvGetFocus(isStartTvGetFocus)
            SearchCacheUtil.positionModel.setNeedPopNaiMap(isNeedPopNaiMap)
            SearchCacheUtil.positionModel.setOnlyShowEnd(isOnlyShowEnd)
            val intent = Intent()
            intent.setClass(TravelApplication.getCurrentActivity(), PositionOnLineSearchActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // 0 means no result is expected
            if (requestCode == 0){
                fragment?.startActivity(intent)
            } else {
                fragment?.startActivityForResult(intent,requestCode)
            }
        }

    }


}
