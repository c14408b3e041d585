/*
 * Lists the special status tags of a toll station as horizontal chips. Each chip is colored by
 * whether its text equals one literal status string. The adapter only forwards itemList entries,
 * and the holder does all the styling on each bind.
 */
package com.dalrerio.travel.main.mainPage.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter

class StationSpecialAdapter(context: Context) :
    BaseRecyclerAdapter<String, StationSpecialAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.adapter_home_station_special, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null entry in itemList throws at the !! rather than binding.
        holder.dealInfo(context, itemList[position]!!)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(context: Context, info: String) {
            // Only an exact match of this literal gets the normal background and text color. Every
            // other string, including an empty one, gets the other pair. Both branches set
            // background and color, so a recycled chip never keeps the previous tag's style.
            if ("正常通行" == info) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_home_station_special)
                    .background = context.resources.getDrawable(R.drawable.bg_home_station_special_normal)
                itemView.findViewById<AppCompatTextView>(R.id.tv_home_station_special)
                    .setTextColor(Color.parseColor("#008665"))
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_home_station_special)
                    .background = context.resources.getDrawable(R.drawable.bg_home_station_special)
                itemView.findViewById<AppCompatTextView>(R.id.tv_home_station_special)
                    .setTextColor(Color.parseColor("#ffe36c50"))
            }
            // The text is set after the style in both cases, so the chip always shows the raw tag
            // string.
            itemView.findViewById<AppCompatTextView>(R.id.tv_home_station_special)
                .text = info
        }
    }
}
