/*
 * Shows one progress dialog per instance and one static message dialog. The loading and logging-in
 * calls all go through showProgress, which hands its work to onMain so the dialog is built and
 * shown on the main thread even when asked for from a background thread. dismissDialod goes the
 * same way, so a show posted before a dismiss from the same thread runs first. The message dialog
 * is static and shared, and showDialog dismisses any earlier one first, so at most one is kept.
 */
package com.welnoTec.gamesdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screen's progress dialog (may be shown and dismissed from any thread) and a message
 * dialog with one button.
 */
public class DialogUtil {
	/**
	 * Shared by all instances; dismiss() sets it back to null, so a second dismiss does nothing.
	 */
	private static Dialog messageDialog;
	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private ProgressDialog progress;

	public DialogUtil(Context context) {
		this.context = context;
	}

	public void showLoadingDialod() {
		showLoadingDialod(null);
	}

	public void showLoadingDialod(String message) {
		showProgress(message == null || message.equals("") ? "加载中，请稍候…" : message);
	}

	public void showLoginingDialod() {
		showProgress("登录中，请稍候…");
	}

	public void dismissDialod() {
		onMain(new Runnable() {
			public void run() {
				if (progress != null && progress.isShowing()) {
					progress.dismiss();
				}
			}
		});
	}

	void showProgress(final String message) {
		onMain(new Runnable() {
			public void run() {
				// A finishing activity is skipped, since showing a window on it can fail.
				if (context instanceof Activity && ((Activity) context).isFinishing()) {
					return;
				}
				// Built on the first show and reused, so a later message replaces the text in the
				// same dialog.
				if (progress == null) {
					progress = new ProgressDialog(context);
					progress.setCancelable(false);
				}
				progress.setMessage(message);
				progress.show();
			}
		});
	}

	void onMain(Runnable work) {
		// On the main thread the work runs at once, before the call returns; other threads post it
		// and return at once.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			work.run();
		} else {
			main.post(work);
		}
	}

	/** A message with an OK button whose clicks go to the listener. */
	public static void showDialog(Activity activity, String message, View.OnClickListener listener) {
		dismiss();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 16 density-independent pixels, e.g. 32 px at density 2.0.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		TextView text = new TextView(activity);
		text.setText(message);
		layout.addView(text);
		Button ok = new Button(activity);
		ok.setText("确定");
		ok.setOnClickListener(listener);
		layout.addView(ok);
		messageDialog = new Dialog(activity);
		messageDialog.setContentView(layout);
		messageDialog.show();
	}

	public static void dismiss() {
		if (messageDialog != null) {
			if (messageDialog.isShowing()) {
				messageDialog.dismiss();
			}
			messageDialog = null;
		}
	}
}
