package com.obmebex.sdkall.sdk.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.YybEntitys;

/**
 * The pending pay and deduction records, as JSON in the preferences "sdk_storeges", so they are
 * kept across restarts until a successful deduction deletes them.
 */
public class Storeges {

    static final String PREFS = "sdk_storeges";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePayInfo(Context context, String key, QYPayInfo payInfo) {
        prefs(context).edit().putString(key, new Gson().toJson(payInfo)).commit();
    }

    public static void saveYYBInfo(Context context, String key, YybEntitys entitys) {
        prefs(context).edit().putString(key, new Gson().toJson(entitys)).commit();
    }

    public static void deleteInfo(Context context, String... keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }
}
