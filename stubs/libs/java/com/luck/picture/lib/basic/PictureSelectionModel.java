// Stand-in for PictureSelector v3's PictureSelectionModel: opens the system picker and copies the pick to a file.
package com.luck.picture.lib.basic;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final ComponentActivity activity;
    private final String mimeType;

    PictureSelectionModel(ComponentActivity activity, String mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    /** The system picker draws its own thumbnails, so the engine is not needed here. */
    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    /** The picked item is copied into the cache folder so that its real path is a readable file. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        List<ActivityResultLauncher<String>> launcher = new ArrayList<>(1);
        launcher.add(activity.getActivityResultRegistry().register("picture_selector#" + System.nanoTime(),
                new ActivityResultContracts.GetContent(), uri -> {
                    launcher.get(0).unregister();
                    File file = uri == null ? null : copy(uri);
                    if (file == null) {
                        listener.onCancel();
                        return;
                    }
                    ArrayList<LocalMedia> result = new ArrayList<>();
                    // Only one item comes back, and its real path is the cache copy, not the
                    // file's own place in storage as in the library.
                    result.add(new LocalMedia(file.getPath()));
                    listener.onResult(result);
                }));
        launcher.get(0).launch(mimeType);
    }

    private File copy(Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }
}
