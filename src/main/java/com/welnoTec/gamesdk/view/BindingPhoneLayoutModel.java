/*
 * Builds the bind-phone panel. The constructor sizes the root for a 550 x 588 design frame, then
 * finds each view by its id name and places it in that frame through ScreenUtils.place.
 */
package com.welnoTec.gamesdk.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welnoTec.gamesdk.util.ScreenUtils;

/**
 * The bind-a-phone panel (ll_binding_phone), drawn 550 x 588 on the design screen.
 */
public class BindingPhoneLayoutModel {
	public EditText et_binding_phone_input_phone;
	public EditText et_binding_phone_input_sms;
	public Button btn_binding_phone_binding;
	public Button btn_binding_phone_latter;
	public Button btn_binding_phone_send_sms;

	public BindingPhoneLayoutModel(Activity activity, RelativeLayout root, DisplayMetrics dm) {
		ScreenUtils s = new ScreenUtils(activity, dm, root, 550, 588);
		et_binding_phone_input_phone = s.place("et_binding_phone_input_phone", 470, 59, 40, 90);
		et_binding_phone_input_sms = s.place("et_binding_phone_input_sms", 300, 59, 40, 180);
		// Sits right of the code box: 40 + 300 leaves a 10 px gap before 350, and 350 + 160 = 510
		// matches the phone box's right edge, 40 + 470.
		btn_binding_phone_send_sms = s.place("btn_binding_phone_send_sms", 160, 59, 350, 180);
		btn_binding_phone_binding = s.place("btn_binding_phone_binding", 470, 70, 40, 300);
		btn_binding_phone_latter = s.place("btn_binding_phone_latter", 470, 70, 40, 400);
	}
}
