/*
 * Helper steps the SDK tests share: logging in through the chooser and reporting the role, finding
 * the newest showing dialog of a type, counting list entries by prefix, reading the current open
 * id, and wrapping the SDK's listener to record results. In login, _initSdk comes before _onLogin
 * so the chooser can show, and the role report is sent only after the login has settled.
 */
package com.obmebex.sdkall;

import android.app.Dialog;

import com.game.buluolmz.start.Host;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.request.YYBDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the SDK tests. */
final class Sdk {

    /**
     * ROLE is the type-1 report that login sends. Tests derive other reports from it by replacing
     * the type or level, or by dropping serverId.
     */
    static final String ROLE = "{'type':1,'roleId':'r1','roleLevel':'3','serverId':'s1','roleName':'hero','serverName':'S1','createRoleTime':'1700000000'}";
    static final String ORDER = "{'outOrderid':'o1','roleId':'r1','roleName':'hero','callBackStr':'cb','productId':7,'money':6,'productName':'gold','rate':10,'gameGold':'元宝'}";

    /** Launched, SDK initialised, signed in with QQ through the chooser; the role entered. */
    static Host loggedIn() throws Exception {
        return login(Host.launch());
    }

    /**
     * It takes an already launched host, so a test can change SdkServer flags between launch and
     * login, as the apexp pay test does.
     */
    static Host login(Host host) {
        host.call("_initSdk", "");
        host.call("_onLogin", "");
        shown(YYBDialog.class).findViewById(1).performClick();
        // settle lets the server token check finish, so the role report follows a completed login.
        host.settle();
        host.call("_onReport2", ROLE);
        return host;
    }

    static String openId() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // Null once the player has logged out, as the logout test expects.
        return ret.open_id;
    }

    /** The last shown dialog of that type that is still showing, null when none. */
    static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The search walks from the newest dialog, so a reopened dialog is found before an older
        // one of the same type.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    static int count(List<String> list, String prefix) {
        int n = 0;
        for (String item : list) {
            // It matches by prefix, so "recharge" counts every recharge call whatever its
            // arguments.
            n += item.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** Records what the SDK reports to the game ("onPay -36"), passing each call on to the game. */
    static List<String> results() throws Exception {
        AllMainRequest request = QYManager.getInstace().getRequest();
        Field field = AllMainRequest.class.getDeclaredField("mSdkListener");
        field.setAccessible(true);
        // The game's listener is read at this moment and each recorded call is still passed on to
        // it, so the game still gets every call it got before.
        final SDKListener game = (SDKListener) field.get(request);
        final List<String> results = new ArrayList<>();
        field.set(request, Proxy.newProxyInstance(SDKListener.class.getClassLoader(), new Class<?>[]{SDKListener.class},
                (proxy, method, args) -> {
                    // Each entry is the method name and its last argument, so onPay with -36 is
                    // recorded as "onPay -36". The list is live, so results() must be called
                    // before the action whose results are wanted.
                    results.add(method.getName() + " " + args[args.length - 1]);
                    return method.invoke(game, args);
                }));
        return results;
    }
}
