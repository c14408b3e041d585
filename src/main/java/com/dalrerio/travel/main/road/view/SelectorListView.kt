/*
 * Hosts a vertical RecyclerView from a layout and binds a RoadConditionSelectAdapter to it during
 * construction. It exposes that adapter so callers can fill the list.
 */
package com.dalrerio.travel.main.road.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.main.road.adapter.RoadConditionSelectAdapter

class SelectorListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var selectorAdapter: RoadConditionSelectAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_selector_list_view, this, true)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_selector).layoutManager = linearLayoutManager
        selectorAdapter = RoadConditionSelectAdapter(context)
        findViewById<RecyclerView>(R.id.rv_selector).adapter = selectorAdapter
    }

    /**
     * The non-null assertion cannot fail after construction, because init assigns selectorAdapter
     * before any caller can read this property.
     */
    val adapter: RoadConditionSelectAdapter
        get() = selectorAdapter!!
}
