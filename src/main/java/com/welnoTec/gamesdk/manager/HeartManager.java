/*
 * Sends heartbeat reports about the logged-in player to the server through UserManager: a login
 * report on start, an alive report on a repeating timer and a logout report on stop. A single
 * shared instance keeps the Context from its first creation along with the current Timer. Each
 * report is built on a new background thread and is skipped when no user is logged in. Alive and
 * logout reports also need a server, role name and role id, and after sending they forward any
 * network errors stored by DBManager_NetworkError and then clear that table.
 */
package com.welnoTec.gamesdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import com.welnoTec.gamesdk.UserDeclare;
import com.welnoTec.gamesdk.db.DBManager_NetworkError;
import com.welnoTec.gamesdk.entity.NetworkError;
import com.welnoTec.gamesdk.entity.Note;
import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.log.Print;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/** 
 * 
 *  心跳类，用于向服务器发送心跳，和统计游戏角色的基本信息。
 */ 
public class HeartManager {
	
	

	private Context context;
	/** 定时器*/
	private Timer timer;
	private static HeartManager heartManager;
	
	private HeartManager(Context context) {
		this.context = context;
	}
	
	public static HeartManager getHeartManager(Context context)
	{
		// Later calls return the first instance and ignore their context argument.
		if (heartManager == null) {
			heartManager = new HeartManager(context);
		}
		return heartManager;
	}
	
	
	/** 开始发送心跳*/
	public void startHeartbeat()
	{
		sendMessage("login", context);
		
		// A daemon timer, so it does not keep the process alive on its own.
		timer = new Timer(true);
		
		/*
		 * 定时发送alive心跳。
		 */
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() 
			{
				Print.out("执行了一次计时任务");
				sendMessage("alive", context);
			}
		};
		/*
		 * 心跳间隔（秒）取自配置heartbeat_frequency，默认300秒。
		 */
		SharedPreferences sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
		long period = 300;
		try {
			// The interval is stored as a string in the "cof" preferences; a non-numeric value
			// leaves the default of 300.
			period = Long.valueOf(sp.getString("heartbeat_frequency", "300"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		Print.out("period: "+period);
		
		
		// Both the first delay and the repeat are period seconds in milliseconds, e.g. 300 gives
		// 300000 ms, so no alive goes out at once after login; a period of zero or less makes
		// schedule throw.
		timer.schedule(task, period*1000, period*1000);
		
	}

	/**
	 * 中止发送心跳
	 * @param context
	 */
	public void stopHeartbeat(Context context)
	{
		// Logout is sent before the timer is cancelled; it still runs when no timer was started.
		sendMessage("logout", context);
		if (timer != null) {
			//中止定时器
			Print.out("心跳计时结束");
			timer.cancel();
		}
	}
	
	/** 发送心跳*/
	public void sendMessage(final String state,final Context context)
	{
		// Returns with no report unless UserDeclare reports a logged-in user.
		if (!UserDeclare.isLogin(context) || context == null) {
			return;
		}
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() 
			{
				String service =UserDeclare.getUser(context).getServerid();
				String role = UserDeclare.getUser(context).getRolename();
				String roleid = UserDeclare.getUser(context).getRoleid();
				Print.out("心跳取得的服务器和角色："+service+" "+roleid+" "+role);
				// Login reports skip the role check below and never forward stored errors.
				if (state.equals("login")) 
				{
					Note note = new Note();
					note.setAccesstoken(UserDeclare.getUser(context).getAccesstoken());
					note.setPhonebrand(Build.MODEL);
					note.setResolution(getPixels());
					note.setRole(role);
					note.setRoleid(roleid);
					note.setServer(service);
					note.setState(state);
					UserManager usermanager = new UserManager(context, null);
					// Sends the stored User's name when UserManager finds one, otherwise the saved
					// current name as it is.
					String username = UserManager.getCurrentName(context);
					User user = usermanager.getUser(context ,username);
					if (user != null) {
						note.setUsername(user.getUsername());
						Print.out("user.getUsername(): "+user.getUsername());
					}else {
						note.setUsername(username);
					}
					note.setVersion(Build.VERSION.RELEASE);
					Print.out("发送心跳" + state+ " note："+"\n" + note.toString());
					usermanager.heartbeatReporting(note);
					return;
				}
				
				// Alive and logout reports need a non-empty server, role name and role id.
				if (service == null || service.equals("") || role == null||role.equals("")||roleid == null||roleid.equals("")) {
					return ;
				}
				
				Note note = new Note();
				note.setAccesstoken(UserDeclare.getUser(context).getAccesstoken());
				note.setPhonebrand(Build.MODEL);
				note.setResolution(getPixels());
				note.setRole(role);
				note.setRoleid(roleid);
				note.setServer(service);
				note.setState(state);
				UserManager usermanager = new UserManager(context, null);
				String username = UserManager.getCurrentName(context);
				User user = usermanager.getUser(context ,username);
				if (user != null) {
					note.setUsername(user.getUsername());
					Print.out("user.getUsername(): "+user.getUsername());
				}else {
					note.setUsername(username);
				}
				note.setVersion(Build.VERSION.RELEASE);
				Print.out("发送心跳" + state + " note："+"\n" + note.toString());
				usermanager.heartbeatReporting(note);
				// Each stored network error is reported one by one, then the table is cleared;
				// deleteAll also runs when the list is null.
				DBManager_NetworkError db = new DBManager_NetworkError(context);
				try {
					ArrayList<NetworkError> list = db.queryOrders();
					if (list != null && list.size() > 0) {
						int count = list.size();
						for (int i = 0; i < count; i++) {
							NetworkError e = list.get(i);
							UserManager userManager = new UserManager(context, null);
							userManager.networkerror(e);
						}
					}
					db.deleteAll();
					db.closeDB();
				} catch (Exception e) {
					e.printStackTrace();
				}
				finally{
					db.closeDB();
				}
					
			}
		}).start();
	}
	
	/** 获取屏幕分辨率*/
	private String getPixels(){
		// Formats the size as width*height in pixels, e.g. 1080*1920.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		if (dm != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(dm.widthPixels);
			sb.append("*");
			sb.append(dm.heightPixels);
			return sb.toString();
		}
		return null;
	}
}
