/*
 * Hosts the layout's market fragment and passes true to its setActivityNeedInfo before the screen
 * is shown.
 */
package com.dalrerio.travel.main.mainPage.market

import android.os.Bundle
import com.dalrerio.travel.R
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.main.mainPage.fragment.MarketFragment

class MarketActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market)
        // setContentView must run first so the fragment exists; the cast throws if marketFragment
        // is missing or another type.
        val marketFragment =
            supportFragmentManager.findFragmentById(R.id.marketFragment) as MarketFragment
        marketFragment.setActivityNeedInfo(true)
    }
}
