/*
 * Groups static helpers that keep login state in SharedPreferences, plus an automatic login that
 * replays saved user JSON. The auto-login flag lives in the "isauto" file and key: setAuto writes
 * it, isAuto reads it with false as the default, and exitGameNormal resets it before clearing the
 * user through UserDeclare. finish sends a broadcast with a fixed action and no extras.
 */
package com.welnoTec.gamesdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welnoTec.gamesdk.UserDeclare;
import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.log.Print;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 控制类：处理一些不可归类的功能
 */
public class OtherManager {
	
	
	/**
	 * 发送关闭广播
	 * @param context
	 */
	public static void finish(Context context) {
		Intent intent = new Intent();
		// 设置一个action
		intent.setAction("com.xunle.action.broadcast");
		// 发送标准广播
		context.sendBroadcast(intent);
	}
	
	
	/**
	 * 记住当前用户名
	 * @param context
	 * @param username
	 */
	public static void rememberCurrentUserName(Context context,String username) {
		SharedPreferences sp = context.getSharedPreferences("autoname", Context.MODE_PRIVATE);
		// commit writes synchronously, so the name is stored before this returns.
		sp.edit().putString("autoname", username).commit();
	}
	
	/**
	 * 设置是否自动登录
	 * @param context
	 * @param isauto
	 */
	public static void setAuto(Context context,boolean isauto) {
		SharedPreferences sp = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isauto", isauto).commit();
		Print.out("isauto："+sp.getBoolean("isauto", false));
	}
	
	/**
	 * 注销用户，退出游戏
	 * @param context
	 */
	public static void exitGameNormal(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isauto", false).commit();
		Print.out("isauto："+sp.getBoolean("isauto", false));
		
		
		UserDeclare.clearUser(context);
	}
	
	/**
	 * 是否为自动登录用户
	 * @param context
	 */
	public static boolean isAuto(Context  context)
	{
		SharedPreferences sp = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
		
		return sp.getBoolean("isauto", false);
		
	}
	
	/**
	 * 登录游戏（自动登录）
	 * @param context
	 * @return 成功返回29，失败返回-29，无保存用户或解析失败返回-777
	 */
	public int LoginGame(Context context)
	{
		try {
			UserManager usermanager = new UserManager(context, null);
			String username = UserManager.getCurrentName(context);
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			// Saved user JSON sits in the "user" file keyed by username; no entry yields -777.
			String string = sp.getString(username, "");
			if(string.equals(""))
			{
				return -777;
			}
			JSONObject object = new JSONObject(string);
			User user = usermanager.parseJSON(object);
			JSONObject result = usermanager.autoLogin(user);
			// A null server result counts as code 0; only code 5 means success and gives 29, while
			// e.g. code 0 gives -29.
			int code = result == null ? 0 : result.optInt("code");
			if (code == 5) 
			{
				return 29;
			}
			
			return -29;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when the saved string is not valid JSON.
		return -777;
	}
	
	

}
