package com.tencent.smtt.sdk;

/** Stand-in for Tencent's X5 WebViewClient (stubs/): android.webkit.WebViewClient's behaviour. */
public class WebViewClient extends android.webkit.WebViewClient {
}
