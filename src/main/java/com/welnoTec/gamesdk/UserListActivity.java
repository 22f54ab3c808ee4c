/*
 * Shows the list of saved user names passed in the intent and returns the chosen name to the
 * caller in the "name" extra with result code 200. Tapping a row returns that row's name. The back
 * key returns currentName, which starts as the first name, or "" when the list is empty or
 * missing. The up button closes the screen without setting any result.
 */
package com.welnoTec.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welnoTec.gamesdk.adapter.UserListAdapter;
import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.view.UserListLayoutModel;

import java.util.ArrayList;

public class UserListActivity extends Activity {
	/**
	 * The result is sent with this value rather than RESULT_OK, so callers must compare against
	 * this constant.
	 */
	public static final int resultCode = 200;
	String currentName = "";
	Context context = this;
	float height;
	ArrayList<String> names;
	ListView lv_userlist;
	RelativeLayout rl_userlist_root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(context, "pgame_sdk_activity_userlist"));
		init();
		setupView();
		// With no "names" extra, no adapter is set and the list stays empty.
		if (names != null) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			UserListAdapter adapter = new UserListAdapter(context, names, dm, height);
			lv_userlist.setAdapter(adapter);
			if (names.size() > 0) {
				currentName = names.get(0);
			}
		}
	}

	private void init() {
		names = getIntent().getStringArrayListExtra("names");
		// Defaults to 0 when absent and is passed on to the adapter unchanged.
		height = getIntent().getFloatExtra("height", 0);
	}

	private void setupView() {
		rl_userlist_root = (RelativeLayout) findViewById(RHelper.getIdResIDByName(context, "rl_userlist_root"));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		UserListLayoutModel userListLayoutModel = new UserListLayoutModel(context, rl_userlist_root, dm);
		lv_userlist = userListLayoutModel.lv_userlist;

		lv_userlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentName = names.get(position);
				goBack(currentName);
			}
		});

		userListLayoutModel.btn_login_showList_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No setResult here, so the caller receives the platform default result.
				UserListActivity.this.finish();
			}
		});
	}

	private void goBack(String name) {
		Intent intent = new Intent();
		intent.putExtra("name", name);
		setResult(resultCode, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and always returns a result, even if no row was tapped; in that case it
		// sends the first name or "".
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack(currentName);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
