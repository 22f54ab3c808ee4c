package org.egret.runtime.launcherInterface;

/**
 * Stand-in for the engine's native player interface (stubs/): only the bridge callback type that
 * the app registers with EgretNativeAndroid.setExternalInterface.
 */
public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
