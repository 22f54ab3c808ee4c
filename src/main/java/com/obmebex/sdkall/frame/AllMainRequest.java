/*
 * Runs the SDK side of each channel. init stores the listener, runs the channel's OnCreate, then
 * posts "init"; only a code-15 answer with data stores the platform info and calls doThridInit.
 * Login goes through checkTokenByServer: its answer is kept in lastCheck, then handed to the
 * channel's loadData2 or loadEmptyData2 with what = 1. The channel then calls onLoginSuccess,
 * which builds the CallbackInfo from lastCheck and opens the session. mCtx is cast to Activity in
 * several places, so it must be one.
 */
package com.obmebex.sdkall.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.UserInfos;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.Utils;

/**
 * The base of a channel: the SDK's side of init (platform info from the SDK's server), the login
 * check, the session, the reported role and the progress dialog. A channel implements the hooks
 * and reports its results through getTargetsdkListener(), which turns them into SDKListener calls.
 */
public abstract class AllMainRequest {

    /** The platform's settings for this game, from the SDK's server at init. */
    public static class PlatformInfo {
        /** "1": log in through the account SDK instead of the channel. */
        public String apexl = "0";
        /** "1": pay on the QY pay page. */
        public String apexp = "0";
        public String yysqp = "";
    }

    /**
     * Gson target for the init answer, so the platform info arrives under "data".
     */
    static class PlatformResponse extends Response {
        PlatformInfo data;
    }

    protected Context mCtx;
    private SDKListener mSdkListener;
    /**
     * Holds the defaults until init succeeds. Because PlatformInfo has a no-argument constructor,
     * Gson keeps "0" or "" for keys the server leaves out.
     */
    private PlatformInfo platformInfo = new PlatformInfo();
    /**
     * Null means logged out. It is set only by onLoginSuccess and cleared by onLogoutSuccess; a
     * failed login leaves an earlier session in place.
     */
    private UserInfos session;
    /**
     * The latest login-check answer. An empty answer resets it to null, so onLoginSuccess then
     * sends null timestamp and sign.
     */
    private LoginResponse lastCheck;
    private RoleInfos gameRoleInfo;
    private ProgressDialog progressDialog;

    private final OnThirdSdkListener targetListener = new OnThirdSdkListener() {
        @Override
        public void onInitSucces() {
            mSdkListener.onInit(0);
        }

        @Override
        public void onLoginSuccess(CallbackInfo info) {
            // checked is null when no check ran, the answer was empty, or data had no args.
            UserInfos checked = lastCheck == null || lastCheck.getData() == null ? null : lastCheck.getData().getArgs();
            // Overwrites whatever the channel set, so a successful login always reaches the game
            // with status 0.
            info.statusCode = 0;
            info.timestamp = checked == null ? null : checked.timestamp;
            info.sign = checked == null ? null : checked.sign;
            info.desc = lastCheck == null ? null : lastCheck.getMessage();
            info.platformId = getTargetPlatgormId();
            session = new UserInfos();
            session.userId = info.userId;
            session.timestamp = info.timestamp;
            session.sign = info.sign;
            mSdkListener.onLogin(info, 0);
            // Runs after the game's onLogin, so the float appears once the game has the user.
            showFlaot((Activity) mCtx);
        }

        @Override
        public void onLoginFail(String message, int code) {
            LogUtil.log("login failed: " + code + " " + message);
            // The channel's code is passed through unchanged, and obj is null.
            mSdkListener.onLogin(null, code);
        }

        @Override
        public void onLogoutSuccess() {
            // The float is hidden before the session is cleared and the game is told.
            hideFlaot((Activity) mCtx);
            session = null;
            mSdkListener.onLogout(0);
        }

        @Override
        public void onExitSuccess() {
            mSdkListener.onExit(0);
        }
    };

    public AllMainRequest(Context mCtx) {
        this.mCtx = mCtx;
    }

    /** Asks the SDK's server for the platform info, then runs the channel's init. */
    public void init(SDKListener listener) {
        mSdkListener = listener;
        // Runs before the init request, so the channel's OnCreate still sees the default platform
        // info.
        sdkOncreate();
        AjaxParams params = new AjaxParams();
        params.put("channel", Constants.channel);
        params.put("platformId", getTargetPlatgormId());
        params.put("version", getSDKVersionName());
        params.put("gameName", Utils.getNOXMeTaData(mCtx, "com_game_name"));
        Api.create().post(mCtx, "init", params, PlatformResponse.class, (response, empty) -> {
            // For example, a network failure gives code -1 and onInit(-1). Code 15 without data
            // gives onInit(-1). Code 3 gives onInit(3). So onInit never receives 15.
            if (response.getCode() != 15 || empty) {
                LogUtil.log("init failed: " + response.getCode() + " " + response.getMessage());
                mSdkListener.onInit(response.getCode() == 15 ? -1 : response.getCode());
                return;
            }
            // Stored before doThridInit, so the channel's init can already read getplatformInfo.
            platformInfo = ((PlatformResponse) response).data;
            doThridInit(targetListener);
        });
    }

    public PlatformInfo getplatformInfo() {
        return platformInfo;
    }

    public OnThirdSdkListener getTargetsdkListener() {
        return targetListener;
    }

    public SDKListener getmSdkListener() {
        return mSdkListener;
    }

    /**
     * Reuses one non-cancelable dialog and only changes its message. The user cannot dismiss it,
     * so it stays until hideDialog.
     */
    public void showDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mCtx);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideDialog() {
        // Calling this when no dialog exists or none is showing does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isLogin() {
        return session != null;
    }

    public UserInfos getSession() {
        return session;
    }

    public RoleInfos getGameRoleInfo() {
        return gameRoleInfo;
    }

    /** Sends the login check; the answer goes to loadData2/loadEmptyData2 with what = 1. */
    public void checkTokenByServer(Args args) {
        // Nothing in this class hides this dialog after the check; it stays until hideDialog is
        // called.
        showDialog("登录验证中...");
        AjaxParams params = new AjaxParams();
        params.put("args", args.args);
        params.put("channel", Constants.channel);
        params.put("platformId", getTargetPlatgormId());
        // toChannel resolves QYManager's current channel when the answer arrives, not now.
        final Api.Answer toChannel = Api.toChannel(1);
        Api.create().post(mCtx, "check", params, LoginResponse.class, (response, empty) -> {
            // lastCheck is updated before the channel sees the answer, so an onLoginSuccess called
            // from loadData2 uses this check.
            lastCheck = empty ? null : (LoginResponse) response;
            toChannel.onAnswer(response, empty);
        });
    }

    public void sdkRoleInfo(RoleInfos roleInfo) {
        // Keeps the caller's object, not a copy.
        gameRoleInfo = roleInfo;
    }

    public void sdkOncreate() {
        OnCreate((Activity) mCtx);
    }

    /** The SDK's own exit confirmation, for channels that exit through it. */
    public void showExitView() {
        // Confirming ends in onExit(0) through the target listener. Cancelling calls nothing, so
        // the game gets no exit callback.
        new AlertDialog.Builder(mCtx).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> targetListener.onExitSuccess())
                .setNegativeButton("取消", null).show();
    }

    /**
     * what identifies the request: 1 for the login check, or whatever value the caller passed to
     * checkBanlance or requestCost.
     */
    public abstract void loadData2(int what, Response response);

    public abstract void loadEmptyData2(int what, Response response);

    public abstract String getSDKVersionName();

    public abstract String getTargetPlatgormId();

    public abstract void doThridInit(OnThirdSdkListener listener);

    public abstract void doThirdLogin(OnThirdSdkListener listener);

    public abstract void OnCreate(Activity activity);

    public abstract void doThridLogout(OnThirdSdkListener listener);

    public abstract void showFlaot(Activity currentAct);

    public abstract void hideFlaot(Activity currentAct);

    public abstract void doThirdPay(QYPayInfo payInfo, ChargeResult chargeResult, OnThirdSdkListener listener);

    public abstract void pay(QYPayInfo payInfo);

    public abstract void doThridExit(OnThirdSdkListener listener);

    /** True when the channel exits through the SDK's own exit view rather than doThridExit. */
    public abstract boolean isexitbyExitView();

    public abstract void sdkSwitchUser();

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void sdkDestroy();

    public abstract void onReStart(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void setcurrentmCtx(Activity activity);
}
