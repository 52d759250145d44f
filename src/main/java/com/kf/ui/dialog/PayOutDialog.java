/*
 * Payment dialog on BaseDialog2, driven by chained calls: addListener binds a click callback to a
 * view named by its string id, and build shows the dialog. Both initView and initListener are
 * empty, so clicks do only what those callbacks do.
 */
package com.kf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kf.ui.base.BaseDialog2;

public class PayOutDialog extends BaseDialog2<PayOutDialog> {
    public PayOutDialog(@NonNull Context context, int layoutId) {
        super(context, layoutId);
    }

    public PayOutDialog(@NonNull Context context, int themeResId, int layoutId) {
        super(context, themeResId, layoutId);
    }

    protected PayOutDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, int layoutId) {
        super(context, cancelable, cancelListener, layoutId);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setConfig(Dialog dialog) {
        // Outside taps don't close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initListener() {

    }

    /**
     * OnClickCallBack here is the type inherited from BaseDialog2; this dialog is passed along
     * with it.
     */
    public PayOutDialog addListener(String vId, OnClickCallBack<PayOutDialog> onClickCallBack){
        setOnClickListener(vId, this, onClickCallBack);
        return this;
    }

    public void build(){
        show();
    }
}
