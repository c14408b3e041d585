/*
 * Lists RoadCondition entries as a bar of titled counts, with one highlighted row whose index is
 * kept in targetPos. onBindViewHolder passes each row its position and targetPos to dealInfo,
 * which styles the row. setChecked moves the highlight and rebinds every row, and row clicks go to
 * the base adapter's onItemClickListener.
 */
package com.dalrerio.travel.main.road.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.navisdk.util.jar.JarUtils
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.navi.RoadCondition

class BarAdapter(context: Context) : BaseRecyclerAdapter<RoadCondition, BarAdapter.ViewHolder>(context) {
    /**
     * Index of the highlighted row. It starts at 0, so the first row stays highlighted until
     * setChecked is called.
     */
    private var targetPos = 0
    class ViewHolder(itemView: View,private val  itemClickListener: BaseRecyclerAdapter.OnItemClickListener) : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(content: RoadCondition,curPosition: Int, targetPos: Int) {
            val selectedColor = JarUtils.getResources().getColorStateList(R.color.navi_toolbar_text_blue)
            val defColor = JarUtils.getResources().getColorStateList(R.color.navi_toolbar_text_grey)
            itemView.findViewById<TextView>(R.id.tv_navi_road_bar_title).text = content.title
            // The count is wrapped in brackets, so a count of 5 shows as "(5)".
            itemView.findViewById<AppCompatTextView>(R.id.tv_navi_road_bar_count).text = "(${content.count})"

             if (targetPos == curPosition){
                 itemView.findViewById<TextView>(R.id.tv_navi_road_bar_title).setTextColor(selectedColor)
                 itemView.findViewById<AppCompatTextView>(R.id.tv_navi_road_bar_count).setTextColor(selectedColor)
                 itemView.findViewById<View>(R.id.v_tv_navi_road_bar_line).visibility = View.VISIBLE
             }else{
                 itemView.findViewById<TextView>(R.id.tv_navi_road_bar_title).setTextColor(defColor)
                 itemView.findViewById<AppCompatTextView>(R.id.tv_navi_road_bar_count).setTextColor(defColor)
                 // INVISIBLE keeps the line's space, so a row's height is the same whether or not
                 // it is selected.
                 itemView.findViewById<View>(R.id.v_tv_navi_road_bar_line).visibility = View.INVISIBLE
             }

            itemView.setOnClickListener {
                // Reads the holder's position at click time, not the value it had at bind time.
                itemClickListener.onItemClick(position)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_navi_road_bar, parent, false), onItemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dealInfo(itemList[position],position,targetPos)
    }

    fun setChecked(position: Int) {
        targetPos = position
        // Rebinding every row also turns the old highlight grey. For example, setChecked(2) leaves
        // only row 2 blue and underlined.
        notifyDataSetChanged()
    }
}
