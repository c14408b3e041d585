/*
 * Generic single-method callback that hands one value of type T to its implementer.
 */
package com.dalrerio.travel.Interface

interface OperationObjectCallBack <T> {

    fun operate(param: T)

}
