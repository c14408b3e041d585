/*
 * Shows the facilities of a service area as icon cells, optionally with a name under each icon.
 * onBindViewHolder takes the item at the position from itemList and passes it to the holder. The
 * holder reads showText from the outer adapter and status from the item to decide how to draw the
 * cell.
 */
package com.dalrerio.travel.main.mainPage.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.navisdk.util.jar.JarUtils
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.service.ServiceContent

class ServiceSupportAdapter(context: Context, private val showText: Boolean) :
    BaseRecyclerAdapter<ServiceContent, ServiceSupportAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.adapter_home_service_support, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! means a null entry in itemList throws here instead of binding an empty cell.
        holder.dealInfo(context, itemList[position]!!)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(context: Context?, serviceContent: ServiceContent) {
            // showText is fixed at construction, so every cell of one adapter either shows or
            // hides its name.
            if (showText) {
                itemView.findViewById<TextView>(R.id.tv_service_support_name)
                    .text = serviceContent.serviceContentName
                itemView.findViewById<TextView>(R.id.tv_service_support_name)
                    .visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_service_support_name)
                    .visibility = View.GONE
            }
            //将图片设置到ImageView上
            if (serviceContent.status == 1) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_service_support_img)
                    .setImageResource(serviceContent.serviceContentImage)
            } else {
                // The drawable is loaded through the Resources from JarUtils.getResources() rather
                // than from the context. mutate() gives it its own state, so the gray filter does
                // not tint other drawables loaded from the same resource, such as a status-1
                // cell's icon.
                val drawable = JarUtils.getResources().getDrawable(serviceContent.serviceContentImage).mutate()
                //设置颜色过滤器，使用SRC_ATOP模式将颜色叠加在Drawable的非透明部分上
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)

                itemView.findViewById<AppCompatImageView>(R.id.iv_service_support_img)
                    .setImageDrawable(drawable)
            }
        }
    }
}
