/*
 * Shows function entries on the navigation page using the home page's function item layout and
 * FunctionItemViewHolder, so a change to that holder or layout also changes this list.
 */
package com.dalrerio.travel.main.mainPage.navi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.home.FunctionItemModel
import com.dalrerio.travel.main.mainPage.home.adapter.FunctionItemViewHolder

class NaviFunctionItemAdapter(context: Context) : BaseRecyclerAdapter<FunctionItemModel, FunctionItemViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionItemViewHolder {
        return FunctionItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_function_item, parent, false))
    }

    override fun onBindViewHolder(holder: FunctionItemViewHolder, position: Int) {
        // A null item at this position throws on the !!.
        holder.dealFunctionInfo(context, itemList[position]!!)
    }
}
