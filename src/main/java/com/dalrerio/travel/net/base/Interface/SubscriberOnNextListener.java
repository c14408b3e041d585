package com.dalrerio.travel.net.base.Interface;

/**
 * Receives the events HttpSubscriber forwards after its dialog handling.
 */
public interface SubscriberOnNextListener<T> {

	/**
	 * 收到结果时调用
	 *
	 * @param t 返回结果
	 */
	public void onNext(T t);

	/**
	 * 出错时调用
	 *
	 * @param e 异常
	 */
	public void onError(Throwable e);

	/**
	 * 完成时调用
	 */
	public void onComplete();

}
