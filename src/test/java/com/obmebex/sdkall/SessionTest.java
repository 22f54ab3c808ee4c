/*
 * Covers the session flow driven through Host bridge calls. It checks init, login through the
 * chooser and the server token check, a cached second login, a rejected check, role reports,
 * logout, switch user, back-to-exit and the handling of login answer codes. Tests either launch
 * and init themselves or begin logged in through Sdk.loggedIn. YSDKApi.calls is cleared where only
 * the calls of later steps are compared, and logins() counts the _onLogin_ messages sent to the
 * script.
 */
package com.obmebex.sdkall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.game.buluolmz.SplashActivity;
import com.game.buluolmz.start.Host;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.request.YYBDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.SdkServer;
import standin.StandInServers;

/** Issue 3: init, channel login, role reports, logout, switch user and exit, from the start. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private Host host;

    @After
    public void close() throws Exception {
        if (host != null) {
            host.close();
        }
    }

    /**
     * It counts every _onLogin_ sent during the session, so a cached second login after loggedIn
     * gives 2.
     */
    private int logins() {
        int n = 0;
        for (String[] sent : host.sent()) {
            n += sent[0].equals("_onLogin_") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void initSdkAnswersInitSuccess() throws Exception {
        host = Host.launch();
        host.call("_initSdk", "");
        assertNotNull(host.last("_initSdk_success"));
    }

    @Test
    public void choosingQqLeadsThroughTheServerCheckToOnLogin() throws Exception {
        host = Host.launch();
        host.call("_initSdk", "");
        host.call("_onLogin", "");
        YYBDialog chooser = Sdk.shown(YYBDialog.class);
        assertNotNull(chooser);
        chooser.findViewById(1).performClick();
        host.settle();
        String login = host.last("_onLogin_");
        // The message starts with status 0 and the open id as zid, wrapped in % like the other
        // values.
        assertTrue(login, login.startsWith("{'status':0,'zid':%" + Sdk.openId() + "%"));
        // The message must carry a 10-digit timeStamp, a dToken of 32 lowercase hex digits, and
        // channelId 160136 as its last field.
        assertTrue(login, login.matches(".*'timeStamp':%\\d{10}%,'dToken':%[0-9a-f]{32}%.*'channelId':%160136%}"));
    }

    @Test
    public void secondLoginWithTheCachedRecordSkipsTheChooser() throws Exception {
        host = Sdk.loggedIn();
        host.call("_onLogin", "");
        // The cached login record lets _onLogin answer without showing the chooser again.
        assertNull(Sdk.shown(YYBDialog.class));
        assertEquals(2, logins());
    }

    @Test
    public void rejectedCheckShowsTheToastAndNoOnLogin() throws Exception {
        host = Host.launch();
        host.call("_initSdk", "");
        host.call("_onLogin", "");
        // The token is revoked after the click but before settle, so the pending server check sees
        // a revoked token and answers with the expiry toast.
        Sdk.shown(YYBDialog.class).findViewById(2).performClick();
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        SdkServer.revokedTokens.add(ret.getAccessToken());
        host.settle();
        assertEquals("您的登录已过期，请重新登录授权", ShadowToast.getTextOfLatestToast());
        assertEquals(0, logins());
    }

    @Test
    public void reportsReachTheServiceAndStartAntiAddictionTimingOnCreateAndEnter() throws Exception {
        host = Sdk.loggedIn();
        // Cleared so the login's own type-1 report is left out of the comparison.
        YSDKApi.calls.clear();
        host.call("_onReport1", Sdk.ROLE.replace("'type':1", "'type':0"));
        host.call("_onReport3", Sdk.ROLE.replace("'type':1", "'type':2").replace("'3'", "'4'"));
        // The type-0 report at level 3 gives a role report followed by setAntiAddictGameStart. The
        // type-2 report, with its level raised to 4, gives only a role report, and the last number
        // in each report is that level.
        assertEquals(List.of("reportGameRoleInfo s1 S1 r1 hero 1700000000 3", "setAntiAddictGameStart",
                "reportGameRoleInfo s1 S1 r1 hero 1700000000 4"), YSDKApi.calls);
    }

    @Test
    public void logoutGivesLogoutSuccess() throws Exception {
        host = Sdk.loggedIn();
        host.call("_onLogout", "");
        assertNotNull(host.last("_onLogout_success"));
        assertNull(Sdk.openId());
    }

    @Test
    public void switchUserLogsOutAndShowsTheChooserAgain() throws Exception {
        host = Sdk.loggedIn();
        host.call("_onSwitchUser", "");
        assertNotNull(host.last("_onLogout_success"));
        assertNotNull(Sdk.shown(YYBDialog.class));
    }

    @Test
    public void backDestroysTheSdkFinishesBothActivitiesAndKillsTheProcess() throws Exception {
        host = Host.launch();
        host.call("_initSdk", "");
        // One back press is expected to end anti-addiction timing, destroy the SDK, finish both
        // activities and kill the process.
        host.main().onBackPressed();
        assertTrue(YSDKApi.calls.contains("setAntiAddictGameEnd"));
        assertTrue(YSDKApi.calls.contains("onDestroy"));
        assertTrue(host.main().isFinishing());
        assertTrue(SplashActivity.splashActivity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void onlyCode15LogsIn() throws Exception {
        host = Host.launch();
        host.call("_initSdk", "");
        List<String> results = Sdk.results();
        Args malformed = new Args();
        malformed.args = "{'loginType':'3','openid':'A','openkey':'B'}";
        // The token check is called directly with loginType '3', and it is expected to end in
        // onLogin 1001 rather than a login.
        QYManager.getInstace().getRequest().checkTokenByServer(malformed);
        host.settle();
        assertEquals(List.of("onLogin 1001"), results);
        // An answer without data: 1005 reopens the chooser, others only close the progress dialog.
        QYManager.getInstace().getRequest().loadEmptyData2(1, new Response(1005, "expired"));
        assertNotNull(Sdk.shown(YYBDialog.class));
        Sdk.shown(YYBDialog.class).dismiss();
        // Once the servers are stopped, the loginType 1 check adds no result. The progress dialog
        // must be gone and isLogin must stay false.
        StandInServers.stop();
        malformed.args = "{'loginType':'1','openid':'A','openkey':'B'}";
        QYManager.getInstace().getRequest().checkTokenByServer(malformed);
        host.settle();
        assertEquals(List.of("onLogin 1001"), results);
        assertNull(Sdk.shown(ProgressDialog.class));
        assertFalse(QYManager.getInstace().getRequest().isLogin());
    }

    @Test
    public void reportsWithoutServerOrOfUnknownTypeReportNothing() throws Exception {
        host = Sdk.loggedIn();
        YSDKApi.calls.clear();
        // One report lacks serverId and the other has type 5; neither may reach the service.
        host.call("_onReport1", Sdk.ROLE.replace("'type':1", "'type':0").replace("'serverId':'s1',", ""));
        host.call("_onReport1", Sdk.ROLE.replace("'type':1", "'type':5"));
        assertEquals(List.of(), YSDKApi.calls);
    }
}
