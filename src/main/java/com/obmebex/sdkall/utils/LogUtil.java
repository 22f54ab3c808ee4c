package com.obmebex.sdkall.utils;

import android.util.Log;

import com.obmebex.sdkall.constants.Constants;

public class LogUtil {

    private static final String TAG = "QYSDK";

    /** Logs only while Constants' log flag or debug is on. */
    public static void log(String msg) {
        if (Constants.getInstance().isLogFalg() || Constants.getInstance().isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
