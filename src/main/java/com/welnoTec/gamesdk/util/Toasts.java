/*
 * Shows toasts from any thread. Each public call goes to show, which ignores null text and then
 * shows the toast at once on the main thread or posts it there from other threads.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts that may be asked for from any thread; they are shown on the main thread.
 */
public class Toasts {

	public static void makeText(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void makeText(Context context, int resId) {
		// The string resource is read on the calling thread, before show is reached.
		show(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void makeTextLong(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	static void show(final Context context, final String text, final int duration) {
		if (text == null) {
			return;
		}
		Runnable show = new Runnable() {
			public void run() {
				Toast.makeText(context, text, duration).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}
}
