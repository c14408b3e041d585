package com.dalrerio.travel.main.navi

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The navigation's foreground service; NaviRouteActivity stops it when it closes.
 */
class ForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
