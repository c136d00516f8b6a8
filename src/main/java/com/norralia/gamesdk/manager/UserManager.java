/*
 * Account and session client for the SDK. Each network method checks connectivity and builds a
 * parameter map from addCommon, then adds its own fields and appends a "sign" computed over the
 * map. It posts the map through HttpUtils to a URL read from PropertiesUtils and returns the
 * parsed reply. Login results and runtime configuration are also kept in SharedPreferences files
 * ("user", "userOrder", "quick_login", "cof") and in static fields such as realcheck, peroid and
 * currentUser. The static helpers addCommon, setServer and setRole read the static appInfo, which
 * only the constructor fills, so a UserManager must be created first. Methods that show toasts or
 * dialogs cast the context to Activity and switch to its UI thread.
 */
package com.norralia.gamesdk.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.norralia.gamesdk.LoginActivity;
import com.norralia.gamesdk.UserDeclare;
import com.norralia.gamesdk.entity.NetworkError;
import com.norralia.gamesdk.entity.Note;
import com.norralia.gamesdk.entity.User;
import com.norralia.gamesdk.interfa.IHandleResult;
import com.norralia.gamesdk.log.Print;
import com.norralia.gamesdk.util.ArrayUtil;
import com.norralia.gamesdk.util.CheckNetUtils;
import com.norralia.gamesdk.util.DeviceUtils;
import com.norralia.gamesdk.util.HttpUtils;
import com.norralia.gamesdk.util.PropertiesUtils;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.Signature;
import com.norralia.gamesdk.util.StreamUtils;
import com.norralia.gamesdk.util.Toasts;
import com.norralia.gamesdk.util.WebUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {

	/**
	 * Preferences file for the one-tap registration account; the two keys below are read and
	 * written only through saveQuickLoginData and getQuickLoginData.
	 */
	private static final String QUICK_LOGIN_PATH = "quick_login";
	public static final String QUICK_LOGIN_KEY = "user_json";
	public static final String QUICK_LOGIN_BINDING_KEY = "is_binding";

	/**
	 * Shared by all instances and rewritten by every constructor; addCommon reads its meta-data
	 * for the "game" and "channel" parameters.
	 */
	static private ApplicationInfo appInfo = null;

	PropertiesUtils properties = new PropertiesUtils();
	Context context;

	/**
	 * Receives the no-network runnable; when null, the offline path returns null without showing
	 * anything.
	 */
	Handler handler;
	Runnable runnable;
	/**
	 * code and message hold the reply of the last login or autoLogin, read later by the UI-thread
	 * runnables those methods post; remainSeconds holds the last "remain" value from
	 * heartbeatReporting.
	 */
	public int code, remainSeconds;
	/**
	 * Real-name state from the last login or autoLogin: a literal "null" from the server becomes
	 * 1, and code 3009 with 0 opens the real-name screen. openUserWithData copies it into each new
	 * User.
	 */
	public static int realcheck ;
	public String message;
	/**
	 * Teenage tips text taken from the "teenageTips" field in parseCof.
	 */
	public static String Tiptext;
	IHandleResult handleResult;

	/**
	 * Replaced by openUserWithData each time it builds a user.
	 */
	public static User currentUser;

	public static String isPhoneBing = "0";
	
	/**
	 * FloatUrl and isGone are set by parseCof from "visible_float_url" and "visible_float".
	 */
	public static String  FloatUrl="";
	
	public static String isGone="";

    /**
     * Heartbeat period from the runtime config; parseCof updates it, and heartbeat_frequency falls
     * back to it when no value is stored.
     */
    public static  int  peroid ;

	/**
	 * Prepares the runnable posted when a call finds no network, and loads this app's manifest
	 * meta-data into the static appInfo. If the package lookup fails, appInfo keeps its previous
	 * value and the stack trace is printed.
	 */
	public UserManager(final Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		runnable = new Runnable() {

			@Override
			public void run() {
				Toasts.makeText(
						context,
						context.getString(RHelper.getStringResIDByName(context,
								"ppgame_sdk_text_no_net")));
			}
		};
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a User from a login payload, filling absent fields with defaults: logintime defaults
	 * to the current time in milliseconds, account_status to 1, the rest to "". Server and role
	 * fields are always cleared and oauth is set true, so a fresh user starts with no server or
	 * role chosen. The result also becomes the static currentUser and takes the static realcheck
	 * from the last login call.
	 */
	public User openUserWithData(JSONObject data) {// 通过从服务器（或者本地得到的json格式的数据得到User对象）
		User user = null;
		// An empty JSON object still passes this check and yields a User with all defaults.
		if (!TextUtils.isEmpty(data.toString())) {
			user = new User();
			String sex = data.optString("sex", "");
			user.setSex(sex);
			String username = data.optString("username", "");
			user.setUsername(username);
			String accesstoken = data.optString("accesstoken", "");
			user.setAccesstoken(accesstoken);
			String logintime = data.optString("logintime",
					System.currentTimeMillis() + "");
			user.setLogintime(logintime);
			String nickname = data.optString("nickname", "");
			user.setNickname(nickname);
			String userid = data.optString("userid", "");
			user.setUserid(userid);
			String game = data.optString("game", "");
			user.setGame(game);
			int account_status = data.optInt("account_status", 1);
			user.setAccount_status(account_status);
			String channel = data.optString("channel", "");
			user.setChannel(channel);
			user.setServerid("");
			user.setServerName("");
			user.setRoleid("");
			user.setRolename("");

			user.setOauth(true);

			currentUser = user;

			user.setrealcheck(realcheck);
		}
		return user;
	}

	/**
	 * 注册
	 * 
	 * @return JSONObject
	 */
	public JSONObject register(String name, String password) {

		// Offline guard used by most methods here: post the no-network toast through the handler,
		// if any, and return null. Callers must therefore treat null both as "offline" and as
		// "request failed".
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);
			return null;
		}

		JSONObject json = null;

		// A null name or password skips the request; a failed request or an unparsable body is
		// logged, and null is returned in both cases.
		if (name != null && password != null)
			try {
				String url = properties.getProerties(context, "register_url");
				HashMap<String, Object> params = UserManager.addCommon(context);
				params.put("username", name);
				// The password is sent as given here, while login sends its MD5 digest.
				params.put("password", password);
				// Signature.parse receives the finished map, so every field must be put before
				// this line; anything added afterwards is not part of what it was given.
				params.put("sign", Signature.parse(context, params));

				InputStream is = HttpUtils.postByHttpClient(context, "regist",
						url, params);
				json = new JSONObject(StreamUtils.read(is));

			} catch (Exception e) {
				e.printStackTrace();
			}

		return json;
	}

	/**
	 * Re-authenticates a stored user by username, its stored logintime and its accesstoken.
	 * Besides returning the reply, it records code, message and realcheck and posts a UI reaction.
	 * For code 3009, realcheck 0 remembers the name and opens the real-name screen, while 1 shows
	 * the message; code 3010 shows the message. A reply without a "data" object or a "realcheck"
	 * key throws, and the method returns null.
	 */
	public JSONObject autoLogin(User user) {

		if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null){
                handler.post(runnable);
            }
			return null;
		}

		JSONObject json = null;

		if (user != null)
			try {
				String url = properties.getProerties(context, "login_auto_url");
				HashMap<String, Object> params = addCommon(context);
				params.put("username", user.getUsername());
				// Put after addCommon, this replaces the common "timestamp" with the user's stored
				// logintime.
				params.put("timestamp", user.getLogintime());
				params.put("accesstoken", user.getAccesstoken());
				params.put("sign", Signature.parse(context, params));
				Print.out("ACCESSTOKEN++++accesstokenparames++++"+params.keySet());
				InputStream is = HttpUtils.postByHttpClient(context, "autoLogin",
						url, params);
				json = new JSONObject(StreamUtils.read(is));
				Print.out("json+>>>>>"+json);

				code = json.getInt("code");
				message = json.getString("message");
                JSONObject data = json.getJSONObject("data");
                // The server may send the text "null", which is mapped to 1 (the toast branch);
                // any other value must parse as an int or the method returns null.
                if (data.getString("realcheck").equals("null")) {
                    realcheck = 1;
                } else {
                    realcheck = data.getInt("realcheck");
                }

                System.out.println("aaa实名json="+json);


                Log.e("code+>>>>>",message+""+realcheck);

				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {


							if (code == 3009 ) {
								if (realcheck==0){
									Log.e("运行到这里+>>>>>",message+""+realcheck);
									OtherManager.rememberCurrentUserName(context, user.getUsername()); // 实名认证的账号
									LoginActivity.starRealName((Activity) context);
								}else if (realcheck==1){
									Toast.makeText(context,message,
											Toast.LENGTH_LONG).show();
								}
							}else if(code == 3010){
								Toast.makeText(context,message,
										Toast.LENGTH_LONG).show();
							}

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		return json;
	}
	
	// 第三方登录接口
	public JSONObject openLogin(String openuid, String openidinfo,
            String bindinguserid, String bindingpas, String bindingemail) {

		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		JSONObject json = null;

		// Third-party login; a null openuid or openidinfo returns null without a request, and a
		// failed request or parse also returns null.
		if (openuid != null && openidinfo != null)
			try {
				String  url=properties.getProerties(context, "openid_url");
				HashMap<String, Object> params = addCommon(context);
				// Binding fields are sent only when non-empty, so "" and null behave alike and
				// neither enters the signed map.
				if(bindinguserid!=null && !bindinguserid.equals("")){
				    params.put("bindinguserid", bindinguserid);
				    }
				if(bindingpas!=null && !bindingpas.equals("")){
				    params.put("bindingpas", bindingpas);
				    }
                if(bindingemail!=null && !bindingemail.equals("")){
                    params.put("bindingemail", bindingemail);
                }
				params.put("openuid", openuid);
				// The channel is fixed to "facebook" whatever the caller passes.
				params.put("openidchannel", "facebook");
				params.put("openidinfo", openidinfo);
				params.put("sign", Signature.parse(context, params));
				Print.out("登录接口（密码）:"+url);
				InputStream is = HttpUtils.postByHttpClient(context, "openLogin",url, params);
				json = new JSONObject(StreamUtils.read(is));
				Print.out("openLogin=="+json.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		return json;
	}

	/**
	 * Password login. It shares autoLogin's handling of code, message and realcheck, with the same
	 * UI outcomes. It also returns null when the reply lacks "data" or "realcheck", or when the
	 * context is not an Activity.
	 */
	public JSONObject login(String username, String password) {// 登录服务器，调用

		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		JSONObject json = null;

		if (username != null && password != null)
			try {
				String url = properties.getProerties(context, "login_url");
				HashMap<String, Object> params = UserManager.addCommon(context);
				params.put("username", username);
				// Only the MD5 digest of the password leaves the device on this path.
				params.put("password", Signature.MD5(password));
				params.put("sign", Signature.parse(context, params));
				Print.out("登录接口（密码）:"+url);
				InputStream is = HttpUtils.postByHttpClient(context, "login",
						url, params);
				json = new JSONObject(StreamUtils.read(is));
				Print.out("login=="+json.toString());

                code = json.getInt("code");
                message = json.getString("message");
                JSONObject data = json.getJSONObject("data");
                if (data.getString("realcheck").equals("null")) {
                    realcheck = 1;
                } else {
                    realcheck = data.getInt("realcheck");
                }
                Log.e("code+>>>>>",message+""+realcheck);

                ((Activity) context).runOnUiThread(new Runnable() {


                    @Override
                    public void run() {

                            if (code == 3009 ) {
                                if (realcheck==0){
                                    OtherManager.rememberCurrentUserName(context, username); // 实名认证的账号
                                    LoginActivity.starRealName((Activity) context);
                                }else if (realcheck==1){
                                    Toast.makeText(context,message,
                                            Toast.LENGTH_LONG).show();
                                }
                            }else if(code == 3010){
                                Toast.makeText(context,message,
                                        Toast.LENGTH_LONG).show();
                            }

                    }
                });



			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		return json;
	}

	/**
	 * Unlike most methods here, request and parse failures are thrown to the caller instead of
	 * returning null; both passwords are sent as given.
	 */
	public JSONObject changePassword(String username, String password, String newpassword)
			throws Exception {

		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		JSONObject json = null;

		String url = properties.getProerties(context, "change_password_url");
		HashMap<String, Object> params = UserManager.addCommon(context);
		params.put("username", username);
		params.put("password", password);
		params.put("newpassword", newpassword);

		System.out.println("params:" + params.keySet());

		params.put("sign", Signature.parse(context, params));
		InputStream is = HttpUtils.postByHttpClient(context, "changePassword",
				url, params);
		json = new JSONObject(StreamUtils.read(is));

		return json;
	}

	/**
	 * Password recovery by username and phone. There is no empty check on the inputs, unlike
	 * findPassword, which posts to the same configured URL only when the phone number is
	 * non-empty.
	 */
	public JSONObject forgetPassword(String userName, String mobile) {

		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		JSONObject json = null;
		try {
			String url = properties
					.getProerties(context, "forget_password_url");
			HashMap<String, Object> params = UserManager.addCommon(context);
			params.put("username", userName);
			params.put("callnumber", mobile);
			params.put("sign", Signature.parse(context, params));
			InputStream is = HttpUtils.postByHttpClient(context,
					"forgetPassword", url, params);
			json = new JSONObject(StreamUtils.read(is));
			Print.out("forgetPassword=="+json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 更新忽略密码修改标记
	 */
	public JSONObject updatePasswordStatus(String userName) {

		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		JSONObject json = null;
		try {
			// Asks the server to stop prompting this user to change the password; failures return
			// null.
			String url = properties.getProerties(context, "ignore_change_url");
			HashMap<String, Object> params = UserManager.addCommon(context);
			params.put("username", userName);
			params.put("sign", Signature.parse(context, params));
			InputStream is = HttpUtils.postByHttpClient(context,
					"updatePasswordStatus", url, params);
			json = new JSONObject(StreamUtils.read(is));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取已登录过的用户中心的username
	 */
	public ArrayList<String> getSavaUserNames() {
		// Returns the remembered usernames, most recent first, split from the "_"-joined
		// "listOrder" text. split drops trailing empty strings, so "a_b_" gives [a, b]. With
		// nothing stored, "".split gives one empty string, so the list holds a single "" instead
		// of being empty.
		ArrayList<String> names = null;
		SharedPreferences sp = context.getSharedPreferences("userOrder",
				Context.MODE_PRIVATE);

		String nameList = sp.getString("listOrder", "");
		String[] namesArray = nameList.split("_");
		names = new ArrayList<String>(Arrays.asList(namesArray));
		Print.out("saveDataToXML==获取保存了用户names2 "+names.toString());
		return names;
	}

	/**
	 * 获取本地记录的最后一次登录的用户中心的username
	 */
	public static String getCurrentName(Context context) {
		// Name kept under "autoname"; "" when none has been stored.
		String name = "";
		SharedPreferences sp = context.getSharedPreferences("autoname",
				Context.MODE_PRIVATE);
		if (sp != null) {
			name = sp.getString("autoname", "");
		}
		return name;
	}

	/**
	 * 以userid为键保存当前用户的username
	 */
	public void saveUsernameByid(User user) {
		// Maps a userid to a username in the "userid" file. The username comes from UserDeclare's
		// current user, not from the argument, and a null name writes nothing.
		SharedPreferences HashUserSp = context.getSharedPreferences("userid",
				Context.MODE_PRIVATE);
		String username = UserDeclare.getUser(context).getUsername();
		if (username == null) {
			return;
		}

		String userid = user.getUserid();
		String game = user.getGame();

		Editor editor = HashUserSp.edit();// 获取编辑器
		editor.putString(userid, username);
		editor.commit();// 提交数据

	}

	/**
	 * 保存注册、登陆成功后的用户信息到xml
	 */
	public void saveDataToXML(JSONObject data, String name) {

		// Stores the login reply under the username in "user" and moves the name to the front of
		// "listOrder" in "userOrder"; null data or an empty name writes nothing.
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences spOrder = context.getSharedPreferences("userOrder",
				Context.MODE_PRIVATE);

		Editor editor = sp.edit();
		Editor editorOrder = spOrder.edit();

		// 若对象为空或者用户名为空则不保存
		if (data == null || name == null || name.equals(""))
			return;

		// The cast assumes every stored value is a String; any other type would throw
		// ClassCastException in the copy loop below.
		Map<String, String> savedUsers = (Map<String, String>) sp.getAll();
		Set<Entry<String, String>> entries;
		Iterator<Entry<String, String>> iterator;
		Entry<String, String> entry;

		// 获取本地所有用户数据
		if (savedUsers != null) {
			entries = savedUsers.entrySet();
			iterator = entries.iterator();

		} else {
			return;
		}
		String oString = spOrder.getString("listOrder", "");
		String names = userOrder(name, oString);
		// Existing entries are written back unchanged; the put after the loop then adds or
		// replaces the entry for this name.
		while (iterator.hasNext()) {
			entry = iterator.next();
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.putString(name, data.toString());

		// The order list is committed before the user data.
		editorOrder.putString("listOrder", names);
		editorOrder.commit();
		editor.commit();
	}

	/**
	 * 用户数据排序,把最后登录的用户放在最前面
	 */
	private String userOrder(String newString, String oString) {
		// Puts newString at index 0: if absent it is inserted, if present it is removed and
		// reinserted. For example, stored "b_a_" with "a" gives "a_b_", and with "c" gives
		// "c_b_a_". Each name is followed by "_".
		String[] arr = oString.split("_");
		String names = "";
		if (ArrayUtil.searchElement(arr, newString) == -1) {
			arr = ArrayUtil.insertElement(arr, 0, newString);
			Print.out("saveDataToXML==获取保存了用户arr "+arr.toString());
		} else {
			arr = ArrayUtil.insertElement2(
					ArrayUtil.deleteElement(arr, newString), 0, newString);
		}
		for (int i = 0; i < arr.length; i++) {
			names += arr[i] + "_";
		}
		return names;

	}

	/**
	 * 用户账户在排序的xml中删除
	 */
	private String userDelete(String[] arr, String user) {
		String names = "";
		// The rebuilt text uses the same trailing-"_" format that userOrder writes and
		// getSavaUserNames splits.
		arr = ArrayUtil.deleteElement(arr, user);
		for (int i = 0; i < arr.length - 1; i++) {
			names += arr[i] + "_";
		}
		return names;
	}

	/**
	 * 删除操作
	 */

	public void deleteUserData(String name) {

		// Removes both the stored JSON and the order-list entry for a name, unlike deleteXML,
		// which leaves listOrder untouched.
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences spOrder = context.getSharedPreferences("userOrder",
				Context.MODE_PRIVATE);
		Editor editorOrder = spOrder.edit();
		String nameList = spOrder.getString("listOrder", "");
		String[] arr = nameList.split("_");
		String names = userDelete(arr, name);

		Editor editor = sp.edit();
		editor.remove(name);
		editorOrder.putString("listOrder", names);
		editorOrder.commit();
		editor.commit();
	}

	/**
	 * 一键注册
	 * 
	 * @return JSONObject
	 */
	public JSONObject quickLogin() {
		// One-tap registration: posts only the common parameters and returns the server's reply,
		// or null when offline or on failure.
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		JSONObject json = null;
		try {
			String url = properties.getProerties(context,
					"register_quick_url");
			HashMap<String, Object> params = UserManager.addCommon(context);
			params.put("sign", Signature.parse(context, params));
			Print.out("quickLogin==登录接口（一键注册）:"+url);
			InputStream is = HttpUtils.postByHttpClient(context, "autoRegist",
					url, params);
			json = new JSONObject(StreamUtils.read(is));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 保存一键注册数据
	 */
	public void saveQuickLoginData(String userJson, boolean isBinding) {

		// A null userJson leaves any stored account JSON in place, while the binding flag is
		// always overwritten.
		SharedPreferences sp = context.getSharedPreferences(QUICK_LOGIN_PATH,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		if (userJson != null) {
			editor.putString(QUICK_LOGIN_KEY, userJson);
		}
		editor.putBoolean(QUICK_LOGIN_BINDING_KEY, isBinding);
		editor.commit();
	}

	public HashMap<String, Object> getQuickLoginData() {

		SharedPreferences sp = context.getSharedPreferences(QUICK_LOGIN_PATH,
				Context.MODE_PRIVATE);
		// Missing values come back as "" and false, so the returned map always holds both keys.
		String userJson = sp.getString(QUICK_LOGIN_KEY, "");
		boolean isBinding = sp.getBoolean(QUICK_LOGIN_BINDING_KEY, false);
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put(QUICK_LOGIN_KEY, userJson);
		data.put(QUICK_LOGIN_BINDING_KEY, isBinding);

		return data;
	}

	/**
	 * 添加共有参数
	 */

	public static HashMap<String, Object> addCommon(Context context) {

		// Parameters sent with every request: platform "android", the device id, a timestamp in
		// seconds, the platform code from string resources, and game and channel from manifest
		// meta-data.
		HashMap<String, Object> params = new HashMap<String, Object>();

		// The value returned is added as seconds to the local clock; for example, a local 1000
		// with 15 gives 1015.
		long lag = WebUtil.getAPISystemTime(context);
		long timestamp = System.currentTimeMillis() / 1000;
		if (lag != 0) {
			timestamp += lag;
		}
		// 加phoneid和平台
		params.put("mobile", "android");// 手机或者PC
		params.put("phoneid", DeviceUtils.getPhoneId(context));// 手机标识

		params.put("timestamp", timestamp + "");// 时间戳（已按服务端时差校正）
		params.put("pvc", context.getString(RHelper.getStringResIDByName(
				context, "com_obmebex_pvc")));// 接入平台代号
		params.put("game", appInfo.metaData.getString("com_obmebex_sdkprotocolgame"));// 接入游戏的唯一标识
		if (appInfo != null) {
			String channel = appInfo.metaData
					.getString("com_obmebex_channel");
			params.put("channel", channel);
		}
		Print.out("游戏名：" + appInfo.metaData.getString("com_obmebex_sdkprotocolgame"));
		return params;
	}

	/**
	 * Background half of setServer: reports the chosen serverid with username and logintime. The
	 * heartbeat starts as soon as the reply has been read, before it is parsed, and only when the
	 * configured frequency is positive. A request that throws starts nothing.
	 */
	static void setServer(Context context) {
		PropertiesUtils p = new PropertiesUtils();
		String url = p.getProerties(context, "setServer_url");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(addCommon(context));
		params.put("username", getCurrentName(context));
		params.put("logintime", UserDeclare.getUser(context).getLogintime());
		params.put("serverid", UserDeclare.getUser(context).getServerid());
		params.put("sign", Signature.parse(context, params));
		try {
			InputStream is = HttpUtils.postByHttpClient(context, "setServer",
					url, params);
			String json = WebUtil.read(is);
			Print.out("setServer==" + json);
			// heartbeat_frequency throws NumberFormatException for non-numeric stored text; the
			// catch here swallows it and no heartbeat starts.
			if (heartbeat_frequency(context) > 0) {
				HeartManager.getHeartManager(context).startHeartbeat();
			}
			JSONObject j = new JSONObject(json);
			Print.out("code : " + j.optInt("code") + " : "
					+ j.optInt("message")+ "peroid"+ peroid);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * With no network, a toast is shown directly because there is no handler in this static
	 * context; a null server or a logged-out state does nothing. Otherwise the server id and name
	 * are set both in UserDeclare and on its User object, because setServer(Context) reads them
	 * back from UserDeclare.getUser.
	 */
	public static void setServer(final Context context, String server,
			String serverName) {
		if (!CheckNetUtils.isNetworkConnected(context)) {
			Toasts.makeText(
					context,
					context.getString(RHelper.getStringResIDByName(context,
							"ppgame_sdk_text_no_net")));

			return;
		}

		if (server == null)
			return;
		if (!UserDeclare.isLogin(context))
			return;
		UserDeclare.setServerid(context, server);
		UserDeclare.setServerName(context, serverName);
		UserDeclare.getUser(context).setServerid(server);
		UserDeclare.getUser(context).setServerName(serverName);

		// The request runs on a new thread so the caller is not blocked by the network call.
		new Thread(new Runnable() {
			@Override
			public void run() {
				setServer(context);
			}
		}).start();

	}

	/**
	 * Same request shape as setServer(Context) but reports roleid and rolename, and never starts
	 * the heartbeat.
	 */
	static void setRole(Context context) {
		PropertiesUtils p = new PropertiesUtils();
		String url = p.getProerties(context, "setRole_url");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(addCommon(context));
		params.put("username", getCurrentName(context));
		params.put("logintime", UserDeclare.getUser(context).getLogintime());
		params.put("roleid", UserDeclare.getUser(context).getRoleid());
		params.put("rolename", UserDeclare.getUser(context).getRolename());
		params.put("sign", Signature.parse(context, params));
		try {
			InputStream is = HttpUtils.postByHttpClient(context, "setRole",
					url, params);
			String json = WebUtil.read(is);
			Print.out("setRole==" + json);
			JSONObject j = new JSONObject(json);
			Print.out("code : " + j.optInt("code") + " : "
					+ j.optInt("message")+ "peroid"+ peroid);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same flow as the server variant, but there is no null check on the role values.
	 */
	public static void setRole(final Context context, String roleid,
			String rolename) {
		if (!CheckNetUtils.isNetworkConnected(context)) {
			Toasts.makeText(
					context,
					context.getString(RHelper.getStringResIDByName(context,
							"ppgame_sdk_text_no_net")));
			return;
		}

		if (!UserDeclare.isLogin(context))
		return;
		UserDeclare.setRole(context, rolename);
		UserDeclare.setRoleID(context, roleid);
		UserDeclare.getUser(context).setRoleid(roleid);
		UserDeclare.getUser(context).setRolename(rolename);
		new Thread(new Runnable() {
			@Override
			public void run() {
				setRole(context);
			}
		}).start();

	}

	/**
	 * Looks up the saved reply JSON for a username in "user"; returns null when nothing is stored
	 * or the text is not valid JSON.
	 */
	public User getUser(Context context, String name) {

		User user = null;
		try {
			SharedPreferences sp = context.getSharedPreferences("user",
					Context.MODE_PRIVATE);
			String Json = sp.getString(name, "");
			Print.out("getUser==根据名" + name + "本地獲取到的getUser："+ Json);
			if (Json.equals(""))
				return user;
			user = parseJSON(new JSONObject(Json));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return user;

	}


	/**
	 * Returns null only for null input; if the nested data fails to parse, the User keeps the
	 * fields set before the failure.
	 */
	public User parseJSON(JSONObject data) {

		User user = null;
		if (data == null)
			return user;
		user = new User();
		try {
			parseUser(data, user);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return user;

	}

	/**
	 * Text variant: malformed text is caught and yields an empty User, not null.
	 */
	public User parseJSON(String data) {

		User user = null;
		if (data == null)
			return user;
		user = new User();
		try {
			parseUser(new JSONObject(data), user);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return user;

	}

	/**
	 * Reads the top-level code, message and "a" extra, then the nested "data" object; a missing
	 * data leaves every account field unset. Absent keys become "" or 0, except bind_phone, which
	 * defaults to "0". realcheck defaults to 0 here, unlike login, where "null" becomes 1.
	 */
	private void parseUser(JSONObject data, User user) throws JSONException {
		user.setExtra(data.optString("a"));
		user.setMessage(data.optString("message"));
		user.setCode(data.optInt("code"));

		// optString renders a nested object as its JSON text, which is parsed again on the next
		// line.
		String str_data = data.optString("data");
		if (str_data == null || str_data.equals(""))
			return;
		JSONObject j_data = new JSONObject(str_data);
		user.setAccesstoken(j_data.optString("accesstoken"));
		user.setAccount_status(j_data.optInt("account_status"));
		user.setChannel(j_data.optString("channel"));
		user.setLogintime(j_data.optString("logintime"));
		user.setNickname(j_data.optString("nickname"));
		user.setOpenuid(j_data.optString("openuid"));
		user.setPassword(j_data.optString("password"));
		user.setRoleid(j_data.optString("roleid"));
		user.setRolename(j_data.optString("rolename"));
		user.setServerid(j_data.optString("serverid"));
		user.setSex(j_data.optString("sex"));
		user.setSign(j_data.optString("sign"));
		user.setUserid(j_data.optString("userid"));
		user.setUsername(j_data.optString("username"));
		user.setBind_username(j_data.optString("bind_username"));
		user.setGame(j_data.optString("game"));
		user.setBind_phone(j_data.optString("bind_phone", "0"));
		user.setIsBind(j_data.optString("is_bind"));
		user.setOauth(j_data.optBoolean("isOauth"));
		user.setYyUserChannel(j_data.optString("yyUserChannel"));
		user.setYyUserCps(j_data.optString("yyUserCps"));
		user.setrealcheck(j_data.optInt("realcheck"));
	}

	/**
	 * Identity parameters for the current user: the username comes from the saved record of the
	 * remembered name when one exists, otherwise from the name itself. Token, nickname and
	 * logintime come from UserDeclare's user.
	 */
	public HashMap<String, Object> getUserParams() {

		HashMap<String, Object> params = new HashMap<String, Object>();
		User user = UserDeclare.getUser(context);

		String name = getCurrentName(context);
		User savedUser = getUser(context, name);
		if (savedUser != null) {
			Print.out("getUserParams==user.getUsername(): "+ savedUser.getUsername());
			params.put("username", savedUser.getUsername());
		} else {
			params.put("username", name);
		}
		params.put("accesstoken", user.getAccesstoken());
		params.put("nickname", user.getNickname());
		params.put("timestamp", user.getLogintime());
		return params;

	}

	/**
	 * Checks a binding request; there is no offline guard here, and any failure returns null.
	 */
	public JSONObject bindingCheck(String username, String password,
			String email) {
		PropertiesUtils p = new PropertiesUtils();
		String url = p.getProerties(context, "bindingCheck_url");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(addCommon(context));
		params.put("username", username);
		params.put("password", password);
		params.put("email", email);
		params.put("sign", Signature.parse(context, params));
		try {
			Print.out("bindingCheck接口: " + url);
			InputStream is = HttpUtils.postByHttpClient(context,
					"bindingCheck", url, params);
			String json = WebUtil.read(is);
			Print.out("json ; " + json);
			return new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Binds a one-tap account to a new username and password. It posts to the same
	 * binding_account_url as bindingAccount, which also sends an email.
	 */
	public JSONObject bindingQuickLoginData(String username, String password,
			String oldUsername) {
		PropertiesUtils p = new PropertiesUtils();
		String url = p.getProerties(context, "binding_account_url");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(addCommon(context));
		params.put("username", username);
		params.put("password", password);
		params.put("oldusername", oldUsername);
		params.put("sign", Signature.parse(context, params));
		try {
			Print.out("bindingCheck接口: " + url);
			InputStream is = HttpUtils.postByHttpClient(context,
					"bindingAutoRegs", url, params);
			String json = WebUtil.read(is);
			Print.out("bindingQuickLoginData==" + json);
			return new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public JSONObject bindingAccount(String username,String password,String email,String oldUsername) {
		PropertiesUtils p = new PropertiesUtils();
		String url = p.getProerties(context, "binding_account_url");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(addCommon(context));
		params.put("username", username);
		params.put("password", password);
		params.put("email", email);
		params.put("oldusername", oldUsername);
		params.put("sign", Signature.parse(context, params));
		try {
			Print.out("bindingCheck接口: " + url);
			InputStream is = HttpUtils.postByHttpClient(context,
					"bindingAccount", url, params);
			String json = WebUtil.read(is);
			Print.out("bindingAccount==" +json);
			return new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reports the play session from the Note and acts on the reply. Code 3009 shows a fixed
	 * time-limit dialog and 3010 shows the server's message; both kill the process on OK or after
	 * 10 seconds, whichever comes first. Otherwise, remaining seconds under 60, 180 or 300 show a
	 * 1-, 3- or 5-minute warning, and -1 shows none.
	 */
	public void heartbeatReporting(Note note) {

		PropertiesUtils p = new PropertiesUtils();
		String url = p.getProerties(context, "heartbeatReporting_url");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(addCommon(context));
		params.put("username", note.getUsername());
		params.put("server", note.getServer());
		params.put("role", note.getRole());
		params.put("roleid", note.getRoleid());
		params.put("phonebrand", note.getPhonebrand());
		params.put("version", note.getVersion());
		params.put("resolution", note.getResolution());
		params.put("status", note.getState());
		params.put("accesstoken", note.getAccesstoken());
		params.put("sign", Signature.parse(context, params));
		try {
			Print.out("heartbeatReporting接口: " + url + params.keySet()+"username"+note.getUsername()+"role"+note.getRole()+"server"+note.getServer()+"roleid"+note.getRoleid());
			InputStream is = HttpUtils.postByHttpClient(context,
					"heartbeatReporting", url, params);
			String json = WebUtil.read(is);
	         JSONObject jsonObject = new JSONObject(json);
			int hearCode = jsonObject.getInt("code");
			final String message = jsonObject.getString("message");
			Print.out(json+"json+》》》》》》"+hearCode+"hearCode+>>>>");

            // Read before the code check, so a reply without data.remain throws and skips every
            // dialog and toast, including the 3009 and 3010 shutdown.
            remainSeconds = jsonObject.getJSONObject("data").getInt("remain");

           if (hearCode==3009){

               ((Activity) context).runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       AlertDialog.Builder builder = new AlertDialog.Builder(context)
                               .setMessage("您的游戏时间已达上限,即将自动下线")
                               .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       android.os.Process.killProcess(android.os.Process.myPid());
                                   }
                               });
                       builder.show();
                       // Created inside the UI runnable so it binds to the main looper; the 10000
                       // ms delay ends the process even if the dialog is ignored.
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               android.os.Process.killProcess(android.os.Process.myPid());
                           }
                       }, 10000);
                   }
               });
           }else if (hearCode ==3010){

               ((Activity) context).runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       AlertDialog.Builder builder = new AlertDialog.Builder(context)
                               .setMessage(message)
                               .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       android.os.Process.killProcess(android.os.Process.myPid());
                                   }
                               });
                       builder.show();
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               android.os.Process.killProcess(android.os.Process.myPid());
                           }
                       }, 10000);
                   }
               });

           }else if (remainSeconds < 60 && remainSeconds != -1){
               ((Activity) context).runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       Toast.makeText(context,"您的游戏时间不足1分钟",Toast.LENGTH_LONG).show();
                   }
               });
           }else  if (remainSeconds < 180 && remainSeconds != -1){
               ((Activity) context).runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       Toast.makeText(context,"您的游戏时间不足3分钟",Toast.LENGTH_LONG).show();
                   }
               });
           }else  if (remainSeconds < 300 && remainSeconds != -1){
               ((Activity) context).runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       Toast.makeText(context,"您的游戏时间不足5分钟",Toast.LENGTH_LONG).show();
                   }
               });
           }
            Print.out("remainSeconds" + remainSeconds);

        } catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the runtime configuration as raw text, or null when offline or on failure; parseCof
	 * turns text of this shape into stored settings.
	 */
	public String getSdkRuntimeConf() {

		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		PropertiesUtils p = new PropertiesUtils();
		String url = p.getProerties(context, "getSdkRuntimeConf_url");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(addCommon(context));
		params.put("sign", Signature.parse(context, params));
		try {
            System.out.println("url==" + url + " \n params==" + params);
			InputStream is = HttpUtils.postByHttpClient(context,
					"getSdkRuntimeConf", url, params);
			return WebUtil.read(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Real-name verification: sends the username, ID-card number and real name. Codes 3007 and
	 * 3008 show the server message as a short toast; the JSON is returned either way, or null on
	 * failure.
	 */
	public JSONObject getFangChenMi(String name, String id, String realname) {

		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		PropertiesUtils p = new PropertiesUtils();
		String url = p.getProerties(context, "fang_chen_mi_url");
		Log.e("userName+>>>>", name);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(addCommon(context));
		params.put("username", name);
		params.put("idcard", id);
		params.put("realname", realname);
		params.put("sign", Signature.parse(context, params));
		Log.e("userName+>>>>", name);

		try {
			Print.out("fang_chen_mi_url接口: " + url);
			System.out.println("url==" + url);
			InputStream is = HttpUtils.postByHttpClient(context,
					"realNameCheck", url, params);
			JSONObject json = new JSONObject(StreamUtils.read(is));
			Print.out("fang_chen_mi_url接口:的json " + json);

			int code = json.getInt("code");
			// Kept in a field because the UI runnables below read it after this method has
			// returned.
			realNameMessage = json.getString("message");
			Print.out(code + "code+>>>>" + message + "message++>>>");

			if (code == 3007) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, realNameMessage, Toast.LENGTH_SHORT)
								.show();
					}
				});
			} else if (code == 3008) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, realNameMessage, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
			return json;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	String realNameMessage;

	/**
	 * Returns the stored frequency text as an int, falling back to the current static peroid. For
	 * example, stored "30" gives 30; nothing stored with peroid 0 gives 0, so setServer starts no
	 * heartbeat.
	 */
	public static int heartbeat_frequency(Context context) {

		SharedPreferences sp = context.getSharedPreferences("cof",
				Context.MODE_PRIVATE);
		if (sp != null) {
			return Integer.parseInt(sp.getString("heartbeat_frequency", String.valueOf(peroid)));
		}
		return 0;

	}

	/**
	 * Applies a configuration reply whose "data" field holds the settings, writing them into "cof"
	 * and into several static fields. commit runs in finally, so settings handled before an
	 * exception are still saved.
	 */
	public void parseCof(String data) {
		if (data == null || data.equals(""))
			return;
		SharedPreferences sp = context.getSharedPreferences("cof",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		try {
			JSONObject json = new JSONObject(data);
			// getString renders a nested object as JSON text, hence the second parse.
			JSONObject j = new JSONObject(json.getString("data"));
			Print.out("data++++"+data);
			String s = j.optString("session_id");
			// An empty session_id keeps the previously stored one.
			if (!s.equals("")) {
				editor.putString("session_id", s);
			}
			s = j.optString("logger");
			// Any value other than "1", including a missing key, turns logging off.
			if ("1".equals(s)) {
				editor.putBoolean("logger", true);
				Print.setIsAcceptPrint(true);
			}else{
				editor.putBoolean("logger", false);
				Print.setIsAcceptPrint(false);
			}

			s = j.optString("timestamp");
			if (!s.equals("") && !"null".equals(s)) {
				Print.out("timestamp: " + s);
				// Example: server 1000 and local 990 store a lag of 10. Non-numeric text throws
				// here and stops parsing of the remaining keys.
				long timeServer = Long.valueOf(s);
				long timeLoad = System.currentTimeMillis() / 1000;
				long lag = timeServer - timeLoad;
				Print.out("服务端时间：" + timeServer);
				Print.out("本手机时间：" + timeLoad);
				Print.out("保存时差：" + lag);
				editor.putLong("lag", lag);
			}

			s = j.optString("payment");
			editor.putString("payment", s);

            Tiptext = j.optString("teenageTips");
            Print.out("TipTest"+Tiptext);


			s = j.optString("heartbeat_frequency");
            // peroid keeps its previous value when the key is missing, and the text copy is
            // written only when non-empty.
            peroid = j.optInt("heartbeat_frequency", peroid);
			if (!s.equals(""))
				editor.putString("heartbeat_frequency", s);

			// These keys are always written, so a missing key overwrites the stored value with "".
			s = j.optString("fb_site");
			editor.putString("fb_site", s);

			s = j.optString("agreement_site");
			editor.putString("agreement_site", s);

			s = j.optString("service_qq");
			editor.putString("service_qq", s);

			s = j.optString("service_email");
			editor.putString("service_email", s);

			s = j.optString("official_site");
			editor.putString("official_site", s);

			s = j.optString("service_tel");
			editor.putString("service_tel", s);

			s = j.optString("setNotification");
			editor.putString("setNotification", s);
			s = j.optString("setTitle");
			editor.putString("setTitle", s);
			s = j.optString("setTitleUrl");
			editor.putString("setTitleUrl", s);
			s = j.optString("setText");
			editor.putString("setText", s);
			s = j.optString("setUrl");
			editor.putString("setUrl", s);

			// A missing "isration" counts as "0", i.e. false.
			s = j.optString("isration", "0");
			Print.out("isRation==" + s);
			if ("1".equals(s)) {
				editor.putBoolean("isRation", true);
			} else {
				editor.putBoolean("isRation", false);
			}
			
			String visibleFloat = j.optString("visible_float");
			editor.putString("visible_float", visibleFloat);
			Log.e("float","info:"+visibleFloat);
			isGone = visibleFloat;
			FloatUrl =j.optString("visible_float_url");
			Print.out(FloatUrl + "visible_float_url");

			s = j.optString("clock");
			if (!s.equals("")) {
				editor.putString("clockData", s);
			}

			s = j.optString("push_adv");
			Print.out("str_push_adv==" + s);
			if(s != null && !"".equals(s)){
								
			// Every element writes the same two keys, so only the last advertisement's image and
			// link remain; non-array text throws and ends parsing.
			JSONArray jsonArray = new JSONArray(s);
			for ( int i = 0; i < jsonArray.length(); i++) {
				JSONObject j_push_adv = jsonArray.getJSONObject(i);
				editor.putString("image", j_push_adv.optString("image"));// 推广图片
				editor.putString("android_link",
						j_push_adv.optString("android_link"));// 推广链接
			}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			editor.commit();
		}

	}

	/**
	 * Reads a string setting written by parseCof, "" when absent; keys stored as boolean or long
	 * ("logger", "isRation", "lag") make getString throw ClassCastException.
	 */
	public String getConfByKey(String key) {
		SharedPreferences sp = context.getSharedPreferences("cof",
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * Payment history for the remembered user. Returns null when offline, on an empty body, or
	 * when data is "", "[]" or "null"; otherwise one map per record. Network and JSON errors
	 * propagate.
	 */
	public ArrayList<HashMap<String, Object>> getDepositsRecord()
			throws Exception {

		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String url = properties.getProerties(context, "deposits_url");
		HashMap<String, Object> params = addCommon(context);
		params.put("username", getCurrentName(context));
		params.put("sign", Signature.parse(context, params));
		InputStream is = HttpUtils.postByHttpClient(context, "payRecord", url,
				params);
		String result = StreamUtils.read(is);
		if (result ==null  || result.equals("")) {
			return null;
		}
		JSONObject jsonObjects = new JSONObject(result);
		String  data = jsonObjects.optString("data","");
		// optString renders an empty array as "[]", so this also catches a reply with no records.
		if (data.equals("[]") || data.equals("") || "null".equals(data) || data == null) {
			return null;
		}
		JSONArray jsonArray = jsonObjects.getJSONArray("data");

		int len = jsonArray.length();

		for (int i = 0; i < len; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// Maps server fields to the deposit_record_* keys, with missing fields as "".
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("deposit_record_game", jsonObject.optString("game", ""));
			map.put("deposit_record_way", jsonObject.optString("paycode", ""));
			map.put("deposit_record_gold", jsonObject.optString("gold", ""));
			map.put("deposit_record_money", jsonObject.optString("money", ""));
			map.put("deposit_record_time", jsonObject.optString("time", ""));

			list.add(map);
		}

		return list;

	}

	/**
	 * Reports a network failure described by the NetworkError; returns the server's raw reply, or
	 * null when offline or on failure.
	 */
	public String networkerror(NetworkError networkError) {

		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		PropertiesUtils p = new PropertiesUtils();
		String url = p.getProerties(context, "networkerror_url");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(addCommon(context));
		params.put("time", networkError.ntime);
		params.put("action", networkError.naction);
		params.put("code", networkError.ncode);
		params.put("status", networkError.nstatus);
		params.put("sign", Signature.parse(context, params));
		try {
			Print.out("getSdkRuntimeConf接口: " + url);
			InputStream is = HttpUtils.postByHttpClient(context,
					"catchNetworkError", url, params);
			String json = WebUtil.read(is);
			Print.out("networkerror==" + (json!=null ?json:"null"));
			return json;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Same endpoint as forgetPassword, but an empty phone number skips the request and returns
	 * null; each parameter is logged before sending.
	 */
	public JSONObject findPassword(String userName, String phoneNum) {
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				Log.e("params", "  =非空" );
				handler.post(runnable);
			}

			return null;
		}

		JSONObject json = null;
		if (!isEmpty(phoneNum)) {
			String url = properties
					.getProerties(context, "forget_password_url");
			HashMap<String, Object> params = addCommon(context);
			params.put("callnumber", phoneNum);
			params.put("username", userName);
			params.put("sign", Signature.parse(context, params));
			Log.e("params", "  =" + params.toString());
			Iterator iter = params.entrySet().iterator();
			System.out.println("=================================================================");
			while (iter.hasNext()) {
				Entry entry = (Entry) iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();

				Log.e("PPPP", key + " : " + val + "   ");
			}
			System.out.println("=================================================================");
			try {
				InputStream is = HttpUtils.postByHttpClient(context,
						"findPasswordError", url, params);
				json = new JSONObject(StreamUtils.read(is));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;

	}

	// 发送验证码
	public JSONObject getSmsCode(String phoneNum) throws Exception {
		// Requests an SMS code for the phone on behalf of the remembered username; an empty phone
		// returns null without a request, and errors propagate.
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		JSONObject json = null;
		if (!isEmpty(phoneNum)) {

			String url = properties.getProerties(context, "get_sms_code_url");
			HashMap<String, Object> params = addCommon(context);
			params.put("phoneNum", phoneNum);
			params.put("username", getCurrentName(context));
			params.put("sign", Signature.parse(context, params));
			InputStream is = HttpUtils.postByHttpClient(context,
					"getSmsCodeError", url, params);
			json = new JSONObject(StreamUtils.read(is));

		}
		return json;

	}

	/**
	 * Sends exactly the same request as getSmsCode.
	 */
	public JSONObject getSmsCodeForRegister(String phoneNum) throws Exception {
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null)
				handler.post(runnable);

			return null;
		}

		JSONObject json = null;
		if (!isEmpty(phoneNum)) {

			String url = properties.getProerties(context, "get_sms_code_url");
			HashMap<String, Object> params = addCommon(context);
			params.put("phoneNum", phoneNum);
			params.put("username", getCurrentName(context));
			params.put("sign", Signature.parse(context, params));
			InputStream is = HttpUtils.postByHttpClient(context,
					"getSmsCodeError", url, params);
			json = new JSONObject(StreamUtils.read(is));

		}
		return json;

	}

	// 验证验证码
	public JSONObject valSmsCode(String phoneNum, String veriCode)
			throws Exception {
		// No offline guard: verifies the code for the remembered username, and errors are thrown
		// to the caller.
		String url = properties.getProerties(context, "val_sms_code_url");// 绑定手机
		HashMap<String, Object> params = addCommon(context);
		params.put("phoneNum", phoneNum);
		params.put("veriCode", veriCode);
		params.put("username", getCurrentName(context));
		System.out.println("params:" + params);

		params.put("sign", Signature.parse(context, params));
		InputStream is = HttpUtils.postByHttpClient(context, "valSmsCode",
				url, params);
		Log.e("绑定CODE", " 绑定返回的code   "+veriCode);
		return new JSONObject(StreamUtils.read(is));

	}

	/**
	 * Same verification, but the phone number serves as the username.
	 */
	public JSONObject valSmsCodeForRegister(String phoneNum, String veriCode)
			throws Exception {
		String url = properties.getProerties(context, "val_sms_code_url");
		HashMap<String, Object> params = addCommon(context);
		params.put("phoneNum", phoneNum);
		params.put("veriCode", veriCode);
		params.put("username", phoneNum);

		params.put("sign", Signature.parse(context, params));
		InputStream is = HttpUtils.postByHttpClient(context, "valSmsCode",
				url, params);
		JSONObject json = new JSONObject(StreamUtils.read(is));

		Log.e("json---", json.toString());
		return json;

	}

	// 第三方平台分享成功的反馈
	public void submitShareSuccess(final String platform) {

		// Share report: the reply is ignored, there is no offline guard, and failures are only
		// logged.
		String url = properties.getProerties(context, "share_record_url");
		HashMap<String, Object> params = addCommon(context);
		params.put("alias", platform);
		params.put("username", getCurrentName(context));
		params.put("sign", Signature.parse(context, params));
		try {
			HttpUtils.postByHttpClient(context, "SubmitShareSuccess", url,
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 在后台线程提交排名
	public static void setRank(final Context context, final String rank)
			throws Exception {
		// All work runs inside the new thread, so exceptions there are logged and never reach the
		// caller despite the throws clause.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					PropertiesUtils properties = new PropertiesUtils();
					String url = properties.getProerties(context, "rank_url");
					HashMap<String, Object> params = addCommon(context);
					params.put("rank", rank);
					params.put("username", UserManager.getCurrentName(context));
					params.put("sign", Signature.parse(context, params));
					HttpUtils.postByHttpClient(context, "submitRank", url,
							params);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("submitRank异常");
				}

			}

		};
		thread.start();

	}

	/**
	 * True for null or "", false for any other string, including whitespace.
	 */
	public boolean isEmpty(String params) {
		boolean isEmpty;
		if (params != null && !"".equals(params)) {
			isEmpty = false;
		} else {
			isEmpty = true;
		}
		return isEmpty;
	}

	// 第三方登录
	public JSONObject openLogin(String openid, String openinfo,
			String type) {

		// Second third-party login variant with its own URL and field names; there is no offline
		// guard, and failures return null.
		JSONObject json = null;

		String url = properties.getProerties(context, "openLogin_url");
		System.out.println("openLogin---url---:" + url);
		HashMap<String, Object> params = addCommon(context);
		params.put("openid", openid);
		params.put("openinfo", openinfo);
		params.put("type", type);
		params.put("sign", Signature.parse(context, params));
		try {
			InputStream is = HttpUtils.postByHttpClient(context, "openLogin",
					url, params);
			json = new JSONObject(StreamUtils.read(is));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	// 解绑
	public JSONObject UnBindPhone(String phoneNum, String veriCode)
			throws Exception {
		// Releases the phone binding of the remembered user with the given code; errors are thrown
		// to the caller.
		String url = properties.getProerties(context, "bindingRelieve_url");
		HashMap<String, Object> params = addCommon(context);
		params.put("phoneNum", phoneNum);
		params.put("veriCode", veriCode);
		params.put("username", getCurrentName(context));
		params.put("sign", Signature.parse(context, params));
		System.out.println("--->>phoneNum:" + phoneNum + " | " + veriCode
				+ " | " + getCurrentName(context));
		InputStream is = HttpUtils.postByHttpClient(context,
				"bindingRelieve", url, params);
		return new JSONObject(StreamUtils.read(is));

	}

	/**
	 * Removes a name's stored JSON from "user" only when an entry exists; listOrder is left
	 * untouched, unlike deleteUserData.
	 */
	public void deleteXML(String name) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		String userSpname = sp.getString(name,
				"");
		Log.e("userSpname",userSpname);

		if (userSpname == ""  || userSpname.equals("")) {
			Log.e("username","为空");
			return;
		}
		editor.remove(name);
		Log.e("删除了username",name);

		editor.commit();

	}

}
