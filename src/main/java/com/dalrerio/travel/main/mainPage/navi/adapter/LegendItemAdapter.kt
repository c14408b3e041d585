/*
 * Shows map legend entries as icon-and-name rows and reports taps through the adapter's item click
 * listener. Checked entries show their icon unchanged. Unchecked entries show a tinted copy of the
 * same icon, so the check state is shown by color alone.
 */
package com.dalrerio.travel.main.mainPage.navi.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.navi.LegendItemModel

class LegendItemAdapter(context: Context) :
    BaseRecyclerAdapter<LegendItemModel, LegendItemAdapter.LegendItemViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegendItemViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_legend_item, parent, false)
        // The listener is stored in the holder when it is created, so replacing the adapter's
        // listener later does not reach holders that already exist.
        return LegendItemViewHolder(itemView, onItemClickListener)
    }

    override fun onBindViewHolder(holder: LegendItemViewHolder, position: Int) {
        holder.dealInfo(context, itemList[position]!!)
    }

    inner class LegendItemViewHolder(
        itemView: View,
        private val itemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        fun dealInfo(context: Context?, legend: LegendItemModel) {
            if (legend.isChecked) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_legend)
                    .setImageResource(legend.imgResource)
            } else {
                // Unchecked legends are tinted with the unchecked color
                val drawable = context?.resources!!.getDrawable(legend.imgResource).mutate()
                // mutate() gives the drawable its own state, so this tint does not carry over to
                // other uses of the same icon resource.
                drawable.setColorFilter(
                    context.resources!!.getColor(R.color.color_bottom_legend_unchecked),
                    PorterDuff.Mode.SRC_ATOP
                )
                itemView.findViewById<AppCompatImageView>(R.id.iv_legend)
                    .setImageDrawable(drawable)
            }
            itemView.findViewById<TextView>(R.id.tv_legend).text = legend.name
            itemView.setOnClickListener {
                // position is read from the holder when the click happens, not fixed at bind time.
                itemClickListener.onItemClick(position)
            }
        }
    }
}
