/*
 * Provides a playback panel that sends the user's play, pause and close choices as PlayAudioStatus
 * events on the default EventBus. It redraws itself from status codes passed to setPlayStatus. The
 * selected state of img_play_status stands for "playing": setPlayStatus sets and clears it, while
 * the tap handler only clears it. The owner sets callBack to remove the panel on close, and feeds
 * back AudioPlaySurfaceView codes, where any value other than LOADING or PLAYING is drawn as
 * stopped.
 */
package com.dalrerio.travel.main.media.view

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.dalrerio.travel.R
import com.dalrerio.travel.main.media.model.PlayAudioStatus

import org.greenrobot.eventbus.EventBus

class PlayAudioView(context: Context, startPlay: Boolean) : LinearLayout(context) {
    var callBack: CallBack? = null

    interface CallBack {
        fun closeAudioView()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_play_audio, this, true)
        // Subscribers learn the starting play state once the view is attached, after its owner
        // has set the status callback.
        post { EventBus.getDefault().post(PlayAudioStatus(startPlay)) }
        findViewById<AppCompatImageView>(R.id.closeAudioView).setOnClickListener {
            // Closing always reports stopped before the owner removes the panel.
            EventBus.getDefault().post(PlayAudioStatus(false))
            callBack?.closeAudioView()
        }
        findViewById<AppCompatImageView>(R.id.img_play_status).setOnClickListener {
            // Sends the opposite of the current state: a selected (playing) icon sends false, an
            // unselected one sends true.
            EventBus.getDefault().post(PlayAudioStatus(!findViewById<AppCompatImageView>(R.id.img_play_status).isSelected))
            // Only pausing updates the icon here; the switch to playing waits for
            // setPlayStatus(PLAYING) to select the icon and start the logo spinning.
            if (findViewById<AppCompatImageView>(R.id.img_play_status).isSelected) {
                findViewById<AppCompatImageView>(R.id.img_play_status).isSelected = false
                findViewById<AppCompatImageView>(R.id.img_play_audio_logo).clearAnimation()
            }
        }


    }

    fun setPlayStatus(status: Int) {
        // LOADING swaps the play icon for the spinning circleview; any other code restores the
        // icon and stops the circle.
        if (status == AudioPlaySurfaceView.LOADING) {
            findViewById<AppCompatImageView>(R.id.img_play_status).visibility = GONE
            findViewById<AppCompatImageView>(R.id.circleview).visibility = VISIBLE
            findViewById<AppCompatImageView>(R.id.circleview)
                .setAnimation(getRotateAnim(3000L))
        } else {
            findViewById<AppCompatImageView>(R.id.img_play_status).visibility = VISIBLE
            findViewById<AppCompatImageView>(R.id.circleview).visibility = GONE
            findViewById<AppCompatImageView>(R.id.img_play_status).isSelected =
                AudioPlaySurfaceView.PLAYING == status
            findViewById<AppCompatImageView>(R.id.circleview).clearAnimation()
        }

        // The logo spins only while PLAYING, so LOADING also stops it and leaves the icon
        // unselected.
        if (status == AudioPlaySurfaceView.PLAYING) {
            findViewById<AppCompatImageView>(R.id.img_play_audio_logo)
                .setAnimation(getRotateAnim(10000L))
            findViewById<AppCompatImageView>(R.id.img_play_status).isSelected = true
        } else {
            findViewById<AppCompatImageView>(R.id.img_play_status).isSelected = false
            findViewById<AppCompatImageView>(R.id.img_play_audio_logo).clearAnimation()
        }
    }

    /**
     * 旋转动画
     */
    private fun getRotateAnim(time: Long): Animation {
        // Turns 1000 full circles over time*1000 ms, so time is the milliseconds per turn: 3000L
        // gives one turn every 3 s, and 10000L one every 10 s.
        val animation =
            RotateAnimation(
                0f, 360f * 1000, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
        animation.duration = time * 1000
        // It spins until clearAnimation is called.
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        animation.fillAfter = true
        return animation
    }
}
