/*
 * A panel of route preference choices laid out as a three-column grid, which can collapse to a
 * single open button. The init block inflates the layout, fills the adapter with six fixed options
 * and starts the panel collapsed. Tapping an option marks it selected and passes that option's
 * preference number to the callback stored by resetRoutePlanPreference. The open and close buttons
 * only switch visibility between the panel and the open button through setVisibility.
 */
package com.dalrerio.travel.main.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.db.navi.RoutePreferenceItemModel
import com.dalrerio.travel.main.navi.adapter.RoutePlanPreferenceAdapter
import kotlinx.android.synthetic.main.dialog_route_plan_preference.view.*

class RoutePlanPreferenceView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {
    private var adapter: RoutePlanPreferenceAdapter? = null
    lateinit var isOpen: (Boolean) -> Unit
    // This stays null until resetRoutePlanPreference runs, and until then a tap only moves the
    // selection.
    private var callback: OperationObjectCallBack<Int>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.dialog_route_plan_preference, this, true)
        val manager = GridLayoutManager(context, 3)
        val list = initData()
        rv_route_preference!!.layoutManager = manager
        adapter = RoutePlanPreferenceAdapter(context)
        rv_route_preference!!.adapter = adapter
        // The panel starts collapsed, with only the open button visible.
        setVisibility(true)
        adapter?.setItems(list)
        adapter?.setOnItemClickListener { pos ->
            adapter?.setSelected(pos)
            // pos indexes the same list handed to the adapter, so it picks the tapped option's
            // preference value.
            callback?.operate(list[pos].preference)
        }
        iv_route_preference_open!!.setOnClickListener(this)
        iv_route_preference_close!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_route_preference_open -> {
                // Tapping the open button passes false, which shows the panel and hides the open
                // button.
                setVisibility(false)
            }
            R.id.iv_route_preference_close -> {
                setVisibility(true)
            }
        }
    }

    // closeStatus true hides the preference panel and shows the open button
    private fun setVisibility(closeStatus: Boolean) {
        if (closeStatus) {
            cl_route_preference.visibility = View.GONE
            iv_route_preference_open!!.visibility = View.VISIBLE
        } else {
            cl_route_preference.visibility = View.VISIBLE
            iv_route_preference_open!!.visibility = View.GONE
        }
    }

    fun resetRoutePlanPreference(callback: OperationObjectCallBack<Int>) {
        // Storing a callback replaces any earlier one; the current selection is left as it is.
        this.callback = callback
    }

    private fun initData(): List<RoutePreferenceItemModel> {
        // The order here sets both the grid order and the index that item clicks use, and each
        // number goes to the callback unchanged.
        val list = mutableListOf<RoutePreferenceItemModel>()
        list.add(RoutePreferenceItemModel("智能推荐", 1))
        list.add(RoutePreferenceItemModel("躲避拥堵", 16))
        list.add(RoutePreferenceItemModel("高速优先", 512))
        list.add(RoutePreferenceItemModel("少收费", 8))
        list.add(RoutePreferenceItemModel("时间优先", 256))
        list.add(RoutePreferenceItemModel("不走高速", 4))
        return list
    }
}
