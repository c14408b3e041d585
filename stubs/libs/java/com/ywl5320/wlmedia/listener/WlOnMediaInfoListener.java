// Stand-in for WlMedia's WlOnMediaInfoListener.
package com.ywl5320.wlmedia.listener;

import com.ywl5320.wlmedia.enums.WlComplete;

public interface WlOnMediaInfoListener {
    void onPrepared();

    void onLoad(boolean load);

    void onPause(boolean pause);

    void onTimeInfo(double currentTime, double totalTime);

    void onError(int code, String msg);

    void onSeekFinish();

    void onComplete(WlComplete complete, String msg);

    void onLoopPlay(int playCount);

    byte[] decryptBuffer(byte[] encryptBuffer);

    byte[] readBuffer(int bufferSize);
}
