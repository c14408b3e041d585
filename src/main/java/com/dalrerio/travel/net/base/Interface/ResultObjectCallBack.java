package com.dalrerio.travel.net.base.Interface;

/**
 * 带返回数据的结果回调
 */
public interface ResultObjectCallBack<T> extends NetBaseCallBack{
    /**
     * 成功
     */
    void success(T result);

    /**
     * 失败
     */
    default void fail() {

    }

    /**
     * 失败并提示msg
     */
    default void failWithMsg(String message) {

    }

    /**
     * 数据为空
     */
    default void dataNone() {
    }

}
