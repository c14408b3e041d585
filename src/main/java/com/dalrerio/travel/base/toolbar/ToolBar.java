/*
 * A custom Toolbar that inflates its own layout with a title, a back button, a right-side icon and
 * a right-side text, and routes their clicks to two optional callbacks. Click listeners are
 * attached once in the constructor, but they read the callback fields only at click time, so the
 * callbacks can be set or replaced at any point afterwards. The right icon and the right text both
 * fire the same right-side callback. With no back callback set, the back button tries to finish
 * the hosting Activity. Only the two-argument constructor exists, so the view is meant to be
 * created from XML.
 */
package com.dalrerio.travel.base.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.ui.NoDoubleClickListener;

public class ToolBar extends Toolbar {

    /**
     * 右侧操作的回调
     */
    private ToolbarCallBack toolbarRightCallBack;
    /**
     * 返回
     */
    private ToolbarCallBack toolbarBackCallBack;
    /**
     * 标题
     */
    private TextView toolbar_title;
    /**
     * 右侧操作
     */
    private ImageView iv_right;
    private TextView tv_right;

    private Context context;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this);
        // Zeroes the start and end content insets so the inflated layout can span the full width
        // instead of leaving the toolbar's default start gap.
        setContentInsetsRelative(0, 0);
        toolbar_title = findViewById(R.id.toolbar_title);
        iv_right = findViewById(R.id.toolbar_right_operate);
        tv_right = findViewById(R.id.tv_right);
        // Kept so that setRightImg can load drawables and the back button can fall back to
        // finishing the Activity.
        this.context = context;
        setOnClickListener();
    }

    /*事件监听*/
    private void setOnClickListener() {
        // The right icon uses a plain listener, while the right text and the back button use
        // NoDoubleClickListener.
        findViewById(R.id.toolbar_right_operate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolbarRightCallBack != null) {
                    toolbarRightCallBack.operate();
                }
            }
        });

        tv_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (toolbarRightCallBack != null) {
                    toolbarRightCallBack.operate();
                }
            }
        });

        findViewById(R.id.toolbar_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (toolbarBackCallBack != null) {
                    toolbarBackCallBack.operate();
                } else {
                    // Any exception is caught and ignored, including a failed cast when the
                    // context is not an Activity, and in that case the click does nothing.
                    try {
                        ((Activity) context).finish();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Sets both parts in one call; an icon of 0 changes only the title.
     */
    public void setTitle(String title, int rightIconImg) {
        setTitle(title);
        setRightImg(rightIconImg);
    }

    public void setTitle(String titleContent) {
        toolbar_title.setText(titleContent);
    }

    public void setTitleColor(int color) {
        toolbar_title.setTextColor(color);
    }

    public void setRightImg(int icon) {
        // Only positive ids are applied. For example, 0 leaves the previous image and visibility
        // unchanged, so this method cannot hide the icon.
        if (icon > 0) {
            iv_right.setImageDrawable(context.getResources().getDrawable(icon));
            iv_right.setVisibility(VISIBLE);
        }
    }

    /**
     * Setting any text, even an empty string, makes the right text visible, and this class has no
     * method that hides it again.
     */
    public void setRightTvName(String title) {
        tv_right.setText(title);
        tv_right.setVisibility(VISIBLE);
    }

    public void setBgColor(int color) {
        findViewById(R.id.rl_toolbar).setBackgroundColor(color);
    }


    /**
     * 手动隐藏返回按钮
     */
    public void hiddenBackBtn() {
        findViewById(R.id.toolbar_back).setVisibility(GONE);
    }

    public void showBackBtn() {
        findViewById(R.id.toolbar_back).setVisibility(VISIBLE);
    }

    public interface ToolbarCallBack {
        void operate();
    }

    public void setToolbarRightCallBack(ToolbarCallBack toolbarRightCallBack) {
        this.toolbarRightCallBack = toolbarRightCallBack;
    }

    public void setToolbarBackCallBack(ToolbarCallBack toolbarBackCallBack) {
        this.toolbarBackCallBack = toolbarBackCallBack;
    }

    /**
     * Gives callers direct access to the right icon, for example to hide it or change it outside
     * setRightImg.
     */
    public ImageView getIv_right() {
        return iv_right;
    }
}
