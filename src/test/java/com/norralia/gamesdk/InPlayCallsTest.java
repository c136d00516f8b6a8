/*
 * Robolectric tests of the calls a game makes while playing, checked against what StubServer
 * records. setUp cancels any Timer left on the HeartManager singleton, clears it by reflection and
 * resets UserManager.peroid. It then starts MainActivity and logs in as player8, so each test
 * begins with no heartbeat running. Results arrive asynchronously, so most tests poll with
 * waitFor. Heartbeat statuses such as login, alive and logout are read from heartbeatReporting
 * requests.
 */
package com.norralia.gamesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.ImageView;

import com.game.lwdj.MainActivity;
import com.norralia.gamesdk.entity.User;
import com.norralia.gamesdk.manager.ADSManager;
import com.norralia.gamesdk.manager.HeartManager;
import com.norralia.gamesdk.manager.UserManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's in-play calls: server and role, rank, heartbeat, failed-request replay, exit, ad tracking. */
@RunWith(RobolectricTestRunner.class)
public class InPlayCallsTest {

    StubServer server;
    MainActivity game;
    boolean exited;

    @Before
    public void setUp() throws Exception {
        server = TestAccounts.server();
        Field f = HeartManager.class.getDeclaredField("heartManager"), t = HeartManager.class.getDeclaredField("timer");
        f.setAccessible(true);
        t.setAccessible(true);
        // The singleton and its Timer outlive a test. An earlier test's timer is cancelled before
        // the static is cleared, otherwise its beats would reach this test's server.
        if (f.get(null) != null && t.get(f.get(null)) != null) ((Timer) t.get(f.get(null))).cancel();
        f.set(null, null);
        // peroid 0 is the state a fresh process starts in, as the heartbeat restart test relies
        // on.
        UserManager.peroid = 0;
        game = Robolectric.setupActivity(MainActivity.class);
        TestAccounts.login(game, "player8", "pass123");
    }

    static void waitFor(BooleanSupplier ok) throws InterruptedException {
        // Up to 100 tries of 50 ms, about 5 seconds, idling the main looper between tries. The
        // final assert turns a timeout into a failure.
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ok.getAsBoolean());
    }

    List<String> beats() {
        List<String> l = new ArrayList<>();
        // Keeps only each heartbeat's status, in the list's order, for example [login, alive].
        for (Map<String, String> r : server.requests("heartbeatReporting")) l.add(r.get("status"));
        return l;
    }

    void runtimeConfig() {
        UserManager m = new UserManager(game, null);
        // Fetches the runtime config from the stub and applies it through parseCof.
        m.parseCof(m.getSdkRuntimeConf());
    }

    int id(String name) {
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    @Test
    public void serverAndRoleArePostedAndRestoredAfterReload() throws Exception {
        UserManager.setServer(game, "s1", "一区");
        UserManager.setRole(game, "r1", "勇者");
        // setServer and setRole each post exactly one request carrying the logged-in username.
        waitFor(() -> server.requests("setServer").size() == 1 && server.requests("setRole").size() == 1);
        assertEquals("player8", server.requests("setServer").get(0).get("username"));
        assertEquals("s1", server.requests("setServer").get(0).get("serverid"));
        assertEquals("r1", server.requests("setRole").get(0).get("roleid"));
        assertEquals("勇者", server.requests("setRole").get(0).get("rolename"));

        // Clearing the in-memory user forces getUser to rebuild it from preferences, so role and
        // server must have been stored locally as well as posted.
        UserDeclare.setUser(null); // restart: the user is reloaded from prefs
        User u = UserDeclare.getUser(game);
        assertEquals("r1", u.getRoleid());
        assertEquals("勇者", u.getRolename());
        assertEquals("s1", u.getServerid());
        assertEquals("一区", u.getServerName());
    }

    @Test
    public void rankIsPosted() throws Exception {
        UserManager.setRank(game, "12");
        waitFor(() -> server.requests("rank").size() == 1);
        assertEquals("12", server.requests("rank").get(0).get("rank"));
        assertEquals("player8", server.requests("rank").get(0).get("username"));
    }

    @Test
    public void heartbeatRunsFromStoredFrequencyAfterRestartAndWarnsOfPlayTime() throws Exception {
        // 200 seconds left is under 5 minutes (300 seconds), so the warning toast is expected.
        server.playLimitSeconds = 200;
        // a config stored in an earlier run; after the restart UserManager.peroid is 0
        game.getSharedPreferences("cof", Context.MODE_PRIVATE).edit().putString("heartbeat_frequency", "1").commit();
        // The login beat must carry server and role, so both are set before waiting.
        UserManager.setRole(game, "r1", "勇者");
        UserManager.setServer(game, "s1", "一区");
        // The stored frequency of 1 keeps the gap to the alive beat short enough for waitFor.
        waitFor(() -> beats().contains("login") && beats().contains("alive"));
        Map<String, String> login = server.requests("heartbeatReporting").get(0);
        assertEquals("player8", login.get("username"));
        assertEquals("s1", login.get("server"));
        assertEquals("r1", login.get("roleid"));
        assertEquals("勇者", login.get("role"));
        waitFor(() -> "您的游戏时间不足5分钟".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void configWithoutHeartbeatFrequencyKeepsTheRest() throws Exception {
        // A config whose data has no heartbeat_frequency must still store the other keys in the
        // cof preferences.
        new UserManager(game, null).parseCof(new JSONObject().put("code", 1)
                .put("data", new JSONObject().put("service_qq", "800123").put("official_site", "http://o")).toString());
        assertEquals("800123", game.getSharedPreferences("cof", Context.MODE_PRIVATE).getString("service_qq", ""));
        assertEquals("http://o", game.getSharedPreferences("cof", Context.MODE_PRIVATE).getString("official_site", ""));
    }

    @Test
    public void realNameStateIsReadAfterLogout() {
        UserDeclare.setrealcheck(game, 1);
        // clearUser must not remove the real-name flag.
        UserDeclare.clearUser(game);
        assertEquals(1, UserDeclare.getrealcheck(game));
    }

    @Test
    public void playTimeUsedUpShowsLimitDialogAndEndsGame() throws Exception {
        // A limit of 0 seconds means play time is already used up.
        server.playLimitSeconds = 0;
        runtimeConfig();
        UserManager.setRole(game, "r1", "勇者");
        UserManager.setServer(game, "s1", "一区");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的游戏时间已达上限,即将自动下线", shadowOf(dialog).getMessage().toString());
        // The process is killed only after the user confirms, not when the dialog appears.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedRequestIsReplayedWithNextHeartbeat() throws Exception {
        ((AutoCloseable) System.getProperties().get("server.StubServer.closer")).close(); // server unreachable
        new ADSManager().submit(game, "proof-8");
        // A new stub and a new login let the next heartbeat deliver the saved request.
        server = TestAccounts.server();
        TestAccounts.login(game, "player8", "pass123");
        runtimeConfig();
        UserManager.setRole(game, "r1", "勇者");
        UserManager.setServer(game, "s1", "一区");
        waitFor(() -> server.requests("networkerror").size() == 1);
        assertEquals("adTracking", server.requests("networkerror").get(0).get("action"));
        // The replay arrives as one networkerror request naming the failed action adTracking. By
        // then only the login beat has been sent.
        assertEquals(List.of("login"), beats());
    }

    @Test
    public void exitWithoutPromoShowsPlainDialogAndConfirmEndsPlay() throws Exception {
        UserManager.setRole(game, "r1", "勇者");
        UserManager.setServer(game, "s1", "一区");
        // The callback sets exited when the game should end.
        ExitActivity.exit(game, () -> exited = true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // With no promo configured, btn_ok in the plain dialog confirms the exit at once, and a
        // logout beat follows.
        dialog.findViewById(id("btn_ok")).performClick();
        assertTrue(exited);
        waitFor(() -> beats().contains("logout"));
    }

    @Test
    public void exitWithPromoOpensExitScreen() throws Exception {
        runtimeConfig(); // push_adv: image and android_link
        UserManager.setRole(game, "r1", "勇者");
        UserManager.setServer(game, "s1", "一区");
        ExitActivity.exit(game, () -> exited = true);
        // With push_adv present, exit opens ExitActivity instead of a dialog.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, next).setup().get();
        // The promo image loads asynchronously, so the test waits for the ImageView to get a
        // drawable.
        waitFor(() -> ((ImageView) exit.findViewByName("iv_content")).getDrawable() != null);

        exit.findViewByName("btn_exit_to_go").performClick();
        // The go button opens the promo link from the config.
        assertEquals(StubServer.HOST + "page/exit_adv", shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewByName("btn_exit_to_confirm").performClick();
        // Confirm finishes the exit screen, runs the game's callback and ends play with a logout
        // beat.
        assertTrue(exit.isFinishing());
        assertTrue(exited);
        waitFor(() -> beats().contains("logout"));
    }

    @Test
    public void adProofIsPosted() {
        new ADSManager().submit(game, "proof-8");
        // The assert runs right after submit with no waiting, so the post must already be recorded
        // when submit returns.
        assertEquals("proof-8", server.requests("ads").get(0).get("proof"));
    }

    @Test
    public void emptyAdProofSendsNothing() {
        // An empty proof must not produce any ads request.
        new ADSManager().submit(game, "");
        assertTrue(server.requests("ads").isEmpty());
    }
}
