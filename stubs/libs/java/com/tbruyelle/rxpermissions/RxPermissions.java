// Stand-in for RxPermissions 0.9.x (RxJava 1): asks the runtime permission API for what is not yet granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final ComponentActivity activity;

    /** The activity must be a ComponentActivity (AppCompatActivity and the like). */
    public RxPermissions(Activity activity) {
        this.activity = (ComponentActivity) activity;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        AsyncSubject<Boolean> result = AsyncSubject.create();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.onNext(true);
            result.onCompleted();
            return result;
        }
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        // The permission dialog opens as soon as request() is called, not on subscribe as in
        // RxPermissions; the AsyncSubject keeps the single result for a subscriber that comes
        // later.
        launcher.add(activity.getActivityResultRegistry().register("rxpermissions#" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), grants -> {
                    launcher.get(0).unregister();
                    result.onNext(!grants.isEmpty() && !grants.containsValue(false));
                    result.onCompleted();
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
        return result;
    }
}
