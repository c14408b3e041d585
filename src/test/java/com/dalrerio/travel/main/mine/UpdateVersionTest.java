/*
 * Exercises UpdateVersionManager in a Robolectric BaseActivity against a shared AppServer, with
 * the newest SweetAlertDialog found by sweet() and buttons pressed by their text through click().
 * The first test uploads APK bytes through FileNetUtil and hands the returned URL to
 * showNoticeDialog as a forced update. After confirming, it checks the saved file, the finished
 * progress dialog and the request that opens the unknown-sources settings. The second test places
 * an APK at the saved path and calls installAPKPermission twice. It expects the file to be deleted
 * with a toast when no matching signed archive info is registered, and a FileProvider install
 * intent once it is, also with SDK_INT set to N.
 */
package com.dalrerio.travel.main.mine;

import static com.dalrerio.travel.Waiting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.activity.BaseActivity;
import com.dalrerio.travel.base.dialog.ToastManager;
import com.dalrerio.travel.base.util.OperatorShare;
import com.dalrerio.travel.base.util.UpdateVersionManager;
import com.dalrerio.travel.db.AppVersion;
import com.dalrerio.travel.net.file.FileNetUtil;
import com.dalrerio.travel.server.AppServer;
import com.google.gson.Gson;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {

    /**
     * Seven bytes used as the uploaded package and as the file on disk; the downloaded and saved
     * copies are compared to them byte for byte.
     */
    private final byte[] apk = {'P', 'K', 3, 4, 1, 2, 3};
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        // Starts AppServer only while travel.server is unset, so every test in the JVM shares one
        // server whose returned address sits in that property.
        if (System.getProperty("travel.server") == null) System.setProperty("travel.server", AppServer.start(0));
        // Nulls the static ToastManager field so no instance from an earlier test carries over
        // into this one.
        ToastManager.toastManager = null;
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }


    /**
     * Casts the dialog Robolectric recorded last; a ClassCastException here means another dialog
     * type was shown most recently.
     */
    private static SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * findViewsWithText collects views whose text contains the given string, ignoring case, and
     * get(0) throws IndexOutOfBoundsException when nothing matches.
     */
    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void forcedUpdateDownloadsAndAsksForInstallPermission() throws Exception {
        File upload = new File(activity.getCacheDir(), "travel-new.apk");
        Files.write(upload.toPath(), apk);
        String[] url = {null};
        // The one-element array lets the callback lambda hand back the URL; the wait below ends
        // once the upload has answered.
        new FileNetUtil().saveSimpleFile(activity, upload, result -> url[0] = result);
        await(() -> url[0] != null);
        // upStatus 1 is the forced case this test covers, and apkFile points at the file just
        // uploaded.
        AppVersion version = new Gson().fromJson("{\"id\":\"118\",\"upStatus\":1,\"apkFile\":\"" + url[0] + "\"}", AppVersion.class);

        new UpdateVersionManager(activity).showNoticeDialog(version);
        assertEquals("发现新版本", sweet().getTitleText());
        SweetAlertDialog notice = sweet();
        click(notice, "确认");
        // Confirming starts the download; the wait ends when a SweetAlertDialog other than the
        // notice is the latest dialog, which is the permission prompt checked below.
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && sweet() != notice);

        // The manager records the saved path in OperatorShare; it must lie in EagleDownloadAPK
        // under external storage and hold exactly the uploaded bytes.
        File saved = new File(OperatorShare.getNewVersionApkPath(activity));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "EagleDownloadAPK").getPath(), saved.getParent());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Dialog download = null;
        // Keeps the last shown dialog that has the progress bar; if none has it, download stays
        // null and the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.update_progress) != null) download = d;
        assertFalse(download.isShowing());
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
        assertEquals("100%", ((TextView) download.findViewById(R.id.tv_update_progress)).getText().toString());
        assertEquals("安装应用需要打开未知来源权限，请去设置中开启权限", sweet().getTitleText());
        click(sweet(), "去开启");
        // Choosing the button in the prompt must start the unknown-app-sources settings screen for
        // a result, with request code 10086.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(10086, settings.requestCode);
    }

    @Test
    public void onlyAnApkSignedAsThisAppIsInstalled() throws Exception {
        // Allows package installs, so this test reaches the APK check instead of the permission
        // prompt seen in the first test.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        Signature signature = new Signature("0a0b0c");
        // Gives the installed app a single signature that the archive must match.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{signature};
        UpdateVersionManager manager = new UpdateVersionManager(activity);
        File file = new File(Environment.getExternalStorageDirectory(), "EagleDownloadAPK/travel.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        }
        // Records the file as the saved new-version APK, the path installAPKPermission reads.
        OperatorShare.newVersionApkPath(activity, file.getPath());

        // With no archive info registered for the path, the check fails: the file is deleted and
        // the verification-failure toast appears.
        manager.installAPKPermission();
        assertFalse(file.exists());
        assertTrue(ShadowToast.showedCustomToast("安装包校验失败，请重新下载", R.id.tv_toast));

        // Rewrites the deleted file and registers archive info with this package name and the same
        // signature, so the next call passes the check.
        Files.write(file.toPath(), apk);
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = new Signature[]{signature};
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(file.getPath(), archive);
        // This time an ACTION_VIEW intent with the APK MIME type starts, its data URI issued under
        // the app's FileProvider authority.
        manager.installAPKPermission();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dalrerio.travel.fileprovider", install.getData().getAuthority());

        // Android 7.0 hands the package over through the FileProvider as well.
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to N for one call, and the finally block restores it so later code sees
        // the configured level even if the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        try {
            manager.installAPKPermission();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("com.dalrerio.travel.fileprovider", shadowOf(activity).getNextStartedActivity().getData().getAuthority());
    }
}
