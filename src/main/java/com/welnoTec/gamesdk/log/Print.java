/*
 * Routes log messages to Android's Log at a severity chosen by number, behind a static switch that
 * setIsAcceptPrint flips; out writes to standard output and ignores that switch.
 */
package com.welnoTec.gamesdk.log;

import android.util.Log;

public class Print {

	private static boolean isAcceptPint = true;

	public static void setIsAcceptPrint(boolean isAcceptPint){
		Print.isAcceptPint = isAcceptPint;
	}

	public static void out(String content) {
		System.out.println(content);
	}

	public static void log(int level, String TAG, String content){
		if(isAcceptPint){
			// Levels 1 to 5 map to verbose, debug, info, warn and error; any other value, e.g. 0
			// or 9, logs as a warning.
			switch(level){
			case 1:
				Log.v(TAG, content);
				break;
			case 2:
				Log.d(TAG, content);
				break;
			case 3:
				Log.i(TAG, content);
				break;
			case 4:
				Log.w(TAG, content);
				break;
			case 5:
				Log.e(TAG, content);
				break;
			default:
				Log.w(TAG, content);
				break;
			}
		}
	}
}
