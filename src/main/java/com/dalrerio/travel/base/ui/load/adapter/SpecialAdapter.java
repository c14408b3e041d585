package com.dalrerio.travel.base.ui.load.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.ui.load.Gloading;
import com.dalrerio.travel.base.ui.load.adapter.view.GlobalLoadingStatusView;
import com.dalrerio.travel.base.ui.load.adapter.view.anim.MetaballView;

/**
 * 定制化的 Adapter
 */
public class SpecialAdapter implements Gloading.Adapter {

    /**
     * The loading status gets its own animated view; every other status reuses one GlobalLoadingStatusView
     * and passes the status to it.
     */
    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        // 1 为加载中状态
        if (status == Gloading.STATUS_LOADING) {
            // Only a view of the same type is recycled, so moving between the loading status and
            // any other status always builds a new view.
            if (convertView == null || !(convertView instanceof SpecialLoadingStatusView)) {
                convertView = new SpecialLoadingStatusView(holder.getContext());
            }
        } else {
            GlobalLoadingStatusView loadingStatusView;
            if (convertView != null && convertView instanceof GlobalLoadingStatusView) {
                loadingStatusView = (GlobalLoadingStatusView) convertView;
            } else {
                // The retry task is fixed at creation, so a reused view keeps the task it was
                // built with.
                loadingStatusView = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
                convertView = loadingStatusView;
            }
            loadingStatusView.setStatus(status);
        }
        return convertView;
    }


    class SpecialLoadingStatusView extends RelativeLayout {

        public SpecialLoadingStatusView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            LayoutInflater.from(context).inflate(R.layout.view_special_loading, this, true);
            MetaballView loadingAnim = findViewById(R.id.loading_anim);
            loadingAnim.setPaintMode(1);
        }
    }
}
