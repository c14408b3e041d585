/*
 * Holds a shared message key used to hide the data-loading wait status.
 */
package com.dalrerio.travel.base.ui.load;

public interface Constants {

    //隐藏数据加载等待状态的 message
    String HIDE_LOADING_STATUS_MSG = "hide_loading_status_msg";
}
