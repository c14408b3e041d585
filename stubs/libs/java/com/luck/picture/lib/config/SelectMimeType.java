// Stand-in for PictureSelector v3's SelectMimeType: the MIME pattern handed to the system picker.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static String ofImage() {
        return "image/*";
    }
}
