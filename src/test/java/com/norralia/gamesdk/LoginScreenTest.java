/*
 * Drives the SDK's LoginActivity under Robolectric, reaching it each time through the example
 * MainActivity's Login button, and checks both the widgets it shows and the requests a StubServer
 * records. setUp gives every test a server from TestAccounts and a freshly set-up MainActivity.
 * Helpers then seed accounts in one of two ways: saved on the device through TestAccounts.login,
 * or known only to the server through phoneAccount. The activity does its network work on
 * background threads, so each step that waits for a reply goes through until, which alternates
 * sleeping with draining the main looper. Outcomes are read from the latest toast, which panel is
 * shown, whether the activity is finishing, and the title text MainActivity displays.
 */
package com.norralia.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.game.lwdj.MainActivity;
import com.norralia.gamesdk.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen, opened from the example's "Login" button, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * PHONE doubles as the account name for phone-registered accounts, and PW is the password
     * every account in these tests uses.
     */
    static final String PHONE = "13800000001", PW = "abc123";

    StubServer server;
    MainActivity main;

    @Before
    public void setUp() {
        // Tests look up the requests this server recorded by action name, so counts such as one
        // config fetch or one login refer to this object.
        server = TestAccounts.server();
        // setupActivity runs MainActivity through create, start and resume, so its button layout
        // exists before open and title walk it.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** The example's Login button, then the screen it starts, once its config and saved accounts are loaded. */
    static LoginActivity open(MainActivity main) throws Exception {
        // The first child of the content frame is the layout MainActivity built; every Button
        // labelled Login in it is clicked. Robolectric records startActivity instead of running
        // it, so the Intent is read back and used to build LoginActivity directly.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View b = buttons.getChildAt(i);
            if (b instanceof Button && ((Button) b).getText().toString().equals("Login")) b.performClick();
        }
        Intent start = shadowOf(main).getNextStartedActivity();
        LoginActivity la = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        // Both conditions must hold before the form is usable: the saved accounts have been read,
        // and the QQ button has been hidden, which these tests take as the sign that the runtime
        // config has been applied.
        until(() -> la.isLoadUserFinish && la.ppgame_sdk_oauth_qq_button.getVisibility() == View.GONE);
        return la;
    }

    /** waits for the background threads and the main looper, at most 5 s */
    static void until(BooleanSupplier done) throws InterruptedException {
        // The loop runs 100 rounds of 50 ms, giving the 5 s limit. The condition is checked before
        // each sleep, so a condition that already holds returns at once; the final assert turns a
        // timeout into a failure instead of a silent return.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs the Runnables that background threads posted to the main thread, which
            // is the only way their UI updates and toasts become visible to the test.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void untilToast(String text) throws InterruptedException {
        // Only the most recent toast is compared, and text is the receiver of equals, so a null
        // latest toast gives false instead of throwing.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** an account registered with a verified phone (so login does not ask to bind one); not saved on the device */
    static void phoneAccount(Activity context, String phone) throws Exception {
        // The UserManager calls here run on the test thread and go straight to the server. The SMS
        // code is taken from data.veriCode in the server's reply and validated before registering.
        // Register code 2 is the value these tests treat as a completed registration. Nothing is
        // written to the device's saved-account list.
        UserManager um = new UserManager(context, null);
        String code = um.getSmsCodeForRegister(phone).getJSONObject("data").getString("veriCode");
        um.valSmsCodeForRegister(phone, code);
        assertEquals(2, um.register(phone, PW).getInt("code"));
    }

    /** the code the stand-in "sent by SMS" to this phone */
    @SuppressWarnings("unchecked")
    static String smsCode(StubServer server, String phone) throws Exception {
        // smsCodes is private in StubServer, so it is read by reflection; get returns null if no
        // code was sent to this phone.
        Field f = StubServer.class.getDeclaredField("smsCodes");
        f.setAccessible(true);
        return ((Map<String, String>) f.get(server)).get(phone);
    }

    static String title(MainActivity main) {
        // This is the same path open uses: the first TextView in MainActivity's layout, whose text
        // changes once the login listener fires.
        return ((TextView) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void openingFetchesConfigAndFillsLastAccount() throws Exception {
        // Saving player01 on the device is what makes open prefill the username and a masked
        // password.
        TestAccounts.login(main, "player01", PW);
        LoginActivity la = open(main);
        assertEquals(1, server.requests("getSdkRuntimeConf").size());
        // The config reply is persisted in the cof preferences, which is where the
        // customer-service panel later reads the site from.
        assertEquals("http://127.0.0.1:47125/page/official", la.getSharedPreferences("cof", Context.MODE_PRIVATE).getString("official_site", ""));
        assertTrue(la.ll_login.isShown());
        assertEquals("player01", la.et_login_input_username.getText().toString());
        // A saved account fills the password box with a six-asterisk mask, never the real
        // password; the login button tells the two cases apart (see savedAccountLogsInWithToken).
        assertEquals("******", la.et_login_input_pass.getText().toString());
    }

    @Test
    public void passwordLoginCallsListenerAndCloses() throws Exception {
        phoneAccount(main, PHONE);
        LoginActivity la = open(main);
        la.et_login_input_username.setText(PHONE);
        la.et_login_input_pass.setText(PW);
        la.btn_login.performClick();
        until(la::isFinishing);
        // MainActivity's title changes only when the login listener is called, so this proves the
        // callback reached the game.
        assertEquals("已登录: " + PHONE, title(main));
        assertEquals(PHONE, server.requests("login").get(0).get("username"));
    }

    @Test
    public void nameRegisteredWithCapitalsLogsInAsTyped() throws Exception {
        // The account is registered on the server only, so the login form opens empty and the name
        // has to be typed.
        assertEquals(2, new UserManager(main, null).register("Heron42", PW).getInt("code"));
        LoginActivity la = open(main);
        la.et_login_input_username.setText("Heron42");
        la.et_login_input_pass.setText(PW);
        la.btn_login.performClick();
        until(() -> la.ll_binding_phone.isShown()); // logged in; the account has no bound phone
        assertEquals("heron42", server.requests("login").get(0).get("username")); // the client lowercases it
    }

    @Test
    public void passwordLoginErrors() throws Exception {
        phoneAccount(main, PHONE);
        LoginActivity la = open(main);
        // Empty-field checks run synchronously inside the click, so the toast is read without
        // waiting; each later click fills one more field to reach the next check.
        la.btn_login.performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        la.et_login_input_username.setText(PHONE);
        la.btn_login.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        la.et_login_input_pass.setText("wrong1");
        la.btn_login.performClick();
        // A wrong password needs a server round trip, so this step waits instead of reading the
        // toast at once.
        untilToast("密码错误");
        assertFalse(la.isFinishing());
        // The title still shows the game's main-screen text, so the listener was never called for
        // the failed login.
        assertEquals("游戏主界面", title(main));
    }

    @Test
    public void savedAccountLogsInWithToken() throws Exception {
        phoneAccount(main, PHONE);
        // Logging in once through TestAccounts saves the account with its token. Clicking login on
        // the prefilled, masked form therefore sends login_auto instead of a second password
        // login.
        TestAccounts.login(main, PHONE, PW);
        LoginActivity la = open(main);
        la.btn_login.performClick();
        until(la::isFinishing);
        assertEquals("已登录: " + PHONE, title(main));
        assertEquals(PHONE, server.requests("login_auto").get(0).get("username"));
        assertEquals(1, server.requests("login").size()); // only the one TestAccounts made
    }

    @Test
    public void accountPickerListsFillsAndDeletes() throws Exception {
        TestAccounts.login(main, "alice01", PW);
        TestAccounts.login(main, "bobby02", PW);
        LoginActivity la = open(main);
        // This button opens a PopupWindow, not an activity; its ListView is found in the latest
        // popup's content through an id looked up by resource name.
        la.btn_login_showList_click.performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(la.findViewIdByName("lv_pw"));
        // Names are listed newest first: bobby02 was saved after alice01, so it sits at index 0.
        assertEquals(Arrays.asList("bobby02", "alice01"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));

        // Position 1 is alice01; picking it fills the form as a saved account, including the
        // masked password.
        list.performItemClick(null, 1, 1);
        assertEquals("alice01", la.et_login_input_username.getText().toString());
        assertEquals("******", la.et_login_input_pass.getText().toString());

        // Row 0's delete button removes bobby02 from the adapter and from UserManager's saved
        // names, leaving only alice01 in both.
        list.getAdapter().getView(0, null, list).findViewById(la.findViewIdByName("ib_delete")).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("alice01"), new UserManager(la, null).getSavaUserNames());
    }

    @Test
    public void userListScreenReturnsChosenName() throws Exception {
        TestAccounts.login(main, "alice01", PW);
        TestAccounts.login(main, "bobby02", PW);
        LoginActivity la = open(main);
        // btn_login_showList is the second route to saved accounts. It is shown when accounts
        // exist and starts UserListActivity for a result instead of a popup.
        assertEquals(View.VISIBLE, la.btn_login_showList.getVisibility());
        la.btn_login_showList.performClick();
        Intent start = shadowOf(la).getNextStartedActivityForResult().intent;
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class, start).setup().get();
        ListView names = list.findViewById(la.findViewIdByName("lv_userlist"));
        assertEquals(2, names.getAdapter().getCount());

        names.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        // receiveResult hands the list activity's result code and Intent to LoginActivity's
        // onActivityResult, which is what the system does after the list finishes.
        shadowOf(la).receiveResult(start, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("alice01", la.et_login_input_username.getText().toString());
        assertEquals("******", la.et_login_input_pass.getText().toString());
    }

    @Test
    public void oneTapRegisterFillsRegisterPanelAndConfirmLogsIn() throws Exception {
        LoginActivity la = open(main);
        // This button has the server generate an account, so the test waits for the register panel
        // to be filled.
        la.btn_to_register.performClick();
        until(() -> la.ll_register.isShown());
        String name = la.et_register_input_username.getText().toString();
        // Generated names start with gm, and a non-empty password is filled in alongside the name.
        assertTrue(name.startsWith("gm"));
        assertFalse(la.et_register_input_pass.getText().toString().isEmpty());

        la.btn_register.performClick();
        until(() -> la.ll_binding_phone.isShown()); // logged in; the new account has no bound phone
        // After registering, the client logs in with the generated name, and the test finds that
        // name in the first login request.
        assertEquals(name, server.requests("login").get(0).get("username"));
    }

    @Test
    public void registerWithNameAndPasswordOnFreshInstall() throws Exception {
        LoginActivity la = open(main);
        la.btn_registerbp_by_username.performClick(); // the register panel, with no saved account
        assertTrue(la.ll_register.isShown());
        la.et_register_input_username.setText("newbie01");
        la.et_register_input_pass.setText(PW);
        la.btn_register.performClick();
        until(() -> la.ll_binding_phone.isShown());
        assertEquals("newbie01", server.requests("register").get(0).get("username"));
        // Registration is followed by exactly one password login and no token login.
        assertEquals(1, server.requests("login").size());
        assertEquals(0, server.requests("login_auto").size());
    }

    @Test
    public void registerWithPhoneSendsCodeThenRegistersAndLogsIn() throws Exception {
        LoginActivity la = open(main);
        la.btn_to_register.performClick();
        until(() -> la.ll_register.isShown());
        // The phone-registration sub-panel replaces the register panel.
        la.btn_register_by_phone.performClick();
        assertTrue(la.ll_register_by_phone.isShown());
        la.et_registerbp_phone.setText(PHONE);
        la.btn_registerbp_send_sms.performClick();
        untilToast("验证码已发送");
        // After a code is sent, the send button's label becomes a countdown ending in the seconds
        // character.
        assertTrue(la.btn_registerbp_send_sms.getText().toString().endsWith("秒"));

        // A wrong code is rejected when it is validated, so register is never requested for it.
        la.et_registerbp_input_sms.setText("x");
        la.et_registerbp_input_pass.setText(PW);
        la.btn_registerbp_confirm.performClick();
        untilToast("验证码错误");
        assertEquals(0, server.requests("register").size());

        // The code the server actually recorded for this phone lets validation pass; registration
        // then logs in and closes.
        la.et_registerbp_input_sms.setText(smsCode(server, PHONE));
        la.btn_registerbp_confirm.performClick();
        until(la::isFinishing);
        assertEquals("已登录: " + PHONE, title(main));
        assertEquals(PHONE, server.requests("register").get(0).get("username"));
    }

    @Test
    public void findPasswordSendsNewPasswordBySms() throws Exception {
        phoneAccount(main, PHONE);
        LoginActivity la = open(main);
        // The find-password panel checks the username and then the phone, one toast per click.
        la.btn_login_losspassword_click.performClick();
        assertTrue(la.ll_findpass.isShown());
        la.btn_findpass_ok.performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        la.et_findpass_input_username.setText(PHONE);
        la.btn_findpass_ok.performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        la.et_findpass_input_phone.setText(PHONE);
        la.btn_findpass_ok.performClick();
        untilToast("新密码已通过短信发送到绑定手机，请留意短信");
        // On success the screen returns to the login panel.
        assertTrue(la.ll_login.isShown());
        // The forget_password request carries the phone under the callnumber key.
        assertEquals(PHONE, server.requests("forget_password").get(0).get("callnumber"));
    }

    @Test
    public void bindPhoneAfterLogin() throws Exception {
        // player03 has no bound phone, so logging in with it stops on the binding panel instead of
        // closing.
        TestAccounts.login(main, "player03", PW);
        LoginActivity la = open(main);
        la.btn_login.performClick();
        until(() -> la.ll_binding_phone.isShown());
        la.et_binding_phone_input_phone.setText(PHONE);
        la.btn_binding_phone_send_sms.performClick();
        untilToast("验证码已发送");

        la.et_binding_phone_input_sms.setText(smsCode(server, PHONE));
        la.btn_binding_phone_binding.performClick();
        until(la::isFinishing);
        assertEquals("已登录: player03", title(main));
        // Binding is checked through val_sms_code, which carries the logged-in username together
        // with the new phone number.
        Map<String, String> bind = server.requests("val_sms_code").get(0);
        assertEquals(Arrays.asList("player03", PHONE), Arrays.asList(bind.get("username"), bind.get("phoneNum")));
    }

    @Test
    public void bindPhoneLater() throws Exception {
        TestAccounts.login(main, "player03", PW);
        LoginActivity la = open(main);
        la.btn_login.performClick();
        until(() -> la.ll_binding_phone.isShown());
        // The back key changes nothing on the binding panel, so the only ways out are binding or
        // later.
        back(la); // ignored on this panel
        assertTrue(la.ll_binding_phone.isShown());
        la.btn_binding_phone_latter.performClick();
        assertTrue(la.isFinishing());
        assertEquals("已登录: player03", title(main));
        // Choosing later closes the screen and reports the login without sending any validation
        // request.
        assertEquals(0, server.requests("val_sms_code").size());
    }

    @Test
    public void customerServicePanelFromLoginAndFromFindPassword() throws Exception {
        LoginActivity la = open(main);
        // The four customer-service lines are filled from the runtime config loaded when the
        // screen opened.
        la.btn_login_customer.performClick();
        assertTrue(la.ll_customer.isShown());
        assertEquals(Arrays.asList("客服QQ：800000000", "客服邮箱：service@example.com",
                        "官方网站：http://127.0.0.1:47125/page/official", "客服电话：400-000-0000"),
                Arrays.asList(la.tv_customer_talk_to.getText().toString(), la.tv_customer_email.getText().toString(),
                        la.tv_customer_visit_web.getText().toString(), la.tv_customer_number.getText().toString()));
        // Tapping the site line starts an ACTION_VIEW Intent for the configured official site.
        la.tv_customer_visit_web.performClick();
        Intent browser = shadowOf(la).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:47125/page/official", browser.getDataString());
        // The back button returns to whichever panel opened customer service: login the first
        // time, find-password the second.
        la.btn_customer_back.performClick();
        assertTrue(la.ll_login.isShown());

        la.btn_login_losspassword_click.performClick();
        la.btn_findpass_customer.performClick();
        assertTrue(la.ll_customer.isShown());
        la.btn_customer_back.performClick();
        assertTrue(la.ll_findpass.isShown());
    }

    @Test
    public void agreementAndPrivacyLinks() throws Exception {
        LoginActivity la = open(main);
        la.btn_registerbp_by_username.performClick();
        // The agreement line is a Spanned with one ClickableSpan per document. Each title is
        // located in the text and the span covering its first character is clicked.
        Spanned text = (Spanned) la.ppgame_sdk_agree_protocol.getText();
        List<String> urls = Arrays.asList("http://127.0.0.1:47125/page/agreement", "http://127.0.0.1:47125/page/privacy");
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            int at = text.toString().indexOf(titles[i]);
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(la.ppgame_sdk_agree_protocol);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(titles[i], shadowOf(dialog).getTitle());
            // The dialog's content holds a WebView as its first child, and the shadow records the
            // URL it was last asked to load.
            WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(urls.get(i), shadowOf(page).getLastLoadedUrl());
        }
        // Clicking the checkbox opens the agreement in an external activity instead of a dialog.
        la.cb_register_agreement.performClick();
        assertEquals(urls.get(0), shadowOf(la).getNextStartedActivity().getDataString());
    }

    static void back(LoginActivity la) {
        // onKeyDown is called directly, bypassing key dispatch, so only the activity's own back
        // handling is tested.
        la.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyMovesBetweenPanels() throws Exception {
        LoginActivity la = open(main);
        la.btn_login_losspassword_click.performClick();
        la.btn_findpass_customer.performClick();
        // Back steps down one level at a time: customer service to find-password, then to login,
        // and register to login. Only back on the login panel itself finishes the activity.
        back(la);
        assertTrue(la.ll_findpass.isShown());
        back(la);
        assertTrue(la.ll_login.isShown());

        la.btn_to_register.performClick();
        until(() -> la.ll_register.isShown());
        back(la);
        assertTrue(la.ll_login.isShown());
        assertFalse(la.isFinishing());
        back(la);
        assertTrue(la.isFinishing());
    }
}
