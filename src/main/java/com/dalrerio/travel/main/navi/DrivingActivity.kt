/*
 * Hosts route planning. The navigation SDK's map is attached to fl_driving_map, and
 * DrivingRouteResultFragment is placed in fragment_content above it.
 */
package com.dalrerio.travel.main.navi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.dalrerio.travel.R
import com.dalrerio.travel.base.activity.BaseActivity

/**
 * Route planning over the navigation map: DrivingRouteResultFragment, then DrivingGuideFragment.
 */
class DrivingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driving)
        BaiduNaviManagerFactory.getMapManager().attach(findViewById<FrameLayout>(R.id.fl_driving_map))
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_content, DrivingRouteResultFragment()).commit()
        }
    }

    companion object {
        fun startActivity(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, DrivingActivity::class.java))
        }
    }
}
