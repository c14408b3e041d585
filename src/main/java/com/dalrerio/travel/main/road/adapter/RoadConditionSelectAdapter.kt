/*
 * Lists SelectInfo names as highway choices and highlights the chosen row. selectPos holds the
 * highlighted position and starts at -1, so no row matches at first. dealInfo colors each name by
 * comparing its position with selectPos. Row clicks go by position to the listener taken from
 * BaseRecyclerAdapter, so the caller decides when to call setSelect.
 */
package com.dalrerio.travel.main.road.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.navi.SelectInfo

import kotlinx.android.synthetic.main.item_spinner.view.*

/**
 * 路况查询---高速选择适配器
 *
 */
class RoadConditionSelectAdapter(context: Context) : BaseRecyclerAdapter<SelectInfo, RoadConditionSelectAdapter.ViewHolder>(context) {
    private var mContext = context
    private var selectPos = -1

    inner class ViewHolder(itemView: View, private val itemClickListener: BaseRecyclerAdapter.OnItemClickListener)
        : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(context: Context, selectInfo: SelectInfo, position: Int) {
            this.itemView.tv_high_way_name.text = selectInfo.name
            if (selectPos == position) {
                this.itemView.tv_high_way_name.setTextColor(context.resources.getColor(R.color.color_navi_route_select))
            } else {
                this.itemView.tv_high_way_name.setTextColor(context.resources.getColor(R.color.color_navi_route))
            }
            itemView.setOnClickListener { itemClickListener.onItemClick(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false)
        return ViewHolder(view, onItemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dealInfo(context, itemList[position], position)
    }

    // notifyDataSetChanged rebinds all rows, which also returns the previously chosen row to the
    // normal color; passing -1 clears the highlight.
    fun setSelect(position: Int) {
        selectPos = position
        notifyDataSetChanged()
    }
}
