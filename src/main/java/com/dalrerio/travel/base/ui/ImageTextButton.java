/*
 * Builds its two children in code in the constructor, so both fields are final and set before any
 * setter runs. The two-argument image setter changes the selected state first and then the image,
 * and the tap variant passes it the negation of the current state.
 */
package com.dalrerio.travel.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon over a text; the selected state reaches both, so selector drawables show it.
 */
public class ImageTextButton extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        // Given in sp, so the label follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(imageView);
        addView(textView);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageResource(int resId, boolean selected) {
        // Setting the state before the image lets a selector resource pick its matching frame as
        // soon as it is set.
        setSelected(selected);
        setImageResource(resId);
    }

    /**
     * A tap: flips the selected state.
     */
    public void setClickImageResource(int resId) {
        // Two taps in a row return to the starting state, and each tap also replaces the image
        // with resId.
        setImageResource(resId, !isSelected());
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
