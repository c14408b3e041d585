// Stand-in for WlMedia's WlOnVideoViewListener.
package com.ywl5320.wlmedia.listener;

public interface WlOnVideoViewListener {
    void initSuccess();

    void onSingleClick();

    void onDoubleClick();

    void moveLeft(double value, int move_type);

    void moveRight(double value, int move_type);

    void moveX(double value, int move_type);

    void onSurfaceChange(int width, int height);
}
