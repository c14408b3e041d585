/*
 * Tests the user screens after a login against AppServer. login() asks for an SMS code, reads the
 * code from what the server prints to System.out, logs in through UserNetUtil and stores the user
 * in OperatorShare. Each test then works through the UI: the nick name dialog, an avatar picked
 * through a GET_CONTENT result, and account cancellation from MineFragment. Results are checked in
 * the views, in the stored user and, for the avatar, by fetching the uploaded URL. Each test logs
 * in with its own phone number.
 */
package com.dalrerio.travel.main.mine;

import static com.dalrerio.travel.Waiting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.activity.BaseActivity;
import com.dalrerio.travel.base.dialog.ToastManager;
import com.dalrerio.travel.base.util.OperatorShare;
import com.dalrerio.travel.db.user.SmsCode;
import com.dalrerio.travel.main.login.LoginActivity;
import com.dalrerio.travel.main.mainPage.fragment.MineFragment;
import com.dalrerio.travel.main.mainPage.mine.UserInfoActivity;
import com.dalrerio.travel.net.base.Interface.ResultCallBack;
import com.dalrerio.travel.net.user.UserNetUtil;
import com.dalrerio.travel.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** User info, nick name, avatar and account cancellation for a user logged in on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

    /**
     * Application whose shared state OperatorShare reads and writes for the login flag and the
     * user.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Same shared-server rule as the other tests: AppServer starts only while travel.server is
        // unset.
        if (System.getProperty("travel.server") == null) System.setProperty("travel.server", AppServer.start(0));
        ToastManager.toastManager = null;
        app = RuntimeEnvironment.getApplication();
    }


    /**
     * Depth-first search from view for the first view of the given type whose text equals text
     * exactly, or of that type alone when text is null; returns null if none matches. The TextView
     * cast assumes type is a TextView class whenever text is given.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs in on the server with the SMS code it prints, and stores the user as LoginActivity does. */
    private void login(String phone) throws Exception {
        SmsCode sms = new SmsCode();
        sms.setPhoneNumber(phone);
        // Activity built only to serve as the host for the network calls.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Sends System.out into a buffer with autoflush so the server's printed code can be read;
        // the finally block restores stdout even if the wait times out.
        System.setOut(new PrintStream(out, true));
        try {
            new UserNetUtil().getRegisterSms(host, sms, new ResultCallBack() {
                public void success() {
                }

                public void fail() {
                }
            });
            // Ends once the buffer mentions the phone number, meaning the server has printed the
            // code for it.
            await(() -> out.toString().contains(phone));
        } finally {
            System.setOut(stdout);
        }
        // Takes the digits after "phone: " in the output, for example "13700000001: 123456" gives
        // 123456; assertTrue fails the test if no such line was printed.
        Matcher code = Pattern.compile(phone + ": (\\d+)").matcher(out.toString());
        assertTrue(code.find());
        sms.setSmscode(code.group(1));
        // On success the callback stores the user and sets the login flag, and the wait below ends
        // only when that flag reads true.
        new UserNetUtil().login(host, sms, user -> {
            OperatorShare.setUserInfo(app, user);
            OperatorShare.isLogin(app, true);
        });
        await(() -> OperatorShare.getLogin(app));
    }

    @Test
    public void nickNameDialogSavesThroughTheServer() throws Exception {
        login("13700000001");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("用户0001", ((TextView) activity.findViewById(R.id.tv_user_nick)).getText().toString());
        assertEquals("13700000001", ((TextView) activity.findViewById(R.id.tv_user_phone)).getText().toString());

        // Tapping the nick row opens a dialog; its first EditText takes the new name and the view
        // whose text is exactly 确定 submits it.
        activity.findViewById(R.id.ll_user_nick).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class, null).setText("新昵称");
        find(dialog, TextView.class, "确定").performClick();
        // Waiting for the success toast lets the save finish before the view and the stored user
        // are checked.
        await(() -> ShadowToast.showedCustomToast("昵称修改成功！", R.id.tv_toast));

        assertEquals("新昵称", ((TextView) activity.findViewById(R.id.tv_user_nick)).getText().toString());
        assertEquals("新昵称", OperatorShare.getUserInfo(app).getNickName());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        login("13700000002");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Four bytes written as the picked file; the server must hand back exactly these from the
        // stored head picture URL.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G'};
        File picture = new File(app.getFilesDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }

        activity.findViewById(R.id.ll_pic_change).performClick();
        // The avatar row must start a GET_CONTENT picker for a result, and answering with
        // RESULT_OK and a file URI passes the picture back to the activity.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> ShadowToast.showedCustomToast("头像信息修改成功！", R.id.tv_toast));

        String head = OperatorShare.getUserInfo(app).getHeadPicture();
        // Fetches the stored head picture URL over HTTP and compares its bytes, which shows the
        // upload reached the server unchanged.
        try (InputStream in = new URL(head).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void accountCancellationClearsTheUser() throws Exception {
        login("13700000003");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow adds MineFragment at once, so its views exist before the cancellation row is
        // clicked.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();

        activity.findViewById(R.id.ll_account_cancellation).performClick();
        // The cancellation row opens a dialog, and its button starts the server call after which
        // the login flag turns false.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_account_cancellation).performClick();
        await(() -> !OperatorShare.getLogin(app));

        assertFalse(OperatorShare.getLogin(app));
        assertNull(OperatorShare.getUserInfo(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
