// Stand-in for the Baidu navigation SDK's cruiser (guidance without a route); nothing starts it in the stand-in.
package com.baidu.navisdk.adapter;

public class IBNCruiserManager {
    IBNCruiserManager() {
    }

    public boolean isCruiserStarted() {
        return false;
    }

    public void stopCruise() {
    }
}
