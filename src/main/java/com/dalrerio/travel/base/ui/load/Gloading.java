/*
 * Holds one process-wide Gloading set by initDefault; getDefault returns null until that call.
 * wrap moves a view into a new FrameLayout at the same index and with the same layout params, then
 * returns a Holder bound to that frame and to the adapter. Each show call asks the adapter for a
 * status view, passing in the current one so it can be reused, and stacks it over the wrapped
 * content; success only hides the status view and keeps it for the next call.
 */
package com.dalrerio.travel.base.ui.load;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows loading, failed and empty views over a wrapped view; the Adapter builds them.
 */
public class Gloading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static Gloading defaultGloading;
    private final Adapter adapter;

    public interface Adapter {
        /**
         * convertView is the status view shown before, or null.
         */
        View getView(Holder holder, View convertView, int status);
    }

    private Gloading(Adapter adapter) {
        this.adapter = adapter;
    }

    public static Gloading getDefault() {
        return defaultGloading;
    }

    public static void initDefault(Adapter adapter) {
        defaultGloading = new Gloading(adapter);
    }

    /**
     * Puts the view into a frame that takes its place and layout in the parent.
     */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // The frame goes in at the removed view's index with its params, so sibling order and
            // the parent's layout rules stay the same.
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(wrapper, index, params);
        }
        // A status view added later comes after this child, so FrameLayout draws it on top of the
        // content.
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(adapter, wrapper);
    }

    public static class Holder {
        private final Adapter adapter;
        private final ViewGroup wrapper;
        private Runnable retryTask;
        private View statusView;

        private Holder(Adapter adapter, ViewGroup wrapper) {
            this.adapter = adapter;
            this.wrapper = wrapper;
        }

        /**
         * Returns this so it can be chained straight after wrap.
         */
        public Holder withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public void showLoading() {
            show(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            show(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            show(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            show(STATUS_EMPTY_DATA);
        }

        private void show(int status) {
            if (status == STATUS_LOAD_SUCCESS) {
                // statusView is kept, so a later failure can hand it back to the adapter for
                // reuse.
                if (statusView != null) statusView.setVisibility(View.GONE);
                return;
            }
            View view = adapter.getView(this, statusView, status);
            // When the adapter returns the same view, it was updated in place and stays in the
            // frame; otherwise the old one is removed, so the frame holds at most one status view.
            if (view != statusView) {
                if (statusView != null) wrapper.removeView(statusView);
                wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                statusView = view;
            }
            // Needed because a view reused after a success call is still GONE.
            view.setVisibility(View.VISIBLE);
        }

        public Context getContext() {
            return wrapper.getContext();
        }

        public Runnable getRetryTask() {
            return retryTask;
        }
    }
}
