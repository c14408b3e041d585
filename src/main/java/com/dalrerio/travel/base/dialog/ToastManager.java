/*
 * Shows toasts through one shared instance. getInstance builds ToastManager from the first context
 * it receives and returns that same object afterwards, so contexts passed on later calls are
 * ignored. show and showCustom inflate their own layout, put the message into tv_toast, and place
 * the toast at the bottom, 80dp up. A flag picks short or long duration. show(int) instead borrows
 * the view of a standard Toast.makeText toast for a string resource.
 */
package com.dalrerio.travel.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.ui.DensityUtil;

/**
 * 自定义Toast
 */
public class ToastManager {

    public Context context;
    public static ToastManager toastManager;

    public ToastManager(Context context) {
        this.context = context;
    }

    public static ToastManager getInstance(Context context) {
        // Only the first call creates the instance, so its context is the one every later toast
        // uses.
        if (toastManager == null) {
            toastManager = new ToastManager(context);
        }
        return toastManager;
    }


    public void show(String msg) {
        // Defaults to the short duration.
        show(msg, false);
    }

    /**
     * 显示时长
     *
     * @param timeLong 是否长时间显示
     */
    public void show(String msg, boolean timeLong) {
        Toast toast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView tvToast = layout.findViewById(R.id.tv_toast);
        tvToast.setText(msg);
        // setGriavty用来设置其出现位置
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dp2px(context,80.0F));
        // false gives LENGTH_SHORT, true gives LENGTH_LONG.
        toast.setDuration(timeLong == false ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    /**
     * 显示资源文字
     */
    public void show(int msg) {
        Toast mToast = new Toast(context);
        // The text is looked up by resource id with getText. The new toast takes the standard
        // toast's view but not its gravity, so it appears at the default position rather than 80dp
        // above the bottom.
        View view = Toast.makeText(context,context.getResources().getText(msg),Toast.LENGTH_SHORT).getView();
        mToast.setView(view);
        mToast.show();
    }


    public void showCustom(String msg) {
        showCustom(msg, false);
    }

    /**
     * 带文字对勾显示
     * @param timeLong 是否长时间显示
     */
    public void showCustom(String msg, boolean timeLong) {
        Toast toast = new Toast(context);
        // Same as show except for the layout inflated, layout_toast_exit, which still needs a
        // tv_toast view.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_toast_exit, null);
        TextView tvToast = layout.findViewById(R.id.tv_toast);
        tvToast.setText(msg);
        // setGriavty用来设置其出现位置
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dp2px(context,80.0F));
        toast.setDuration(timeLong == false ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
