/*
 * Plays a video stream in its own activity and offers playOn for any surface. The order of steps
 * matters. First the source and player listener are set, then the player is attached to the
 * surface. When the surface is ready, initSuccess calls prepared(), and once the player is
 * prepared, onPrepared calls start(). Each activity owns its player and stops it in onDestroy.
 */
package com.dalrerio.travel.main.media

import android.os.Bundle
import com.dalrerio.travel.R
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.base.dialog.ToastManager
import com.ywl5320.wlmedia.WlMedia
import com.ywl5320.wlmedia.enums.WlComplete
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener
import com.ywl5320.wlmedia.listener.WlOnVideoViewListener
import com.ywl5320.wlmedia.surface.WlSurfaceView
import kotlinx.android.synthetic.main.activity_play_video.*

/**
 * 播放摄像枪视频，地址取自 extra "url"
 */
class PlayVideoActivity : BaseActivity() {
    private val wlMedia = WlMedia()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_video)
        // A missing "url" extra passes null on to setSource.
        playOn(wl_sf, wlMedia, intent.getStringExtra("url"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops playback so the stream does not keep running after the screen closes.
        wlMedia.stop()
    }
}

/** Plays url with wlMedia on surface once the surface is ready; a failure is shown as a toast. */
fun playOn(surface: WlSurfaceView, wlMedia: WlMedia, url: String?) {
    wlMedia.setSource(url)
    wlMedia.setOnMediaInfoListener(object : WlOnMediaInfoListener {
        override fun onPrepared() = wlMedia.start()
        override fun onLoad(load: Boolean) {}
        override fun onPause(pause: Boolean) {}
        override fun onTimeInfo(currentTime: Double, totalTime: Double) {}
        // An error neither stops nor retries playback; it only shows a toast on the surface's
        // context.
        override fun onError(code: Int, msg: String?) =
            ToastManager.getInstance(surface.context).show("视频播放失败")
        override fun onSeekFinish() {}
        override fun onComplete(complete: WlComplete?, msg: String?) {}
        override fun onLoopPlay(playCount: Int) {}
        // Hands each buffer back unchanged, so data is played as received.
        override fun decryptBuffer(encryptBuffer: ByteArray?) = encryptBuffer
        // Returns null and supplies no data of its own, so playback relies on the source address.
        override fun readBuffer(bufferSize: Int): ByteArray? = null
    })
    surface.setWlMedia(wlMedia)
    // 画面就绪后才准备播放
    surface.setOnVideoViewListener(object : WlOnVideoViewListener {
        override fun initSuccess() = wlMedia.prepared()
        override fun onSingleClick() {}
        override fun onDoubleClick() {}
        override fun moveLeft(value: Double, move_type: Int) {}
        override fun moveRight(value: Double, move_type: Int) {}
        override fun moveX(value: Double, move_type: Int) {}
        override fun onSurfaceChange(width: Int, height: Int) {}
    })
}
