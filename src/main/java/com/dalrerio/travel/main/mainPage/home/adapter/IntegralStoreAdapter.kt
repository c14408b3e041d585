/*
 * Lists store entries from SuperMarketRes, one layout per row, showing title, subtitle and a
 * remote image loaded by SimpleDraweeView. Tapping a row opens its linkUrl through
 * JumpUtils.jumpWebActivityNoJoint, with a page title chosen from the entry's type.
 */
package com.dalrerio.travel.main.mainPage.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.home.SuperMarketRes
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.facebook.drawee.view.SimpleDraweeView

class IntegralStoreAdapter(context: Context) :
    BaseRecyclerAdapter<SuperMarketRes, IntegralStoreAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_integral_store, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dealInfo(context, itemList[position]!!, position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(context: Context, info: SuperMarketRes, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_store_title).text = info.title
            itemView.findViewById<TextView>(R.id.tv_store_sub_title).text = info.subTitle
            // With a null or empty URL the image is cleared, so a reused view drops the previous
            // row's image.
            if (!info.imgUrl.isNullOrEmpty()) {
                itemView.findViewById<SimpleDraweeView>(R.id.iv_store_img)
                    .setImageURI(info.imgUrl)

            } else {
                itemView.findViewById<SimpleDraweeView>(R.id.iv_store_img).setImageURI(null as String?)
            }
            // The self-sell label and the title separator are hidden on every bind, whatever the
            // entry.
            itemView.findViewById<TextView>(R.id.tv_self_sell).visibility = View.GONE
            itemView.findViewById<View>(R.id.view_store_title_interval).visibility = View.GONE
            itemView.setOnClickListener {
                // The title defaults to the first label; a type ending in "02", such as "A02",
                // switches it to the second, and any other ending keeps the first.
                var title = "晋味"
                if (info.type!!.endsWith("02")) {
                    title = "晋游"
                }
                // The title is worked out at click time from the entry bound to this row, and the
                // link is passed on as it stands.
                JumpUtils.jumpWebActivityNoJoint(info.linkUrl!!, title, context)
            }
        }
    }
}
