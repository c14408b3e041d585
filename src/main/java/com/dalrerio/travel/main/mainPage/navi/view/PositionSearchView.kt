/*
 * Shows a route search header: start, end and an optional via-point label, or a single destination
 * field, with all text read from the shared SearchCacheUtil cache. The constructor inflates the
 * layout and wires two buttons. The back button finishes the hosting Activity. The swap button
 * calls SearchCacheUtil.exchangeStartAndEnd, rereads both labels from the cache and then notifies
 * the listener. dealDefaultUI picks which of the two layouts is visible, and resetInfo and
 * resetStartAndEndInfo copy cache values into the labels, so callers should update the cache
 * before calling them.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrerio.travel.R
import com.dalrerio.travel.main.SearchCacheUtil

class PositionSearchView : ConstraintLayout {
    private var callBackListener: CallBackListener? = null

    /**
     * A null context fails here on the non-null assertion, and the back button below casts it to
     * Activity, so the view must be inflated by an Activity.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_position_search_unedit, this, true)
        findViewById<AppCompatImageView>(R.id.iv_navi_search_back).setOnClickListener {
            (context as Activity).finish()
        }
        findViewById<AppCompatImageView>(R.id.iv_navi_pos_change).setOnClickListener{
            SearchCacheUtil.exchangeStartAndEnd()
            findViewById<AppCompatTextView>(R.id.tv_navi_pos_start).text = SearchCacheUtil.getStartPositionName()
            findViewById<AppCompatTextView>(R.id.tv_navi_pos_end).text = SearchCacheUtil.getEndPositionName()
            // The listener runs after both labels are refreshed, so reading startPosName or
            // endPosName inside the callback gives the new labels.
            callBackListener?.exchangeStartAndEnd()
        }

    }
    fun hiddenBackBtn(){
        findViewById<AppCompatImageView>(R.id.iv_navi_search_back).visibility = View.GONE
    }
    fun dealDefaultUI(){
        // Exactly one of the two layouts is visible: the single-field layout in end-only mode, the
        // start/end layout otherwise.
        if (SearchCacheUtil.positionModel.isOnlyShowEnd()){
            findViewById<LinearLayout>(R.id.ll_search_one).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ll_search_two).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.ll_search_one).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ll_search_two).visibility = View.VISIBLE
        }
    }


    fun resetInfo(){
        // In end-only mode the start, end and via labels are left untouched, and only the single
        // field at the end is refreshed.
        if (!SearchCacheUtil.positionModel.isOnlyShowEnd()) {
            findViewById<AppCompatTextView>(R.id.tv_navi_pos_start).text = SearchCacheUtil.getStartPositionName()
            findViewById<AppCompatTextView>(R.id.tv_navi_pos_end).text = SearchCacheUtil.getEndPositionName()
            val info = SearchCacheUtil.getLinePositionName()
            // A null, empty or whitespace-only via-point hides the label instead of showing blank
            // text.
            if (info.isNullOrBlank()){
                findViewById<AppCompatTextView>(R.id.tv_way_to_point).visibility = View.GONE
            }else {
                findViewById<AppCompatTextView>(R.id.tv_way_to_point).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_way_to_point).text = info
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_position_search_one).text = SearchCacheUtil.getOneSearchPositionName()
    }

    /**
     * Unlike resetInfo, this refreshes the start/end labels whatever the mode is and never touches
     * the single destination field.
     */
    fun resetStartAndEndInfo(){
        findViewById<AppCompatTextView>(R.id.tv_navi_pos_start).text = SearchCacheUtil.getStartPositionName()
        findViewById<AppCompatTextView>(R.id.tv_navi_pos_end).text = SearchCacheUtil.getEndPositionName()
        val info = SearchCacheUtil.getLinePositionName()
        if (info.isNullOrBlank()){
            findViewById<AppCompatTextView>(R.id.tv_way_to_point).visibility = View.GONE
        }else {
            findViewById<AppCompatTextView>(R.id.tv_way_to_point).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_way_to_point).text = info
        }
    }

    fun setCallBackListener(callBack: CallBackListener?){
        this.callBackListener = callBack
    }

    interface CallBackListener{
        fun exchangeStartAndEnd()
    }

    /**
     * Returns the text currently displayed, which can differ from the cache if the cache changed
     * without a refresh.
     */
    fun startPosName():String{
        return findViewById<AppCompatTextView>(R.id.tv_navi_pos_start).text.toString()
    }
    fun endPosName():String{
        return findViewById<AppCompatTextView>(R.id.tv_navi_pos_end).text.toString()
    }
}
