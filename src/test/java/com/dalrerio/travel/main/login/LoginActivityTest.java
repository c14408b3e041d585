/*
 * Exercises the login screen against the local AppServer: input checks that stop at the first
 * problem, a full login with the code the server prints to standard output, and the server's
 * rejection of a wrong code. Toasts are checked through the app's custom toast layout, whose text
 * sits in tv_toast.
 */
package com.dalrerio.travel.main.login;

import static com.dalrerio.travel.Waiting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.dialog.ToastManager;
import com.dalrerio.travel.base.util.OperatorShare;
import com.dalrerio.travel.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13912345678";
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server starts once per JVM on a free port (0); the travel.server property carries
        // its address to the net layer and keeps later tests from starting another.
        if (System.getProperty("travel.server") == null) System.setProperty("travel.server", AppServer.start(0));
        // Drops the cached ToastManager so it is rebuilt for this test's application and its
        // toasts are recorded here.
        ToastManager.toastManager = null;
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }


    private void fill(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, R.id.tv_toast);
    }

    @Test
    public void checksRefuseBeforeAnyRequest() {
        activity.findViewById(R.id.tv_auth_code).performClick();
        assertTrue(toasted("请输入正确手机号"));
        fill(R.id.tv_login_phone, "1234");
        activity.findViewById(R.id.btn_login).performClick();
        // A four-digit number fails the same phone check, and only the count of toasts is
        // asserted.
        assertEquals(2, ShadowToast.shownToastCount());
        fill(R.id.tv_login_phone, PHONE);
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(toasted("请输入验证码"));
        fill(R.id.edt_login_code, "123456");
        activity.findViewById(R.id.btn_login).performClick();
        // With phone and code valid, the unticked agreement is the last check that blocks the
        // request.
        assertTrue(toasted("请先勾选隐私政策与许可协议"));
    }

    @Test
    public void loginWithTheSentCode() throws Exception {
        TextView authCode = activity.findViewById(R.id.tv_auth_code);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // The server prints the SMS code to standard output, so output is captured here and
        // restored in finally even if the wait fails.
        System.setOut(new PrintStream(out, true));
        try {
            fill(R.id.tv_login_phone, PHONE);
            authCode.performClick();
            // A disabled button marks the start of the resend countdown.
            await(() -> !authCode.isEnabled());
        } finally {
            System.setOut(stdout);
        }
        assertTrue(toasted("验证码发送成功！"));
        assertTrue(authCode.getText().toString().endsWith("S后可重发"));
        // 61 simulated seconds let the countdown run out and restore the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", authCode.getText().toString());

        Matcher code = Pattern.compile("SMS code for " + PHONE + ": (\\d+)").matcher(out.toString());
        assertTrue(code.find());
        fill(R.id.edt_login_code, code.group(1));
        activity.findViewById(R.id.iv_protocol).performClick();
        assertTrue(activity.findViewById(R.id.iv_protocol).isSelected());
        activity.findViewById(R.id.btn_login).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(OperatorShare.getLogin(activity));
        // The nickname ends with the phone's last four digits: 13912345678 gives 用户5678.
        assertEquals("用户5678", OperatorShare.getUserInfo(activity).getNickName());
    }

    @Test
    public void wrongCodeShowsTheServerMessage() throws Exception {
        fill(R.id.tv_login_phone, PHONE);
        // No code was requested first; the server still answers, and its message is shown as
        // given.
        fill(R.id.edt_login_code, "000000");
        activity.findViewById(R.id.iv_protocol).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> toasted("验证码错误"));

        assertTrue(toasted("验证码错误"));
        assertFalse(activity.isFinishing());
        assertFalse(OperatorShare.getLogin(activity));
    }
}
