/*
 * Feeds a banner with voice-message pages, each showing one or two message lines. The context is
 * captured when a holder is created, and the click handler later uses it to open
 * RoadConditionActivity with the NeedPopNaviMap flag set.
 */
package com.dalrerio.travel.main.mainPage.home.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.db.msg.MsgVoiceInfo
import com.dalrerio.travel.main.road.RoadConditionActivity
import com.youth.banner.adapter.BannerAdapter

class MsgAdapter(datas: List<MsgVoiceInfo>?) : BannerAdapter<MsgVoiceInfo, MsgAdapter.MsgViewHolder>(datas) {
    private var context: Context? = null
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): MsgViewHolder {
        // Stored for the click listener, which runs after this call; holders exist only once this
        // has run, so it is set by the time a click can happen.
        context = parent?.context
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.adapter_voice_msg, parent, false)
        return MsgViewHolder(view)
    }

    override fun onBindView(holder: MsgViewHolder?, data: MsgVoiceInfo?, position: Int, size: Int) {
        holder?.dealInfo(data)
    }


    inner class MsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun dealInfo(data: MsgVoiceInfo?) {
            itemView.findViewById<TextView>(R.id.tv_voice_msg).text = data?.msg?.info
            // Visibility is set in both branches because pages reuse holders; a page without msg1
            // must hide a second line shown by an earlier page.
            if (data?.msg1 == null) {
                itemView.findViewById<LinearLayout>(R.id.ll_voice_2).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.ll_voice_2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_voice_msg_2).text = data?.msg1?.info
            }
            itemView.setOnClickListener {
                context?.apply {
                    startActivity(Intent(this, RoadConditionActivity::class.java).putExtra("NeedPopNaviMap", true))
                }
            }

        }

    }
}
