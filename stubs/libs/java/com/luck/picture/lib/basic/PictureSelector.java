// Stand-in for PictureSelector v3's PictureSelector: entry point of the picker.
package com.luck.picture.lib.basic;

import androidx.activity.ComponentActivity;

public final class PictureSelector {
    private final ComponentActivity activity;

    private PictureSelector(ComponentActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes only an activity, while the library also accepts fragments.
     */
    public static PictureSelector create(ComponentActivity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(String mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }
}
