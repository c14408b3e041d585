/*
 * Lists the route plans from a Baidu navigation route-plan result as RecyclerView rows and
 * highlights one chosen row. Rows are inflated with the inherited item click listener. Each bind
 * labels the row, colours it by whether its index matches selectPos, and fills in the time and
 * distance. Callers move the highlight with changeSelectPos, which rebinds every row so that both
 * the old and the new selection repaint.
 */
package com.dalrerio.travel.main.navi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.baidu.navisdk.adapter.struct.BNRoutePlanItem
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter

class RouteAdapter(context: Context?) : BaseRecyclerAdapter<BNRoutePlanItem, RouteAdapter.ViewHolder>(
    context
) {
    /**
     * Index of the highlighted row. It starts at 0, so the recommended plan is highlighted until
     * changeSelectPos is called.
     */
    private var selectPos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_navi_route, parent, false)
        return ViewHolder(view, onItemClickListener)
    }

    override fun onBindViewHolder(holder: RouteAdapter.ViewHolder, position: Int) {
        holder.dealInfo(context, itemList[position], position)
    }

    /**
     * Refreshes every row because two rows change at once: the one losing the highlight and the
     * one gaining it. A pos that matches no row leaves all rows grey.
     */
    fun changeSelectPos(pos: Int) {
        selectPos = pos
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View, private val itemClickListener: OnItemClickListener) :
        RecyclerView.ViewHolder(itemView) {
        fun dealInfo(context: Context, info: BNRoutePlanItem, position: Int) {
            // 推荐方案 方案二 方案三
            if (position != 0) {
                // Index 0 is labelled 推荐方案 and other rows use their 1-based number. Index 1 gives
                // 方案二 and index 2 gives 方案三, while index 3 and beyond get 方案 alone, because
                // toChineseNum returns an empty string for values above 3.
                itemView.findViewById<AppCompatTextView>(R.id.tv_navi_route_recommend).text =
                    "方案${toChineseNum(position + 1)}"
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_navi_route_recommend).text =
                    "推荐方案"
            }
            // 路线/切换/详情背景颜色
            if (position == selectPos) {
                // The selected row gets a blue title background, white title text, the selected
                // arrow and the select colour on the label, time and distance. The else branch
                // resets each of these, so a recycled holder keeps no old highlight.
                itemView.findViewById<ConstraintLayout>(R.id.ll_route_title).background =
                    context.resources.getDrawable(R.drawable.route_title_bg_blue)
                itemView.findViewById<AppCompatTextView>(R.id.tv_route_title).setTextColor(context.resources.getColor(R.color.colorWhite))
                itemView.findViewById<AppCompatImageView>(R.id.iv_route_detail)
                    .setImageResource(R.drawable.ic_route_arrow_right_selected)
                itemView.findViewById<AppCompatTextView>(R.id.tv_navi_route_recommend)
                    .setTextColor(context.resources.getColor(R.color.color_navi_route_select))
                itemView.findViewById<AppCompatTextView>(R.id.tv_navi_route_time)
                    .setTextColor(context.resources.getColor(R.color.color_navi_route_select))
                itemView.findViewById<AppCompatTextView>(R.id.tv_navi_route_distance)
                    .setTextColor(context.resources.getColor(R.color.color_navi_route_select))
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.ll_route_title).background =
                    context.resources.getDrawable(R.drawable.route_title_bg_grey)

                itemView.findViewById<AppCompatTextView>(R.id.tv_route_title).setTextColor(
                    context.resources.getColor(
                        R.color.color_navi_route_light
                    )
                )
                itemView.findViewById<AppCompatImageView>(R.id.iv_route_detail)
                    .setImageResource(R.drawable.ic_route_arrow_right_normal)
                itemView.findViewById<AppCompatTextView>(R.id.tv_navi_route_recommend).setTextColor(
                    context.resources.getColor(
                        R.color.color_navi_route_light
                    )
                )
                itemView.findViewById<AppCompatTextView>(R.id.tv_navi_route_time)
                    .setTextColor(context.resources.getColor(R.color.color_navi_route))
                itemView.findViewById<AppCompatTextView>(R.id.tv_navi_route_distance)
                    .setTextColor(context.resources.getColor(R.color.color_navi_route))
            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_navi_route_time).text =
                info.getPassTimeStr()
            itemView.findViewById<AppCompatTextView>(R.id.tv_navi_route_distance).text =
                "全程${info.lengthStr}"
            // Forwards only the bound index. The highlight moves only if the receiver then calls
            // changeSelectPos.
            itemView.setOnClickListener {
                itemClickListener.onItemClick(position)
            }
        }

        fun toChineseNum(num: Int): String {
            return when (num) {
                1 -> "一"
                2 -> "二"
                3 -> "三"
                else -> ""
            }
        }
    }
}
