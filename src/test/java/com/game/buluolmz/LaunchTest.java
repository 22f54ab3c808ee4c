/*
 * Checks the launch path under Robolectric. Before each test the game URL is set to a local
 * address and a fresh Host is launched, and it is closed after the test. The tests cover four
 * points: the splash and main activities exist, the engine starts from that URL with a downloaded
 * index, a failed download shows a toast, and a script message comes back from the native side.
 */
package com.game.buluolmz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.game.buluolmz.start.Host;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

import standin.ResourceHost;
import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Host host;

    @Before
    public void launch() throws Exception {
        // Set before launching, so the started game gets it; the first test expects this exact
        // string back as the engine's game URL.
        ResourceHost.gameUrl = "http://127.0.0.1/game/launch-test.html";
        host = Host.launch();
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    @Test
    public void launcherOpensMainWhichStartsTheGameFromTheDownloadedIndex() throws Exception {
        assertNotNull(SplashActivity.splashActivity);
        assertNotNull(host.main());
        assertEquals("http://127.0.0.1/game/launch-test.html", EgretNativeAndroid.current.gameUrl);
        // The index is written under the main activity's files directory, and a non-empty file
        // shows the download completed during launch.
        File index = new File(host.main().getFilesDir(), "assets/index.json");
        assertTrue(index.length() > 0);
        ViewGroup content = host.main().findViewById(android.R.id.content);
        assertEquals(EgretNativeAndroid.current.getRootFrameLayout(), content.getChildAt(0));
    }

    @Test
    public void aDownloadThatFailsTellsThePlayer() throws Exception {
        StandInServers.stop();
        host.main().DownLoad(new URL("https://resource.gamehost.example/index.json"));
        // settle runs the queued work, so the toast raised by the failed DownLoad call is the
        // latest one when it is checked.
        host.settle();
        assertEquals("游戏资源下载失败，请检查网络后重新进入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendToNativeIsEchoedToTheScript() {
        assertTrue(host.call("sendToNative", "hello"));
        assertEquals("Get message: hello", host.last("sendToJS"));
    }
}
