/*
 * Gives app code two kinds of SweetAlertDialog. The first is one loading dialog held in a static
 * field. The second is confirm/cancel prompts built through DialogUtil, with button texts taken
 * from string resources. loadingDialog and loadingDismiss share that field, so only the latest
 * loading dialog can be closed through this class. The prompts dismiss themselves before running
 * the caller's OperationCallBack, and their cancel button simply dismisses.
 */
package com.dalrerio.travel.base.dialog;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalrerio.sweetalertdialog.DialogUtil;
import com.dalrerio.travel.Interface.OperationCallBack;
import com.dalrerio.travel.R;

public class DialogManager {
    /**
     * 加载等待框(圈图)
     */
    public static SweetAlertDialog sweetAlertDialog;
    /**
     * The static field holds only the most recent loading dialog. Calling this again first closes
     * the one shown before, so loadingDismiss always closes the one left on screen.
     */
    public static void loadingDialog(Context context){
        loadingDismiss();
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(context.getResources().getString(R.string.loading));
        sweetAlertDialog.show();
    }

    /**
     * 加载完成
     */
    public static void loadingDismiss(){
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }

    }

    /**
     * 使用默认标题
     */
    public static void showSureDialog(Context context, String content, OperationCallBack callBack){
        // Both cancel flags are true, so the back key or a touch outside also closes the prompt
        // without running callBack. Only the confirm button runs it, after the dialog is already
        // dismissed.
        DialogUtil.showTwoAlertDialog(context,"温馨提示", content, context.getResources().getString(R.string.confirm), context.getResources().getString(R.string.cancel),   true, true,  sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            callBack.operate();
        }, sweetAlertDialog -> sweetAlertDialog.dismiss());
    }

    /**
     * Same as the overload above but uses the caller's title instead of the fixed one.
     */
    public static void showSureDialog(Context context,String title, String content, OperationCallBack callBack){
        DialogUtil.showTwoAlertDialog(context,title, content, context.getResources().getString(R.string.confirm), context.getResources().getString(R.string.cancel),   true, true,  sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            callBack.operate();
        }, sweetAlertDialog -> sweetAlertDialog.dismiss());
    }

}
