/*
 * A single no-argument callback that DialogManager runs after the user confirms a prompt.
 */
package com.dalrerio.travel.Interface;

public interface OperationCallBack {
    void operate();//相关操作
}
