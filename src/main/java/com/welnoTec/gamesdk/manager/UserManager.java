package com.welnoTec.gamesdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.welnoTec.gamesdk.UserDeclare;
import com.welnoTec.gamesdk.db.DBManager_NetworkError;
import com.welnoTec.gamesdk.entity.NetworkError;
import com.welnoTec.gamesdk.entity.Note;
import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.log.Print;
import com.welnoTec.gamesdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The account server's client: each request is a form POST to the address in the manifest's
 * meta-data com_account_server plus the action's name, answered with JSON
 * {"code": ..., "message": ..., "data": {the account}}. Calls block: run them off the main thread.
 * A request that gets no answer is queued in DBManager_NetworkError; the heartbeat sends the queue.
 * Saved accounts: preferences "user", the server's answer keyed by user name; the current name:
 * preferences "autoname".
 */
public class UserManager {

	/** The user of the last login answer. */
	public static User currentUser;
	/** "1" once the current user has bound a phone. */
	public static String isPhoneBing = "0";

	/** Role reports leave off the caller's thread, one at a time, in the order the game made them. */
	private static final ExecutorService REPORTS = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "role-report");
			t.setDaemon(true);
			return t;
		}
	});

	private Context context;

	/** The handler is the caller's own: answers are returned to the calling thread, not posted. */
	public UserManager(Context context, Handler handler) {
		this.context = context;
	}

	public static String getCurrentName(Context context) {
		return context.getSharedPreferences("autoname", Context.MODE_PRIVATE).getString("autoname", "");
	}

	/** Password login: code 1 on success. */
	public JSONObject login(String username, String password) {
		return post("login", "username", username, "password", password);
	}

	/** Register by name (or by a checked phone number): code 2 on success. */
	public JSONObject register(String username, String password) {
		return post("register", "username", username, "password", password);
	}

	/** Quick register: the server makes the account and its password; code 2 on success. */
	public JSONObject quickLogin() {
		JSONObject result = post("quickregister");
		if (result != null && result.optInt("code") == 2) {
			saveQuickLoginData(result, false);
		}
		return result;
	}

	/** Login with the saved user's sign: code 5 on success. */
	public JSONObject autoLogin(User user) {
		if (user == null) {
			return null;
		}
		return post("autologin", "username", user.getUsername(), "sign", user.getSign());
	}

	/** Sends the password by SMS to the phone bound to the account: code "7008" when sent. */
	public JSONObject findPassword(String username, String phone) {
		return post("findpassword", "username", username, "phone", phone);
	}

	/** Binds a quick-register account to a name and password of the player's: code 13 on success. */
	public JSONObject bindingQuickLoginData(String username, String password, String quickLoginUsername) {
		String quick = context.getSharedPreferences("quick_login", Context.MODE_PRIVATE).getString(quickLoginUsername, "");
		User quickUser = getUser(context, quickLoginUsername);
		try {
			if (!quick.equals("")) {
				quickUser = parseJSON(new JSONObject(quick));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return post("bind", "username", username, "password", password, "quickname", quickLoginUsername,
				"sign", quickUser == null ? "" : quickUser.getSign());
	}

	/** Sends an SMS code to the phone: code "20" when sent. */
	public JSONObject getSmsCodeForRegister(String phone) {
		return post("sms", "phone", phone);
	}

	/** Checks the SMS code and binds the phone to the current user: code "21" when bound. */
	public JSONObject valSmsCode(String phone, String code) {
		String name = getCurrentName(context);
		User user = getUser(context, name);
		return post("checksms", "phone", phone, "smscode", code, "username", name, "sign",
				user == null ? "" : user.getSign());
	}

	/** Checks the SMS code before registering with the phone: code "21" when right. */
	public JSONObject valSmsCodeForRegister(String phone, String code) {
		return post("checksms", "phone", phone, "smscode", code);
	}

	public void heartbeatReporting(Note note) {
		post("heartbeat", note.toMap());
	}

	public void networkerror(NetworkError e) {
		post("networkerror", "ntime", e.ntime, "naction", e.naction, "ncode", e.ncode, "nstatus", e.nstatus);
	}

	/** The runtime configuration as the server sends it, or null. */
	public String getSdkRuntimeConf() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("game", meta("com_game_name"));
		params.put("channel", meta("com_game_channel"));
		return request("conf", params);
	}

	/** Stores each field of the configuration's "data" as text in the "cof" preferences. */
	public void parseCof(String result) {
		if (StringUtil.isEmpty(result)) {
			return;
		}
		try {
			JSONObject data = new JSONObject(result).optJSONObject("data");
			if (data == null) {
				return;
			}
			SharedPreferences.Editor editor = context.getSharedPreferences("cof", Context.MODE_PRIVATE).edit();
			for (Iterator<String> keys = data.keys(); keys.hasNext();) {
				String key = keys.next();
				editor.putString(key, data.optString(key));
			}
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The user of a server answer (or a saved one): code, message and the "data" fields; null for null. */
	public User parseJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		User user = new User();
		user.setCode(json.optInt("code"));
		user.setMessage(json.optString("message", ""));
		JSONObject d = json.optJSONObject("data");
		if (d != null) {
			user.setUserid(d.optString("userid", ""));
			user.setUsername(d.optString("username", ""));
			user.setPassword(d.optString("password", ""));
			user.setSign(d.optString("sign", ""));
			user.setOpenuid(d.optString("openuid", ""));
			user.setNickname(d.optString("nickname", ""));
			user.setSex(d.optString("sex", ""));
			user.setLogintime(d.optString("logintime", ""));
			user.setAccesstoken(d.optString("accesstoken", ""));
			user.setBind_phone(d.optString("bind_phone", ""));
			user.setBind_username(d.optString("bind_username", ""));
			user.setOauth(d.optBoolean("isOauth", false));
		}
		return user;
	}

	/** Saves the account's answer under its name. */
	public void saveDataToXML(JSONObject json, String username) {
		if (json != null && !StringUtil.isEmpty(username)) {
			context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString(username, json.toString()).commit();
		}
	}

	/** Keeps the quick-register account's answer (for binding it later); after binding, drops them all. */
	public void saveQuickLoginData(JSONObject json, boolean isBinding) {
		SharedPreferences sp = context.getSharedPreferences("quick_login", Context.MODE_PRIVATE);
		User user = parseJSON(json);
		if (isBinding) {
			sp.edit().clear().commit();
		} else if (user != null && !StringUtil.isEmpty(user.getUsername())) {
			sp.edit().putString(user.getUsername(), json.toString()).commit();
		}
	}

	/** The saved user names, sorted. */
	public ArrayList<String> getSavaUserNames() {
		ArrayList<String> names = new ArrayList<String>(context.getSharedPreferences("user", Context.MODE_PRIVATE).getAll().keySet());
		Collections.sort(names);
		return names;
	}

	/** The saved user of that name, or null. */
	public User getUser(Context context, String username) {
		String saved = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString(username, "");
		if (saved.equals("")) {
			return null;
		}
		try {
			return parseJSON(new JSONObject(saved));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Keeps the role the game created (through UserDeclare) and reports it; ignored while logged out. */
	public static void setRole(Context context, String roleId, String roleName) {
		User user = UserDeclare.getUser(context);
		if (user == null) {
			return;
		}
		UserDeclare.setRoleID(context, roleId);
		UserDeclare.setRole(context, roleName);
		user.setRoleid(roleId);
		user.setRolename(roleName);
		report(context, "create", "");
	}

	/** Keeps the server the role entered and reports it; ignored while logged out. */
	public static void setServer(Context context, String serverId, String serverName) {
		User user = UserDeclare.getUser(context);
		if (user == null) {
			return;
		}
		UserDeclare.setServerid(context, serverId);
		UserDeclare.setServerName(context, serverName);
		user.setServerid(serverId);
		report(context, "enter", serverName);
	}

	/** Keeps the role's new level and reports it; ignored while logged out. */
	public static void setRank(Context context, String rank) {
		if (UserDeclare.getUser(context) == null) {
			return;
		}
		// Kept beside the role, so UserDeclare.clearUser drops it with the role.
		context.getSharedPreferences("role", Context.MODE_PRIVATE).edit().putString("rank", rank).commit();
		report(context, "levelup", "");
	}

	private static void report(final Context context, final String type, String serverName) {
		User user = UserDeclare.getUser(context);
		final Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("type", type);
		params.put("userid", user.getUserid());
		params.put("accesstoken", user.getAccesstoken());
		params.put("serverid", user.getServerid());
		params.put("servername", serverName);
		params.put("roleid", user.getRoleid());
		params.put("rolename", user.getRolename());
		params.put("rank", context.getSharedPreferences("role", Context.MODE_PRIVATE).getString("rank", ""));
		REPORTS.execute(new Runnable() {
			@Override
			public void run() {
				new UserManager(context, null).post("role", params);
			}
		});
	}

	private JSONObject post(String action, String... pairs) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return post(action, params);
	}

	private JSONObject post(String action, Map<String, String> params) {
		String body = request(action, params);
		if (body == null) {
			return null;
		}
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			recordError(action, "200", "not json: " + body);
			return null;
		}
	}

	/** The answer's text, or null after recording the failure. */
	private String request(String action, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(meta("com_account_server") + action).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				recordError(action, String.valueOf(status), conn.getResponseMessage());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			Print.out("account server " + action + " answered");
			return buf.toString("UTF-8");
		} catch (IOException e) {
			recordError(action, "0", e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void recordError(String action, String code, String status) {
		Print.out("account server " + action + " failed: " + code + " " + status);
		DBManager_NetworkError db = null;
		try {
			db = new DBManager_NetworkError(context);
			db.add(new NetworkError(action, code, status));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.closeDB();
			}
		}
	}

	/** Manifest meta-data as text (numbers are stored as integers), or null. */
	private String meta(String key) {
		try {
			Bundle md = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = md == null ? null : md.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
