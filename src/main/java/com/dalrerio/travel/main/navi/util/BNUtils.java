/*
 * Opens the driving guide as a DrivingGuideFragment stacked over the activity's content with the
 * caller's Bundle as its arguments, and stores single strings in the app-private "navi"
 * preferences file.
 */
package com.dalrerio.travel.main.navi.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dalrerio.travel.main.navi.DrivingGuideFragment;

public class BNUtils {
    /** Shows the guide over the activity's content; Back ends it. */
    public static void gotoNavi(Activity activity, Bundle bundle) {
        // The caller must pass a FragmentActivity, or the cast below throws ClassCastException.
        DrivingGuideFragment fragment = new DrivingGuideFragment();
        fragment.setArguments(bundle);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences("navi", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
