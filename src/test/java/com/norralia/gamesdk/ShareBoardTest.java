/*
 * Drives the share board end to end under Robolectric. setUp resets the StubServer and the static
 * last-request fields of the WeChat and QQ SDK classes, logs a user in on the game screen and
 * loads the runtime config. It then clicks the game's Share button and builds ShareBoardActivity
 * from the intent that click started. Each test taps a platform tile by its resource name and
 * reads what the SDK class captured. The QQ tests also feed a result back through onActivityResult
 * and check whether the board finishes and whether the server saw a share_record request.
 */
package com.norralia.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.game.lwdj.MainActivity;
import com.norralia.gamesdk.manager.UserManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share board, opened from the example screen's "Share" button. */
@RunWith(RobolectricTestRunner.class)
public class ShareBoardTest {

	static final String TITLE = "一起来玩", TEXT = "我在玩一款好玩的游戏，快来一起玩吧！", URL = "http://127.0.0.1:47125/page/share";
	StubServer server;
	ShareBoardActivity board;

	@Before
	public void setUp() throws Exception {
		server = TestAccounts.server();
		// These static fields outlive a test, so they are cleared here; otherwise a test could
		// read a request left by an earlier one.
		IWXAPI.lastReq = null;
		Tencent.lastShareParams = null;
		MainActivity game = Robolectric.setupActivity(MainActivity.class);
		TestAccounts.login(game, "sharer", "pass123");
		UserManager manager = new UserManager(game, null);
		// Loads the runtime config the same way the login flow does, before the board exists, so
		// the board reads the values compared against TITLE, TEXT and URL.
		manager.parseCof(manager.getSdkRuntimeConf());
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches any view whose text contains "Share", ignoring case; get(0)
		// takes the first match and throws if there is none.
		game.getWindow().getDecorView().findViewsWithText(found, "Share", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// The board is built from the exact intent the click recorded, so it gets whatever extras
		// the game screen put on it.
		Intent started = shadowOf(game).getNextStartedActivity();
		board = Robolectric.buildActivity(ShareBoardActivity.class, started).setup().get();
	}

	void tap(String tile) {
		// Resolves the tile's id through the board's own findViewIdByName and clicks the view
		// found there.
		board.findViewById(board.findViewIdByName(tile)).performClick();
	}

	@Test
	public void wechatFriendAndMomentsSendTheConfigTextWithThumbnail() {
		tap("ppgame_sdk_weixin_platform");
		SendMessageToWX.Req friend = IWXAPI.lastReq;
		// The friend tile sends scene 0 and the moments tile, tapped below, sends scene 1; both
		// carry the same title.
		assertEquals(0, friend.scene);
		assertEquals(TITLE, friend.message.title);
		assertEquals(TEXT, friend.message.description);
		assertEquals(URL, ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
		byte[] thumb = friend.message.thumbData;
		// The thumbnail bytes must decode to a bitmap exactly 100 pixels wide.
		assertEquals(100, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());

		tap("ppgame_sdk_weixin_circle_platform");
		assertEquals(1, IWXAPI.lastReq.scene);
		assertEquals(TITLE, IWXAPI.lastReq.message.title);
	}

	@Test
	public void qqCompleteRecordsTheShareAndClosesTheBoard() throws Exception {
		tap("ppgame_sdk_qq_platform");
		Bundle shared = Tencent.lastShareParams;
		assertEquals(TITLE, shared.getString("title"));
		assertEquals(TEXT, shared.getString("summary"));
		assertEquals(URL, shared.getString("targetUrl"));

		// Delivers a completed QQ share to the board: request code 10103, RESULT_OK and ret 0 in
		// the extras; the board must finish and report the share.
		board.onActivityResult(10103, Activity.RESULT_OK, new Intent().putExtra("ret", 0));
		assertTrue(board.isFinishing());
		// The share_record request arrives from a background thread, so this polls up to 50 times
		// at 100 ms (about 5 seconds) before counting the records.
		for (int i = 0; i < 50 && server.requests("share_record").isEmpty(); i++) Thread.sleep(100);
		List<Map<String, String>> records = server.requests("share_record");
		assertEquals(1, records.size());
		assertEquals("qq", records.get(0).get("alias"));
		assertEquals("sharer", records.get(0).get("username"));
	}

	@Test
	public void qqCancelLeavesTheBoardOpen() throws Exception {
		tap("ppgame_sdk_qq_platform");
		// A cancel arrives with no data; the 300 ms sleep gives any background report time to
		// reach the server, so the empty check below means something.
		board.onActivityResult(10103, Activity.RESULT_CANCELED, null);
		Thread.sleep(300);
		assertFalse(board.isFinishing());
		assertTrue(server.requests("share_record").isEmpty());
	}
}
