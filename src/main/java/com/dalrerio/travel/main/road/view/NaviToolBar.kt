/*
 * Toolbar with map and list radio buttons and a back icon, inflated from a layout. Taps on the
 * buttons go to an optional Callback, and the back icon finishes the hosting context cast to
 * Activity. Content insets are zeroed so the inflated layout spans the full toolbar.
 */
package com.dalrerio.travel.main.road.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import com.dalrerio.travel.R

class NaviToolBar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    private var callback: Callback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_navi_toolbar, this)
        setContentInsetsRelative(0, 0)
        setOnClickListener()
    }

    /**
     * Called once from init; calling it again replaces the same three listeners.
     */
    fun setOnClickListener() {
        findViewById<AppCompatRadioButton>(R.id.rb_navi_map).setOnClickListener {
            callback?.popNaviMap()
        }

        findViewById<AppCompatRadioButton>(R.id.rb_navi_list).setOnClickListener {
            callback?.popNaviList()
        }

        findViewById<AppCompatImageView>(R.id.iv_navi_toolbar_back).setOnClickListener {
            (context as Activity).finish()
        }
    }

    fun hiddenBack() {
        findViewById<AppCompatImageView>(R.id.iv_navi_toolbar_back).visibility = View.GONE
    }

    fun showBack() {
        findViewById<AppCompatImageView>(R.id.iv_navi_toolbar_back).visibility = View.VISIBLE
    }

    fun setCallBack(callback: Callback) {
        this.callback = callback
    }

    /**
     * A disabled button takes no clicks, so popNaviMap is not called; this class has no method
     * that re-enables it.
     */
    fun cancelNaviMapBtnClick() {
        findViewById<AppCompatRadioButton>(R.id.rb_navi_map).isEnabled = false
    }

    fun cancelNaviListBtnClick() {
        findViewById<AppCompatRadioButton>(R.id.rb_navi_list).isEnabled = false
    }


    /**
     * Both methods have empty default bodies, so an implementer overrides only the one it needs.
     */
    interface Callback {
        fun popNaviMap() {}
        fun popNaviList() {}
    }
}
