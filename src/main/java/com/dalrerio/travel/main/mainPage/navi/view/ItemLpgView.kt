/*
 * Builds the same kind of card as the gas-station view, but for liquefied gas. The price list has
 * at most one entry, taken from liquidGas with an empty grade label, and the fuel-card label is
 * hidden on every bind. The adapter is wired once in init and reused across setData calls.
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
import kotlinx.android.synthetic.main.item_navi_mark_lpg.view.*

class ItemLpgView(private val mContext: Context, attrs: AttributeSet?) :
    ConstraintLayout(mContext, attrs) {

    private var priceAdapter: GasPriceAdapter? = null

    init {
        LayoutInflater.from(mContext).inflate(R.layout.item_navi_mark_lpg, this, true)

        val priceLayoutManager = LinearLayoutManager(mContext)
        priceLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_gas_price.layoutManager = priceLayoutManager
        priceAdapter = GasPriceAdapter(mContext)
        rv_gas_price.adapter = priceAdapter
    }

    fun setData(gas: GasInfo) {
        tv_gas_name.text = gas.title

        // Hidden regardless of the value of GasInfo.fuelCard.
        tv_oil_card.visibility = View.GONE

        // Exactly 0f hides the discount, and any other value is shown.
        if (gas.discount != 0f) {
            tv_gas_discount.text = "直降" + DecimalUtils.fenToYuan(gas.discount) + "元"
            tv_gas_discount.visibility = View.VISIBLE
        } else {
            tv_gas_discount.visibility = View.GONE
        }

        // Only status 1 uses the normal background, and every other value uses the closed one.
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
        // A liquidGas of zero or less leaves the list empty, which switches the card to the
        // no-data view. The empty label means the single row carries no grade text.
        if (gas.liquidGas > 0) {
            list.add(GasPrice(DecimalUtils.fenToYuan(gas.liquidGas), ""))
        }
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
