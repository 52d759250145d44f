// Stand-in for the X5 web view SDK's ValueCallback: receives a value, e.g. the result of evaluateJavascript.
package com.tencent.smtt.sdk;

/**
 * Extends the system callback, so it can be handed to the system WebView as it is, and a lambda or
 * null given to WebView.evaluateJavascript picks this overload.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {

    @Override
    void onReceiveValue(T value);
}
