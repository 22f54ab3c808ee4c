/*
 * Sizes the exit page for a 640 x 520 design frame and places its views top to bottom: title,
 * image, a full-width line, then two buttons side by side.
 */
package com.welnoTec.gamesdk.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.util.ScreenUtils;

/**
 * The exit page (rl_exit), drawn 640 x 520 on the design screen: title, image, two buttons.
 */
public class ExitLayoutModel {
	public TextView exit_title;
	public ImageView iv_content;
	public View exit_horizontal_line;
	public Button btn_exit_to_go;
	public Button btn_exit_to_confirm;

	public ExitLayoutModel(Activity activity, RelativeLayout root, DisplayMetrics dm) {
		ScreenUtils s = new ScreenUtils(activity, dm, root, 640, 520);
		exit_title = s.place("exit_title", 600, 60, 20, 10);
		iv_content = s.place("iv_content", 600, 340, 20, 80);
		// Spans the whole 640 width at 430, between the image's bottom (80 + 340 = 420) and the
		// buttons at 440.
		exit_horizontal_line = s.place("exit_horizontal_line", 640, 2, 0, 430);
		btn_exit_to_go = s.place("btn_exit_to_go", 300, 70, 10, 440);
		// 330 = 10 + 300 + 20, so the two buttons mirror each other with 10 px at each outer edge.
		btn_exit_to_confirm = s.place("btn_exit_to_confirm", 300, 70, 330, 440);
	}
}
