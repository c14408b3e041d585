/*
 * Two callbacks, start and stop, each receiving a String message.
 */
package com.dalrerio.travel.Interface;

public interface TTSCallBack {
    void start(String msg);  //开始界面

    void stop(String stop); //结束界面

}
