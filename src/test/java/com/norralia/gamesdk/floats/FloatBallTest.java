/*
 * Exercises the floating ball and the pages behind its menu under Robolectric. setUp resets the
 * StubServer, clears FloatManager's singleton by reflection, logs a user in with a server and role
 * name, and loads the runtime config. Tests press buttons on the game screen, find the ball among
 * the windows Robolectric's window manager holds, and open the dialog tagged floatDialog. Menu
 * items 0 and 1 open a FloatPageActivity built from the started intent; items 2 and 3 swap the
 * adapter of the menu's own list. Server-backed steps are awaited with waitFor, which polls and
 * drains the main looper.
 */
package com.norralia.gamesdk.floats;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.game.lwdj.MainActivity;
import com.norralia.gamesdk.TestAccounts;
import com.norralia.gamesdk.adapter.FloatGameCenterAdapter;
import com.norralia.gamesdk.adapter.InterlocutionRecordAdapter;
import com.norralia.gamesdk.entity.InterlocutionRecord;
import com.norralia.gamesdk.adapter.OrderListAdapter;
import com.norralia.gamesdk.entity.User;
import com.norralia.gamesdk.manager.BillingManager;
import com.norralia.gamesdk.manager.UserManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

	StubServer server;
	MainActivity game;

	@Before
	public void setUp() throws Exception {
		server = TestAccounts.server();
		// FloatManager keeps a static instance; nulling it by reflection makes each test start
		// from a new manager instead of one left by an earlier test.
		Field instance = FloatManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		game = Robolectric.setupActivity(MainActivity.class);
		User user = TestAccounts.login(game, "floatuser", "pass123");
		// The customer service page shows these two names back with its 区服 and 角色 labels.
		user.setServerName("一区");
		user.setRolename("剑客");
		UserManager manager = new UserManager(game, null); // the config as LoginActivity fetches it
		manager.parseCof(manager.getSdkRuntimeConf());
	}

	static void idle() {
		// Runs the tasks already due on the main looper without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 100 rounds of a 50 ms sleep plus a looper drain (about 5 seconds), so replies
		// posted to the main thread get handled; the final assert fails the test on timeout.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static <T extends View> T view(Activity a, View root, String name) {
		return root.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	static <T extends View> T view(Activity a, String name) {
		return view(a, a.getWindow().getDecorView(), name);
	}

	static String text(Activity a, View root, String name) {
		return ((TextView) view(a, root, name)).getText().toString();
	}

	static void click(Activity a, String label) {
		// Searches only the direct children of the content view's first child and clicks each
		// Button whose text equals the label; if nothing matches, the call does nothing.
		ViewGroup buttons = (ViewGroup) a.findViewById(android.R.id.content);
		buttons = (ViewGroup) buttons.getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View b = buttons.getChildAt(i);
			if (b instanceof Button && label.equals(((Button) b).getText().toString())) b.performClick();
		}
	}

	/** the window holding a view with this id name, or null */
	View window(String name) {
		// Lists every root view added through the window manager; a root counts only while it
		// still has a parent, so a removed window reads as absent.
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
		for (View v : views) {
			if (view(game, v, name) != null && v.getParent() != null) return v;
		}
		return null;
	}

	ImageView ball() {
		View w = window("iv_float");
		return w == null ? null : view(game, w, "iv_float");
	}

	static void touch(View v, int action, float x, float y) {
		// Local and raw positions are both (x, y), so the ball sees the finger moving over itself.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** a finger at raw (x, y) that the moving ball keeps under it, at (5, 5) in the ball */
	static void drag(View v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		// Shifts only the local position, by (5 - x, 5 - y), so getX/getY read 5 while
		// getRawX/getRawY stay x and y; for x = width - 20 the local x is 5 and the raw x is width
		// - 20.
		e.offsetLocation(5 - x, 5 - y);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	int drawable(ImageView v) {
		// Returns the resource id the drawable was created from, which the drag test compares with
		// the hold and fire launcher drawables.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	ListView menu() {
		click(game, "Show float");
		ball().performClick();
		// Idling lets the DialogFragment transaction commit; without it findFragmentByTag returns
		// null and the next line throws.
		idle();
		DialogFragment menu = (DialogFragment) game.getFragmentManager().findFragmentByTag("floatDialog");
		return (ListView) menu.getDialog().findViewById(android.R.id.list);
	}

	FloatPageActivity page(ListView menu, int item) {
		// Clicks with a null view, using the item index as both position and id, and requires the
		// started intent to target FloatPageActivity before building it.
		menu.performItemClick(null, item, item);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(FloatPageActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FloatPageActivity.class, intent).setup().get();
	}

	@Test
	public void showTucksInAfterIdleAndHides() {
		click(game, "Show float");
		ImageView ball = ball();
		assertEquals(View.VISIBLE, ball.getVisibility());
		assertNull(ball.getAnimation());
		// Advancing the clock 6 seconds with no touch must give the ball a tuck-in animation it
		// did not have when shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNotNull(ball.getAnimation()); // idle tuck-in

		click(game, "Hide float");
		assertNull(ball());

		// With visible_float set to "0" in the cof preferences, showing still adds the ball window
		// but leaves the ball INVISIBLE.
		game.getSharedPreferences("cof", Context.MODE_PRIVATE).edit().putString("visible_float", "0").commit();
		click(game, "Show float");
		assertEquals(View.INVISIBLE, ball().getVisibility());
	}

	@Test
	public void dragSnapsToEdgeAndDropOnLauncherHides() {
		click(game, "Show float");
		ImageView ball = ball();
		View window = window("iv_float");
		int width = game.getResources().getDisplayMetrics().widthPixels;
		int hold = game.getResources().getIdentifier("yxf_launcher_bg_hold", "drawable", game.getPackageName());
		int fire = game.getResources().getIdentifier("yxf_launcher_bg_fire", "drawable", game.getPackageName());

		// First gesture with touch(): a move to 20 pixels from the right edge brings up the
		// launcher in its hold state; release away from it removes the launcher and snaps the
		// window's x to the screen width.
		touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
		touch(ball, MotionEvent.ACTION_MOVE, width - 20, 100);
		assertEquals(hold, drawable(view(game, window("launcher_img"), "launcher_img")));
		touch(ball, MotionEvent.ACTION_UP, width - 20, 100);
		assertNull(window("launcher_img"));
		assertEquals(width, ((WindowManager.LayoutParams) window.getLayoutParams()).x); // snapped right

		// Second gesture uses drag(), so the finger stays at (5, 5) in the moving ball; releasing
		// after such a move must not open the menu.
		drag(ball, MotionEvent.ACTION_DOWN, 5, 5);
		drag(ball, MotionEvent.ACTION_MOVE, width - 20, 100);
		drag(ball, MotionEvent.ACTION_UP, width - 20, 100);
		idle();
		assertNull(game.getFragmentManager().findFragmentByTag("floatDialog")); // a drag is no tap
		assertNotNull(ball());

		// Third gesture: a move to mid-screen brings the launcher up, then a move 5 pixels into
		// its window switches it to the fire drawable; frame.top is added to the launcher's y to
		// turn it into a raw screen position.
		touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
		touch(ball, MotionEvent.ACTION_MOVE, width / 2f, 100);
		View launcher = window("launcher_img");
		WindowManager.LayoutParams pad = (WindowManager.LayoutParams) launcher.getLayoutParams();
		Rect frame = new Rect();
		window.getWindowVisibleDisplayFrame(frame);
		touch(ball, MotionEvent.ACTION_MOVE, pad.x + 5, pad.y + 5 + frame.top);
		assertEquals(fire, drawable(view(game, launcher, "launcher_img")));
		// Releasing over the launcher removes both the launcher and the ball.
		touch(ball, MotionEvent.ACTION_UP, pad.x + 5, pad.y + 5 + frame.top);
		assertNull(window("launcher_img"));
		assertNull(ball());
	}

	@Test
	public void ballShownFromANewScreenOpensTheMenuThere() {
		// Another MainActivity shows and hides the ball and is then destroyed; a ball shown later
		// from the game screen must open its menu there, not on the destroyed screen.
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		click(first.get(), "Show float");
		click(first.get(), "Hide float");
		first.pause().stop().destroy();
		click(game, "Show float");
		ball().performClick();
		idle();
		assertNotNull(game.getFragmentManager().findFragmentByTag("floatDialog"));
	}

	@Test
	public void tapOpensMenuAndClosingShowsBallAgain() {
		ListView menu = menu();
		assertNull(ball());
		assertEquals(4, menu.getAdapter().getCount());
		assertEquals("客服中心", menu.getAdapter().getItem(0));

		AlertDialog dialog = (AlertDialog) ((DialogFragment) game.getFragmentManager().findFragmentByTag("floatDialog")).getDialog();
		// The negative button closes the menu, and the ball, removed while the menu was open,
		// comes back visible.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, ball().getVisibility());
	}

	@Test
	public void customerServiceShowsUserAndPicksType() throws Exception {
		FloatPageActivity page = page(menu(), 0);
		assertEquals("区服：一区", text(page, page.getWindow().getDecorView(), "ppgame_sdk_customer_server_text"));
		assertEquals("角色：剑客", text(page, page.getWindow().getDecorView(), "ppgame_sdk_customer_role_name_text"));
		assertEquals("账号：floatuser", text(page, page.getWindow().getDecorView(), "ppgame_sdk_customer_user_name_text"));
		assertEquals("客服QQ：800000000", text(page, page.getWindow().getDecorView(), "ppgame_sdk_comstomer_qq_text"));
		ListView types = view(page, "ppgame_sdk_question_type_list");
		// The question types load from the server in the background, so the list has no adapter
		// until the reply is handled.
		waitFor(() -> types.getAdapter() != null);
		assertEquals(4, types.getAdapter().getCount());

		// The show button reveals the type picker; picking item 1 writes its name into the title
		// and hides the picker again.
		view(page, "ppgame_sdk_show_surface_view_button").performClick();
		assertEquals(View.VISIBLE, view(page, "ppgame_sdk_surface_relative").getVisibility());
		types.performItemClick(null, 1, 1);
		assertEquals("账号问题", text(page, page.getWindow().getDecorView(), "ppgame_sdk_current_question_title_text"));
		assertEquals(View.GONE, view(page, "ppgame_sdk_surface_relative").getVisibility());
	}

	/**
	 * Picks type 1, fills the content and submits, then waits for the success toast that follows
	 * the server's reply.
	 */
	void submit(FloatPageActivity page, String content) throws Exception {
		ListView types = view(page, "ppgame_sdk_question_type_list");
		waitFor(() -> types.getAdapter() != null);
		types.performItemClick(null, 1, 1);
		((EditText) view(page, "ppgame_sdk_current_question_content_text")).setText(content);
		view(page, "ppgame_sdk_submit_question_button").performClick();
		waitFor(() -> "提交成功，客服会尽快回复".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void customerServiceSubmitChecksTypeAndContent() throws Exception {
		FloatPageActivity page = page(menu(), 0);
		// Validation runs type first, then content, and each failure only shows a toast; no
		// submiti_ssues request is sent until both pass.
		view(page, "ppgame_sdk_submit_question_button").performClick();
		assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
		ListView types = view(page, "ppgame_sdk_question_type_list");
		waitFor(() -> types.getAdapter() != null);
		types.performItemClick(null, 1, 1);
		view(page, "ppgame_sdk_submit_question_button").performClick();
		assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("submiti_ssues").isEmpty());

		submit(page, "充值没有到账");
		Map<String, String> sent = server.requests("submiti_ssues").get(0);
		// Picking list item 1 sends tid "2", together with the content and the logged-in user
		// name.
		assertEquals("2", sent.get("tid"));
		assertEquals("充值没有到账", sent.get("content"));
		assertEquals("floatuser", sent.get("username"));
	}

	@Test
	public void customerServiceRecordsAndBack() throws Exception {
		FloatPageActivity page = page(menu(), 0);
		View records = view(page, "ppgame_sdk_customer_service_interlocution_record_list");
		view(page, "ppgame_sdk_customer_check_question_record_button").performClick();
		// With nothing submitted yet, the records button reports an empty history through a toast.
		waitFor(() -> "暂无提问记录".equals(ShadowToast.getTextOfLatestToast()));

		page.onBackPressed(); // the host routes BACK to the page: back to the form
		assertEquals(View.VISIBLE, view(page, "ppgame_sdk_layout_customer_service_surface").getVisibility());
		assertFalse(page.isFinishing());

		submit(page, "账号被盗");
		view(page, "ppgame_sdk_customer_check_question_record_button").performClick();
		ListView list = (ListView) records;
		// After one submission the records list loads in the background and shows exactly that
		// question.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("账号被盗", text(page, list.getAdapter().getView(0, null, list), "ppgame_sdk_question_text"));
		// Builds the records adapter directly with two records, the second without answer fields,
		// and passes the first row back as convertView; the reused row must show empty answer text
		// and date, not the first record's.
		InterlocutionRecordAdapter scrolled = new InterlocutionRecordAdapter(page, Arrays.asList(
				new InterlocutionRecord(new JSONObject().put("question", "充值没有到账").put("answer", "已补发").put("aTime", "12-11")),
				new InterlocutionRecord(new JSONObject().put("question", "账号被盗"))));
		View reused = scrolled.getView(1, scrolled.getView(0, null, list), list);
		assertEquals("账号被盗", text(page, reused, "ppgame_sdk_question_text"));
		assertEquals("", text(page, reused, "ppgame_sdk_answer_text") + text(page, reused, "ppgame_sdk_answer_date_text"));

		// The first BACK hides the records list and leaves the page open; only the second one
		// finishes it.
		page.onBackPressed();
		assertEquals(View.GONE, list.getVisibility());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void fansLoadsServerUrlAndErrorPage() throws Exception {
		FloatPageActivity page = page(menu(), 1);
		WebView web = view(page, "webview_content");
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The fans page loads the server's page/fans with target=2 and the user name, after a
		// login_other_ucapp request that also carried target 2.
		assertEquals(StubServer.HOST + "page/fans?target=2&username=floatuser", shadowOf(web).getLastLoadedUrl());
		assertEquals("2", server.requests("login_other_ucapp").get(0).get("target"));

		// A host-lookup error makes the page's WebViewClient load the bundled error page; opening
		// that asset throws if it is not packaged.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR", shadowOf(web).getLastLoadedUrl());
		assertEquals("file:///android_asset/html/error/error.html", shadowOf(web).getLastLoadedUrl());
		page.getAssets().open("html/error/error.html").close();
	}

	@Test
	public void gameCentreListsGamesAndDownloadIsRecorded() throws Exception {
		ListView list = menu();
		// Item 2 replaces the menu list's adapter with FloatGameCenterAdapter once the game list
		// arrives; the server returns two games.
		list.performItemClick(null, 2, 2);
		waitFor(() -> list.getAdapter() instanceof FloatGameCenterAdapter);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("星际远征", text(game, row, "game_list_name"));
		assertEquals(5f, ((RatingBar) view(game, row, "game_list_good")).getRating(), 0f);
		assertEquals("下载：1200次", text(game, row, "game_list_download_total"));
		assertEquals("大小：86M", text(game, row, "game_list_size"));
		ImageView icon = view(game, row, "game_list_icon");
		// The icon loads in the background, so the row has no drawable at first.
		waitFor(() -> icon.getDrawable() != null);

		// The download button sends a download_record with the game's alias and writes the APK as
		// alias plus ".apk" in the app's files directory.
		view(game, row, "game_list_download").performClick();
		waitFor(() -> !server.requests("download_record").isEmpty());
		assertEquals("star_quest", server.requests("download_record").get(0).get("alias"));
		assertTrue(new File(game.getFilesDir(), "star_quest.apk").exists());
	}

	@Test
	public void rechargeRecordsListTheAccountsPaidOrders() throws Exception {
		// Creates two alipay orders, for 6 and 8, and marks only the first paid; the records list
		// must show just that one.
		BillingManager.payByYinLian(game, BillingManager.ZHI_FU_BAO, 6, "60元宝", "", "");
		BillingManager.payByYinLian(game, BillingManager.ZHI_FU_BAO, 8, "80元宝", "", "");
		assertEquals(2, server.orderIds("floatuser").size());
		server.markPaid(server.orderIds("floatuser").get(0)); // the other stays unpaid

		ListView list = menu();
		list.performItemClick(null, 3, 3);
		waitFor(() -> list.getAdapter() instanceof OrderListAdapter);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The row's order id text is empty, and the amount shows two decimals: 6 becomes "6.00".
		assertEquals("", text(game, row, "orderid"));
		assertEquals("6.00", text(game, row, "amount"));
		assertEquals("alipay", text(game, row, "paytype"));
		assertEquals("lwdj", text(game, row, "game_name"));
		// create_time must be formatted as yyyy-MM-dd HH:mm:ss.
		assertTrue(text(game, row, "create_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}
}
