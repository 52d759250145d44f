/*
 * Adds nothing to WebChromeClient, so every callback keeps its default behaviour.
 */
package com.kf.ui.base;

import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {

}
