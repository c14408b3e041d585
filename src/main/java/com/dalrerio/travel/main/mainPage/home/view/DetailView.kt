/*
 * Compound view that inflates its own layout into itself and exposes only a title setter.
 */
package com.dalrerio.travel.main.mainPage.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dalrerio.travel.R

class DetailView(context: Context?, attrs: AttributeSet?) : LinearLayout(context!!, attrs) {

    init {
        // attachToRoot true adds the children directly to this view, so setTitle's lookup works
        // immediately.
        LayoutInflater.from(context)
            .inflate(R.layout.view_layout_go_detail, this, true)
    }

    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.tv_detail_title).text = title
    }

}
