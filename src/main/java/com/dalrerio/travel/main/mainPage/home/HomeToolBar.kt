/*
 * Home page toolbar that inflates its own layout into itself and shows a fixed search hint.
 * Tapping the search area opens the station or service-area search page, and setLocation can
 * change the location text at any time afterwards.
 */
package com.dalrerio.travel.main.mainPage.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.dalrerio.travel.R
import com.dalrerio.travel.main.mainPage.JumpUtils

class HomeToolBar(context: Context, attrs: AttributeSet?) :
    Toolbar(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_toolbar, this)
        // Zero insets let the inflated layout use the toolbar's full width instead of leaving the
        // default start gap.
        setContentInsetsRelative(0, 0)
        findViewById<TextView>(R.id.home_toolBar_title).text = "查询收费站、服务区"
        findViewById<LinearLayout>(R.id.ll_home_toolBar_search).setOnClickListener {
            JumpUtils.jumpStationOrServiceSearchWebActivity(context)
        }
    }

    fun setLocation(location: String){
        // This is a different TextView from the one whose text is set in init.
        findViewById<TextView>(R.id.tv_home_toolBar_title).text = location
    }

}
