/*
 * Pages through TollStationPollModel items in a banner, with each page holding two StationView
 * cards filled from stationInfo1 and stationInfo2. onCreateHolder records the parent's context in
 * a field and inflates the page. onBindView hands the model to the holder, which fills the cards.
 */
package com.dalrerio.travel.main.mainPage.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.db.station.TollStationPollModel
import com.dalrerio.travel.main.mainPage.home.view.StationView
import com.youth.banner.adapter.BannerAdapter

class TollStationAdapter(mDatas: List<TollStationPollModel>?) :
    BannerAdapter<TollStationPollModel, TollStationAdapter.ViewHolder>(mDatas) {
    /**
     * Set from the parent on each onCreateHolder call; it stays null until the first holder is
     * created.
     */
    private var context: Context? = null
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        context = parent?.context
        val view =
            LayoutInflater.from(parent!!.context).inflate(R.layout.adapter_home_station, parent, false)
        return ViewHolder(view)
    }

    override fun onBindView(holder: ViewHolder?, data: TollStationPollModel?, position: Int, size: Int) {
        // A null holder or null data leaves the page showing whatever it was last bound with.
        holder?.dealInfo(data)
    }



    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun dealInfo(data: TollStationPollModel?) {
            if (data!=null){

                // A null first slot skips that view; a null second slot hides its card, so a reused
                // page shows no station from an earlier bind.
                if (data.stationInfo1!=null){
                    itemView.findViewById<StationView>(R.id.stationView).setDateSource(data.stationInfo1!!)

                }

                if (data.stationInfo2!=null){
                    itemView.findViewById<StationView>(R.id.stationView2).setDateSource(data.stationInfo2!!)

                }
                // INVISIBLE rather than GONE keeps the second card's space, so a page with one
                // station keeps the size it has with two.
                itemView.findViewById<StationView>(R.id.stationView2).visibility = if (data.stationInfo2!=null) View.VISIBLE else View.INVISIBLE

            }
        }

     }
}
