// Stand-in for the X5 web view SDK's ConsoleMessage: one message the page wrote to its console.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {

    android.webkit.ConsoleMessage.MessageLevel messageLevel();

    String message();
}
