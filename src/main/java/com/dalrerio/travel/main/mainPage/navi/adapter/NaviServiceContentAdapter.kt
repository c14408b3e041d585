/*
 * Shows a grid or list of service items, each as a name and an icon, and dims the icon of items
 * whose status is 0. Binding goes from onBindViewHolder to ViewHolder.dealInfo, which reads the
 * item at that position in itemList.
 */
package com.dalrerio.travel.main.mainPage.navi.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.navisdk.util.jar.JarUtils
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.service.ServiceContent

class NaviServiceContentAdapter(needMore: Boolean,context: Context) : BaseRecyclerAdapter<ServiceContent,NaviServiceContentAdapter.ViewHolder>(context){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
       return ViewHolder((LayoutInflater.from(context).inflate(R.layout.item_navi_sercice_content, parent,false)))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! means a null entry in itemList at this position throws instead of binding an
        // empty cell.
        holder.dealInfo(itemList[position]!!)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

        fun dealInfo(serviceContent: ServiceContent){
            itemView.findViewById<AppCompatTextView>(R.id.iv_service_content_name).text = serviceContent.serviceContentName
            // status 0 shows the icon greyed out
            if(serviceContent.status == 0){
                // mutate() gives this drawable its own state, so the grey filter does not spread
                // to other users of the same resource drawable.
                val drawable = JarUtils.getResources().getDrawable(serviceContent.serviceContentImage).mutate()
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
                itemView.findViewById<AppCompatImageView>(R.id.iv_service_content).setImageDrawable(drawable)
            }else{
                itemView.findViewById<AppCompatImageView>(R.id.iv_service_content).setImageResource(serviceContent.serviceContentImage)
            }
        }
        /**
         * Fills the cell with a fixed label and the more icon, taking nothing from any
         * ServiceContent, so it can be used for a trailing cell that has no item behind it.
         */
        fun dealMore(){
            itemView.findViewById<AppCompatTextView>(R.id.iv_service_content_name).text = "更多"
            itemView.findViewById<AppCompatImageView>(R.id.iv_service_content).setImageResource(R.drawable.ic_service_more)
        }
    }
}
