// Stand-in for SmartRefreshLayout 1.0.x: pull-down refresh through SwipeRefreshLayout, load-more at the end of its list.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final SwipeRefreshLayout swipe;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnLoadmoreListener loadmoreListener;
    private boolean loading;
    private boolean loadmoreFinished;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipe = new SwipeRefreshLayout(context);
        // Pull-down stays off until a refresh listener is set, while the library allows refreshing
        // by default.
        swipe.setEnabled(false);
        super.addView(swipe, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Children from the layout file go into the pull-down container; a RecyclerView also drives load-more. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        swipe.addView(child, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        // Load-more starts only when a RecyclerView is scrolled to its end, while
                        // the library also lets the user pull up and works with other scrolling
                        // views.
                        startLoadmore();
                    }
                }
            });
        }
    }

    private void startLoadmore() {
        if (loadmoreListener == null || loading || loadmoreFinished || swipe.isRefreshing()) {
            return;
        }
        loading = true;
        updateFooter();
        loadmoreListener.onLoadmore(this);
    }

    private void updateFooter() {
        if (footer != null) {
            footer.show(loading, loadmoreFinished);
        }
    }

    @Override
    public void setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        swipe.setEnabled(true);
        swipe.setOnRefreshListener(() -> {
            if (header != null) {
                header.onRefreshStart();
            }
            listener.onRefresh(this);
        });
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        updateFooter();
    }

    public boolean isLoadmoreFinished() {
        return loadmoreFinished;
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        swipe.setRefreshing(false);
        if (header != null) {
            header.onRefreshFinish(success);
        }
    }

    public void finishLoadmore() {
        finishLoadmore(true);
    }

    /** A failed load leaves load-more on, so the next scroll to the end tries again. */
    public void finishLoadmore(boolean success) {
        // The result is ignored, so the footer shows no failure text as the library's does.
        loading = false;
        updateFooter();
    }
}
