/*
 * Forwards the game's calls to the channel that init creates from the game's Activity. Before
 * init, each call is logged through ready() and dropped rather than throwing. init installs the
 * channel as the default uncaught-exception handler when it implements one, then starts the
 * channel's init. Login, logout and exit hand the channel its own target listener, so results come
 * back to the game through AllMainRequest's translation into SDKListener calls.
 */
package com.obmebex.sdkall;

import android.app.Activity;
import android.content.Intent;

import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.request.YYBRequest;
import com.obmebex.sdkall.utils.LogUtil;

/**
 * The game's entry to the SDK. init creates the channel (YYBRequest) on the game's Activity;
 * every other call goes to that channel, and calls that come before init do nothing.
 */
public class QYManager {

    /**
     * Created on first getInstace() and never replaced, so every caller shares the same request.
     */
    private static QYManager instance;
    /**
     * Set by init and replaced if init runs again. Null means ready() refuses every call.
     */
    private AllMainRequest request;

    /**
     * Synchronized so that two threads asking at once cannot create two managers with separate
     * channels.
     */
    public static synchronized QYManager getInstace() {
        if (instance == null) {
            instance = new QYManager();
        }
        return instance;
    }

    /** The running channel, null before init. */
    public AllMainRequest getRequest() {
        return request;
    }

    public void init(SdkInitInfo initInfo, SDKListener listener) {
        // getmCtx() is cast to Activity inside AllMainRequest, so the init info must carry an
        // Activity.
        request = YYBRequest.getInstance(initInfo.getmCtx());
        // The channel records uncaught exceptions (it opens the crash page).
        if (request instanceof Thread.UncaughtExceptionHandler) {
            // The handler is installed before request.init, so an exception thrown during the
            // channel's own init already reaches it.
            Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) request);
        }
        request.init(listener);
    }

    /**
     * Logs the call name and returns false while request is null; for example, login() before init
     * logs "login before init: ignored".
     */
    private boolean ready(String call) {
        if (request == null) {
            LogUtil.log(call + " before init: ignored");
        }
        return request != null;
    }

    public void login() {
        if (ready("login")) {
            // Passes the channel's target listener so its login result becomes
            // SDKListener.onLogin.
            request.doThirdLogin(request.getTargetsdkListener());
        }
    }

    public void sdkRoleInfo(RoleInfos roleInfos) {
        if (ready("sdkRoleInfo")) {
            request.sdkRoleInfo(roleInfos);
        }
    }

    public void pay(QYPayInfo payInfo) {
        if (ready("pay")) {
            request.pay(payInfo);
        }
    }

    public void logout() {
        if (ready("logout")) {
            request.doThridLogout(request.getTargetsdkListener());
        }
    }

    public void sdkSwitchUser() {
        if (ready("sdkSwitchUser")) {
            request.sdkSwitchUser();
        }
    }

    public void sdkExit() {
        if (!ready("sdkExit")) {
            return;
        }
        // The channel decides: true shows the SDK's own confirmation dialog, false lets the
        // channel run its exit.
        if (request.isexitbyExitView()) {
            request.showExitView();
        } else {
            request.doThridExit(request.getTargetsdkListener());
        }
    }

    public void sdkDestroy() {
        if (ready("sdkDestroy")) {
            // The progress dialog is dismissed first, so a dialog left showing does not outlive
            // the Activity being destroyed.
            request.hideDialog();
            request.sdkDestroy();
        }
    }

    public void onResume(Activity activity) {
        if (ready("onResume")) {
            // The resumed Activity is given to the channel before its onResume runs, so that hook
            // already sees the current Activity.
            request.setcurrentmCtx(activity);
            request.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (ready("onPause")) {
            request.onPause(activity);
        }
    }

    public void onReStart(Activity activity) {
        if (ready("onReStart")) {
            request.onReStart(activity);
        }
    }

    public void onStart(Activity activity) {
        if (ready("onStart")) {
            request.onStart(activity);
        }
    }

    public void onStop(Activity activity) {
        if (ready("onStop")) {
            request.onStop(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (ready("onActivityResult")) {
            request.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (ready("onNewIntent")) {
            request.onNewIntent(activity, intent);
        }
    }
}
