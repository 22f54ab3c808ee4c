/*
 * Sizes the register panel for a 550 x 588 design frame and places its back link, name and
 * password boxes, agreement box and three buttons top to bottom.
 */
package com.welnoTec.gamesdk.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.util.ScreenUtils;

/**
 * The register panel (ll_register), drawn 550 x 588 on the design screen.
 */
public class RegisterLayoutModel {
	public EditText et_register_input_username;
	public EditText et_register_input_pass;
	public CheckBox cb_register_agreement;
	public Button btn_register_confirm;
	public Button btn_register_back;
	public TextView text_back2login;
	public Button btn_register_by_phone;

	public RegisterLayoutModel(Activity activity, RelativeLayout root, DisplayMetrics dm) {
		ScreenUtils s = new ScreenUtils(activity, dm, root, 550, 588);
		text_back2login = s.place("text_back2login", 120, 50, 20, 10);
		et_register_input_username = s.place("et_register_input_username", 470, 59, 40, 80);
		et_register_input_pass = s.place("et_register_input_pass", 470, 59, 40, 160);
		// A check box is a TextView, so place also clears its minimum sizes and padding and scales
		// its text to min(28, 50 / 2) = 25 design pixels.
		cb_register_agreement = s.place("cb_register_agreement", 470, 50, 40, 240);
		btn_register_confirm = s.place("btn_register_confirm", 470, 70, 40, 310);
		btn_register_by_phone = s.place("btn_register_by_phone", 470, 70, 40, 400);
		btn_register_back = s.place("btn_register_back", 470, 60, 40, 500);
	}
}
