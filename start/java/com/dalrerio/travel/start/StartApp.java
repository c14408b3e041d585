package com.dalrerio.travel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalrerio.travel.R;
import com.dalrerio.travel.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the app's host here is Robolectric. This starts the server stand-in,
 * launches the manifest's launcher activity, accepts the privacy dialog on a first start, reaches
 * MainActivity and each of its four pages with a location set, and writes a PNG of every screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        System.setProperty("travel.server", AppServer.start(0));
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launch);
        shot(splash.getWindow().getDecorView(), "1-splash");
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            shot(privacy.getWindow().getDecorView(), "2-privacy");
            privacy.findViewById(R.id.btn_agree_privacy).performClick();
        }
        run(1500);
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        Dialog update = ShadowDialog.getLatestDialog();
        if (update != privacy && update != null && update.isShowing()) {
            shot(update.getWindow().getDecorView(), "3-update");
            update.dismiss();
        }
        // The device gets its fix a while after the app started: the location stand-in reports it at
        // the next scan (every 10 s), once the pages are listening.
        System.setProperty("baidu.stub.lat", "37.8586");
        System.setProperty("baidu.stub.lng", "112.5620");
        System.setProperty("baidu.stub.city", "太原市");
        System.setProperty("baidu.stub.district", "小店区");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        ViewPager pager = main.findViewById(R.id.viewPager);
        String[] pages = {"home", "map", "store", "mine"};
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i, false);
            run(2000);
            shot(main.getWindow().getDecorView(), (4 + i) + "-main-" + pages[i]);
        }
        System.out.println("Screens written to " + screens.getAbsolutePath());
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run(1000);
        System.out.println("Reached " + type.getSimpleName());
        return activity;
    }

    /** Lets the server's answers and the delayed posts reach the main thread for about millis. */
    private void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + ".png");
    }
}
