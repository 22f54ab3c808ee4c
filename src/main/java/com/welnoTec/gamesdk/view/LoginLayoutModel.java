/*
 * Sizes the login panel to a 550 x 588 design frame and places its views in order: name and
 * password rows, each with an icon, then the remember box beside the find-password link and its
 * icon, the login and register buttons, two bottom buttons, and a drop-down list of saved
 * accounts. Small 38 x 38 icons are paired with larger click boxes placed over them.
 */
package com.welnoTec.gamesdk.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.util.ScreenUtils;

/**
 * The login panel (ll_login), drawn 550 x 588 on the design screen.
 */
public class LoginLayoutModel {
	public Button btn_login_password_icon;
	public Button btn_login_user_icon;
	public CheckBox cb_remember_password;
	public View v_user_list_input_username_background;
	public ListView lv_userlist;
	public TextView tv_to_findpass;
	public Button btn_login;
	public Button btn_to_register;
	public Button btn_login_showList;
	public Button btn_login_showList_click;
	public Button btn_login_losspassword;
	public Button btn_login_losspassword_click;
	public EditText et_login_input_username;
	public EditText et_login_input_pass;
	public Button btn_login_customer;
	public Button btn_login_findpass;

	public LoginLayoutModel(Activity activity, RelativeLayout root, DisplayMetrics dm) {
		ScreenUtils s = new ScreenUtils(activity, dm, root, 550, 588);
		btn_login_user_icon = s.place("btn_login_user_icon", 38, 38, 40, 70);
		et_login_input_username = s.place("et_login_input_username", 340, 59, 90, 60);
		// The 38 x 38 arrow is centered in the 70 x 59 click box at (434, 60): 434 + (70 - 38) / 2
		// = 450 and 60 + (59 - 38) / 2 = 70 in integer math.
		btn_login_showList = s.place("btn_login_showList", 38, 38, 450, 70);
		btn_login_showList_click = s.place("btn_login_showList_click", 70, 59, 434, 60);
		btn_login_password_icon = s.place("btn_login_password_icon", 38, 38, 40, 160);
		// Wider than the name box, 90 + 410 = 500, because the name row ends at 430 to leave room
		// for the list arrow's click box.
		et_login_input_pass = s.place("et_login_input_pass", 410, 59, 90, 150);
		cb_remember_password = s.place("cb_remember_password", 220, 50, 40, 230);
		tv_to_findpass = s.place("tv_to_findpass", 150, 50, 300, 230);
		// Paired with its click box the same way: 446 + (70 - 38) / 2 = 462 and 230 + (50 - 38) /
		// 2 = 236.
		btn_login_losspassword = s.place("btn_login_losspassword", 38, 38, 462, 236);
		btn_login_losspassword_click = s.place("btn_login_losspassword_click", 70, 50, 446, 230);
		btn_login = s.place("btn_login", 470, 70, 40, 310);
		btn_to_register = s.place("btn_to_register", 470, 70, 40, 400);
		btn_login_customer = s.place("btn_login_customer", 220, 60, 40, 500);
		btn_login_findpass = s.place("btn_login_findpass", 220, 60, 290, 500);
		// The saved-account list drops down over the panel, under the name box.
		v_user_list_input_username_background = s.place("v_user_list_input_username_background", 410, 300, 90, 119);
		// Shares its background's box, so the background fills behind the list; both begin at 119,
		// the name box's bottom edge (60 + 59).
		lv_userlist = s.place("lv_userlist", 410, 300, 90, 119);
	}
}
