package com.welnoTec.gamesdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeviceUtils {

	/** Opens the address in the browser; nothing happens for an empty address or no browser. */
	public static void openUrlByBrowser(Context context, String url) {
		if (url == null || url.trim().equals("")) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
