/*
 * Labeled switch inflated from a layout that notifies one stored OperationCallBack on each checked
 * change. The callback reads the new state through getSwitchStatus.
 */
package com.dalrerio.travel.main.road.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.widget.AppCompatTextView
import com.dalrerio.travel.Interface.OperationCallBack
import com.dalrerio.travel.R

class SwitchView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var callBack: OperationCallBack? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_switch_view, this, true)
        // The listener ignores isChecked, so the callback only learns that the state changed. A
        // change made before setChangeCallBack is not reported.
        findViewById<Switch>(R.id.sw).setOnCheckedChangeListener { buttonView, isChecked ->
            callBack?.operate()
        }
    }

    fun setSwitchTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.tv_switch_title).text = title
    }

    fun setChangeCallBack(callBack: OperationCallBack) {
        this.callBack = callBack
    }

    fun getSwitchStatus(): Boolean {
        return findViewById<Switch>(R.id.sw).isChecked
    }
}
