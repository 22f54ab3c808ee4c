/*
 * Sizes the register-by-phone panel for a 550 x 588 design frame and places its back link, the
 * phone, code and password boxes, and the buttons below them in that frame.
 */
package com.welnoTec.gamesdk.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.util.ScreenUtils;

/**
 * The register-by-phone panel (ll_register_by_phone), drawn 550 x 588 on the design screen.
 */
public class RegisterByPhoneLayoutModel {
	public Button btn_registerbp_by_username;
	public Button btn_registerbp_back;
	public TextView text_registerp_back2login;
	public EditText et_registerbp_phone;
	public EditText et_registerbp_input_sms;
	public EditText et_registerbp_input_pass;
	public Button btn_registerbp_confirm;
	public Button btn_registerbp_send_sms;

	public RegisterByPhoneLayoutModel(Activity activity, RelativeLayout root, DisplayMetrics dm) {
		ScreenUtils s = new ScreenUtils(activity, dm, root, 550, 588);
		text_registerp_back2login = s.place("text_registerp_back2login", 120, 50, 20, 10);
		// Input rows are 75 design pixels apart (70, 145, 220), which fits three boxes above the
		// confirm button at 300.
		et_registerbp_phone = s.place("et_registerbp_phone", 470, 59, 40, 70);
		et_registerbp_input_sms = s.place("et_registerbp_input_sms", 300, 59, 40, 145);
		// Shares the code box's row: the box ends at 340, and the button covers 350 to 510, the
		// right edge of the full-width boxes.
		btn_registerbp_send_sms = s.place("btn_registerbp_send_sms", 160, 59, 350, 145);
		et_registerbp_input_pass = s.place("et_registerbp_input_pass", 470, 59, 40, 220);
		btn_registerbp_confirm = s.place("btn_registerbp_confirm", 470, 70, 40, 300);
		btn_registerbp_by_username = s.place("btn_registerbp_by_username", 470, 70, 40, 390);
		// Ends at 490 + 60 = 550 of the 588 design height.
		btn_registerbp_back = s.place("btn_registerbp_back", 470, 60, 40, 490);
	}
}
