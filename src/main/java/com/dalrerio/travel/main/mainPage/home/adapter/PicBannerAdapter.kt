/*
 * Feeds BannerInfo items into a banner carousel. onCreateHolder inflates one image page, and
 * onBindView passes each item to that page's holder. The holder loads the item's image URL and
 * installs a click listener that opens the item's content in a web page.
 */
package com.dalrerio.travel.main.mainPage.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.db.home.BannerInfo
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.youth.banner.adapter.BannerAdapter

class PicBannerAdapter(mDatas: List<BannerInfo>?) :
    BannerAdapter<BannerInfo, PicBannerAdapter.PicViewHolder>(mDatas) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): PicViewHolder {
        val view =
            LayoutInflater.from(parent!!.context).inflate(R.layout.item_home_banner, parent, false)

        return PicViewHolder(view, parent.context)
    }

    override fun onBindView(
        holder: PicViewHolder?,
        data: BannerInfo?,
        position: Int,
        size: Int
    ) {
        // The holder is nullable in this override, so a null holder skips binding.
        holder?.dealInfo(data, position)
    }

    inner class PicViewHolder(itemView: View, private var context: Context) :
        RecyclerView.ViewHolder(itemView) {
        fun dealInfo(data: BannerInfo?, position: Int) {
            val iv = itemView.findViewById<SimpleDraweeView>(R.id.iv_banner)
            iv.setImageURI(data?.imgUrl)
            // The listener captures this bind's data, so a recycled page opens the item it was
            // last bound to. A tap does nothing when data is null or its content is null or empty.
            itemView.setOnClickListener {
                if (data != null && !data.content.isNullOrEmpty()) {
                    JumpUtils.jumpWebActivityNoJoint(data.content!!, data.title, context)
                }
            }
        }
    }
}
