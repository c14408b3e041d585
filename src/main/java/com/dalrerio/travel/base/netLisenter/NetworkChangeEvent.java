/*
 * Carries one flag telling subscribers whether the network is now connected.
 */
package com.dalrerio.travel.base.netLisenter;

public class NetworkChangeEvent {
    public boolean isConnected;

    public NetworkChangeEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
