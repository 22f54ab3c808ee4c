package com.welnoTec.gamesdk.view;

/**
 * The design screen, in pixels, that the SDK's panels are drawn for; ScreenSetting.init turns it
 * to the device's orientation. Views are scaled from it to the real screen.
 */
public class ViewSize {
	public static int W = 1280;
	public static int H = 720;
}
