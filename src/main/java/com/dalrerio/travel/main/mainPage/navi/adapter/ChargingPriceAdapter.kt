/*
 * Binds a list of GasPrice entries into charging-price rows, showing each entry's num beside its
 * oilNo.
 */
package com.dalrerio.travel.main.mainPage.navi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.base.ui.adapter.BaseRecyclerAdapter
import com.dalrerio.travel.db.navi.GasPrice

class ChargingPriceAdapter(context: Context) : BaseRecyclerAdapter<GasPrice, ChargingPriceAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_charging_price, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Items must not be null; a null entry throws on the !!.
        holder.dealInfo(context, itemList[position]!!)

    }
    
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun dealInfo(context: Context?, gas: GasPrice) {
            // This uses the same view ids as the gas-price row, but fills the price field from num
            // instead of price.
            itemView.findViewById<AppCompatTextView>(R.id.rv_gas_price).text = gas.num.toString()
            itemView.findViewById<AppCompatTextView>(R.id.tv_oil_no).text = gas.oilNo
        }
    }
}
