/*
 * Forwards each message to the shared ToastManager, fetched with the application context, so
 * callers of the single eagerly created instance need no Context of their own.
 */
package com.dalrerio.travel.main.navi.util;

import com.dalrerio.travel.TravelApplication;
import com.dalrerio.travel.base.dialog.ToastManager;

/**
 * Shows the navigation SDK's state changes as short notices.
 */
public class ControlBoardWindow {
    private static final ControlBoardWindow instance = new ControlBoardWindow();

    public static ControlBoardWindow getInstance() {
        return instance;
    }

    public void showControl(String msg) {
        ToastManager.getInstance(TravelApplication.getContext()).show(msg);
    }
}
