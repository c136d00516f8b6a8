/*
 * Robolectric tests that drive the login screen against a local StubServer, covering password
 * change, real-name verification, and QQ and WeChat login. Each test starts with a fresh server
 * and MainActivity. Helpers from LoginScreenTest open the login screen, wait for async work or a
 * toast, and read the main screen's title. started checks the class of the next launched screen
 * and builds it from that same intent. Assertions check both the UI and what the stub recorded,
 * looked up by endpoint name.
 */
package com.norralia.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.lwdj.MainActivity;
import com.norralia.gamesdk.manager.UserManager;
import com.norralia.gamesdk.util.SharedPreferencesUtils;
import com.norralia.gamesdk.util.Signature;
import com.norralia.gamesdk.util.WeChatUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import server.StubServer;

import static com.norralia.gamesdk.LoginScreenTest.PHONE;
import static com.norralia.gamesdk.LoginScreenTest.PW;
import static com.norralia.gamesdk.LoginScreenTest.open;
import static com.norralia.gamesdk.LoginScreenTest.phoneAccount;
import static com.norralia.gamesdk.LoginScreenTest.until;
import static com.norralia.gamesdk.LoginScreenTest.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, real-name check, QQ and WeChat login, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * requests(name) on the stub returns the recorded parameter maps for one endpoint.
     */
    StubServer server;
    MainActivity main;

    @Before
    public void setUp() {
        server = TestAccounts.server();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing intent, or one without an explicit component, fails with NullPointerException;
        // a different screen fails the assertion.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built from the recorded intent so that its extras reach onCreate.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The unchecked cast lets the caller's target type pick the view type, so a wrong type fails
     * with ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    static <T> T view(BaseActivity a, String name) {
        return (T) a.findViewByName(name);
    }

    /**
     * The password-change and real-name screens share these two input ids and the submit button.
     * One helper fills either screen: old and new password, or name and ID number.
     */
    static void fill(BaseActivity a, String first, String second) {
        ((EditText) view(a, "et_real_name_input_name")).setText(first);
        ((EditText) view(a, "et_real_name_input_num")).setText(second);
        ((Button) view(a, "btn_real_name_binding")).performClick();
    }

    /**
     * Logs in through UserManager with no listener and returns the server's code. In these tests 1
     * means accepted and 0 refused.
     */
    int loginCode(String name, String password) throws Exception {
        return new UserManager(main, null).login(name, password).getInt("code");
    }

    String title() {
        return LoginScreenTest.title(main);
    }

    @Test
    public void changePassword() throws Exception {
        // The earlier login as player04 is what the change-password screen shows as the username.
        TestAccounts.login(main, "player04", PW);
        LoginActivity la = open(main);
        la.btn_login_changepassword_click.performClick();
        PasswordChangeActivity pc = started(la, PasswordChangeActivity.class);
        assertEquals("player04", ((TextView) view(pc, "view_real_name_right_one_text")).getText().toString());

        // new456 has 6 characters, inside the 6~10 rule, so it passes the local check and goes to
        // the server.
        fill(pc, PW, "new456");
        untilToast("修改成功");
        assertTrue(pc.isFinishing());
        // The server must receive the new password as plain text under newpassword.
        assertEquals("new456", server.requests("change_password").get(0).get("newpassword"));
        assertEquals(1, loginCode("player04", "new456"));
        // Checking both passwords proves the server itself changed: the new one works and the old
        // one is refused.
        assertEquals(0, loginCode("player04", PW));
        // The locally stored user keeps the MD5 of the new password, not the text.
        assertEquals(Signature.MD5("new456"), new UserManager(main, null).getUser(main, "player04").getPassword());
    }

    @Test
    public void changePasswordErrors() throws Exception {
        TestAccounts.login(main, "player04", PW);
        LoginActivity la = open(main);
        la.btn_login_changepassword_click.performClick();
        PasswordChangeActivity pc = started(la, PasswordChangeActivity.class);
        // ab has 2 characters, below the 6~10 range, so the local rule shows the length toast.
        fill(pc, PW, "ab");
        assertEquals("新密码必须为6~10位字母或数字组成", ShadowToast.getTextOfLatestToast());
        // A wrong old password passes the local check but the server refuses it. The screen stays
        // open and PW still logs in.
        fill(pc, "wrong1", "new456");
        untilToast("修改失败，请确认信息正确！");
        assertFalse(pc.isFinishing());
        assertEquals(1, loginCode("player04", PW));
    }

    @Test
    public void realNameCheckThenLoginSucceeds() throws Exception {
        phoneAccount(main, PHONE);
        // Makes the stub demand real-name verification, so login opens RealNameActivity instead of
        // finishing.
        server.realNameRequired = true;
        LoginActivity la = open(main);
        la.et_login_input_username.setText(PHONE);
        la.et_login_input_pass.setText(PW);
        la.btn_login.performClick();
        // Login is asynchronous. peek waits for the started screen without taking it, so started
        // can still read it.
        until(() -> shadowOf(la).peekNextStartedActivity() != null);
        RealNameActivity rn = started(la, RealNameActivity.class);
        assertEquals("根据国家防沉迷规定，游戏用户需使用有效身份证件进行实名认证，未成年人的游戏时间将受到限制。",
                ((TextView) view(rn, "view_real_name_right_one_text")).getText().toString());
        assertEquals("注：身份信息仅用于实名认证，平台将严格保护您的个人信息。",
                ((TextView) view(rn, "view_real_name_right_two_text")).getText().toString());

        // A 5-digit number fails the local 18-digit check.
        fill(rn, "张三", "12345");
        assertEquals("请输入18位数的身份证号码", ShadowToast.getTextOfLatestToast());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // stdout is captured while the ID number is submitted, and finally restores System.out
        // even if the toast never appears.
        System.setOut(new PrintStream(printed, true));
        try {
            fill(rn, "张三", "11010119900307001X");
            untilToast("实名认证成功");
        } finally {
            System.setOut(out);
        }
        assertFalse(printed.toString().contains("11010119900307001X"));
        // Neither the ID number nor the name may appear in logcat.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("11010119900307001X") || l.msg.contains("张三")));
        assertTrue(rn.isFinishing());
        Map<String, String> check = server.requests("fang_chen_mi").get(0);
        // The verification request pairs the login phone number with the ID number.
        assertEquals(PHONE + " 11010119900307001X", check.get("username") + " " + check.get("idcard"));

        // After verification, the same login button now completes the login and closes the screen.
        la.btn_login.performClick();
        until(la::isFinishing);
        assertEquals("已登录: " + PHONE, title());

        // A real-name screen closes when the user chooses later.
        RealNameActivity later = Robolectric.setupActivity(RealNameActivity.class);
        ((Button) view(later, "btn_real_name_latter")).performClick();
        assertTrue(later.isFinishing());
    }

    @Test
    public void qqLogin() throws Exception {
        LoginActivity la = open(main);
        la.ppgame_sdk_oauth_qq_button.performClick();
        assertEquals("qq 登录", ShadowToast.getTextOfLatestToast());
        // The QQ result is fed straight to onActivityResult with request code 11101 and the
        // openid, token and expiry extras.
        la.onActivityResult(11101, Activity.RESULT_OK,
                new Intent().putExtra("openid", "QQOPENID01").putExtra("access_token", "qqtoken").putExtra("expires_in", "7776000"));
        until(la::isFinishing);
        // Open-login users are named by platform prefix plus openid, so QQOPENID01 becomes
        // qq_QQOPENID01.
        assertEquals("已登录: qq_QQOPENID01", title());
        Map<String, String> open = server.requests("openLogin").get(0);
        assertEquals("qq QQOPENID01", open.get("type") + " " + open.get("openid"));
    }

    @Test
    public void qqCancelledOrFailedKeepsScreen() throws Exception {
        LoginActivity la = open(main);
        la.ppgame_sdk_oauth_qq_button.performClick();
        la.onActivityResult(11101, Activity.RESULT_CANCELED, null);
        la.onActivityResult(11101, Activity.RESULT_FIRST_USER, null);
        // Cancelled results and other non-OK results send no open-login request.
        assertEquals(0, server.requests("openLogin").size());

        // An empty openid ends in the 缺少openid toast, and the login screen stays open.
        la.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("openid", ""));
        untilToast("缺少openid"); // the open login failed
        assertFalse(la.isFinishing());
        assertEquals("游戏主界面", title());
    }

    @Test
    public void weChatLoginAndTokenRefresh() throws Exception {
        LoginActivity la = open(main);
        // sendOAuth is given the WeChat authorization code directly.
        la.sendOAuth("wxcode01");
        until(la::isFinishing);
        assertTrue(title().startsWith("已登录: weixin_o"));
        assertEquals("weixin", server.requests("openLogin").get(0).get("type"));
        // The first login fetches WeChat user info exactly once.
        assertEquals(1, server.requests("wechat/userinfo").size());

        // the stored token has expired: sns/auth fails, so it is refreshed
        String appId = WeChatUtil.getAppid(main);
        JSONObject token = new JSONObject(SharedPreferencesUtils.getString(main, LoginActivity.CONFIG, appId));
        // Only access_token is replaced; the rest of the stored token JSON is written back
        // unchanged.
        SharedPreferencesUtils.saveString(main, LoginActivity.CONFIG, appId, token.put("access_token", "expired").toString());
        LoginActivity again = open(main);
        again.sendOAuth("wxcode02");
        until(again::isFinishing);
        // One refresh followed by a second open login with the same openid shows that the
        // refreshed token logs in the same WeChat user.
        assertEquals(1, server.requests("wechat/oauth2/refresh_token").size());
        assertEquals(2, server.requests("openLogin").size());
        assertEquals(server.requests("openLogin").get(0).get("openid"), server.requests("openLogin").get(1).get("openid"));
    }
}
