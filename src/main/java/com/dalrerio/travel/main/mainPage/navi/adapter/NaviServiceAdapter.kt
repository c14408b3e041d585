/*
 * Lists service areas, each drawn by a NaviServiceView, and opens a service-area detail page when
 * a row is tapped.
 */
package com.dalrerio.travel.main.mainPage.navi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.service.ServiceInfo
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.navi.view.NaviServiceView

/**
 * Desc：服务区 -Adapter
 */
class NaviServiceAdapter(context: Context) : BaseRecyclerAdapter<ServiceInfo, NaviServiceAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // This inflates with the parent's context rather than the adapter's, unlike the other
        // adapters in this package.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_navi_service,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dealInfo(itemList[position]!!)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(data: ServiceInfo?) {
            val view = itemView.findViewById<NaviServiceView>(R.id.navi_service_view)
            // The custom row view is filled from the whole ServiceInfo; a null item throws here.
            view.setDateSource(data!!)
            itemView.setOnClickListener {
                // serviceAreaName and serviceAreaId are read when the row is tapped, and the click
                // throws if either is null; the context passed is the adapter's.
                JumpUtils.jumpServiceDetailWebActivity(data.serviceAreaName!!, data.serviceAreaId!!, context)
            }
        }
    }
}
