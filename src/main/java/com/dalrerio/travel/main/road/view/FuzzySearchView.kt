/*
 * Wraps a search text field inflated from a layout and reports both editor actions and text
 * changes to one stored OperationCallBack, which can then read the current text through
 * getSearchContent. Until setActionListener is called, these events are dropped because the
 * callback is null.
 */
package com.dalrerio.travel.main.road.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.dalrerio.travel.Interface.OperationCallBack
import com.dalrerio.travel.R

class FuzzySearchView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var callBack: OperationCallBack? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_fuzzy_search_view, this, true)
        // Any editor action triggers the callback, whatever its id, and returning true marks the
        // action as consumed.
        findViewById<AppCompatEditText>(R.id.edt_search).setOnEditorActionListener { v, actionId, event ->
            callBack?.operate()
            return@setOnEditorActionListener true
        }
        findViewById<AppCompatEditText>(R.id.edt_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after each edit, so typing one character and clearing the field both notify the
            // callback.
            override fun afterTextChanged(s: Editable?) {
                callBack?.operate()
            }
        })
    }

    fun setHintText(hint: String) {
        findViewById<AppCompatEditText>(R.id.edt_search).hint = hint
    }


    fun getSearchContent(): String {
        return findViewById<AppCompatEditText>(R.id.edt_search).text.toString()
    }

    /**
     * Stores the listener. Only one is kept, and a later call replaces it.
     */
    fun setActionListener(callBack: OperationCallBack) {
        this.callBack = callBack
    }
}
