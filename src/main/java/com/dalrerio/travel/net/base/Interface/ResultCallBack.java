package com.dalrerio.travel.net.base.Interface;

/**
 * 不带返回数据的结果回调
 */
public interface ResultCallBack extends NetBaseCallBack{
    /**
     * 成功
     */
    void success();

    /**
     * 失败
     */
    void fail();
}
