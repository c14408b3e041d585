/*
 * Shows a gas-station card in the navigation marker window from a GasInfo. The price RecyclerView
 * and its single GasPriceAdapter are wired once in init. setData then refreshes text, visibility
 * and the adapter's items, and it can be called again for another station. Prices for four grades
 * are collected in a fixed order, and non-positive values are skipped.
 */
package com.dalrerio.travel.main.mainPage.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrerio.travel.R
import com.dalrerio.travel.base.util.decimal.DecimalUtils
import com.dalrerio.travel.db.navi.GasPrice
import com.dalrerio.travel.db.service.GasInfo
import com.dalrerio.travel.main.mainPage.navi.adapter.GasPriceAdapter
import kotlinx.android.synthetic.main.item_navi_mark_gas.view.*

class ItemGasView(private val mContext: Context, attrs: AttributeSet?) :
    ConstraintLayout(mContext, attrs) {
    // Created once in init and reused by every setData call.
    private var priceAdapter: GasPriceAdapter? = null

    init {
        LayoutInflater.from(mContext).inflate(R.layout.item_navi_mark_gas, this, true)
        val priceLayoutManager = LinearLayoutManager(mContext)
        priceLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_gas_price.layoutManager = priceLayoutManager
        priceAdapter = GasPriceAdapter(mContext)
        rv_gas_price.adapter = priceAdapter
    }

    fun setData(gas: GasInfo) {
        tv_gas_name.text = gas.title

        // Only fuelCard equal to 1 counts as supported.
        if (gas.fuelCard == 1) {
            tv_oil_card.text = "支持油卡"
        } else {
            tv_oil_card.text = "不支持油卡"
        }

        // Only a discount of exactly 0f hides the label. Any other value, including a negative
        // one, is shown after DecimalUtils.fenToYuan.
        if (gas.discount != 0f) {
            tv_gas_discount.text = "直降" + DecimalUtils.fenToYuan(gas.discount) + "元"
            tv_gas_discount.visibility = View.VISIBLE
        } else {
            tv_gas_discount.visibility = View.GONE
        }

        if (gas.status == 1) {
            tv_gas_status.background =
                mContext.resources.getDrawable(R.drawable.bg_marker_win_status_normal)
        } else {
            tv_gas_status.background =
                mContext.resources.getDrawable(R.drawable.bg_marker_win_status_close)
        }
        tv_gas_status.text = gas.statusStr

        tv_service_name.text = gas.direct

        val list = ArrayList<GasPrice>()
        // If oil92 and oil98 are positive and the others are zero, the list holds two entries, 92#
        // then 98#.
        if (gas.oil92 > 0) {
            list.add(GasPrice(DecimalUtils.fenToYuan(gas.oil92), "92#"))
        }
        if (gas.oil95 > 0) {
            list.add(GasPrice(DecimalUtils.fenToYuan(gas.oil95), "95#"))
        }
        if (gas.oil98 > 0) {
            list.add(GasPrice(DecimalUtils.fenToYuan(gas.oil98), "98#"))
        }
        if (gas.oil0 > 0) {
            list.add(GasPrice(DecimalUtils.fenToYuan(gas.oil0), "0#"))
        }
        // On an empty list the adapter keeps its previous items, but the RecyclerView is hidden
        // behind the no-data view.
        if (list.isNotEmpty()) {
            priceAdapter?.setItems(list)
            gas_price_no_data.visibility = View.GONE
            rv_gas_price.visibility = View.VISIBLE
        } else {
            gas_price_no_data.visibility = View.VISIBLE
            rv_gas_price.visibility = View.GONE
        }
    }
}
