/*
 * Shows centered text on a white background with 16dp padding; setStatus records the status that
 * the click listener checks and picks one of two texts.
 */
package com.dalrerio.travel.base.ui.load.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dalrerio.travel.base.ui.DensityUtil;
import com.dalrerio.travel.base.ui.load.Gloading;

/**
 * The failed and empty states; a tap on the failed state runs the retry task.
 */
public class GlobalLoadingStatusView extends TextView {
    private int status;

    public GlobalLoadingStatusView(Context context, Runnable retryTask) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dp2px(context, 16);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(v -> {
            // status starts at 0, so a tap before any setStatus does nothing, and a null retry
            // task is skipped.
            if (status == Gloading.STATUS_LOAD_FAILED && retryTask != null) retryTask.run();
        });
    }

    public void setStatus(int status) {
        this.status = status;
        setText(status == Gloading.STATUS_LOAD_FAILED ? "加载失败，点击重试" : "暂无数据");
    }
}
