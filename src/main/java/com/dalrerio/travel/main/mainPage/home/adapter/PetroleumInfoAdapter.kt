/*
 * Feeds a banner with fuel-price pages, each inflated from one layout and showing a
 * PetroleumInfo's fee and type.
 */
package com.dalrerio.travel.main.mainPage.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.db.service.PetroleumInfo
import com.youth.banner.adapter.BannerAdapter

class PetroleumInfoAdapter(datas: List<PetroleumInfo>) :
    BannerAdapter<PetroleumInfo, PetroleumInfoAdapter.ViewHolder>(datas) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.view_home_service_petroleum, parent, false)
        return ViewHolder(view)
    }

    /**
     * Binding depends only on the item, not on position or banner size.
     */
    override fun onBindView(holder: ViewHolder?, data: PetroleumInfo?, position: Int, size: Int) {
        holder?.dealInfo(data)
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(data: PetroleumInfo?) {
            // The fee is shown with toString, with no unit or rounding added here.
            itemView.findViewById<TextView>(R.id.tv_home_service_petroleum).text =data!!.fee.toString()
            itemView.findViewById<TextView>(R.id.tv_home_service_petroleum_type).text =data.type
        }
    }
}
