/*
 * Builds and shows SweetAlertDialog instances. Each static method creates a new dialog on the
 * given context and sets the title, content and button texts and both cancel flags. It then
 * attaches any click listeners and calls show() last, so every setting is in place before display.
 * Nothing is stored between calls: each call yields a separate dialog that the caller can reach
 * afterwards only through the dialog passed to its listeners.
 */
package com.dalrerio.sweetalertdialog;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogUtil {


    /**
     * @param cancelable 是否允许点击返回键取消对话框
     * @param canceledOnTouchOutside 是否允许点击屏幕外取消对话框
     */
    public static void showNormalAlertDialog(Context context, String title, String contentText, String confirmText, boolean cancelable, boolean canceledOnTouchOutside){
        // No click listener is attached here; the caller supplies only the confirm button's text.
        SweetAlertDialog sd = new SweetAlertDialog(context);
        sd.setTitleText(title);
        sd.setContentText(contentText);
        sd.setConfirmText(confirmText);
        sd.setCancelable(cancelable);
        sd.setCanceledOnTouchOutside(canceledOnTouchOutside);
        sd.show();
    }


    /**
     * @param cancelable 是否允许点击返回键取消对话框
     * @param canceledOnTouchOutside 是否允许点击屏幕外取消对话框
     * @param confirm 确定按钮回调事件
     */
    public static void showOneAlertDialog(Context context, String title, String contentText,String confirmText,boolean cancelable, boolean canceledOnTouchOutside, SweetAlertDialog.OnSweetClickListener confirm){
        SweetAlertDialog sd = new SweetAlertDialog(context);
        sd.setTitleText(title);
        sd.setContentText(contentText);
        sd.setConfirmText(confirmText);
        sd.setCancelable(cancelable);
        sd.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The listener receives the dialog itself. DialogManager's listeners close it by calling
        // dismiss() on that argument.
        sd.setConfirmClickListener(confirm);
        sd.show();
    }



    /**
     * cancel事件默认为dismiss()
     * @param cancelable 是否允许点击返回键取消对话框
     * @param canceledOnTouchOutside 是否允许点击屏幕外取消对话框
     * @param confirm 确定按钮回调事件
     */
    public static void showTwoAlertDialog(Context context, String title, String contentText,  String confirmText,String cancelText,boolean cancelable, boolean canceledOnTouchOutside,SweetAlertDialog.OnSweetClickListener confirm){
        // The dialog is declared final so the anonymous cancel listener below can capture it.
        final SweetAlertDialog sd = new SweetAlertDialog(context);
        sd.setTitleText(title);
        sd.setContentText(contentText);
        sd.setConfirmText(confirmText);
        sd.setCancelText(cancelText);
        sd.setCancelable(cancelable);
        sd.setCanceledOnTouchOutside(canceledOnTouchOutside);
        sd.setConfirmClickListener(confirm);
        // The cancel button only closes the dialog, and no caller code runs for it.
        sd.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sd.dismiss();
            }
        });
        sd.show();
    }


    /**
     *
     * @param cancelable 是否允许点击返回键取消对话框
     * @param canceledOnTouchOutside 是否允许点击屏幕外取消对话框
     * @param confirm 确定按钮回调事件
     * @param cancel 取消按钮回调事件
     */
    public static void showTwoAlertDialog(Context context, String title, String contentText, String confirmText,String cancelText,boolean cancelable,boolean canceledOnTouchOutside,SweetAlertDialog.OnSweetClickListener confirm,SweetAlertDialog.OnSweetClickListener cancel){
        SweetAlertDialog sd = new SweetAlertDialog(context);
        sd.setTitleText(title);
        sd.setContentText(contentText);
        sd.setConfirmText(confirmText);
        sd.setCancelText(cancelText);
        sd.setCancelable(cancelable);
        sd.setCanceledOnTouchOutside(canceledOnTouchOutside);
        sd.setConfirmClickListener(confirm);
        // Unlike the overload above, cancel behaviour comes entirely from the caller's listener,
        // so a listener that never dismisses leaves the dialog open.
        sd.setCancelClickListener(cancel);
        sd.show();
    }


    /**
     * 处理标题颜色
     */
    public static void showTwoAlertDialog(Context context, String title,int titleColor, String contentText, String confirmText,String cancelText,boolean cancelable,boolean canceledOnTouchOutside,SweetAlertDialog.OnSweetClickListener confirm,SweetAlertDialog.OnSweetClickListener cancel){
        SweetAlertDialog sd = new SweetAlertDialog(context);
        sd.setTitleText(title);
        // Same as the previous overload except that titleColor is applied right after the title
        // text.
        sd.setTitleTextColor(titleColor);
        sd.setContentText(contentText);
        sd.setConfirmText(confirmText);
        sd.setCancelText(cancelText);
        sd.setCancelable(cancelable);
        sd.setCanceledOnTouchOutside(canceledOnTouchOutside);
        sd.setConfirmClickListener(confirm);
        sd.setCancelClickListener(cancel);
        sd.show();
    }

}
