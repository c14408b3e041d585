/*
 * Shows a four-column grid of legend toggles built from a Boolean status list, and keeps map
 * markers in step with it. initLegend stores the caller's list and rebuilds items, one per index,
 * with the icon, name and type looked up through LegendTypeUtil. An item click flips that item,
 * writes the new state back into the same list, redraws the grid, and adds or removes markers for
 * its type. The close icon reports through the callback whether any item is checked.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.db.navi.LegendItemModel
import com.dalrerio.travel.main.mainPage.navi.adapter.LegendItemAdapter
import com.dalrerio.travel.main.mainPage.navi.util.LegendTypeUtil
import java.util.ArrayList

class MapLegendBottomView : BaseMapLegendView {
    var items: MutableList<LegendItemModel?> = java.util.ArrayList()
    private var adapter: LegendItemAdapter? = null
    /**
     * Holds the very list passed to initLegend, so writes from item clicks are visible to its
     * owner.
     */
    private var legendToolStatusList: MutableList<Boolean>? = null
    private var callBack: OperationObjectCallBack<Boolean>? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.bottom_legend_layout, this, true)
        val layoutManager = GridLayoutManager(context, 4)
        adapter = LegendItemAdapter(context)
        findViewById<RecyclerView>(R.id.rv_legend).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_legend).layoutManager = layoutManager
        // Positions match status list indices, since initData adds one item per status in order.
        adapter?.setOnItemClickListener {
            items[it]!!.isChecked = !(items[it]!!.isChecked)
            legendToolStatusList!![it] = items[it]!!.isChecked
            adapter?.notifyDataSetChanged()
            if (items[it]!!.isChecked) {
                addMarker(items[it]!!.isChecked, items[it]!!.type)
            } else {
                // Unchecking removes whatever overlays the base class stored under markers for
                // this type.
                map?.removeOverLays(markers[items[it]!!.type])
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_legend_close).setOnClickListener {
            if (callBack != null) {
                callBack!!.operate(selected())
            }
        }
    }

    fun initLegend(list: ArrayList<Boolean>) {
        legendToolStatusList = list
        initView()
    }

    fun initCallBack(callBack: OperationObjectCallBack<Boolean>) {
        this.callBack = callBack
    }

    private fun initView() {
        initData(adapter!!)
    }

    private fun initData(adapter: LegendItemAdapter) {
        // A null or empty list returns early, which leaves the previous items and markers in
        // place.
        if (legendToolStatusList == null || legendToolStatusList!!.isEmpty()) return
        items.clear()
        for ((index, status) in legendToolStatusList!!.withIndex()) {
            val itemModel = LegendItemModel().apply {
                imgResource = LegendTypeUtil.getLegendResId(index)
                name = LegendTypeUtil.getLegendName(index)
                isChecked = status
                type = LegendTypeUtil.getLegendType(index)
            }
            items.add(itemModel)
            // addMarker is called for every index, with false as well as true.
            addMarker(status, LegendTypeUtil.getLegendType(index))
        }
        adapter.setItems(items)
    }

    /**
     * Rebuilds from the status list given to initLegend, which item clicks keep in step with the
     * checked states.
     */
    override fun dealRouteMarker() {
        // With a null or empty status list, this clears the markers and adds none back.
        clearMarker()
        initData(adapter!!)
    }

    /**
     * Empty items give false; for example, states [false, true] give true.
     */
    fun selected(): Boolean {
        return items.stream().anyMatch { it!!.isChecked }
    }

}
