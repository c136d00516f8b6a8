/*
 * Checks small utility rules under Robolectric with the application context: Signature.parse over
 * parameter maps, UserManager's saved-account list, ValidateUtil's username and password checks,
 * and a form POST through HttpUtils. Each test builds its own inputs; only the last uses the
 * StubServer, which it resets first.
 */
package com.norralia.gamesdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norralia.gamesdk.manager.UserManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signatureIgnoresKeyOrderButNotValues() {
        // Both maps hold the same entries in opposite insertion order, so equal signatures show
        // that key order is ignored.
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("username", "player1");
        a.put("amount", 0.1);
        a.put("tid", 3);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("tid", 3);
        b.put("amount", 0.1);
        b.put("username", "player1");
        assertEquals(Signature.parse(context, a), Signature.parse(context, b));
        // Adding a sign key leaves the signature unchanged, so the sign field never feeds its own
        // value; changing tid from 3 to 4 does change it.
        b.put("sign", "anything");
        assertEquals(Signature.parse(context, a), Signature.parse(context, b));
        b.put("tid", 4);
        assertNotEquals(Signature.parse(context, a), Signature.parse(context, b));
    }

    @Test
    public void savedAccountsMostRecentFirstWithoutDuplicates() throws Exception {
        UserManager um = new UserManager(context, new Handler(Looper.getMainLooper()));
        um.saveDataToXML(new JSONObject().put("n", 1), "alice1");
        um.saveDataToXML(new JSONObject().put("n", 2), "bobby2");
        um.saveDataToXML(new JSONObject().put("n", 3), "carol3");
        // Saving alice1 again moves it to the front and keeps a single copy: alice1, carol3,
        // bobby2.
        um.saveDataToXML(new JSONObject().put("n", 4), "alice1");
        assertEquals(Arrays.asList("alice1", "carol3", "bobby2"), um.getSavaUserNames());

        um.deleteUserData("carol3");
        assertEquals(Arrays.asList("alice1", "bobby2"), um.getSavaUserNames());
    }

    @Test
    public void usernameAndPasswordAreSixToTenLettersOrDigits() {
        // Both fields allow 6 to 10 letters or digits: "abc12" (5) and "abcdefgh123" (11) fail, an
        // underscore fails, and null returns false instead of throwing.
        assertTrue(ValidateUtil.isUsernameLegal("abc123"));
        assertTrue(ValidateUtil.isPasswordLegal("abcdefg123"));
        assertFalse(ValidateUtil.isPasswordLegal("abc12"));
        assertFalse(ValidateUtil.isPasswordLegal("abcdefgh123"));
        assertFalse(ValidateUtil.isUsernameLegal("abc_123"));
        assertFalse(ValidateUtil.isUsernameLegal(null));
    }

    @Test
    public void formPostReachesServerWithParams() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        HashMap<String, Object> params = new HashMap<>();
        params.put("rank", 7);
        params.put("username", "玩家一");
        // The argument is evaluated before put, so the signature covers only rank and username,
        // never the sign entry itself.
        params.put("sign", Signature.parse(context, params));

        // The values reach the server as strings: 7 arrives as "7", and the Chinese username
        // arrives unchanged.
        InputStream in = HttpUtils.postByHttpClient(context, "submitRank", StubServer.HOST + "api/rank", params);

        assertNotNull(in);
        Map<String, String> got = server.requests("rank").get(0);
        assertEquals("7", got.get("rank"));
        assertEquals("玩家一", got.get("username"));
    }
}
