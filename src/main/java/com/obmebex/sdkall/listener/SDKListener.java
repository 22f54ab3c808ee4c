package com.obmebex.sdkall.listener;

/**
 * What the SDK reports to the game. A statusCode of 0 means success; onLogin's obj is then the
 * CallbackInfo of the signed-in user.
 */
public interface SDKListener {

    void onInit(int statusCode);

    void onLogin(Object obj, int statusCode);

    void onLogout(int statusCode);

    void onPay(int statusCode);

    void onExit(int statusCode);
}
