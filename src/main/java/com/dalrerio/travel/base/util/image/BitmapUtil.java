/*
 * Renders a drawable resource into a new ARGB_8888 bitmap the size of the drawable's intrinsic
 * width and height.
 */
package com.dalrerio.travel.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class BitmapUtil {
    /**
     * Draws any drawable, vector ones too, into a bitmap of its own size.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int resId) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        // A drawable with no intrinsic size, such as a plain colour, reports -1, and creating the
        // bitmap then fails.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; otherwise they stay empty and the bitmap stays blank.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
