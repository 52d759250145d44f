package com.kf.core.interf;

import android.content.Context;

/**
 * @description: 悬浮窗
 */
public interface IFloatWindow {
    /**
     * 展示
     */
    void showFloatWindow(Context activity);

    /**
     * 隐藏
     */
    void hideFloatWindow();
}
