// Stand-in for the third-party browser SDK's WebViewClient: only the page-finished hook.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public WebViewClient() {}

    public void onPageFinished(WebView view, String url) {}
}
