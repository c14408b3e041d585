/*
 * Generic single-method callback that receives one value through option.
 */
package com.dalrerio.travel.net.base.Interface;

public interface BaseCallBack<T> {

	void option(T t);
}
