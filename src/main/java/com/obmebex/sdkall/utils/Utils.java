package com.obmebex.sdkall.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * The application's manifest meta-data value as text (aapt stores numbers as integers), or
     * null when the key is missing.
     */
    public static String getMeTaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Like getMeTaData, but "" when the key is missing, for text that is joined into orders. */
    public static String getNOXMeTaData(Context context, String key) {
        String value = getMeTaData(context, key);
        return value == null ? "" : value;
    }
}
