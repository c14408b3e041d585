package com.dalrerio.travel.main.navi.util;

import android.widget.Toast;

import com.dalrerio.travel.TravelApplication;

/**
 * Shows the navigation SDK's state changes as short notices.
 */
public class ControlBoardWindow {
    private static final ControlBoardWindow instance = new ControlBoardWindow();

    public static ControlBoardWindow getInstance() {
        return instance;
    }

    public void showControl(String msg) {
        Toast.makeText(TravelApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
