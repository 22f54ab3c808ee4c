package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.entity.Size;
import com.welnoTec.gamesdk.view.ViewSize;

public class LayoutUtil {

	/**
	 * Sizes a text view inside a RelativeLayout: size and margins (design pixels, a width or
	 * height of 0 wraps the content) and text size, scaled to this screen.
	 */
	public static void resetTextByRelativeParent(TextView view, Context context, Size size,
			float textSize, DisplayMetrics dm) {
		float sw = dm.widthPixels / (float) ViewSize.W;
		float sh = dm.heightPixels / (float) ViewSize.H;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.width = size.width > 0 ? (int) (size.width * sw) : ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = size.height > 0 ? (int) (size.height * sh) : ViewGroup.LayoutParams.WRAP_CONTENT;
		params.setMargins((int) (size.left * sw), (int) (size.top * sh), (int) (size.right * sw),
				(int) (size.bottom * sh));
		view.setLayoutParams(params);
		new ScreenUtils().resetTextSize(context, dm, view, textSize);
	}
}
