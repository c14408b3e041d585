/*
 * Hosts a NaviFragment declared in the layout and feeds it three things in order: an optional
 * center position from the launching intent, the flag from setActivityNeedInfo, and then the first
 * location received from a location request.
 */
package com.dalrerio.travel.main.mainPage.navi

import android.os.Bundle
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.main.help.util.MapUtil
import com.dalrerio.travel.main.mainPage.fragment.NaviFragment

class NaviTripActivity : BaseActivity() {

    private var notLoadLocation : Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navi_trip)

        val bundle = intent.getBundleExtra("bundle")

        if (bundle != null) {
            // The cast throws if the layout has no NaviFragment under this id.
            val fragment = supportFragmentManager.findFragmentById(R.id.naviFragment) as NaviFragment
            fragment.setCenterPosition(bundle)
        }

        val fragment = supportFragmentManager.findFragmentById(R.id.naviFragment) as NaviFragment
        fragment.setActivityNeedInfo(true)

        MapUtil.startOneLocation(null, TravelApplication.getContext(), object : BDAbstractLocationListener(){
            override fun onReceiveLocation(location: BDLocation) {
                // The flag lets only the first location callback reach the fragment, even if the
                // listener is called again.
                if (notLoadLocation) {
                    notLoadLocation = false
                    val fragment = supportFragmentManager.findFragmentById(R.id.naviFragment) as NaviFragment
                    fragment.dealDataByLocation(location)
                }
            }
        })
    }
}
