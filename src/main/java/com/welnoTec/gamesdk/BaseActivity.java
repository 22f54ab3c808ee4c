/*
 * Base screen that drops the title bar and finds layouts, view ids and strings by resource name
 * through RHelper instead of compiled R fields, plus a toast shortcut.
 */
package com.welnoTec.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.util.Toasts;

/**
 * The account SDK's screens: resources found by name.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before content is set, so subclasses must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public int findLayoutIdByName(String name) {
		return RHelper.getLayoutResIDByName(this, name);
	}

	public View findViewByName(String name) {
		return findViewById(findViewIdByName(name));
	}

	public int findViewIdByName(String name) {
		return RHelper.getIdResIDByName(this, name);
	}

	public void showToast(String text) {
		Toasts.makeText(this, text);
	}

	/** The named string followed by the value ("" for none). */
	public String findtAndMergeString(String name, String value) {
		// For example, a string "Email: " with a null value gives just "Email: ".
		return getString(RHelper.getStringResIDByName(this, name)) + (value == null ? "" : value);
	}
}
