/*
 * Charging-station info card. It inflates its layout once and sets up a horizontal list backed by
 * a ChargingPriceAdapter. setData fills the card from a GasInfo: name, an optional discount label,
 * a status badge, and count entries for piles and guns. Entries that are zero or less are left
 * out, and an empty result shows a no-data label in place of the list. It reuses the gas-price
 * view ids, so the counts go into the same list as prices would.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.base.util.decimal.DecimalUtils
import com.dalrerio.travel.db.navi.GasPrice
import com.dalrerio.travel.db.service.GasInfo
import com.dalrerio.travel.main.mainPage.navi.adapter.ChargingPriceAdapter

class ItemChargingView : ConstraintLayout {

    /**
     * Created in the constructor, so it is non-null by the time setData runs.
     */
    private var priceAdapter: ChargingPriceAdapter? =null

    /**
     * Kept so setData can load status backgrounds from resources.
     */
    private lateinit var mContext:Context

    constructor(context: Context,attrs: AttributeSet?) : super(context,attrs){
        mContext = context
        // attachToRoot is true, so the inflated children become direct children of this view.
        LayoutInflater.from(context).inflate(R.layout.item_navi_mark_charging,this,true)
        val priceLayoutManager = LinearLayoutManager(context)
        priceLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_gas_price).layoutManager = priceLayoutManager
        priceAdapter = ChargingPriceAdapter(context)
        findViewById<RecyclerView>(R.id.rv_gas_price).adapter = priceAdapter
    }

    fun setData(gas: GasInfo) {
        findViewById<AppCompatTextView>(R.id.tv_gas_name).text = gas.direct
        // The oil-card label is always hidden on the charging card.
        findViewById<AppCompatTextView>(R.id.tv_oil_card).visibility = GONE
        // Only an exact 0F hides the label; any other value, even a negative one, goes through
        // DecimalUtils.fenToYuan and is shown inside the label text.
        if (gas.discount!=0F) {
            findViewById<AppCompatTextView>(R.id.tv_gas_discount).text = "直降" + DecimalUtils.fenToYuan(gas.discount) + "元"
            findViewById<AppCompatTextView>(R.id.tv_gas_discount).visibility = VISIBLE
        }else {
            findViewById<AppCompatTextView>(R.id.tv_gas_discount).visibility = GONE
        }
        // status 1 means normal, anything else shows the closed background
        if (gas.status == 1) {
            findViewById<AppCompatTextView>(R.id.tv_gas_status).background = mContext.resources.getDrawable(R.drawable.bg_marker_win_status_normal)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_gas_status).background = mContext.resources.getDrawable(R.drawable.bg_marker_win_status_close)
        }
        // The text comes from statusStr whatever the status code is; only the background depends
        // on status.
        findViewById<AppCompatTextView>(R.id.tv_gas_status).text = gas.statusStr
        findViewById<AppCompatTextView>(R.id.tv_service_name).text = "充电设备"
        // GasPrice is reused to hold a count and its label. For example, 4 piles and 0 guns give
        // one entry.
        val list = ArrayList<GasPrice>()
        if (gas.chargingPileNum>0) {
            list.add(GasPrice(gas.chargingPileNum,"充电桩数量"))
        }
        if (gas.chargingGunNum > 0) {
            list.add(GasPrice(gas.chargingGunNum,"充电枪数量"))
        }
        // When the list is empty the adapter keeps its earlier items, but they are hidden along
        // with the RecyclerView.
        if (list.isNotEmpty()) {
            priceAdapter?.setItems(list)
            findViewById<AppCompatTextView>(R.id.gas_price_no_data).visibility = GONE
            findViewById<RecyclerView>(R.id.rv_gas_price).visibility = VISIBLE
        }else {
            findViewById<AppCompatTextView>(R.id.gas_price_no_data).visibility = VISIBLE
            findViewById<RecyclerView>(R.id.rv_gas_price).visibility = GONE
        }
    }
}
