package com.dalrerio.travel.base.util.netLisenter.type;

/**
 * AUTO, used in @Network, means every change; the others are the connection a change leads to.
 */
public enum NetType {
    AUTO, WIFI, MOBILE, NONE
}
