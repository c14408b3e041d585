// Stand-in for WlMedia's WlSurfaceView: reports when its surface is ready and when it changes size.
package com.ywl5320.wlmedia.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.listener.WlOnVideoViewListener;

public class WlSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private WlOnVideoViewListener listener;

    public WlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** The stand-in player plays sound only, so it draws nothing on this surface. */
    public void setWlMedia(WlMedia wlMedia) {
    }

    public void setOnVideoViewListener(WlOnVideoViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listener != null) {
            listener.initSuccess();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (listener != null) {
            listener.onSurfaceChange(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
