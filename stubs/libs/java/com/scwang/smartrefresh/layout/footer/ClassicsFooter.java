// Stand-in for SmartRefreshLayout 1.0.x's ClassicsFooter: a text line for loading and for the end of the list.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A plain text line with no arrow or progress spinner, unlike the library's footer.
 */
public class ClassicsFooter extends TextView {
    private SpinnerStyle style;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
        setVisibility(GONE);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        this.style = style;
        return this;
    }

    public void show(boolean loading, boolean noMore) {
        if (!loading && !noMore) {
            setVisibility(GONE);
            return;
        }
        setText(loading ? "正在加载..." : "没有更多数据了");
        if (getVisibility() != VISIBLE && style == SpinnerStyle.Scale) {
            setScaleY(0f);
            animate().scaleY(1f);
        }
        setVisibility(VISIBLE);
    }
}
