package org.egret.egretnativeandroid;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine's native player (stubs/). It renders nothing and runs no game script:
 * it keeps the interfaces the app registers, lets its host call one by name as the script would
 * (callFromScript), and keeps and logs every message the app sends to the script.
 */
public class EgretNativeAndroid {

    private static final String TAG = "EgretNativeAndroid";

    /** The player most recently created, so that a host can reach the one the app made. */
    public static EgretNativeAndroid current;

    public final Config config = new Config();
    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    /** Each message sent to the script, as {name, message}, oldest first. */
    public final List<String[]> sentToScript = new ArrayList<>();
    /** The game's address given to initialize, null before. */
    public String gameUrl;
    public boolean running;
    private FrameLayout root;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
        current = this;
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        gameUrl = url;
        root = new FrameLayout(activity);
        Log.i(TAG, "game started: " + url);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        sentToScript.add(new String[]{name, message});
        Log.i(TAG, "to script: " + name + " " + message);
    }

    /** Calls a registered interface as the game script would; false when none has that name. */
    public boolean callFromScript(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }
}
