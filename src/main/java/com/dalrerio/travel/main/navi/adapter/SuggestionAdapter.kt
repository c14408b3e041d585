/*
 * Displays search suggestions and saved search history in one list, with extra rows for show-more,
 * collapse and clear-history actions. Each item's itemType picks its row layout through
 * getItemViewType and onCreateViewHolder, and it decides what a click does. A click either saves
 * and reports a result, asks the caller to expand or collapse, or confirms and wipes the stored
 * history. Results go back through the optional CallBackListener set by setCallBackListener, not
 * through the inherited item listener.
 */
package com.dalrerio.travel.main.navi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dalrerio.travel.R
import com.dalrerio.travel.base.dialog.DialogManager
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.base.util.TimeUtils
import com.dalrerio.travel.db.gen.DaoUtilsStore
import com.dalrerio.travel.db.navi.SuggestionResultInfo

class SuggestionAdapter(context: Context?) :
    BaseRecyclerAdapter<SuggestionResultInfo, SuggestionAdapter.ViewHolder>(context) {
    private var callBackListener: CallBackListener? = null

    /**
     * Item-type codes stored in each SuggestionResultInfo and returned as the view type. Only
     * Normal gets its own layout.
     */
    companion object {
        val ItemType_Normal = 0
        val ItemType_More = 1
        val ItemType_Clear = 2
        val ItemType_PackUp = 3
    }

    fun setCallBackListener(callBack: CallBackListener?) {
        callBackListener = callBack
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == ItemType_Normal) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_suggestion_result, parent, false)
            holder = ViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_suggestion_result_other, parent, false)
            holder = ViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: SuggestionAdapter.ViewHolder, position: Int) {
        holder.dealInfo(context, itemList[position])
        holder.itemView.setOnClickListener {
            // A normal result is stamped with the current time and written to the history store
            // before the listener check. It is therefore saved even when no listener is set.
            if (itemList[position].itemType == ItemType_Normal) {
                itemList[position].insertTime = TimeUtils.getCurrentTimeStr()
                DaoUtilsStore.getInstance().searchInfoDaoUtils.insertOrReplace(itemList[position])
                if (callBackListener == null) return@setOnClickListener
                callBackListener?.onItemClick(itemList[position])
            } else if (itemList[position].itemType == ItemType_Clear) {
                // Clearing happens only after the user confirms. All stored history is then
                // deleted, the list is dropped and the whole view is refreshed.
                DialogManager.showSureDialog(context, "确定清理历史记录？") {
                    DaoUtilsStore.getInstance().searchInfoDaoUtils.deleteAll()
                    itemList = null
                    this.notifyDataSetChanged()
                }
            } else if (itemList[position].itemType == ItemType_More) {
                if (callBackListener == null) return@setOnClickListener
                callBackListener?.loadMore()
            } else if (itemList[position].itemType == ItemType_PackUp) {
                if (callBackListener == null) return@setOnClickListener
                callBackListener?.loadPackUp()
            }
        }
    }

    /**
     * Returning the stored type makes viewType in onCreateViewHolder equal to one of the companion
     * codes.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].itemType
    }

    /**
     * Normal rows show the key and district in two fields. Every other type shows only the key, as
     * the action's caption, in the shared layout.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(context: Context, info: SuggestionResultInfo) {
            if (info.itemType == ItemType_Normal) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_suggestion_address).text =
                    info.key
                itemView.findViewById<AppCompatTextView>(R.id.tv_suggestion_district).text =
                    info.district
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_suggestion_district_other).text =
                    info.key
            }
        }
    }

    interface CallBackListener {
        fun onItemClick(item: SuggestionResultInfo?)
        fun loadMore()
        fun loadPackUp()
    }
}
