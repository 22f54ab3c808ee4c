package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.welnoTec.gamesdk.view.ViewSize;

/**
 * Matches the design screen (ViewSize) to the device's orientation before a screen is laid out.
 */
public class ScreenSetting {

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		boolean landscape = dm.widthPixels >= dm.heightPixels;
		ViewSize.W = landscape ? 1280 : 720;
		ViewSize.H = landscape ? 720 : 1280;
	}
}
