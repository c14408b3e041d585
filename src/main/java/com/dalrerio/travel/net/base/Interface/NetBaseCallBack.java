package com.dalrerio.travel.net.base.Interface;

/**
 * 所有CallBack的父类接口
 */
public interface NetBaseCallBack {
}
