// Stand-in for WlMedia's WlOnPcmDataListener.
package com.ywl5320.wlmedia.listener;

public interface WlOnPcmDataListener {
    void onPcmInfo(int bit, int channel, int samplerate);

    void onPcmData(int size, byte[] data, double db);
}
