package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.SdkServer;

/**
 * Stand-in for Tencent's YSDK sign-in and billing service (stubs/). login(QQ/WX) signs this
 * device's user of that platform in (same open id each time, fresh tokens) and notifies the user
 * listener with flag 0; getLoginRecord copies the signed-in record (empty when signed out); logout
 * clears it. recharge answers unpaid (a cancelled pay notice) unless a test called
 * setRechargePays(true); a paid recharge credits the user's balance at the SDK server stand-in.
 * Notices are delivered on the main thread; anti-addiction, login and wake-up notices come only
 * from the host's or a test's deliver* calls. Every call is logged and kept in calls.
 */
public class YSDKApi {

    private static final String TAG = "YSDKApi";
    /** Each call made to the service, oldest first. */
    public static final List<String> calls = new ArrayList<>();
    private static final Map<Integer, String> openIds = new HashMap<>();
    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    private static UserLoginRet record;
    private static boolean rechargePays;

    private static void log(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }

    private static void notify(Runnable notice) {
        new Handler(Looper.getMainLooper()).post(notice);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    public static void onCreate(Activity activity) {
        log("onCreate");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        log("setBuglyListener");
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void handleIntent(Intent intent) {
        log("handleIntent " + (intent == null ? null : intent.getAction()));
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (record != null) {
            ret.copyFrom(record);
        } else {
            ret.flag = 3100;
            ret.msg = "not signed in";
        }
    }

    public static void login(ePlatform platform) {
        log("login " + platform);
        final UserLoginRet ret = new UserLoginRet();
        if (platform == ePlatform.QQ || platform == ePlatform.WX) {
            record = new UserLoginRet();
            record.platform = platform.val();
            record.open_id = openIds.computeIfAbsent(platform.val(), p -> token());
            record.accessToken = token();
            record.payToken = token();
            record.pf = "desktop_m_" + platform.name().toLowerCase() + "-2001-android";
            record.pf_key = token();
            ret.copyFrom(record);
        } else {
            ret.flag = 2004;
            ret.msg = "no such platform";
        }
        notify(() -> userListener.OnLoginNotify(ret));
    }

    public static void logout() {
        log("logout");
        record = null;
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onRestart(Activity activity) {
        log("onRestart");
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long createTime, long level, long totalCash, HashMap<String, String> params) {
        log("reportGameRoleInfo " + zoneId + " " + zoneName + " " + roleId + " " + roleName + " " + createTime + " " + level);
    }

    public static void setAntiAddictGameStart() {
        log("setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        log("setAntiAddictGameEnd");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        log("reportAntiAddictExecute " + ret.type + " " + ret.ruleFamily);
    }

    /** saveValue is the game currency to buy; the notice comes on the main thread. */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExtInfo, final PayListener listener) {
        log("recharge " + zoneId + " " + saveValue + " " + ysdkExtInfo);
        final PayRet ret = new PayRet();
        ret.extendInfo = ysdkExtInfo;
        if (record == null) {
            ret.ret = 1;
            ret.flag = 3100;
        } else if (!rechargePays) {
            ret.ret = 1;
            ret.flag = 4001;
        } else {
            ret.realSaveNum = Integer.parseInt(saveValue);
            ret.payChannel = record.platform;
            SdkServer.credit(record.open_id, ret.realSaveNum);
        }
        notify(() -> listener.OnPayNotify(ret));
    }

    /** Host/test hook: a new device (signed out, no accounts, recharges unpaid, nothing logged). */
    public static void reset() {
        calls.clear();
        openIds.clear();
        record = null;
        rechargePays = false;
    }

    /** Test switch: whether recharges are paid (false: the player cancels). */
    public static void setRechargePays(boolean pays) {
        rechargePays = pays;
    }

    /** Host/test hook: an anti-addiction notice, at login (onLoginLimitNotify) or while playing. */
    public static void deliverAntiAddict(final AntiAddictRet ret, final boolean atLogin) {
        notify(() -> {
            if (atLogin) {
                antiAddictListener.onLoginLimitNotify(ret);
            } else {
                antiAddictListener.onTimeLimitNotify(ret);
            }
        });
    }

    /** Host/test hook: a login notice with this flag (0 only for the signed-in record). */
    public static void deliverLoginNotify(int flag) {
        final UserLoginRet ret = new UserLoginRet();
        if (record != null) {
            ret.copyFrom(record);
        }
        ret.flag = flag;
        notify(() -> userListener.OnLoginNotify(ret));
    }

    /** Host/test hook: a wake-up notice with this flag. */
    public static void deliverWakeup(int flag) {
        final WakeupRet ret = new WakeupRet();
        ret.flag = flag;
        if (record != null) {
            ret.platform = record.platform;
            ret.open_id = record.open_id;
        }
        notify(() -> userListener.OnWakeupNotify(ret));
    }
}
