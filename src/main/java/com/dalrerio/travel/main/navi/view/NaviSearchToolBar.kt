/*
 * A toolbar for route search that shows either one search field or a start and end pair, and fills
 * them with names read from SearchCacheUtil. The init block inflates the layout, clears the start
 * and end content insets, and wires the back and swap buttons. The swap button first changes the
 * cached start and end, then reads both names back into the fields. dealDefaultUI then picks the
 * layout and which field gets focus, so it should run once the cache holds the current names and
 * positionModel.
 */
package com.dalrerio.travel.main.navi.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.dalrerio.travel.R
import com.dalrerio.travel.main.SearchCacheUtil

class NaviSearchToolBar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_navi_search_toolbar, this)
        setContentInsetsRelative(0,0);
        // The cast needs the view to be hosted directly by an Activity; with any other Context the
        // click throws ClassCastException.
        findViewById<AppCompatImageView>(R.id.iv_navi_search_back).setOnClickListener { (context as Activity).finish() }
        findViewById<AppCompatImageView>(R.id.iv_navi_pos_change).setOnClickListener {
            // The swap is done in the cache, and each field is then set from the cache rather than
            // from the other field's text, so any text the user typed but did not cache is
            // replaced.
            SearchCacheUtil.exchangeStartAndEnd()
            findViewById<AppCompatEditText>(R.id.tv_navi_pos_start).setText(SearchCacheUtil.getStartPositionName())
            findViewById<AppCompatEditText>(R.id.tv_navi_pos_end).setText(SearchCacheUtil.getEndPositionName())
        }
        // Selecting all on focus lets new typing overwrite the shown place name at once.
        findViewById<AppCompatEditText>(R.id.tv_navi_pos_end).setSelectAllOnFocus(true)
        findViewById<AppCompatEditText>(R.id.tv_navi_pos_start).setSelectAllOnFocus(true)
        findViewById<AppCompatEditText>(R.id.tv_position_search_one).setSelectAllOnFocus(true)
    }

    fun dealDefaultUI() {
        // isOnlyShowEnd picks single-field mode, where ll_search_one is shown and ll_search_two is
        // removed from layout; the else branch does the reverse.
        if (SearchCacheUtil.positionModel.isOnlyShowEnd()) {
            findViewById<LinearLayout>(R.id.ll_search_one).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_search_two).visibility = View.GONE
            findViewById<AppCompatEditText>(R.id.tv_position_search_one).setText(SearchCacheUtil.getOneSearchPositionName())
            findViewById<AppCompatEditText>(R.id.tv_position_search_one).requestFocus()
        } else {
            findViewById<LinearLayout>(R.id.ll_search_one).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_search_two).visibility = View.VISIBLE
            findViewById<AppCompatEditText>(R.id.tv_navi_pos_start).setText(SearchCacheUtil.getStartPositionName())
            findViewById<AppCompatEditText>(R.id.tv_navi_pos_end).setText(SearchCacheUtil.getEndPositionName())
            // In two-field mode focus goes to the start field only when the model asks for it, and
            // to the end field otherwise.
            if (SearchCacheUtil.positionModel.isStartTvGetFocus()) {
                findViewById<AppCompatEditText>(R.id.tv_navi_pos_start).requestFocus()
            } else {
                findViewById<AppCompatEditText>(R.id.tv_navi_pos_end).requestFocus()
            }
        }
    }

}
