/*
 * Takes one wrapped view through the loading, failed, empty and success states of the default
 * Gloading adapter, checking where the status view sits and which states retry on a click.
 */
package com.dalrerio.travel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.ui.load.Gloading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GloadingTest {

    @Test
    public void specialAdapterShowsLoadingFailedAndEmptyWithRetry() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        View content = new View(context);
        parent.addView(content);
        int[] retries = {0};
        Gloading.Holder holder = Gloading.getDefault().wrap(content).withRetry(() -> retries[0]++);
        // wrap puts a new container in the content's place in the parent, with the content as its
        // first child.
        ViewGroup wrapper = (ViewGroup) parent.getChildAt(0);
        assertSame(content, wrapper.getChildAt(0));

        holder.showLoading();
        assertNotNull(wrapper.findViewById(R.id.loading_anim));

        holder.showLoadFailed();
        // The status view is the container's second child, laid over the content.
        TextView status = (TextView) wrapper.getChildAt(1);
        assertEquals("加载失败，点击重试", status.getText().toString());
        status.performClick();
        assertEquals(1, retries[0]);

        holder.showEmpty();
        // The empty state reuses the same status view, and clicking it leaves the count at 1, so
        // only the failed state retries.
        assertSame(status, wrapper.getChildAt(1));
        assertEquals("暂无数据", status.getText().toString());
        status.performClick();
        assertEquals(1, retries[0]);

        holder.showLoadSuccess();
        assertEquals(View.GONE, status.getVisibility());
    }
}
