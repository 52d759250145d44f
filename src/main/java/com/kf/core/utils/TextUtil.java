/*
 * Copies text to the clipboard as plain text labeled "Label"; if at least one extra string is
 * passed, the first is shown as a short toast and the rest are ignored.
 */
package com.kf.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板工具类
 */

public class TextUtil {
    public static void copyText(Context context,String text,String... showText){
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        // With no clipboard service the copy is skipped, but the toast still shows.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        if(showText.length!=0) {
            UiUtil.showShortToast(context, showText[0]);
        }
    }
}
