/*
 * Sizes the saved-account picker for a 550 x 588 design frame and places its close arrow at the
 * top right with the list below it.
 */
package com.welnoTec.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welnoTec.gamesdk.util.ScreenUtils;

/**
 * The saved-account picker (rl_userlist_root), drawn 550 x 588 on the design screen.
 */
public class UserListLayoutModel {
	public ListView lv_userlist;
	public Button btn_login_showList_up;

	public UserListLayoutModel(Context context, RelativeLayout root, DisplayMetrics dm) {
		ScreenUtils s = new ScreenUtils(context, dm, root, 550, 588);
		btn_login_showList_up = s.place("btn_login_showList_up", 70, 59, 470, 10);
		// The 500-wide list at 25 is centered: 25 + 500 + 25 = 550.
		lv_userlist = s.place("lv_userlist", 500, 500, 25, 80);
	}
}
