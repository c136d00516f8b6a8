/*
 * Drives sdkall's ad, heartbeat and consent flows from the example MainActivity's buttons under
 * Robolectric, and checks the state captured by the vivo ad SDK classes along with the requests
 * the StubServer recorded. setUp resets the server and clears the static fields these flows write,
 * since statics outlive a test. Most tests press 初始化广告 first to configure the SDK, then start an
 * ad and wait on the screen's title TextView, which the example's ad callback rewrites, and on
 * setAdvInfo reports. Report fields are compared after sorting because replies arrive on several
 * threads.
 */
package com.obmebex.sdkall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.lwdj.MainActivity;
import com.obmebex.sdkall.ad.QYGame;
import com.obmebex.sdkall.ad.sdk.AdvConstants;
import com.obmebex.sdkall.ad.sdk.AdvQYRequest;
import com.obmebex.sdkall.ad.sdk.ShowBanner;
import com.obmebex.sdkall.ad.sdk.ShowVideo;
import com.obmebex.sdkall.ad.sdk.VivoAdHelper;
import com.obmebex.sdkall.frame.HeartManager;
import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.request.JsonCallBack;
import com.obmebex.sdkall.sdk.activity.FirstActivity;
import com.obmebex.sdkall.utils.DeviceUtils;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** sdkall's ad, heartbeat and consent jobs, each started from the example game screen. */
@RunWith(RobolectricTestRunner.class)
public class SdkallJobsTest {

    StubServer server;
    MainActivity main;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        ShowBanner.flContainer = null;
        ShowBanner.vivoBannerAd = null;
        UnifiedVivoBannerAd.last = null;
        UnifiedVivoRewardVideoAd.last = null;
        UnifiedVivoInterstitialAd.last = null;
        UnifiedVivoSplashAd.last = null;
        VivoAdManager.getInstance().config = null;
        AdvConstants ids = AdvConstants.getInstance();
        ids.setGameBannerId(null);
        ids.setGameVideoId(null);
        ids.setGameInterstitialId(null);
        QYGame.position = "1";
        QYGame.adv_msg = null;
        QYGame.adCallBack = null;
        HeartManager.user_name = null;
        // Each test starts with a 60 heartbeat interval; the heartbeat tests set their own value
        // before starting.
        JsonCallBack.heartbeat = "60";
        FirstActivity.mHandler = null;
        main = Robolectric.setupActivity(MainActivity.class);
    }

    static ViewGroup screen(Activity a) {
        // The content view's first child is the example's layout root; its child 0 is the title
        // TextView that title() reads.
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Clicks the first Button whose text equals the label and fails the test if there is none.
     */
    static void press(Activity a, String label) {
        ViewGroup g = screen(a);
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i) instanceof Button && label.equals(((Button) g.getChildAt(i)).getText().toString())) {
                g.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError("no button " + label);
    }

    /** what the example's AdCallBack showed last */
    String title() {
        return ((TextView) screen(main).getChildAt(0)).getText().toString();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** one field of each request the stand-in recorded for an action, sorted (replies come on several threads) */
    List<String> sent(String action, String field) {
        List<String> l = new ArrayList<>();
        for (Map<String, String> r : server.requests(action)) l.add(r.get(field));
        // Sorting makes the comparison independent of the order in which the reports arrived.
        Collections.sort(l);
        return l;
    }

    FirstActivity openFirstActivity() {
        press(main, "开屏广告");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // FirstActivity is built from the intent the 开屏广告 button started.
        return Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
    }

    @Test
    public void initAdSdkSetsVivoConfigAndTheGamesAdIds() {
        press(main, "初始化广告");

        assertEquals(VivoAdHelper.MediaID, VivoAdManager.getInstance().config.mediaId);
        // After init, the vivo config must not allow use of phone state.
        assertFalse(VivoAdManager.getInstance().config.customController.isCanUsePhoneState());
        assertEquals("http://127.0.0.1:47125/iaa/?", Api.SERVER_IAA_URL);
        assertEquals("lwdj_banner", AdvConstants.getInstance().getGameBannerId());
        assertEquals("lwdj_video", AdvConstants.getInstance().getGameVideoId());
        assertEquals("lwdj_interstitial", AdvConstants.getInstance().getGameInterstitialId());
        assertEquals("游戏主界面", title());
        // Init sets the ids from the game config but fetches no ad.
        assertTrue(server.requests("getAdvInfo").isEmpty());
    }

    @Test
    public void bannerShowsAtTheBottomAndReportsReadyClickClose() throws Exception {
        press(main, "初始化广告");
        press(main, "横幅广告");
        // Waits until the banner container exists and holds exactly one ad view.
        waitFor(() -> ShowBanner.flContainer != null && ShowBanner.flContainer.getChildCount() == 1);

        RelativeLayout box = ShowBanner.flContainer;
        // The container hangs directly under the activity's content view, with bottom gravity, and
        // is visible until the ad is closed.
        assertSame(main.findViewById(android.R.id.content), box.getParent());
        assertEquals(Gravity.BOTTOM, box.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("banner_0001", UnifiedVivoBannerAd.last.params.positionId);
        UnifiedVivoBannerAd.last.click();
        assertEquals("onClick lwdj_banner", title());
        UnifiedVivoBannerAd.last.close();
        assertEquals("onClose lwdj_banner", title());
        assertEquals(View.GONE, box.getVisibility());
        // Showing, clicking and closing give three reports, sorted types 1, 2 and 6, all naming
        // banner_0001.
        waitFor(() -> server.requests("setAdvInfo").size() == 3);
        assertEquals(Arrays.asList("1", "2", "6"), sent("setAdvInfo", "type"));
        assertEquals(Arrays.asList("banner_0001", "banner_0001", "banner_0001"), sent("setAdvInfo", "advId"));
        // the stand-in accepted each report, as AdJsonCallBack logs its replies
        List<String> replies = new ArrayList<>();
        // Collects the AdJsonCallBack log lines under the sdkall tag, keeping the text after " = "
        // as the server's JSON reply; each of the three replies must carry code 1.
        waitFor(() -> {
            replies.clear();
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("sdkall"))
                if (l.msg.startsWith("AdJsonCallBack(")) replies.add(l.msg.substring(l.msg.indexOf(" = ") + 3));
            return replies.size() == 3;
        });
        for (String r : replies) assertEquals(r, 1, new JSONObject(r).getInt("code"));
    }

    @Test
    public void rewardedVideoShowsRewardsAndCloses() throws Exception {
        press(main, "初始化广告");
        press(main, "激励视频");
        // The reward callback fires without any step from the test, so the test waits for the
        // title it writes.
        waitFor(() -> title().equals("onReward lwdj_video"));

        assertEquals("video_0001", UnifiedVivoRewardVideoAd.last.params.positionId);
        UnifiedVivoRewardVideoAd.last.close();
        assertEquals("onClose lwdj_video", title());
        // Close adds a third report; the sorted types are 3, 4 and 5.
        waitFor(() -> server.requests("setAdvInfo").size() == 3);
        // video start sends "3" and completion "4", once each
        assertEquals(Arrays.asList("3", "4", "5"), sent("setAdvInfo", "type"));
    }

    @Test
    public void interstitialImageAndVideo() throws Exception {
        press(main, "初始化广告");
        press(main, "插屏图片");
        waitFor(() -> server.requests("setAdvInfo").size() == 1);
        UnifiedVivoInterstitialAd.last.click();
        assertEquals("onClick lwdj_interstitial", title());
        UnifiedVivoInterstitialAd.last.close();
        assertEquals("onClose lwdj_interstitial", title());
        waitFor(() -> server.requests("setAdvInfo").size() == 3);
        assertEquals(Arrays.asList("1", "2", "6"), sent("setAdvInfo", "type"));

        // Resets the server between the two interstitial runs so that the second sorted list
        // counts only the video run's reports.
        server.reset();
        press(main, "插屏视频");
        waitFor(() -> title().equals("onReward lwdj_interstitial"));
        UnifiedVivoInterstitialAd.last.close();
        assertEquals("onClose lwdj_interstitial", title());
        waitFor(() -> server.requests("setAdvInfo").size() == 4);
        // shown once, as a video only
        assertEquals(Arrays.asList("1", "3", "4", "6"), sent("setAdvInfo", "type"));
    }

    @Test
    public void splashComesFromTheServerAndShowsInFirstActivity() throws Exception {
        press(main, "初始化广告");
        // Consent is stored beforehand, so FirstActivity opens without the consent dialog and goes
        // straight to its splash.
        DeviceUtils.putSPstring(main, main.getPackageName(), "isagree", "true");
        FirstActivity first = openFirstActivity();
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> server.requests("setAdvInfo").size() == 1);

        Map<String, String> ask = server.requests("getAdvInfo").get(0);
        // The splash is requested with advType 3, and the splash ad view is the only child of
        // FirstActivity's layout root.
        assertEquals("3", ask.get("advType"));
        assertEquals("00000000-0000-0000-0000-000000000000", ask.get("phoneid"));
        assertEquals("splash_0001", UnifiedVivoSplashAd.last.params.positionId);
        assertEquals(1, screen(first).getChildCount());
        UnifiedVivoSplashAd.last.close();
        // Closing the splash finishes FirstActivity and adds a second report; the sorted types are
        // 1 and 6.
        assertTrue(first.isFinishing());
        waitFor(() -> server.requests("setAdvInfo").size() == 2);
        assertEquals(Arrays.asList("1", "6"), sent("setAdvInfo", "type"));
        assertEquals(Arrays.asList("splash_0001", "splash_0001"), sent("setAdvInfo", "advId"));
        assertEquals("游戏主界面", title()); // a splash has no game callback
    }

    @Test
    public void fetchAdInfoIsSignedAndStartsTheAdTheServerNames() throws Exception {
        press(main, "初始化广告");
        press(main, "获取广告");
        // the stand-in answers "sign error" without an ad unless the sign is right
        waitFor(() -> title().equals("onReward lwdj_video"));

        Map<String, String> ask = server.requests("getAdvInfo").get(0);
        // The signed request carries advType 2 and the game, channel, APK and pvc values from the
        // SDK's config.
        assertEquals("2", ask.get("advType"));
        assertEquals("lwdj", ask.get("game"));
        assertEquals("vivo", ask.get("channel"));
        assertEquals("lwdj_apk1", ask.get("apknum"));
        assertEquals("v1", ask.get("pvc"));
        assertEquals("video_0001", UnifiedVivoRewardVideoAd.last.params.positionId);
        waitFor(() -> server.requests("setAdvInfo").size() == 2);
        // The process id issued by the server is reused in both setAdvInfo reports.
        assertTrue(ShowVideo.ProcessId.startsWith("P")); // the process id the server issued
        assertEquals(Collections.nCopies(2, ShowVideo.ProcessId), sent("setAdvInfo", "processId"));
    }

    @Test
    public void heartbeatSendsLoginAliveAndLogout() throws Exception {
        // A 1 interval makes alive beats come quickly; after the login reply the server's value,
        // 60, replaces it.
        JsonCallBack.heartbeat = "1";
        press(main, "开始心跳");
        waitFor(() -> sent("heartbeat", "status").contains("alive"));

        // The first recorded heartbeat is the login, with the user name and access token.
        Map<String, String> login = server.requests("heartbeat").get(0);
        assertEquals("login", login.get("status"));
        assertEquals("player1", login.get("userName"));
        assertEquals("token1", login.get("accesstoken"));
        assertEquals("60", JsonCallBack.heartbeat); // the server's interval reached JsonCallBack
        press(main, "停止心跳");
        waitFor(() -> sent("heartbeat", "status").contains("logout"));
    }

    @Test
    public void heartbeatStartsWhenTheIntervalIsZero() throws Exception {
        JsonCallBack.heartbeat = "0";
        press(main, "开始心跳");
        press(main, "停止心跳");
        // With a zero interval, starting and stopping must still send exactly a login and a
        // logout; sorted, that is ["login", "logout"], so any alive beat would fail the check.
        waitFor(() -> sent("heartbeat", "status").equals(Arrays.asList("login", "logout")));
    }

    @Test
    public void consentDialogDisagreeExitsAndAgreeStoresConsent() throws Exception {
        // The consent buttons are found by resource name, since the dialog's views are looked up
        // on the dialog itself.
        int agree = main.getResources().getIdentifier("pri_btn_agree", "id", main.getPackageName());
        int disagree = main.getResources().getIdentifier("pri_btn_disagree", "id", main.getPackageName());
        FirstActivity first = openFirstActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Disagreeing closes the dialog, finishes FirstActivity and stores no isagree key.
        dialog.findViewById(disagree).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(first.isFinishing()); // ExitGame: finishAffinity()
        assertFalse(main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).contains("isagree"));

        // With no consent stored, a second launch shows the dialog again; agreeing stores "true"
        // and then requests a splash with advType 3.
        openFirstActivity();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(agree).performClick();

        assertEquals("true", main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getString("isagree", null));
        waitFor(() -> server.requests("getAdvInfo").size() == 1); // then it asks for its splash
        assertEquals("3", server.requests("getAdvInfo").get(0).get("advType"));
    }

    @Test
    public void unknownAdTypeCallsNothing() throws Exception {
        press(main, "初始化广告");
        // With type "5", Start_Adv creates no vivo ad object, adds no banner container, leaves the
        // title alone and sends no report.
        AdvQYRequest.Start_Adv(main, "5", "banner_0001", "", "", QYGame.adCallBack);
        // Nothing positive is expected here, so a fixed wait followed by a looper drain stands in
        // for polling.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(UnifiedVivoBannerAd.last);
        assertNull(UnifiedVivoRewardVideoAd.last);
        assertNull(UnifiedVivoInterstitialAd.last);
        assertNull(UnifiedVivoSplashAd.last);
        assertNull(ShowBanner.flContainer);
        assertEquals("游戏主界面", title());
        assertTrue(server.requests("setAdvInfo").isEmpty());
    }
}
