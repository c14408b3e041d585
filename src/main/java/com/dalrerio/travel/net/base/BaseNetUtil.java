/*
 * Subscribes Rx observables of server responses on an IO thread and delivers results on the
 * Android main thread, optionally behind a progress dialog. Callers either pass their own
 * SubscriberOnNextListener, which goes straight into an HttpSubscriber, or pass a type constant
 * plus a NetBaseCallBack. In the second case an inner listener routes each ResponseParam through
 * dealResultInfo and any stream error through dealFail. Which callback methods fire depends on the
 * type string and on whether the callback implements ResultObjectCallBack, ResultCallBack or both.
 */
package com.dalrerio.travel.net.base;

import android.content.Context;
import android.util.Log;

import com.dalrerio.travel.R;
import com.dalrerio.travel.net.base.Interface.NetBaseCallBack;
import com.dalrerio.travel.net.base.Interface.ResultCallBack;
import com.dalrerio.travel.net.base.Interface.ResultObjectCallBack;
import com.dalrerio.travel.net.base.Interface.SubscriberOnNextListener;
import com.dalrerio.travel.net.base.model.ResponseParam;
import com.dalrerio.travel.net.base.util.HttpSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseNetUtil {

    /**
     * Type keys passed to setSubscriber and matched by the switches in dealResultInfo; a string
     * that matches none of them makes a successful response invoke no callback at all.
     */
    public final static String TYPE_DATA_LIST = "type_data_list";

    public final static String TYPE_DATA = "type_data";

    public final static String TYPE_MSG = "type_msg";

    public final static String TYPE_NONE = "type_none";

    public final static String TYPE_RESPONSEPARAM = "type_responseparam";

    /**
     * 使用自定义回调，不显示Dialog
     */
    public static void setSubscriberWithSelfCallBack(Observable ob, SubscriberOnNextListener callback) {
        // The listener-only HttpSubscriber has no context and no dialog handler, so no dialog is
        // shown and its onError takes the context-null branch.
        toSubscribe(ob, new HttpSubscriber(callback));
    }

    /**
     * 使用自定义回调，并显示Dialog
     */
    public static void setSubscriberWithSelfCallBackWithDialog(Context context, Observable ob, SubscriberOnNextListener callback, String dialogTips) {
        // dialogTips becomes the dialog message, and the listener receives the raw stream items
        // unchanged.
        toSubscribe(ob, new HttpSubscriber(context, callback, dialogTips));
    }

    /**
     * 返回 TYPE_DATA_LIST:list 和空--其他
     * type为
     * BaseNetUtil.TYPE_RESPONSEPARAM            BaseNetUtil.TYPE_DATA_LIST
     * BaseNetUtil.TYPE_DATA                     BaseNetUtil.TYPE_MSG
     * BaseNetUtil.TYPE_NONE
     */
    public static void setSubscriber(Observable ob, final String type, final NetBaseCallBack callBack) {
        // The inner listener is typed to ResponseParam, so the observable must emit ResponseParam
        // items or the call into onNext fails with a ClassCastException.
        toSubscribe(ob, new HttpSubscriber(new SubscriberOnNextListener<ResponseParam>() {
            @Override
            public void onNext(ResponseParam result) {
                dealResultInfo(result, type, callBack);
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null exception message into the text null before it is
                // logged.
                Log.e("message", String.valueOf(e.getMessage()));
                // Stream errors never reach dealResultInfo; the callback gets the fixed
                // network-failure message from dealFail instead.
                dealFail(callBack);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * 返回 TYPE_DATA_LIST:list 和空--其他
     * type为
     * BaseNetUtil.TYPE_RESPONSEPARAM            BaseNetUtil.TYPE_DATA_LIST
     * BaseNetUtil.TYPE_DATA                     BaseNetUtil.TYPE_MSG
     * BaseNetUtil.TYPE_NONE
     */
    public static void setSubscriberWithDialog(final Context context, Observable ob, final String type, final NetBaseCallBack callBack) {
        // Same routing as setSubscriber, but the subscriber shows a progress dialog with the
        // R.string.waiting text, so context must not be null.
        toSubscribe(ob, new HttpSubscriber(context, new SubscriberOnNextListener<ResponseParam>() {
            @Override
            public void onNext(ResponseParam result) {
                dealResultInfo(result, type, callBack);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("message", String.valueOf(e.getMessage()));
                dealFail(callBack);
            }

            @Override
            public void onComplete() {
            }
        }, context.getResources().getString(R.string.waiting)));
    }


    /**
     * 处理返回结果
     */
    private static void dealResultInfo(ResponseParam result, String type, NetBaseCallBack callBack) {
        // A response counts as successful if its status flag is set or, failing that, its code is
        // the string 200; both paths run the same switch.
        if (result.isStatus()) {
            // Example: status false, code 200, type TYPE_DATA with non-null data calls
            // success(data) exactly as a status-true response would.
            switch (type) {
                case TYPE_DATA_LIST:
                    // For this type the data must be a List or null; any other object throws
                    // ClassCastException here.
                    List list = (List) result.getData();
                    // An empty list is treated like null: with data [] a ResultObjectCallBack gets
                    // dataNone and a ResultCallBack gets fail, while a non-empty list only reaches
                    // a ResultObjectCallBack.
                    if (list != null && list.size() > 0) {
                        //有数据
                        if (callBack != null && callBack instanceof ResultObjectCallBack) {
                            ((ResultObjectCallBack) callBack).success(result.getData());
                        }
                    } else {
                        //没有数据
                        dealDataNone(callBack);
                    }
                    break;

                case TYPE_DATA:

                    // Only a null data value counts as no data here; an empty list or object still
                    // goes to success.
                    if (result.getData() != null) {
                        if (callBack != null && callBack instanceof ResultObjectCallBack) {
                            ((ResultObjectCallBack) callBack).success(result.getData());
                        }
                    } else {
                        //没有数据
                        dealDataNone(callBack);
                    }
                    break;

                case TYPE_MSG:

                    // TYPE_MSG hands the server msg string, not the data, to success.
                    if (callBack != null && callBack instanceof ResultObjectCallBack) {
                        ((ResultObjectCallBack) callBack).success(result.getMsg());
                    }

                    // A callback implementing both interfaces receives both success calls, the
                    // object one first.
                    if (callBack != null && callBack instanceof ResultCallBack) {
                        ((ResultCallBack) callBack).success();
                    }
                    break;

                case TYPE_NONE:

                    // TYPE_NONE ignores the payload and calls success with null.
                    if (callBack != null && callBack instanceof ResultObjectCallBack) {
                        ((ResultObjectCallBack) callBack).success(null);
                    }

                    if (callBack != null && callBack instanceof ResultCallBack) {
                        ((ResultCallBack) callBack).success();
                    }

                    break;
                case TYPE_RESPONSEPARAM:
                    // TYPE_RESPONSEPARAM passes the whole response, so the caller reads code, msg
                    // and data itself.
                    if (callBack != null && callBack instanceof ResultObjectCallBack) {
                        ((ResultObjectCallBack) callBack).success(result);
                    }

                    if (callBack != null && callBack instanceof ResultCallBack) {
                        ((ResultCallBack) callBack).success();
                    }
                    break;
            }
        } else if ("200".equals(result.getCode())) {
            switch (type) {
                case TYPE_DATA_LIST:
                    List list = (List) result.getData();
                    if (list != null && list.size() > 0) {
                        //有数据
                        if (callBack != null && callBack instanceof ResultObjectCallBack) {
                            ((ResultObjectCallBack) callBack).success(result.getData());
                        }
                    } else {
                        //没有数据
                        dealDataNone(callBack);
                    }
                    break;

                case TYPE_DATA:

                    if (result.getData() != null) {
                        if (callBack != null && callBack instanceof ResultObjectCallBack) {
                            ((ResultObjectCallBack) callBack).success(result.getData());
                        }
                    } else {
                        //没有数据
                        dealDataNone(callBack);
                    }
                    break;

                case TYPE_MSG:

                    if (callBack != null && callBack instanceof ResultObjectCallBack) {
                        ((ResultObjectCallBack) callBack).success(result.getMsg());
                    }

                    if (callBack != null && callBack instanceof ResultCallBack) {
                        ((ResultCallBack) callBack).success();
                    }

                    break;

                case TYPE_NONE:

                    if (callBack != null && callBack instanceof ResultObjectCallBack) {
                        ((ResultObjectCallBack) callBack).success(null);
                    }

                    if (callBack != null && callBack instanceof ResultCallBack) {
                        ((ResultCallBack) callBack).success();
                    }

                    break;
                case TYPE_RESPONSEPARAM:

                    if (callBack != null && callBack instanceof ResultObjectCallBack) {
                        ((ResultObjectCallBack) callBack).success(result);
                    }

                    if (callBack != null && callBack instanceof ResultCallBack) {
                        ((ResultCallBack) callBack).success();
                    }

                    break;
            }
        } else {
            // Neither status nor code 200: fail runs before failWithMsg, which carries the server
            // msg; a ResultCallBack only gets fail.
            if (callBack != null && callBack instanceof ResultObjectCallBack) {
                ((ResultObjectCallBack) callBack).fail();
                ((ResultObjectCallBack) callBack).failWithMsg(result.getMsg());
            }

            if (callBack != null && callBack instanceof ResultCallBack) {
                ((ResultCallBack) callBack).fail();
            }

        }
    }

    /**
     * 数据为空时的回调处理
     */
    private static void dealDataNone(NetBaseCallBack callBack) {
        // Empty data maps to dataNone for object callbacks but to fail for plain result callbacks,
        // which have no empty state.
        if (callBack != null && callBack instanceof ResultObjectCallBack) {
            ((ResultObjectCallBack) callBack).dataNone();
        }

        if (callBack != null && callBack instanceof ResultCallBack) {
            ((ResultCallBack) callBack).fail();
        }
    }

    /**
     * Used for stream errors only, with a fixed message rather than anything taken from the
     * exception.
     */
    private static void dealFail(NetBaseCallBack callBack) {

        if (callBack != null && callBack instanceof ResultObjectCallBack) {
            ((ResultObjectCallBack) callBack).fail();
            ((ResultObjectCallBack) callBack).failWithMsg("网络链接失败，请稍后再试！");
        }

        if (callBack != null && callBack instanceof ResultCallBack) {
            ((ResultCallBack) callBack).fail();

        }
    }

    /**
     * subscribeOn runs the upstream request on the IO scheduler and observeOn delivers onNext,
     * onError and onCompleted on the main thread, so callbacks can update views; unsubscription
     * also runs on IO.
     */
    public static <T> void toSubscribe(Observable<T> ob, Subscriber<T> s) {
        //在IO线程订阅，主线程回调
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
