/*
 * Header row of a drop-down selector. It shows a label and an up or down arrow, and it toggles the
 * visibility of a separate SelectorListView passed in by the caller. The open state lives in
 * selectionShow. Call setDefaultText first so that the empty-text fallback has a label to show.
 */
package com.dalrerio.travel.main.road.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.dalrerio.travel.R

class SelectorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var defaultText: String? = null
    private var selectionShow = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_selector_view, this, true)
    }


    fun setDefaultText(defaultText: String) {
        this.defaultText = defaultText
        findViewById<TextView>(R.id.tv_area_name).text = defaultText
    }

    /**
     * Flips the open state and then redraws, so calling it twice with the same list leaves the
     * list hidden again.
     */
    fun dealSelectorStatus(rv_selector: SelectorListView, fillText: String) {
        selectionShow = !selectionShow
        dealSelectorStatusNotShowList(rv_selector, fillText)
    }

    fun dealSelectorStatusNotShowList(rv_selector: SelectorListView, fillText: String) {
        // An empty fillText falls back to defaultText, which stays null until setDefaultText runs.
        if (fillText.isEmpty()) {
            findViewById<TextView>(R.id.tv_area_name).text = defaultText
        } else {
            findViewById<TextView>(R.id.tv_area_name).text = fillText
        }

        if (selectionShow) {
            rv_selector.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_arrow_up_down).setImageResource(R.drawable.ic_road_condition_select_arrow_up)
        } else {
            rv_selector.visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.iv_arrow_up_down).setImageResource(R.drawable.ic_road_condition_select_arrow_down)
        }
    }
}
