// Replacement for cn.pedant.sweetalert 1.3's SweetAlertDialog (which lacks setTitleTextColor), views built in code.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int PROGRESS_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final ProgressBar progress;
    private final TextView icon;
    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;
    private String titleText;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress = new ProgressBar(context);
        icon = new TextView(context);
        icon.setTextSize(40);
        title = new TextView(context);
        title.setTextSize(19);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(View.GONE);
        content = new TextView(context);
        content.setTextSize(16);
        content.setGravity(Gravity.CENTER);
        content.setVisibility(View.GONE);
        // Without a listener, confirm dismisses and cancel cancels the dialog.
        confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(this);
            } else {
                // Dismisses at once, while the library's dialog plays its closing animation first.
                dismiss();
            }
        });
        cancel = new Button(context);
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(this);
            } else {
                // Cancels the dialog, which also fires any OnCancelListener, while the library's
                // dialog only dismisses with its animation when no cancel listener is set.
                cancel();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(cancel);
        buttons.addView(confirm);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 48, 48, 32);
        root.addView(progress);
        root.addView(icon);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
        changeAlertType(alertType);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        title.setText(text);
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public String getTitleText() {
        return titleText;
    }

    /** Takes a colour resource id, as the callers pass R.color values. */
    public SweetAlertDialog setTitleTextColor(int colorRes) {
        title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    /** A cancel text also shows the cancel button. */
    public SweetAlertDialog setCancelText(String text) {
        cancel.setText(text);
        cancel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    /** Progress shows a spinner and no confirm button; success and error show a mark above the title. */
    public void changeAlertType(int alertType) {
        progress.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        confirm.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        icon.setVisibility(alertType == SUCCESS_TYPE || alertType == ERROR_TYPE ? View.VISIBLE : View.GONE);
        // The mark is a plain text glyph with no animation, while the library's dialog animates
        // its success and error marks.
        icon.setText(alertType == SUCCESS_TYPE ? "✓" : "✕");
        icon.setTextColor(alertType == SUCCESS_TYPE ? 0xFF8BC34A : 0xFFF27474);
    }
}
