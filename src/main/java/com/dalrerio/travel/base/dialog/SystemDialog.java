/*
 * A full-width two-line confirmation dialog built from dialog_system_layout. setTitle1, setTitle2
 * and setCallBack are chainable and must be called before the first show(), whose onCreate reads
 * them once to fill both text views and wire the buttons. Later shows reapply the window size and
 * both titles but never reattach the buttons. The confirm button passes null to the BaseCallBack
 * and closes; cancel only closes.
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

public class SystemDialog extends Dialog {

    private Context context;
    private String title1;
    private String title2;

    private TextView tvTitle1;
    private TextView tvTitle2;
    private AppCompatButton cancel;
    private AppCompatButton confirm;
    private BaseCallBack callBack;

    /**
     * Returns a new dialog on every call; no instance is shared.
     */
    public static SystemDialog getInstance(Context context){
        return new SystemDialog(context);
    }

    public SystemDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    public void show() {
        // Window attributes are set after super.show() so the window exists. MATCH_PARENT width
        // with 60-pixel side padding on the decor view keeps a margin at both edges.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(60, 0, 60, 0);
        getWindow().setAttributes(attributes);
        // Reapplies both titles so text changed between shows appears on the next display.
        initData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_system_layout);
        // A touch outside cannot close this dialog; the buttons or the back key must be used.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvTitle1 = findViewById(R.id.tv_title1);
        tvTitle2 = findViewById(R.id.tv_title2);
        cancel = findViewById(R.id.btn_cancel);
        confirm = findViewById(R.id.btn_confirm);
    }

    private void initData() {
        // Each title is applied only when non-empty; a null or empty value keeps that view's
        // layout text. The two are checked independently.
        if(!TextUtils.isEmpty(title1)){
            tvTitle1.setText(title1);
        }
        if(!TextUtils.isEmpty(title2)){
            tvTitle2.setText(title2);
        }
    }

    private void initEvent() {
        // Without a callback the confirm button has no listener, so tapping it does nothing and
        // the dialog stays open.
        if(callBack != null){
            confirm.setOnClickListener(v -> {
                // The callback receives null and runs before the dialog closes.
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

    public SystemDialog setTitle1(String title1) {
        this.title1 = title1;
        return this;
    }

    public String getTitle2() {
        return title2;
    }

    public SystemDialog setTitle2(String title2) {
        this.title2 = title2;
        return this;
    }

    public BaseCallBack getCallBack() {
        return callBack;
    }

    public SystemDialog setCallBack(BaseCallBack callBack) {
        this.callBack = callBack;
        return this;
    }
}
