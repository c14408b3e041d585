/*
 * Fixed at 60 by 20 dp whatever the parent's constraints, and it redraws every frame by posting an
 * invalidate from onDraw.
 */
package com.dalrerio.travel.base.ui.load.adapter.view.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.dalrerio.travel.base.ui.DensityUtil;

/**
 * Three dots that swell and shrink in turn while something loads.
 */
public class MetaballView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MetaballView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2F80ED);
        paint.setStrokeWidth(DensityUtil.dp2px(context, 1));
    }

    /**
     * 1 fills the dots, any other mode draws their outlines.
     */
    public void setPaintMode(int mode) {
        paint.setStyle(mode == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(DensityUtil.dp2px(getContext(), 60), DensityUtil.dp2px(getContext(), 20));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the height, so the first and last dots touch the view's sides.
        float r = getHeight() / 2f;
        // Phase runs from 0 to 1 once every 1200 ms of uptime.
        float phase = SystemClock.uptimeMillis() % 1200 / 1200f;
        for (int i = 0; i < 3; i++) {
            // Each dot is a third of a cycle behind the previous one, and its scale stays between
            // 0.4 and 1; at phase 0 the scales are 0.4, about 0.92 and about 0.92.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * (phase + i / 3f)));
            // Centres are spaced evenly from r to width minus r, and the stroke width is taken off
            // so outlines stay inside.
            canvas.drawCircle(r + i * (getWidth() - 2 * r) / 2, r, r * scale - paint.getStrokeWidth(), paint);
        }
        // Keeps the animation going for as long as the view is drawn.
        postInvalidateOnAnimation();
    }
}
