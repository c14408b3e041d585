/*
 * Shows the home page's function list, where position 0 is a weather card and every later position
 * is a function tile, both held by FunctionItemViewHolder. getItemViewType picks the layout
 * inflated in onCreateViewHolder, and onBindViewHolder picks the bind method, so both decide by
 * position alone.
 */
package com.dalrerio.travel.main.mainPage.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.home.FunctionItemModel

class FunctionItemAdapter(context: Context) :
    BaseRecyclerAdapter<FunctionItemModel, FunctionItemViewHolder>(context) {
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ.
     */
    private var itemTypeWeather = 0
    private val itemTypeFunction = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionItemViewHolder {
        val view = if (viewType == itemTypeWeather) {
            LayoutInflater.from(context).inflate(R.layout.item_home_weather, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_home_function_item, parent, false)
        }
        return FunctionItemViewHolder(view)
    }

    /**
     * Tests position rather than view type, so it stays in step with the inflated layout only
     * while both treat index 0 as the weather card.
     */
    override fun onBindViewHolder(holder: FunctionItemViewHolder, position: Int) {
        if (position == 0) {
            holder.dealWeatherInfo(context, itemList[position]!!)
        } else {
            holder.dealFunctionInfo(context, itemList[position]!!)
        }
    }

    // The first item is always the weather card.
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            itemTypeWeather
        } else {
            itemTypeFunction
        }
    }

}
