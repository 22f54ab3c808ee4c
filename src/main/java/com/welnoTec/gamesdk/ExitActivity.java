/*
 * Shows an exit screen when an exit image URL is stored under "image" in the "cof" preferences,
 * and otherwise falls back to an AlertDialog. The static exit entry point saves the listener in a
 * static field, checks that stored URL, and then either starts this activity or builds the dialog.
 * Inside the activity, the confirm button finishes it and runs the shared exit step, and the other
 * button opens the stored "android_link" in a browser when that link is non-empty. Both paths end
 * in exitOption, which calls OtherManager and then the saved listener, if there is one.
 */
package com.welnoTec.gamesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.drawableCache.ImageLoader;
import com.welnoTec.gamesdk.entity.Size;
import com.welnoTec.gamesdk.interfa.IExitEventsListener;
import com.welnoTec.gamesdk.manager.OtherManager;
import com.welnoTec.gamesdk.util.LayoutUtil;
import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.util.ScreenSetting;
import com.welnoTec.gamesdk.view.ExitLayoutModel;

public class ExitActivity extends BaseActivity {

	Context context = this;

	ImageLoader imageLoader;
	TextView exit_title;
	View exit_horizontal_line;

	RelativeLayout rl_exit;

	String image_url;
	String android_link;

	/**
	 * Static so that exit can set it before any instance exists; it holds the listener from the
	 * latest exit call and is shared by the dialog path and the activity path.
	 */
	static IExitEventsListener callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setupView, which uses imageLoader, image_url and android_link.
		init();

		setupView();
	}

	private void init() {
		imageLoader = new ImageLoader(context);
		// Same "cof" file and "image" key that exit checks, so the image shown is the one that
		// caused this activity to start; missing keys read as "".
		SharedPreferences sp = getSharedPreferences("cof", Context.MODE_PRIVATE);
		image_url = sp.getString("image", "");
		android_link = sp.getString("android_link", "");
		ScreenSetting.init(context);
	}

	private void setupView() {
		setContentView(findLayoutIdByName("pgame_sdk_layout_exit_activity"));
		rl_exit = (RelativeLayout) findViewByName("rl_exit");

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The views are not looked up here; they are taken from the fields of this model, which is
		// built over rl_exit with the screen metrics.
		ExitLayoutModel model = new ExitLayoutModel(this, rl_exit, dm);

		exit_title = model.exit_title;
		ImageView iv_content = model.iv_content;
		exit_horizontal_line = model.exit_horizontal_line;
		Button btn_exit_to_go = model.btn_exit_to_go;
		Button btn_exit_to_confirm = model.btn_exit_to_confirm;

		//exit_title
		LayoutUtil.resetTextByRelativeParent(exit_title, context, new Size(0, 0, 10, 0, 0, 10), 30, dm);

		imageLoader.DisplayImage(image_url, iv_content);

		btn_exit_to_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish is requested first, and the exit step then still runs within this same
				// click.
				finish();
				exitOption(context);
			}
		});

		btn_exit_to_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When no link is stored (the "" default), the button does nothing.
				if (android_link != null && !"".equals(android_link)) {
					visitAdvertOption();
				}
			}
		});
	}


	/**
	 * show the exit page if an exit image is configured, otherwise the system dialog
	 */
	public static void exit(Context context, IExitEventsListener exitCallback) {

		// Overwrites any earlier listener, so only the last caller of exit is notified.
		callback = exitCallback;

		SharedPreferences sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
		String image_url = sp.getString("image", "");

		// An empty or missing image value picks the system dialog instead of the exit page.
		if (image_url != null && !"".equals(image_url)) {

			Intent intent = new Intent(context, ExitActivity.class);
			context.startActivity(intent);

		} else {

			showSystemDialog(context, exitCallback);
		}

	}

	/**
	 * visit advert page
	 */
	private void visitAdvertOption() {
		Uri content_url = Uri.parse(android_link);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		// The link is opened through ACTION_VIEW with the browsable category and the text/html
		// type set together with the URI.
		browserIntent.setDataAndType(content_url, "text/html");
		startActivity(browserIntent);
	}


	/**
	 * android system exit dialog
	 */
	private static void showSystemDialog(final Context mContext, final IExitEventsListener exitCallback) {
		// The title is empty and the message is looked up by resource name. The negative button
		// runs exitOption; the positive button has no listener, so it only dismisses the dialog
		// and the game continues.
		new AlertDialog.Builder(mContext)
				.setTitle("")
				.setMessage(RHelper.getStringResIDByName(mContext, "pgame_sdk_text_exit_game"))
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exitOption(mContext);
					}
				})
				.setPositiveButton("取消", null).show();
	}


	/**
	 * Shared by both exit paths; the listener is optional and is called only after
	 * OtherManager.exitGameNormal.
	 */
	private static void exitOption(final Context mContext) {
		OtherManager.exitGameNormal(mContext);
		if (callback != null) {
			callback.onExitEventDispatch();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


}
