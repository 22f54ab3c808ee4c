/*
 * Tests what the anti-addiction and login notices from the service show, and the crash page.
 * deliver builds a notice, passes it to YSDKApi and settles, so its dialog or popup is already up
 * when a test checks it. The first test begins logged in through Sdk; the other two launch the
 * host and call _initSdk themselves. The host is closed after each test whenever one was set.
 */
package com.obmebex.sdkall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.buluolmz.start.Host;
import com.obmebex.sdkall.dexutils.CrashActivity;
import com.obmebex.sdkall.sdk.request.YYBDialog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tmgp.oasis.mnzj.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the service's anti-addiction and login notices, and the crash page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private Host host;

    @After
    public void close() throws Exception {
        // host is assigned inside each test, so it stays null when a test fails before launching.
        if (host != null) {
            host.close();
        }
    }

    private void deliver(int type, int modal, String title) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = title;
        ret.content = "今日游戏时间已用完";
        ret.url = "http://127.0.0.1/notice/" + title + ".html";
        YSDKApi.deliverAntiAddict(ret, false);
        host.settle();
    }

    @Test
    public void antiAddictionNoticesShowOneAtATimeAndModal1LogsOut() throws Exception {
        host = Sdk.loggedIn();
        deliver(1, 1, "健康提示");
        AlertDialog dialog = Sdk.shown(AlertDialog.class);
        assertEquals("健康提示", shadowOf(dialog).getTitle().toString());
        assertEquals("今日游戏时间已用完", shadowOf(dialog).getMessage().toString());
        // A second notice that arrives while the first dialog is showing must leave that same
        // dialog up, and the execute report is counted only once for the two deliveries.
        deliver(2, 0, "second");
        assertSame(dialog, Sdk.shown(AlertDialog.class));
        assertEquals(1, Sdk.count(YSDKApi.calls, "reportAntiAddictExecute"));
        // Pressing the positive button of the modal-1 notice logs the player out; after settle
        // this shows as _onLogout_success sent to the script.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertNotNull(host.last("_onLogout_success"));

        // Type 3 shows a popup window with a web view instead of a dialog, and its close button
        // dismisses it.
        deliver(3, 0, "popup");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView web = popup.getContentView().findViewById(R.id.pop_window_webview);
        assertEquals("http://127.0.0.1/notice/popup.html", web.getUrl());
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void loginNoticeWithAnErrorFlagShowsItsToastAndReopensTheChooser() throws Exception {
        host = Host.launch();
        host.call("_initSdk", "");
        // Login notice 1001 is expected to raise a toast, reopen the chooser and send no _onLogin_
        // to the script.
        YSDKApi.deliverLoginNotify(1001);
        host.settle();
        assertEquals("用户取消授权，请重试", ShadowToast.getTextOfLatestToast());
        assertNotNull(Sdk.shown(YYBDialog.class));
        assertNull(host.last("_onLogin_"));
    }

    @Test
    public void uncaughtExceptionOpensTheCrashPageWithItsMessage() throws Exception {
        host = Host.launch();
        host.call("_initSdk", "");
        // The exception is thrown on a separate thread so that it reaches the uncaught-exception
        // handling; join ensures it has happened before settle lets the crash page start.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom at level 3");
        });
        thread.start();
        thread.join();
        host.settle();
        assertTrue(host.front() instanceof CrashActivity);
        ViewGroup content = host.front().findViewById(android.R.id.content);
        // The first child of the crash page's content is expected to be a TextView whose text
        // contains the exception message.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("boom at level 3"));
    }
}
