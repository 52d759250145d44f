// Stand-in for the X5 web view SDK's WebChromeClient: browser-chrome callbacks, fed by WebView from the system client.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class WebChromeClient {

    /**
     * @return true when the message was handled; false lets the default handling run
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }
}
