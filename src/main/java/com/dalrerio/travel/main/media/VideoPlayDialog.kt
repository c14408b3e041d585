/*
 * Plays a video from a URL in a dialog that is centered and as wide as the screen, attached to the
 * application's current activity. getInstance creates and shows the dialog. onCreate, which runs
 * on the first show, starts playback with the stored url. onStop stops playback.
 */
package com.dalrerio.travel.main.media

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.dalrerio.travel.R
import com.dalrerio.travel.TravelApplication
import com.ywl5320.wlmedia.WlMedia
import com.ywl5320.wlmedia.surface.WlSurfaceView

class VideoPlayDialog(context: Context) : Dialog(context, R.style.CustomDialog){
    companion object{
        /**
         * Returns nothing; each call builds and shows a new dialog.
         */
        fun getInstance(url:String){
            val activity = TravelApplication.getCurrentActivity()
            val dialog = VideoPlayDialog(activity)
            // Must precede show, because onCreate reads url when the dialog is first shown.
            dialog.url = url
            dialog.show()
        }
    }

    private var url = ""
    private val wlMedia = WlMedia()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_play_video_layout)
        // If the layout has no wl_sf view, no playback is started.
        findViewById<WlSurfaceView>(R.id.wl_sf)?.let { playOn(it, wlMedia, url) }

        var dialogWindow: Window? = window
        dialogWindow?.setGravity(Gravity.CENTER)


        var params: WindowManager.LayoutParams = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With MATCH_PARENT width, the 60 px side padding leaves the content 120 px narrower than
        // the screen.
        window!!.decorView.setPadding(60, 0, 60, 0)

        // Assigning the attributes back is what applies the width and height changes to the
        // window.
        window!!.attributes = params
    }

    // 关闭对话框时停止播放
    override fun onStop() {
        super.onStop()
        wlMedia.stop()
    }
}
