package com.obmebex.sdkall.listener;

import com.obmebex.sdkall.entity.CallbackInfo;

/**
 * How a channel (AllMainRequest subclass) reports its results back to the SDK, which turns them
 * into SDKListener calls.
 */
public interface OnThirdSdkListener {

    void onInitSucces();

    void onLoginSuccess(CallbackInfo info);

    void onLoginFail(String message, int code);

    void onLogoutSuccess();

    void onExitSuccess();
}
