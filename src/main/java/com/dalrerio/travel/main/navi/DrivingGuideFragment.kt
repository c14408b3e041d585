/*
 * Uses the navigation SDK's guide view as this fragment's content and ends the guide when the
 * fragment is destroyed.
 */
package com.dalrerio.travel.main.navi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory

/**
 * The navigation SDK's guide view for the route started with IBNRouteResultManager.startNavi().
 */
class DrivingGuideFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return BaiduNaviManagerFactory.getRouteGuideManager().onCreate(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the guide together with the fragment, so the SDK's guide does not outlive its view.
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false)
    }
}
