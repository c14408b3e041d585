/*
 * Sets up a SmartRefresh layout with a classic header that shows the last update time and a
 * scaling classic footer. Pull-to-refresh and load-more gestures are forwarded to the
 * RefreshListener passed to the constructor. Callers report each page's size to noMoreData, which
 * turns off further loading once a page comes back short.
 */
package com.dalrerio.travel.base.ui;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RefreshUtil {

    private Context context;
    private RefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;


    public RefreshUtil(Context context, RefreshLayout refreshLayout, RefreshListener listener) {
        this.refreshLayout = refreshLayout;
        this.context = context;
        classicsHeader = new ClassicsHeader(context).setEnableLastTime(true);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                listener.onRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                listener.onLoadMore();
            }
        });
    }

    /**
     * The page size is taken as 10. For example, 7 items marks loading as finished, while 10 does
     * not. Nothing here ever sets the finished flag back to false.
     */
    public void noMoreData(int dataSize) {
        if (dataSize < 10) {
            refreshLayout.setLoadmoreFinished(true);
        }
    }

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

}
