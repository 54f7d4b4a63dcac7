// Stand-in for the third-party browser SDK's WebSettings: wraps the platform WebView's settings
// and hands every call on to them. It extends android.webkit.WebSettings only so that
// WebView.getSettings() can return it as an override; the overrides below just forward.
package com.tencent.smtt.sdk;

@SuppressWarnings("deprecation")
public class WebSettings extends android.webkit.WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum TextSize {
        SMALLEST(50), SMALLER(75), NORMAL(100), LARGER(150), LARGEST(200);

        final int value;

        TextSize(int value) { this.value = value; }
    }

    private final android.webkit.WebSettings real;

    public WebSettings(android.webkit.WebSettings real) { this.real = real; }

    public void setTextSize(TextSize size) { real.setTextZoom(size.value); }

    // App cache was removed from the platform in API 33, so these do nothing.
    @Override public void setAppCacheMaxSize(long size) {}
    @Override public void setAppCachePath(String path) {}
    @Override public void setAppCacheEnabled(boolean enabled) {}

    // Forwarding of the platform settings.
    @Override public void setNavDump(boolean v) { real.setNavDump(v); }
    @Override public boolean getNavDump() { return real.getNavDump(); }
    @Override public void setSupportZoom(boolean v) { real.setSupportZoom(v); }
    @Override public boolean supportZoom() { return real.supportZoom(); }
    @Override public void setMediaPlaybackRequiresUserGesture(boolean v) { real.setMediaPlaybackRequiresUserGesture(v); }
    @Override public boolean getMediaPlaybackRequiresUserGesture() { return real.getMediaPlaybackRequiresUserGesture(); }
    @Override public void setBuiltInZoomControls(boolean v) { real.setBuiltInZoomControls(v); }
    @Override public boolean getBuiltInZoomControls() { return real.getBuiltInZoomControls(); }
    @Override public void setDisplayZoomControls(boolean v) { real.setDisplayZoomControls(v); }
    @Override public boolean getDisplayZoomControls() { return real.getDisplayZoomControls(); }
    @Override public void setAllowFileAccess(boolean v) { real.setAllowFileAccess(v); }
    @Override public boolean getAllowFileAccess() { return real.getAllowFileAccess(); }
    @Override public void setAllowContentAccess(boolean v) { real.setAllowContentAccess(v); }
    @Override public boolean getAllowContentAccess() { return real.getAllowContentAccess(); }
    @Override public void setLoadWithOverviewMode(boolean v) { real.setLoadWithOverviewMode(v); }
    @Override public boolean getLoadWithOverviewMode() { return real.getLoadWithOverviewMode(); }
    @Override public void setEnableSmoothTransition(boolean v) { real.setEnableSmoothTransition(v); }
    @Override public boolean enableSmoothTransition() { return real.enableSmoothTransition(); }
    @Override public void setUseWebViewBackgroundForOverscrollBackground(boolean v) { real.setUseWebViewBackgroundForOverscrollBackground(v); }
    @Override public boolean getUseWebViewBackgroundForOverscrollBackground() { return real.getUseWebViewBackgroundForOverscrollBackground(); }
    @Override public void setSaveFormData(boolean v) { real.setSaveFormData(v); }
    @Override public boolean getSaveFormData() { return real.getSaveFormData(); }
    @Override public void setSavePassword(boolean v) { real.setSavePassword(v); }
    @Override public boolean getSavePassword() { return real.getSavePassword(); }
    @Override public void setTextZoom(int v) { real.setTextZoom(v); }
    @Override public int getTextZoom() { return real.getTextZoom(); }
    @Override public void setAcceptThirdPartyCookies(boolean v) { real.setAcceptThirdPartyCookies(v); }
    @Override public boolean getAcceptThirdPartyCookies() { return real.getAcceptThirdPartyCookies(); }
    @Override public void setDefaultZoom(ZoomDensity v) { real.setDefaultZoom(v); }
    @Override public ZoomDensity getDefaultZoom() { return real.getDefaultZoom(); }
    @Override public void setLightTouchEnabled(boolean v) { real.setLightTouchEnabled(v); }
    @Override public boolean getLightTouchEnabled() { return real.getLightTouchEnabled(); }
    @Override public void setUserAgent(int v) { real.setUserAgent(v); }
    @Override public int getUserAgent() { return real.getUserAgent(); }
    @Override public void setUseWideViewPort(boolean v) { real.setUseWideViewPort(v); }
    @Override public boolean getUseWideViewPort() { return real.getUseWideViewPort(); }
    @Override public void setSupportMultipleWindows(boolean v) { real.setSupportMultipleWindows(v); }
    @Override public boolean supportMultipleWindows() { return real.supportMultipleWindows(); }
    @Override public void setLayoutAlgorithm(LayoutAlgorithm v) { real.setLayoutAlgorithm(v); }
    @Override public LayoutAlgorithm getLayoutAlgorithm() { return real.getLayoutAlgorithm(); }
    @Override public void setStandardFontFamily(String v) { real.setStandardFontFamily(v); }
    @Override public String getStandardFontFamily() { return real.getStandardFontFamily(); }
    @Override public void setFixedFontFamily(String v) { real.setFixedFontFamily(v); }
    @Override public String getFixedFontFamily() { return real.getFixedFontFamily(); }
    @Override public void setSansSerifFontFamily(String v) { real.setSansSerifFontFamily(v); }
    @Override public String getSansSerifFontFamily() { return real.getSansSerifFontFamily(); }
    @Override public void setSerifFontFamily(String v) { real.setSerifFontFamily(v); }
    @Override public String getSerifFontFamily() { return real.getSerifFontFamily(); }
    @Override public void setCursiveFontFamily(String v) { real.setCursiveFontFamily(v); }
    @Override public String getCursiveFontFamily() { return real.getCursiveFontFamily(); }
    @Override public void setFantasyFontFamily(String v) { real.setFantasyFontFamily(v); }
    @Override public String getFantasyFontFamily() { return real.getFantasyFontFamily(); }
    @Override public void setMinimumFontSize(int v) { real.setMinimumFontSize(v); }
    @Override public int getMinimumFontSize() { return real.getMinimumFontSize(); }
    @Override public void setMinimumLogicalFontSize(int v) { real.setMinimumLogicalFontSize(v); }
    @Override public int getMinimumLogicalFontSize() { return real.getMinimumLogicalFontSize(); }
    @Override public void setDefaultFontSize(int v) { real.setDefaultFontSize(v); }
    @Override public int getDefaultFontSize() { return real.getDefaultFontSize(); }
    @Override public void setDefaultFixedFontSize(int v) { real.setDefaultFixedFontSize(v); }
    @Override public int getDefaultFixedFontSize() { return real.getDefaultFixedFontSize(); }
    @Override public void setLoadsImagesAutomatically(boolean v) { real.setLoadsImagesAutomatically(v); }
    @Override public boolean getLoadsImagesAutomatically() { return real.getLoadsImagesAutomatically(); }
    @Override public void setBlockNetworkImage(boolean v) { real.setBlockNetworkImage(v); }
    @Override public boolean getBlockNetworkImage() { return real.getBlockNetworkImage(); }
    @Override public void setBlockNetworkLoads(boolean v) { real.setBlockNetworkLoads(v); }
    @Override public boolean getBlockNetworkLoads() { return real.getBlockNetworkLoads(); }
    @Override public void setJavaScriptEnabled(boolean v) { real.setJavaScriptEnabled(v); }
    @Override public void setAllowUniversalAccessFromFileURLs(boolean v) { real.setAllowUniversalAccessFromFileURLs(v); }
    @Override public void setAllowFileAccessFromFileURLs(boolean v) { real.setAllowFileAccessFromFileURLs(v); }
    @Override public void setPluginsEnabled(boolean v) { real.setPluginsEnabled(v); }
    @Override public void setPluginState(PluginState v) { real.setPluginState(v); }
    @Override public void setDatabasePath(String v) { real.setDatabasePath(v); }
    @Override public void setGeolocationDatabasePath(String v) { real.setGeolocationDatabasePath(v); }
    @Override public void setDatabaseEnabled(boolean v) { real.setDatabaseEnabled(v); }
    @Override public void setDomStorageEnabled(boolean v) { real.setDomStorageEnabled(v); }
    @Override public boolean getDomStorageEnabled() { return real.getDomStorageEnabled(); }
    @Override public String getDatabasePath() { return real.getDatabasePath(); }
    @Override public boolean getDatabaseEnabled() { return real.getDatabaseEnabled(); }
    @Override public void setGeolocationEnabled(boolean v) { real.setGeolocationEnabled(v); }
    @Override public boolean getJavaScriptEnabled() { return real.getJavaScriptEnabled(); }
    @Override public boolean getAllowUniversalAccessFromFileURLs() { return real.getAllowUniversalAccessFromFileURLs(); }
    @Override public boolean getAllowFileAccessFromFileURLs() { return real.getAllowFileAccessFromFileURLs(); }
    @Override public boolean getPluginsEnabled() { return real.getPluginsEnabled(); }
    @Override public PluginState getPluginState() { return real.getPluginState(); }
    @Override public void setJavaScriptCanOpenWindowsAutomatically(boolean v) { real.setJavaScriptCanOpenWindowsAutomatically(v); }
    @Override public boolean getJavaScriptCanOpenWindowsAutomatically() { return real.getJavaScriptCanOpenWindowsAutomatically(); }
    @Override public void setDefaultTextEncodingName(String v) { real.setDefaultTextEncodingName(v); }
    @Override public String getDefaultTextEncodingName() { return real.getDefaultTextEncodingName(); }
    @Override public void setUserAgentString(String v) { real.setUserAgentString(v); }
    @Override public String getUserAgentString() { return real.getUserAgentString(); }
    @Override public void setNeedInitialFocus(boolean v) { real.setNeedInitialFocus(v); }
    @Override public void setRenderPriority(RenderPriority v) { real.setRenderPriority(v); }
    @Override public void setCacheMode(int v) { real.setCacheMode(v); }
    @Override public int getCacheMode() { return real.getCacheMode(); }
    @Override public void setMixedContentMode(int v) { real.setMixedContentMode(v); }
    @Override public int getMixedContentMode() { return real.getMixedContentMode(); }
    @Override public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean v) { real.setVideoOverlayForEmbeddedEncryptedVideoEnabled(v); }
    @Override public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() { return real.getVideoOverlayForEmbeddedEncryptedVideoEnabled(); }
    @Override public void setOffscreenPreRaster(boolean v) { real.setOffscreenPreRaster(v); }
    @Override public boolean getOffscreenPreRaster() { return real.getOffscreenPreRaster(); }
    @Override public void setSafeBrowsingEnabled(boolean v) { real.setSafeBrowsingEnabled(v); }
    @Override public boolean getSafeBrowsingEnabled() { return real.getSafeBrowsingEnabled(); }
    @Override public void setDisabledActionModeMenuItems(int v) { real.setDisabledActionModeMenuItems(v); }
    @Override public int getDisabledActionModeMenuItems() { return real.getDisabledActionModeMenuItems(); }
}
