/*
 * Provides a button that inflates btn_play_audio into itself. Tapping its image hides the whole
 * button first and then asks the owner-set callBack to show the play view.
 */
package com.dalrerio.travel.main.media.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.dalrerio.travel.R

class PlayAudioBtn(context: Context) : LinearLayout(context) {
    /**
     * Stays null until the owner assigns it; until then a tap only hides the button.
     */
    var callBack: CallBack?

    interface CallBack {
        fun showPlayView()
    }

    init {
        callBack = null
        LayoutInflater.from(context).inflate(R.layout.btn_play_audio, this, true)
        findViewById<AppCompatImageView>(R.id.playAudioBtn).setOnClickListener {
            visibility = GONE
            callBack?.showPlayView()
        }
    }
}
