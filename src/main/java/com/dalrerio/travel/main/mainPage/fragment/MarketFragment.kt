/*
 * Shows the points-mall page in a WebView with JavaScript and DOM storage enabled, and loads it
 * during the creation data step. onKeyDown steps back through the page history and returns false
 * once there is none left, so the caller can handle the key. setActivityNeedInfo works before or
 * after the view exists, because initView applies the flag again.
 */
package com.dalrerio.travel.main.mainPage.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebViewClient
import com.dalrerio.travel.R
import com.dalrerio.travel.base.fragment.BaseFragment
import com.dalrerio.travel.config.IPConfig
import kotlinx.android.synthetic.main.fragment_market.*

/**
 * 积分商城：商城网页，返回键先退回网页历史
 */
class MarketFragment : BaseFragment() {
    private var activityNeedInfo = false

    override fun getLayoutId(): Int = R.layout.fragment_market

    override fun initView(savedInstanceState: Bundle?) {
        toolBar_market.setTitle("积分商城")
        showBackBtn()
        web_market.settings.javaScriptEnabled = true
        web_market.settings.domStorageEnabled = true
        // Setting a plain WebViewClient keeps link clicks inside this view instead of handing them
        // to another app.
        web_market.webViewClient = WebViewClient()
    }

    override fun initDataCreate() {
        web_market.loadUrl(IPConfig.setVUE_IP("appIntegralMall"))
    }

    override fun initDataResume() {
    }

    // Checks view first, because the synthetic web_market lookup needs the fragment's view.
    fun canGoBack(): Boolean = view != null && web_market.canGoBack()

    override fun onKeyDown(event: KeyEvent?): Boolean {
        if (!canGoBack()) return false
        web_market.goBack()
        return true
    }

    /**
     * true when hosted by its own activity: the toolbar then offers a back button.
     */
    fun setActivityNeedInfo(needInfo: Boolean) {
        activityNeedInfo = needInfo
        if (view != null) showBackBtn()
    }

    private fun showBackBtn() {
        if (activityNeedInfo) toolBar_market.showBackBtn() else toolBar_market.hiddenBackBtn()
    }
}
