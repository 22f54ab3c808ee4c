package com.welnoTec.gamesdk.util;

import android.os.Environment;

public class FileUtils {

	/** Whether external storage (the SD card) is mounted and writable. */
	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
