/*
 * Shows the route-planning preference options as a single-choice list. Each row shows the model's
 * name, and the row whose position equals selectPos gets a visible check image and a highlighted
 * text colour. Clicks only report the row index to the inherited listener. The caller marks the
 * choice by calling setSelected, which rebinds all rows.
 */
package com.dalrerio.travel.main.navi.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.navi.RoutePreferenceItemModel

/**
 * 路线规划偏好
 */
class RoutePlanPreferenceAdapter(context: Context?) :
    BaseRecyclerAdapter<RoutePreferenceItemModel, RoutePlanPreferenceAdapter.RoutePreferenceViewHolder>(
        context
    ) {
    /**
     * Defaults to 0, so the first preference shows as chosen before setSelected runs.
     */
    private var selectPos = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoutePreferenceViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_route_preference_item, parent, false)
        return RoutePreferenceViewHolder(view, onItemClickListener)
    }

    override fun onBindViewHolder(holder: RoutePreferenceViewHolder, position: Int) {
        holder.dealInfo(context, itemList[position])
    }

    /**
     * Rebinds the whole list so the previously chosen row loses its check mark and the new one
     * gains it.
     */
    fun setSelected(position: Int) {
        selectPos = position
        notifyDataSetChanged()
    }

    inner class RoutePreferenceViewHolder(
        itemView: View,
        private val itemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * position here is the holder's own position property, read while the row is being bound,
         * not a parameter. Both branches set the check icon's visibility and the text colour, so a
         * recycled row never keeps the state of the row it showed before.
         */
        fun dealInfo(context: Context?, preference: RoutePreferenceItemModel) {
            itemView.findViewById<TextView>(R.id.tv_route_preference_content).text =
                preference.name
            if (position == selectPos) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_route_preference_selected)
                    .visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_route_preference_content)
                    .setTextColor(Color.parseColor("#015DFF"))
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.iv_route_preference_selected)
                    .visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_route_preference_content)
                    .setTextColor(Color.parseColor("#333333"))
            }
            itemView.setOnClickListener {
                itemClickListener.onItemClick(position)
            }
        }

    }
}
