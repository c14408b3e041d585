package com.dalrerio.travel.base.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Ignores a click that comes within a second of the last one it passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = -1000;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;
        onNoDoubleClick(view);
    }

    public abstract void onNoDoubleClick(View view);
}
