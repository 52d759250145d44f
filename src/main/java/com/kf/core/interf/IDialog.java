/*
 * A click callback that receives both the Context and the Dialog that was clicked.
 */
package com.kf.core.interf;

import android.app.Dialog;
import android.content.Context;

/**
 * @description: 点击监听接口
 */
public interface IDialog {
    void onClick(Context context, Dialog dialog);
}
