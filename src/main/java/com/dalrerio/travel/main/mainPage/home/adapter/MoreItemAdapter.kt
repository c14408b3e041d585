/*
 * Shows the home page's "more" list, mixing section headers and function entries in one
 * RecyclerView. Each item's own type field becomes its view type, which selects the header or
 * entry layout, and dealInfo binds to match. Clicks on entries are routed by display name first
 * and by urlType second, with the audio entry handed to the CallBack that the owner assigns.
 */
package com.dalrerio.travel.main.mainPage.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.Interface.OperationObjectCallBack
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.home.FunctionMoreItemModel
import com.dalrerio.travel.db.user.UserDTO
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.mainPage.home.FunctionTypeEnum

class MoreItemAdapter(context: Context) :
    BaseRecyclerAdapter<FunctionMoreItemModel, MoreItemAdapter.ViewHolder>(context) {
    companion object {
        /**
         * Any type other than Type_Title, not just Type_Item, gets the entry layout.
         */
        val Type_Title: Int = 1
        val Type_Item: Int = 0
    }

    interface CallBack {
        fun playAudio()
    }

    /**
     * Set by the owning screen; while it is null, tapping the audio entry does nothing.
     */
    var callBack: CallBack? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = if (viewType == Type_Title) {
            LayoutInflater.from(context).inflate(R.layout.item_home_more_title, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_home_more_item, parent, false)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dealInfo(itemList[position])
    }

    override fun getItemViewType(position: Int): Int {
        return itemList[position].type
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(data: FunctionMoreItemModel?) {
            // Headers only set their text and return without a click listener; RecyclerView pools
            // holders by view type, so header holders are kept apart from entry holders.
            val isTitle = data?.type == Type_Title
            if (isTitle) {
                itemView.findViewById<TextView>(R.id.tv_home_more_title).text = data?.name
                return
            }
            data?.run {
                itemView.findViewById<AppCompatImageView>(R.id.iv_home_more)
                    .setImageResource(imgResource)
            }
            itemView.findViewById<TextView>(R.id.tv_home_more_title).text = data?.name

            itemView.setOnClickListener {
                // The road subscription entry first requires login and then opens a route page
                // carrying the user's id. For other entries, urlType 0 opens the URL without a
                // title and any other value opens it with the entry name as title.
                if (FunctionTypeEnum.ROAD_SUBSCRIBE.getName() == data?.name) {
                    JumpUtils.checkLogin(context!!, object : OperationObjectCallBack<UserDTO> {
                        override fun operate(param: UserDTO) {
                            JumpUtils.jumpWebActivity(
                                "appRouteSubscription?customerId=${param.id}",
                                FunctionTypeEnum.ROAD_SUBSCRIBE.getName(),
                                context,
                                true
                            )
                        }
                    })
                } else if (FunctionTypeEnum.PALY_SHANXI_AUDIO.getName() == data?.name) {
                    callBack?.playAudio()

                } else if (data?.urlType == 0) {
                    JumpUtils.jumpWebActivityNoJoint(data!!.url, null, context, true)
                } else {
                    JumpUtils.jumpWebActivity(data!!.url, data.name, context, true)
                }

            }

        }

    }
}
