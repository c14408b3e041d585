/*
 * An entry screen with a navigation tool grid and the saved history. Tapping any of its three
 * non-editable fields opens PositionOnLineSearchActivity in the matching mode. Picking a history
 * row here stores either the single destination or the end point and may open DrivingActivity. The
 * companion starters set the shared positionModel flags that the item click reads.
 */
package com.dalrerio.travel.main.navi

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalrerio.travel.R
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.base.dialog.ToastManager
import com.dalrerio.travel.db.navi.SuggestionResultInfo
import com.dalrerio.travel.main.SearchCacheUtil
import com.dalrerio.travel.main.mainPage.navi.NaviUIUtils
import com.dalrerio.travel.main.navi.adapter.SuggestionAdapter
import kotlinx.android.synthetic.main.activity_position_search.*
import kotlinx.android.synthetic.main.layout_position_search_unedit.*

class PositionSearchActivity:BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_position_search)

        initView()
        toolBar_navi_search.dealDefaultUI()

    }

    // Reloads on every resume, so points saved while the online search screen was open appear
    // here.
    override fun onResume() {
        super.onResume()
        toolBar_navi_search.resetInfo()
        rv_search_result.loadHistoryList()
    }

    private fun initView() {
        tv_navi_pos_start.setOnClickListener {
            // Arguments in order: start field focused, open the driving screen after the pick,
            // single-destination mode.
            PositionOnLineSearchActivity.startActivity(true,true,false,this)
        }
        tv_navi_pos_end.setOnClickListener {
            PositionOnLineSearchActivity.startActivity(false,true,false,this)
        }
        tv_position_search_one.setOnClickListener {
            PositionOnLineSearchActivity.startActivity(false,true,true,this)
        }
        NaviUIUtils.dealFunctionItemUI(rv_position_search_tool,this)
        rv_search_result?.suggestionAdapter?.setCallBackListener(object : SuggestionAdapter.CallBackListener {
            override fun onItemClick(item: SuggestionResultInfo?) {
                item ?: return
                // The mode comes from whichever companion starter opened this screen.
                if (SearchCacheUtil.positionModel.isOnlyShowEnd()){
                    SearchCacheUtil.updateOneSearchPositionItem(item.lat,item.lon,item.key)
                    DrivingActivity.startActivity(this@PositionSearchActivity)
                } else {
                    // Compares only with the start field's text; an equal name shows a toast and
                    // stores nothing.
                    if (tv_navi_pos_start.text.toString() == item.key){
                        ToastManager.getInstance(this@PositionSearchActivity).show("起止点不能一致！")
                        return
                    }
                    SearchCacheUtil.updateEndPositionItem(item.lat, item.lon, item.key)

                    // With both points known, the driving screen opens. Otherwise only the end
                    // field text is updated.
                    if (SearchCacheUtil.hasStartAndEnd()){
                        DrivingActivity.startActivity(this@PositionSearchActivity)
                    } else {
                        tv_navi_pos_end.setText(item.key)
                    }
                }
            }

            override fun loadPackUp() {
                rv_search_result.loadHistoryList()
            }

            override fun loadMore() {
                rv_search_result.loadAllHistoryList()
            }
        })

    }

    companion object{

        fun startOneSearchActivity(context: Context?){
            SearchCacheUtil.positionModel.setNeedPopNaiMap(true)
            SearchCacheUtil.positionModel.setStartTvGetFocus(false)
            SearchCacheUtil.positionModel.setOnlyShowEnd(true)
            // Resets the single destination to zero coordinates and an empty name before the
            // screen shows.
            SearchCacheUtil.updateOneSearchPositionItem(0.0,0.0,"")
            context?.startActivity(Intent(context,PositionSearchActivity::class.java))
        }

        /**
         * Unlike startOneSearchActivity, this starter leaves the stored points as they are.
         */
        fun startSearchActivity(context: Context?){
            SearchCacheUtil.positionModel.setNeedPopNaiMap(true)
            SearchCacheUtil.positionModel.setStartTvGetFocus(false)
            SearchCacheUtil.positionModel.setOnlyShowEnd(false)
            context?.startActivity(Intent(context,PositionSearchActivity::class.java))
        }
    }
}
