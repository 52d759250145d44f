/*
 * Dialog that sets a given layout as its content, using the "DialogTheme" style looked up through
 * UIManager unless a theme id is passed.
 */
package com.kf.ui.base;

import android.app.Dialog;
import android.content.Context;

import com.kf.core.res.UIManager;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int layoutId) {
        this(context, layoutId, UIManager.getStyle(context, "DialogTheme"));
    }

    public BaseDialog(Context context, int layoutId, int themeId) {
        super(context, themeId);
        initView(layoutId);
    }

    private void initView(int layoutId) {
        setContentView(layoutId);
    }
}
