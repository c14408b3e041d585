/*
 * Rx subscriber that forwards stream events to a SubscriberOnNextListener while driving an
 * optional ProgressDialogHandler by posting messages to it. onStart posts the show message; onNext
 * posts a success or error message for ResponseParam items, then posts dismiss; onError posts a
 * network or server error message chosen by exception type. dismissProgressDialog nulls the
 * handler, so once an item has arrived no further dialog messages are sent. The handler gets this
 * subscriber as its cancel listener, which lets a cancelled dialog unsubscribe.
 */
package com.dalrerio.travel.net.base.util;

import android.content.Context;

import com.dalrerio.travel.base.dialog.ProgressDialogHandler;
import com.dalrerio.travel.base.util.LoggerUtil;
import com.dalrerio.travel.net.base.Interface.SubscriberOnNextListener;
import com.dalrerio.travel.net.base.model.ResponseParam;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public class HttpSubscriber<T> extends Subscriber<T> implements ProgressDialogHandler.ProgressCancelListener{
    /**
     * Receiver of the events; onNext and onError skip it when null.
     */
    private SubscriberOnNextListener mSubscriberOnNextListener;
    /**
     * Null when built with the listener-only constructor and reset to null on dismiss; each dialog
     * helper checks it first.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    private static final String TAG = "HttpSubscriber";
    private Context context;
    /**
     * The constructors that build a handler all pass false as its third argument; flag goes
     * through as given, and the constructors without flag pass 0.
     */
    public HttpSubscriber(
            Context context, SubscriberOnNextListener subscriberOnNextListener,
            String msg, int flag) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this,
                false, msg, null, null,flag);
    }

    public HttpSubscriber(
            Context context, SubscriberOnNextListener subscriberOnNextListener,
            String msg, String onsuccess, String onFail, int flag) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this,
                false, msg, onsuccess, onFail,flag);
    }

    public HttpSubscriber(
            Context context, SubscriberOnNextListener subscriberOnNextListener,
            String msg, String onsuccess, String onFail) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this,
                false, msg, onsuccess, onFail,0);
    }

    public HttpSubscriber(
            Context context, SubscriberOnNextListener subscriberOnNextListener,
            String msg, String onFail) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this,
                false, msg, null, onFail,0);
    }

    public HttpSubscriber(
            Context context, SubscriberOnNextListener subscriberOnNextListener,
            String msg) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this,
                false, msg, null, null,0);
    }

    /**
     * No context and no handler, so no dialog messages are ever posted.
     */
    public HttpSubscriber(SubscriberOnNextListener mSubscriberOnNextListener) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;

    }

    /**
     * 显示Dialog
     */
    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulling the handler makes dismiss one-shot, so onCompleted or onError after onNext
            // posts nothing further.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 此方法处理的自定义Dialog的显示
     *
     * @param flagMsg 标识某一步操作
     */
    private void showFinishProgressDialog(int flagMsg) {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(flagMsg).sendToTarget();
        }
    }

    /**
     * @param flag 标识某一步操作
     * @param msg  对一些操作结果做的一些说明（失败了or成功了）
     */
    private void showFinishProgressDialog(int flag, String msg) {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(flag, msg).sendToTarget();
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        // onStart runs when subscribe is called, before the request starts on the IO thread, so
        // the show message is posted first.
        showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {

        dismissProgressDialog();
        mSubscriberOnNextListener.onComplete();
    }

    /**
     * 对错误进行统一处理
     * 显示失败提示
     *
     * @param e 异常
     */
    @Override
    public void onError(Throwable e) {
        //补充服务端异常 和断网情况下的处理
        if (context == null) {
            // Without a context the exception type is not examined; the listener is told and only
            // the network-error message is posted.
            LoggerUtil.e("HttpSubscriber", "---onError" + e);
            e.printStackTrace();
            if (mSubscriberOnNextListener != null) {
                mSubscriberOnNextListener.onError(e);
            }
            showFinishProgressDialog(ProgressDialogHandler.NET_ERROR_DIALOG);
            return;
        }

        // Timeouts and refused connections both map to the network-error dialog; any other
        // exception gets the generic error dialog with a server-failure text.
        if (e instanceof SocketTimeoutException) {

            LoggerUtil.e(TAG, "网络中断，请检查您的网络状态");
            showFinishProgressDialog(ProgressDialogHandler.NET_ERROR_DIALOG);
        } else if (e instanceof ConnectException) {

            LoggerUtil.e(TAG, "网络中断，请检查您的网络状态");
            showFinishProgressDialog(ProgressDialogHandler.NET_ERROR_DIALOG);
        } else {
            LoggerUtil.e(TAG, e.getMessage());

            showFinishProgressDialog(ProgressDialogHandler.SHOW_ERROR_DIALOG, "服务器请求失败");
        }
        e.printStackTrace();
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onError(e);
        }
    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null) {
            // Exact class match: a subclass of ResponseParam skips the result message and goes
            // straight to dismiss.
            if (t.getClass().equals(ResponseParam.class)) {
                ResponseParam r = (ResponseParam) t;
                if (r.isStatus()) {
                    // Both messages carry the server msg as their object: status true posts
                    // SHOW_SUCCESS_DIALOG, status false posts SHOW_ERROR_DIALOG.
                    showFinishProgressDialog(ProgressDialogHandler.SHOW_SUCCESS_DIALOG, r.getMsg());
                } else {
                    showFinishProgressDialog(ProgressDialogHandler.SHOW_ERROR_DIALOG, r.getMsg());
                }
            }

            // Dismiss is posted after the result message, so the handler receives result then
            // dismiss; the listener runs only afterwards.
            dismissProgressDialog();
            mSubscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        // As the cancel listener handed to ProgressDialogHandler, this unsubscribes so that no
        // further events reach this subscriber; the guard skips a repeat unsubscribe.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }

}
