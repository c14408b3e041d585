/*
 * A full-width confirmation dialog built from dialog_permission_layout. setTitle1 and setCallBack
 * are chainable and must be called before the first show(). That show() runs onCreate, which reads
 * both once to fill the title and wire the buttons. Every later show() widens the window again and
 * reapplies the title, but a callback set after the first show() is never attached. The confirm
 * button passes null to the BaseCallBack and then closes; cancel just closes.
 */
package com.dalrerio.travel.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.dalrerio.travel.R;
import com.dalrerio.travel.net.base.Interface.BaseCallBack;

public class PermissionDialog extends Dialog {

    private Context context;
    private String title1;

    private TextView tvTitle1;
    private AppCompatButton cancel;
    private AppCompatButton confirm;
    private BaseCallBack callBack;

    /**
     * Returns a new dialog on every call; no instance is shared.
     */
    public static PermissionDialog getInstance(Context context){
        return new PermissionDialog(context);
    }

    public PermissionDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show() so onCreate has already run and the
        // window is set up. MATCH_PARENT width plus 60-pixel padding on each side of the decor
        // view leaves a margin at both edges.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(60, 0, 60, 0);
        getWindow().setAttributes(attributes);
        // initData runs again here, so a title changed between shows appears on the next display.
        initData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_layout);
        // A touch outside cannot close this dialog; only the buttons or the back key can.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvTitle1 = findViewById(R.id.tv_title1);
        cancel = findViewById(R.id.btn_cancel);
        confirm = findViewById(R.id.btn_confirm);
    }

    private void initData() {
        // A null or empty title leaves the layout's own text in place.
        if(!TextUtils.isEmpty(title1)){
            tvTitle1.setText(title1);
        }
    }

    private void initEvent() {
        // Without a callback the confirm button gets no listener, so tapping it neither runs
        // anything nor closes the dialog.
        if(callBack != null){
            confirm.setOnClickListener(v -> {
                // The callback gets null as its argument and runs before the dialog closes.
                callBack.option(null);
                dismiss();
            });
        }
        cancel.setOnClickListener(v -> {
            dismiss();
        });
    }


    public String getTitle1() {
        return title1;
    }

    public PermissionDialog setTitle1(String title1) {
        this.title1 = title1;
        return this;
    }

    public BaseCallBack getCallBack() {
        return callBack;
    }

    public PermissionDialog setCallBack(BaseCallBack callBack) {
        this.callBack = callBack;
        return this;
    }
}
