/*
 * Holds two HomeEventInfo values, msg and msg1, through plain getters and setters; nothing links
 * them, and either may stay null.
 */
package com.dalrerio.travel.db.msg;

import com.dalrerio.travel.db.home.HomeEventInfo;

public class MsgVoiceInfo {

    private HomeEventInfo msg;
    private HomeEventInfo msg1;

    public HomeEventInfo getMsg() {
        return msg;
    }

    public void setMsg(HomeEventInfo msg) {
        this.msg = msg;
    }

    public HomeEventInfo getMsg1() {
        return msg1;
    }

    public void setMsg1(HomeEventInfo msg1) {
        this.msg1 = msg1;
    }
}
