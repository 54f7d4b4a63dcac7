// Stand-in for the third-party browser SDK's WebChromeClient: nothing to override here.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public WebChromeClient() {}
}
