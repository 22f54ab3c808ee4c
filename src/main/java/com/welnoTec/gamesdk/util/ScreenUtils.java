package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnoTec.gamesdk.view.ViewSize;

/**
 * Sizes views drawn for the design screen (ViewSize) to the real screen.
 */
public class ScreenUtils {
	Context context;
	DisplayMetrics dm;
	View root;
	int rootW, rootH, designW, designH;

	public ScreenUtils() {
	}

	/**
	 * For a panel drawn designW x designH on the design screen: sizes the panel to this screen;
	 * place() then finds and sizes its views in the panel's design frame.
	 */
	public ScreenUtils(Context context, DisplayMetrics dm, View root, int designW, int designH) {
		this.context = context;
		this.dm = dm;
		this.root = root;
		this.designW = designW;
		this.designH = designH;
		ViewGroup.LayoutParams params = root.getLayoutParams();
		params.width = rootW = (int) (dm.widthPixels * designW / (float) ViewSize.W);
		params.height = rootH = (int) (dm.heightPixels * designH / (float) ViewSize.H);
		root.setLayoutParams(params);
	}

	/** The panel's view of that id name, w x h at (left, top) of the panel's design frame. */
	public <T extends View> T place(String name, int w, int h, int left, int top) {
		T view = root.findViewById(RHelper.getIdResIDByName(context, name));
		reset(dm, view, w, h, rootW, rootH, left, top, designW, designH);
		if (view instanceof TextView) {
			// the theme's minimum sizes and padding would not fit the scaled boxes
			TextView text = (TextView) view;
			text.setMinHeight(0);
			text.setMinimumHeight(0);
			text.setMinWidth(0);
			text.setMinimumWidth(0);
			text.setPadding(4, 0, 4, 0);
			resetTextSize(context, dm, text, Math.min(28, h / 2));
		}
		return view;
	}

	/**
	 * Places a view drawn w x h at (left, top) of a parent drawn designW x designH, now shown at
	 * rootW x rootH: the size keeps its shape, scaled as the parent's width is; the margins follow
	 * the parent's width and height.
	 */
	public void reset(DisplayMetrics dm, View view, int w, int h, int rootW, int rootH, int left,
			int top, int designW, int designH) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = rootW * w / designW;
		params.height = rootW * h / designW;
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).leftMargin = rootW * left / designW;
			((ViewGroup.MarginLayoutParams) params).topMargin = rootH * top / designH;
		}
		view.setLayoutParams(params);
	}

	/** Text of size (design pixels) scaled as the screen is. */
	public void resetTextSize(Context context, DisplayMetrics dm, TextView view, float size) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale(dm));
	}

	/** The design screen's scale on this screen, the smaller of the two sides' scales. */
	public static float scale(DisplayMetrics dm) {
		return Math.min(dm.widthPixels / (float) ViewSize.W, dm.heightPixels / (float) ViewSize.H);
	}
}
