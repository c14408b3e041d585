// Stand-in for WlMedia's WlOnTakePictureListener.
package com.ywl5320.wlmedia.listener;

import android.graphics.Bitmap;

public interface WlOnTakePictureListener {
    void onPicture(Bitmap bitmap);
}
