/*
 * Drives one SweetAlertDialog from loading to result through Handler messages.
 * SHOW_PROGRESS_DIALOG creates and shows a progress dialog. SHOW_SUCCESS_DIALOG, SHOW_ERROR_DIALOG
 * and NET_ERROR_DIALOG turn that same dialog into a success or error state, and
 * DISMISS_PROGRESS_DIALOG closes and forgets it. The pd field is the shared state, and result
 * messages do nothing while it is null, so they only act between a show and a dismiss. For result
 * texts, values given to the constructor take priority over message text, which takes priority
 * over built-in defaults.
 */
package com.dalrerio.travel.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ProgressDialogHandler extends Handler {
    /**
     * Values of Message.what that handleMessage switches on; any other value is ignored.
     */
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    public static final int SHOW_SUCCESS_DIALOG = 3;
    public static final int SHOW_ERROR_DIALOG = 4;
    public static final int NET_ERROR_DIALOG = 5;

    /**
     * The one dialog this handler manages. It is null before the first show and after a completed
     * dismiss.
     */
    private SweetAlertDialog pd;

    /**
     * May be replaced by the topmost parent Activity in initProgressDialog, and later isFinishing
     * checks use the replaced context.
     */
    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    private String progressMessage;
    private String success;
    private String error;
    /**
     * Only the values 0 and 4 let SHOW_ERROR_DIALOG change the dialog; with any other count the
     * error message leaves it unchanged.
     */
    private int count;



    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener,
                                 boolean cancelable, String progressMessage, String success,String error,int count) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.progressMessage = progressMessage;
        this.success = success;
        this.error = error;
        this.count = count;
    }

    private void initProgressDialog() {
        // An existing pd is reused, so repeated show messages never stack a second dialog.
        if (pd == null) {
            try {
                // Climbs getParent() until reaching an Activity with no parent, so the dialog
                // attaches to the top-level Activity of an embedded one.
                while (findActivity(context).getParent() != null){
                    context = findActivity(context).getParent();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            pd = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE).setTitleText(progressMessage);
            pd.setCancelable(cancelable);

            // The listener is attached only when cancelable. mProgressCancelListener must then be
            // non-null, or cancelling the dialog throws.
            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }

            // Showing is skipped when no unfinished Activity is found, but pd stays set, so a
            // later show message will not build another dialog.
            if(context != null && findActivity(context) != null && !findActivity(context).isFinishing()){
                if (!pd.isShowing()) {
                    pd.show();
                }
            }

        }
    }

    public Activity findActivity(Context context) {

        // For example, a ContextThemeWrapper around an Activity is unwrapped one level through
        // getBaseContext and returns that Activity.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return findActivity(contextWrapper.getBaseContext());
        }
        // Reached for a context that is neither an Activity nor a wrapper, including null.
        return null;
    }

    /**
     * 显示结果提示
     */
    private void showFinishDialog(int type){
        if(pd != null){
            // SUCCESS_TYPE goes with the success text and ERROR_TYPE with the error text; any other
            // type keeps the current title.
            if(type == SweetAlertDialog.SUCCESS_TYPE){
                pd.setTitleText("操作成功");
            }

            if(type == SweetAlertDialog.ERROR_TYPE){
                pd.setTitleText("系统繁忙，请稍后再试");
            }

            // The type changes on the existing dialog rather than a new one, so the same window
            // shows the result.
            pd.changeAlertType(type);
        }
    }


    /**
     * 显示结果提示
     */
    private void showFinishDialog(int type,String title){
        if(pd != null){
            // The title is set before the type change, so the result appears with the caller's
            // text.
            pd.setTitleText(title);
            pd.changeAlertType(type);
        }
    }

    /**
     * 结束加载
     */
    private void dismissProgressDialog(){
        // Only a showing dialog on an unfinished Activity is dismissed and cleared. Otherwise pd
        // stays set, and a later SHOW_PROGRESS_DIALOG reuses it instead of building a new one.
        if (pd != null && pd.isShowing() && findActivity(context) != null && !findActivity(context).isFinishing()) {
            pd.dismiss();
            pd = null;
        }
    }


    @Override
    public void handleMessage(Message msg) {
        // obj must be a String or null, or the cast throws. Only error messages read it.
        String showMsg = (String) msg.obj;
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;

            case SHOW_SUCCESS_DIALOG:
                // The constructor's success text wins; with none, the fixed success title is used.
                if(!TextUtils.isEmpty(success)){
                    showFinishDialog(SweetAlertDialog.SUCCESS_TYPE,success);
                }else{
                    showFinishDialog(SweetAlertDialog.SUCCESS_TYPE);
                }

                break;

            case SHOW_ERROR_DIALOG:
                // The priority is constructor error text, then message text, then the fixed error
                // title. For example, with count 4, no error text and obj "timeout", the dialog
                // shows "timeout".
                if(count == 0){
                    if(!TextUtils.isEmpty(error)){
                        showFinishDialog(SweetAlertDialog.ERROR_TYPE,error);
                    }else if(!TextUtils.isEmpty(showMsg)){
                        showFinishDialog(SweetAlertDialog.ERROR_TYPE,showMsg);
                    }else{
                        showFinishDialog(SweetAlertDialog.ERROR_TYPE);
                    }

                }else if(count == 4){
                    if(!TextUtils.isEmpty(error)){
                        showFinishDialog(SweetAlertDialog.ERROR_TYPE,error);
                    }else if(!TextUtils.isEmpty(showMsg)){
                        showFinishDialog(SweetAlertDialog.ERROR_TYPE,showMsg);
                    }else{
                        showFinishDialog(SweetAlertDialog.ERROR_TYPE);
                    }
                }
                break;
            case NET_ERROR_DIALOG:
                // This fixed text is used even when error text was given to the constructor.
                showFinishDialog(SweetAlertDialog.ERROR_TYPE,"网络连接失败");
                break;
        }
    }

    public interface ProgressCancelListener {
        void onCancelProgress();
    }
}
