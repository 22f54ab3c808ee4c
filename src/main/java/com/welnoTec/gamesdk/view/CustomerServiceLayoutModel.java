/*
 * Sizes the customer service panel to the screen and places its four contact lines, 90 design
 * pixels apart from top 60, and its back button in a 550 x 588 design frame.
 */
package com.welnoTec.gamesdk.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.util.ScreenUtils;

/**
 * The customer service panel (ll_customer), drawn 550 x 588 on the design screen.
 */
public class CustomerServiceLayoutModel {
	public TextView tv_customer_talk_to;
	public TextView tv_customer_email;
	public TextView tv_customer_visit_web;
	public TextView tv_customer_number;
	public Button btn_customer_back;

	public CustomerServiceLayoutModel(Activity activity, RelativeLayout root, DisplayMetrics dm) {
		ScreenUtils s = new ScreenUtils(activity, dm, root, 550, 588);
		tv_customer_talk_to = s.place("tv_customer_talk_to", 470, 59, 40, 60);
		tv_customer_email = s.place("tv_customer_email", 470, 59, 40, 150);
		tv_customer_visit_web = s.place("tv_customer_visit_web", 470, 59, 40, 240);
		tv_customer_number = s.place("tv_customer_number", 470, 59, 40, 330);
		// The back button drops to 480, which leaves a wider gap under the last line, ending at
		// 330 + 59 = 389.
		btn_customer_back = s.place("btn_customer_back", 470, 70, 40, 480);
	}
}
