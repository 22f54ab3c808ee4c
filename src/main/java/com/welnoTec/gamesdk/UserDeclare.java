/*
 * Keeps the logged-in user in a static cache backed by several SharedPreferences files. getUser
 * loads lazily: it parses the JSON stored in "login_user" and fills in the server id, role id and
 * role name from their own files. Every setter and saveUserToSP writes only when getUser returns a
 * user, so a user has to be stored or set first. clearUser wipes all five files and the cache, so
 * the next getUser reads storage again and finds nothing.
 */
package com.welnoTec.gamesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.log.Print;
import com.welnoTec.gamesdk.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDeclare {

	/**
	 * Null means either not loaded yet or no user stored; while it stays null, each getUser call
	 * reads storage again.
	 */
	private static User user;
	public static boolean visitList = true;

	/**
	 * Simply mirrors LoginActivity.isActivity.
	 */
	public static boolean isLoginActivity(){
		if (LoginActivity.isActivity){
			return true;
		}else{
			return false;
		}
	}

	//获取
	public static User getUser(Context context) {//从手机中取，如果没有则返回null
		// Once the cache is non-null, storage is not read again, so later setServerid, setRole or
		// setRoleID calls change the stored values but not the cached user's fields.
		if (user == null) {
			user = getUserFromSP(context);//返回的user有可能是null
			if (user != null) {
				// These come from separate files and are "" if they were never set.
				user.setServerid(getServerid(context));
				user.setRoleid(getRoleID(context));
				user.setRolename(getRole(context));
			}
		}
		return user;
	}

	/**
	 * Replaces the cache only; nothing is written to preferences.
	 */
	public static void setUser(User user) {
		UserDeclare.user = user;
	}

	//从本地文件中取得用户信息
	private static User getUserFromSP(Context context) {
		User user = null;
		SharedPreferences sp = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
		String user_str = sp.getString("user", "");
		Print.out("从登入信息中取得用户信息：\n " + user_str);
		// A missing or empty entry returns null without parsing.
		if (user_str == null || user_str.equals("")) {
			return user;
		}
		// The manager is created with a null second argument and used here only for parseJSON.
		UserManager um = new UserManager(context, null);
		try {
			// Malformed JSON prints the stack trace, and null is returned.
			user = um.parseJSON(new JSONObject(user_str));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}


	/**
	 * stores the user json, only when a user is present
	 *
	 * @param context
	 * @param json
	 */
	public static void saveUserToSP(Context context, JSONObject json) {
		// Requires a user already: with nothing stored and no prior setUser, the JSON is dropped,
		// so call setUser before saving on a first login.
		if (getUser(context) != null) {
			SharedPreferences sp = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
			// commit writes synchronously before returning.
			sp.edit().putString("user", json.toString()).commit();
		}
	}

	/**
	 * Each of these getters returns "" when the key has never been written.
	 */
	static String getServerid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("serverid", Context.MODE_PRIVATE);
		return sp.getString("serverid", "");
	}

	static String getServerName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("serverName", Context.MODE_PRIVATE);
		return sp.getString("serverName", "");
	}

	static String getRole(Context context) {
		SharedPreferences sp = context.getSharedPreferences("role", Context.MODE_PRIVATE);
		return sp.getString("role", "");
	}

	static String getRoleID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("roleid", Context.MODE_PRIVATE);
		return sp.getString("roleid", "");
	}

	public static void setServerid(Context context, String serverid) {
		if (getUser(context) != null) {
			SharedPreferences sp = context.getSharedPreferences("serverid", Context.MODE_PRIVATE);
			sp.edit().putString("serverid", serverid).commit();
		}
	}

	public static void setServerName(Context context, String serverName) {
		if (getUser(context) != null) {
			SharedPreferences sp = context.getSharedPreferences("serverName", Context.MODE_PRIVATE);
			sp.edit().putString("serverName", serverName).commit();
		}
	}

	public static void setRole(Context context, String role) {
		if (getUser(context) != null) {
			SharedPreferences sp = context.getSharedPreferences("role", Context.MODE_PRIVATE);
			sp.edit().putString("role", role).commit();
		}
	}

	public static void setRoleID(Context context, String roleid) {
		if (getUser(context) != null) {
			SharedPreferences sp = context.getSharedPreferences("roleid", Context.MODE_PRIVATE);
			sp.edit().putString("roleid", roleid).commit();
		}
	}


	/**
	 * clear() removes every key in each of the five files.
	 */
	public static void clearUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
		sp.edit().clear().commit();

		sp = context.getSharedPreferences("serverid", Context.MODE_PRIVATE);
		sp.edit().clear().commit();

		sp = context.getSharedPreferences("role", Context.MODE_PRIVATE);
		sp.edit().clear().commit();

		sp = context.getSharedPreferences("roleid", Context.MODE_PRIVATE);
		sp.edit().clear().commit();

		sp = context.getSharedPreferences("serverName", Context.MODE_PRIVATE);
		sp.edit().clear().commit();

		// Resetting the cache makes the next getUser reload from the now empty storage and return
		// null.
		user = null;
	}

	/**
	 * May trigger the lazy load from preferences on its first call.
	 */
	public static boolean isLogin(Context context) {
		return getUser(context) != null;
	}


}
