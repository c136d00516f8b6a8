/*
 * Keeps the logged-in user as one static User, cached in memory and backed by private
 * SharedPreferences files. The user JSON lives in "login_user", while server id, server name, role
 * and role id each have a file of their own. getUser fills the cache lazily on first use, merging
 * those files into the parsed User; setUser replaces the cache, and clearUser wipes both the files
 * and the cache. The preference setters and saveUserToSP write only while getUser returns a user,
 * so a first login needs setUser before anything is saved.
 */
package com.norralia.gamesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.norralia.gamesdk.entity.User;
import com.norralia.gamesdk.log.Print;
import com.norralia.gamesdk.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDeclare {
	private static User user;
	public static boolean visitList=true;

	//静态方法不能用this
	public static boolean isLoginActivity() {
		// Mirrors the static LoginActivity.isActivity flag.
		if(LoginActivity.isActivity){
			 return true;
		}
		 return false;
	}

	/**
	 * 获取当前用户信息
	 * 
	 * @return
	 */
	public static User getUser(Context context) {
		// Loads only once. Later calls return the cached object, so values the setters below write
		// afterwards are not merged in until clearUser or setUser resets the cache.
		if (user == null) {
			user = UserDeclare.getUserFromSP(context);
			if (user != null) {
				user.setServerid(getServerid(context));
				user.setServerName(getServerName(context));
				user.setRoleid(getRoleID(context));
				user.setRolename(getRole(context));
				// realcheck is set to 1 on load whatever the "realcheck" file holds; getrealcheck
				// reads that file separately.
				user.setrealcheck(1);
			}
		}
		return user;
	}

	/**
	 * 设置当前用户信息
	 * 
	 * @param userPs
	 *            用户信息
	 */
	public static void setUser(User userPs) {
		user = userPs;
	}

	/**
	 * 从SharedPreferences中获取用户信息
	 * 
	 * @param context
	 * @return
	 */
	private static User getUserFromSP(Context context) {
		User user = null;
		SharedPreferences pref = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
		String user_str = pref.getString("user", "");
		Print.out("从登入信息中取得用户信息：\n " + user_str);
		// An empty or unparsable string leaves user null, and getUser then treats the player as
		// logged out; a JSONException is printed and swallowed.
		if (user_str != null && !user_str.equals("")) {
			UserManager userManager = new UserManager(context, null);
			try {
				JSONObject json = new JSONObject(user_str);
				user = userManager.parseJSON(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	/**
	 * 将用户信息保存在 SharedPreferences中
	 */
	public static void saveUserToSP(Context context, JSONObject json) {
		// The guard relies on a cached or stored user, so when neither exists the json is silently
		// dropped.
		User user = UserDeclare.getUser(context);
		if (user != null) {
			SharedPreferences pref = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
			pref.edit().putString("user", json.toString()).commit();
			Print.out("保存当前登入用户信息：\n " + json.toString());
		}
	}
	/**
	 * 获取serverid
	 * 
	 * @return
	 */

	static String getServerid(Context context) {
		SharedPreferences pref = context.getSharedPreferences("serverid", Context.MODE_PRIVATE);
		// Returns an empty string when nothing was saved or after clearUser.
		return pref.getString("serverid","");
	}
	static String getServerName(Context context) {
		SharedPreferences pref = context.getSharedPreferences("serverName", Context.MODE_PRIVATE);
		return pref.getString("serverName","");
	}
	
	/**
	 * 获取role
	 * 
	 * @return
	 */

	static String getRole(Context context) {
		SharedPreferences pref = context.getSharedPreferences("role", Context.MODE_PRIVATE);
		return pref.getString("role", "");
	}

	/**
	 * 获取roleid
	 * 
	 * @return
	 */

	static String getRoleID(Context context) {
		SharedPreferences pref = context.getSharedPreferences("roleid", Context.MODE_PRIVATE);
		return pref.getString("roleid", "");
	}

	/*
	 * serverid
	 */
	public static void setServerid(Context context, String serverid) {
		// Writes only to the file; the cached User keeps the server id it had when it was loaded,
		// and the other setters below work the same way.
		User user = UserDeclare.getUser(context);
		if (user != null) {
			SharedPreferences pref = context.getSharedPreferences("serverid", Context.MODE_PRIVATE);
			pref.edit().putString("serverid", serverid).commit();
		}
	}
	
	public static void setServerName(Context context,String serverName) {
		User user = UserDeclare.getUser(context);
		if (user != null) {
			SharedPreferences pref = context.getSharedPreferences("serverName", Context.MODE_PRIVATE);
			pref.edit().putString("serverName", serverName).commit();
		}
	}
	/*
	 * role
	 */
	public static void setRole(Context context, String role) {
		User user = UserDeclare.getUser(context);
		if (user != null) {
			SharedPreferences pref = context.getSharedPreferences("role", Context.MODE_PRIVATE);
			pref.edit().putString("role", role).commit();
		}
	}
	
	/*
	 * realcheck
	 */
	public static void setrealcheck(Context context, int realcheck) {

		User user = UserDeclare.getUser(context);
		if (user != null) {
			SharedPreferences pref = context.getSharedPreferences("realcheck", Context.MODE_PRIVATE);
			pref.edit().putInt("realcheck", realcheck).commit();
		}
	}
	
	public static int getrealcheck(Context context) {

		SharedPreferences pref = context.getSharedPreferences("realcheck", Context.MODE_PRIVATE);
		User user = getUser(context);
		// The stored value wins. Without one, the fallback is the user's realcheck, which is 1
		// when the user was loaded from preferences, or 0 when there is no user.
		return pref.getInt("realcheck", user != null ? user.getrealcheck() : 0);
	}

	/*
	 * roleid
	 */
	public static void setRoleID(Context context, String roleid) {
		User user = UserDeclare.getUser(context);
		if (user != null) {
			SharedPreferences pref = context.getSharedPreferences("roleid", Context.MODE_PRIVATE);
			pref.edit().putString("roleid", roleid).commit();
		}
	}
	/**
	 * 用户退出，需要清空用户缓存
	 */
	public static void clearUser(Context context) {
		// Clears five files and the in-memory cache, so the next getUser finds an empty
		// "login_user" file and returns null.
		SharedPreferences pref = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
		pref.edit().clear().commit();

		SharedPreferences server = context.getSharedPreferences("serverid", Context.MODE_PRIVATE);
		server.edit().clear().commit();

		SharedPreferences role = context.getSharedPreferences("role", Context.MODE_PRIVATE);
		role.edit().clear().commit();

		SharedPreferences roleid = context.getSharedPreferences("roleid", Context.MODE_PRIVATE);
		roleid.edit().clear().commit();

		SharedPreferences servername = context.getSharedPreferences("serverName", Context.MODE_PRIVATE);
		servername.edit().clear().commit();

		user = null;
	}


	/**
	 * 判断用户是否已经登录
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {
		User user = UserDeclare.getUser(context);
		// Calling this can trigger the lazy load from preferences.
		return !(user == null);
	}


}
