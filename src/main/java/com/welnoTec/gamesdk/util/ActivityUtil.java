package com.welnoTec.gamesdk.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the SDK's open screens by name: a screen added under a name that another open screen
 * holds finishes the older one, so the SDK never shows the same screen twice.
 */
public class ActivityUtil {

	private static ActivityUtil instance;
	private final Map<String, WeakReference<Activity>> activities = new HashMap<String, WeakReference<Activity>>();

	public static synchronized ActivityUtil getInstance() {
		if (instance == null) {
			instance = new ActivityUtil();
		}
		return instance;
	}

	public synchronized void addActivity(String name, Activity activity) {
		WeakReference<Activity> old = activities.put(name, new WeakReference<Activity>(activity));
		Activity older = old == null ? null : old.get();
		if (older != null && older != activity && !older.isFinishing()) {
			older.finish();
		}
	}
}
