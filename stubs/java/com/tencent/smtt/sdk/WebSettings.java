package com.tencent.smtt.sdk;

/** Stand-in for Tencent's X5 WebSettings (stubs/): hands on to android.webkit.WebSettings. */
public class WebSettings {

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }
}
