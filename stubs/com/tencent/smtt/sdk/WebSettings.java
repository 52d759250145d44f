// Stand-in for the X5 web view SDK's WebSettings: an android.webkit.WebSettings that hands every setting on to the system WebView's settings.
package com.tencent.smtt.sdk;

/**
 * Extends android.webkit.WebSettings so that WebView.getSettings() can return it; LOAD_NO_CACHE,
 * LayoutAlgorithm and PluginState are the inherited ones.
 */
@SuppressWarnings("deprecation")
public class WebSettings extends android.webkit.WebSettings {

    /**
     * Every call is handed straight to this system WebView settings object. This differs from the
     * X5 SDK's own WebSettings, which sends settings to the X5 core's settings when that core is
     * loaded and uses the system settings only when it is not. That class is not a subclass of
     * android.webkit.WebSettings, and it declares its own LayoutAlgorithm and PluginState types,
     * where this stub uses the system ones.
     */
    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    @Override public void setAppCacheEnabled(boolean v) { mSettings.setAppCacheEnabled(v); }
    @Override public void setAppCacheMaxSize(long v) { mSettings.setAppCacheMaxSize(v); }
    @Override public void setNavDump(boolean v) { mSettings.setNavDump(v); }
    @Override public boolean getNavDump() { return mSettings.getNavDump(); }
    @Override public void setSupportZoom(boolean v) { mSettings.setSupportZoom(v); }
    @Override public boolean supportZoom() { return mSettings.supportZoom(); }
    @Override public void setMediaPlaybackRequiresUserGesture(boolean v) { mSettings.setMediaPlaybackRequiresUserGesture(v); }
    @Override public boolean getMediaPlaybackRequiresUserGesture() { return mSettings.getMediaPlaybackRequiresUserGesture(); }
    @Override public void setBuiltInZoomControls(boolean v) { mSettings.setBuiltInZoomControls(v); }
    @Override public boolean getBuiltInZoomControls() { return mSettings.getBuiltInZoomControls(); }
    @Override public void setDisplayZoomControls(boolean v) { mSettings.setDisplayZoomControls(v); }
    @Override public boolean getDisplayZoomControls() { return mSettings.getDisplayZoomControls(); }
    @Override public void setAllowFileAccess(boolean v) { mSettings.setAllowFileAccess(v); }
    @Override public boolean getAllowFileAccess() { return mSettings.getAllowFileAccess(); }
    @Override public void setAllowContentAccess(boolean v) { mSettings.setAllowContentAccess(v); }
    @Override public boolean getAllowContentAccess() { return mSettings.getAllowContentAccess(); }
    @Override public void setLoadWithOverviewMode(boolean v) { mSettings.setLoadWithOverviewMode(v); }
    @Override public boolean getLoadWithOverviewMode() { return mSettings.getLoadWithOverviewMode(); }
    @Override public void setEnableSmoothTransition(boolean v) { mSettings.setEnableSmoothTransition(v); }
    @Override public boolean enableSmoothTransition() { return mSettings.enableSmoothTransition(); }
    @Override public void setUseWebViewBackgroundForOverscrollBackground(boolean v) { mSettings.setUseWebViewBackgroundForOverscrollBackground(v); }
    @Override public boolean getUseWebViewBackgroundForOverscrollBackground() { return mSettings.getUseWebViewBackgroundForOverscrollBackground(); }
    @Override public void setSaveFormData(boolean v) { mSettings.setSaveFormData(v); }
    @Override public boolean getSaveFormData() { return mSettings.getSaveFormData(); }
    @Override public void setSavePassword(boolean v) { mSettings.setSavePassword(v); }
    @Override public boolean getSavePassword() { return mSettings.getSavePassword(); }
    @Override public void setTextZoom(int v) { mSettings.setTextZoom(v); }
    @Override public int getTextZoom() { return mSettings.getTextZoom(); }
    @Override public void setAcceptThirdPartyCookies(boolean v) { mSettings.setAcceptThirdPartyCookies(v); }
    @Override public boolean getAcceptThirdPartyCookies() { return mSettings.getAcceptThirdPartyCookies(); }
    @Override public void setDefaultZoom(ZoomDensity v) { mSettings.setDefaultZoom(v); }
    @Override public ZoomDensity getDefaultZoom() { return mSettings.getDefaultZoom(); }
    @Override public void setLightTouchEnabled(boolean v) { mSettings.setLightTouchEnabled(v); }
    @Override public boolean getLightTouchEnabled() { return mSettings.getLightTouchEnabled(); }
    @Override public void setUserAgent(int v) { mSettings.setUserAgent(v); }
    @Override public int getUserAgent() { return mSettings.getUserAgent(); }
    @Override public void setUseWideViewPort(boolean v) { mSettings.setUseWideViewPort(v); }
    @Override public boolean getUseWideViewPort() { return mSettings.getUseWideViewPort(); }
    @Override public void setSupportMultipleWindows(boolean v) { mSettings.setSupportMultipleWindows(v); }
    @Override public boolean supportMultipleWindows() { return mSettings.supportMultipleWindows(); }
    @Override public void setLayoutAlgorithm(LayoutAlgorithm v) { mSettings.setLayoutAlgorithm(v); }
    @Override public LayoutAlgorithm getLayoutAlgorithm() { return mSettings.getLayoutAlgorithm(); }
    @Override public void setStandardFontFamily(String v) { mSettings.setStandardFontFamily(v); }
    @Override public String getStandardFontFamily() { return mSettings.getStandardFontFamily(); }
    @Override public void setFixedFontFamily(String v) { mSettings.setFixedFontFamily(v); }
    @Override public String getFixedFontFamily() { return mSettings.getFixedFontFamily(); }
    @Override public void setSansSerifFontFamily(String v) { mSettings.setSansSerifFontFamily(v); }
    @Override public String getSansSerifFontFamily() { return mSettings.getSansSerifFontFamily(); }
    @Override public void setSerifFontFamily(String v) { mSettings.setSerifFontFamily(v); }
    @Override public String getSerifFontFamily() { return mSettings.getSerifFontFamily(); }
    @Override public void setCursiveFontFamily(String v) { mSettings.setCursiveFontFamily(v); }
    @Override public String getCursiveFontFamily() { return mSettings.getCursiveFontFamily(); }
    @Override public void setFantasyFontFamily(String v) { mSettings.setFantasyFontFamily(v); }
    @Override public String getFantasyFontFamily() { return mSettings.getFantasyFontFamily(); }
    @Override public void setMinimumFontSize(int v) { mSettings.setMinimumFontSize(v); }
    @Override public int getMinimumFontSize() { return mSettings.getMinimumFontSize(); }
    @Override public void setMinimumLogicalFontSize(int v) { mSettings.setMinimumLogicalFontSize(v); }
    @Override public int getMinimumLogicalFontSize() { return mSettings.getMinimumLogicalFontSize(); }
    @Override public void setDefaultFontSize(int v) { mSettings.setDefaultFontSize(v); }
    @Override public int getDefaultFontSize() { return mSettings.getDefaultFontSize(); }
    @Override public void setDefaultFixedFontSize(int v) { mSettings.setDefaultFixedFontSize(v); }
    @Override public int getDefaultFixedFontSize() { return mSettings.getDefaultFixedFontSize(); }
    @Override public void setLoadsImagesAutomatically(boolean v) { mSettings.setLoadsImagesAutomatically(v); }
    @Override public boolean getLoadsImagesAutomatically() { return mSettings.getLoadsImagesAutomatically(); }
    @Override public void setBlockNetworkImage(boolean v) { mSettings.setBlockNetworkImage(v); }
    @Override public boolean getBlockNetworkImage() { return mSettings.getBlockNetworkImage(); }
    @Override public void setBlockNetworkLoads(boolean v) { mSettings.setBlockNetworkLoads(v); }
    @Override public boolean getBlockNetworkLoads() { return mSettings.getBlockNetworkLoads(); }
    @Override public void setJavaScriptEnabled(boolean v) { mSettings.setJavaScriptEnabled(v); }
    @Override public void setAllowUniversalAccessFromFileURLs(boolean v) { mSettings.setAllowUniversalAccessFromFileURLs(v); }
    @Override public void setAllowFileAccessFromFileURLs(boolean v) { mSettings.setAllowFileAccessFromFileURLs(v); }
    @Override public void setPluginsEnabled(boolean v) { mSettings.setPluginsEnabled(v); }
    @Override public void setPluginState(PluginState v) { mSettings.setPluginState(v); }
    @Override public void setDatabasePath(String v) { mSettings.setDatabasePath(v); }
    @Override public void setGeolocationDatabasePath(String v) { mSettings.setGeolocationDatabasePath(v); }
    @Override public void setDatabaseEnabled(boolean v) { mSettings.setDatabaseEnabled(v); }
    @Override public void setDomStorageEnabled(boolean v) { mSettings.setDomStorageEnabled(v); }
    @Override public boolean getDomStorageEnabled() { return mSettings.getDomStorageEnabled(); }
    @Override public String getDatabasePath() { return mSettings.getDatabasePath(); }
    @Override public boolean getDatabaseEnabled() { return mSettings.getDatabaseEnabled(); }
    @Override public void setGeolocationEnabled(boolean v) { mSettings.setGeolocationEnabled(v); }
    @Override public boolean getJavaScriptEnabled() { return mSettings.getJavaScriptEnabled(); }
    @Override public boolean getAllowUniversalAccessFromFileURLs() { return mSettings.getAllowUniversalAccessFromFileURLs(); }
    @Override public boolean getAllowFileAccessFromFileURLs() { return mSettings.getAllowFileAccessFromFileURLs(); }
    @Override public boolean getPluginsEnabled() { return mSettings.getPluginsEnabled(); }
    @Override public PluginState getPluginState() { return mSettings.getPluginState(); }
    @Override public void setJavaScriptCanOpenWindowsAutomatically(boolean v) { mSettings.setJavaScriptCanOpenWindowsAutomatically(v); }
    @Override public boolean getJavaScriptCanOpenWindowsAutomatically() { return mSettings.getJavaScriptCanOpenWindowsAutomatically(); }
    @Override public void setDefaultTextEncodingName(String v) { mSettings.setDefaultTextEncodingName(v); }
    @Override public String getDefaultTextEncodingName() { return mSettings.getDefaultTextEncodingName(); }
    @Override public void setUserAgentString(String v) { mSettings.setUserAgentString(v); }
    @Override public String getUserAgentString() { return mSettings.getUserAgentString(); }
    @Override public void setNeedInitialFocus(boolean v) { mSettings.setNeedInitialFocus(v); }
    @Override public void setRenderPriority(RenderPriority v) { mSettings.setRenderPriority(v); }
    @Override public void setCacheMode(int v) { mSettings.setCacheMode(v); }
    @Override public int getCacheMode() { return mSettings.getCacheMode(); }
    @Override public void setMixedContentMode(int v) { mSettings.setMixedContentMode(v); }
    @Override public int getMixedContentMode() { return mSettings.getMixedContentMode(); }
    @Override public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean v) { mSettings.setVideoOverlayForEmbeddedEncryptedVideoEnabled(v); }
    @Override public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() { return mSettings.getVideoOverlayForEmbeddedEncryptedVideoEnabled(); }
    @Override public void setOffscreenPreRaster(boolean v) { mSettings.setOffscreenPreRaster(v); }
    @Override public boolean getOffscreenPreRaster() { return mSettings.getOffscreenPreRaster(); }
    @Override public void setSafeBrowsingEnabled(boolean v) { mSettings.setSafeBrowsingEnabled(v); }
    @Override public boolean getSafeBrowsingEnabled() { return mSettings.getSafeBrowsingEnabled(); }
    @Override public void setDisabledActionModeMenuItems(int v) { mSettings.setDisabledActionModeMenuItems(v); }
    @Override public int getDisabledActionModeMenuItems() { return mSettings.getDisabledActionModeMenuItems(); }
}
