/*
 * Sizes the find-password panel for a 550 x 588 design frame and stacks its back link, two input
 * boxes and three buttons in it. Each place call returns the view it found by id name.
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
 * The find-password panel (ll_findpass), drawn 550 x 588 on the design screen.
 */
public class FindPasswordLayoutModel {
	public Button btn_findpass_ok;
	public Button btn_findpass_back;
	public TextView text_registerbp_back2login;
	public EditText et_findpass_input_username;
	public EditText et_findpass_input_phone;
	public Button btn_findpass_customer;

	public FindPasswordLayoutModel(Activity activity, RelativeLayout root, DisplayMetrics dm) {
		ScreenUtils s = new ScreenUtils(activity, dm, root, 550, 588);
		// place looks the view up by this exact string, so the layout's id must match it.
		text_registerbp_back2login = s.place("text_registerbp_back2login", 120, 50, 20, 10);
		et_findpass_input_username = s.place("et_findpass_input_username", 470, 59, 40, 90);
		et_findpass_input_phone = s.place("et_findpass_input_phone", 470, 59, 40, 180);
		btn_findpass_ok = s.place("btn_findpass_ok", 470, 70, 40, 290);
		btn_findpass_customer = s.place("btn_findpass_customer", 470, 60, 40, 390);
		// The last button ends at 490 + 60 = 550, inside the 588 frame.
		btn_findpass_back = s.place("btn_findpass_back", 470, 60, 40, 490);
	}
}
