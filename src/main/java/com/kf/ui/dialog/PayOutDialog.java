package com.kf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kf.ui.base.BaseDialog2;

public class PayOutDialog extends BaseDialog2<PayOutDialog> {
    public PayOutDialog(@NonNull Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public PayOutDialog(@NonNull Context context, int themeResId, int layoutResId) {
        super(context, themeResId, layoutResId);
    }

    protected PayOutDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, int layoutResId) {
        super(context, cancelable, cancelListener, layoutResId);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setConfig(Dialog dialog) {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initListener() {

    }

    public PayOutDialog addListener(String vId, OnClickCallBack<PayOutDialog> onClickCallBack){
        setOnClickListener(vId, this, onClickCallBack);
        return this;
    }

    public void build(){
        show();
    }
}
