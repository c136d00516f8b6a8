/*
 * Prepares shared state for the SDK tests. server() starts and resets the StubServer with
 * real-name and play-limit checks off and clears both static current-user holders. login()
 * registers and logs an account in against that server, then stores the reply in the saved-account
 * XML, the remembered user name and UserDeclare. Call server() before login() so the account is
 * created on a reset server.
 */
package com.norralia.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norralia.gamesdk.entity.User;
import com.norralia.gamesdk.manager.OtherManager;
import com.norralia.gamesdk.manager.UserManager;

import org.json.JSONObject;

import server.StubServer;

/**
 * Test helper: the stand-in server with no state, and an account that is registered and logged in
 * and stored the way LoginActivity.loginResult stores it.
 */
public class TestAccounts {

	public static StubServer server() {
		StubServer server = StubServer.start();
		server.reset();
		server.realNameRequired = false;
		server.playLimitSeconds = -1;
		UserDeclare.setUser(null);
		UserManager.currentUser = null;
		return server;
	}

	public static User login(Activity context, String username, String password) throws Exception {
		UserManager userManager = new UserManager(context, new Handler(Looper.getMainLooper()));
		userManager.register(username, password);
		JSONObject result = userManager.login(username, password);
		User user = userManager.parseJSON(result);
		// A code other than 1, or a reply that does not parse to a User, aborts the test with the
		// raw reply in the message.
		if (user == null || user.getCode() != 1) throw new IllegalStateException("login failed: " + result);
		userManager.saveDataToXML(result, username);
		OtherManager.rememberCurrentUserName(context, username);
		UserDeclare.setUser(user);
		UserDeclare.saveUserToSP(context, result);
		return user;
	}
}
