/*
 * Account dialog on BaseDialog2, used through chained calls: setTitle puts text into a view named
 * by its string id, addListener binds a click callback to such a view, and build shows the dialog.
 * Both initView and initListener are empty, so its behaviour comes from those calls.
 */
package com.kf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kf.ui.base.BaseDialog2;

public class ChangeAccountDialog extends BaseDialog2<ChangeAccountDialog> {
    public ChangeAccountDialog(@NonNull Context context, int layoutId) {
        super(context, layoutId);
    }

    public ChangeAccountDialog(@NonNull Context context, int themeResId, int layoutId) {
        super(context, themeResId, layoutId);
    }

    protected ChangeAccountDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, int layoutId) {
        super(context, cancelable, cancelListener, layoutId);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setConfig(Dialog dialog) {
        // Not cancelable, so the Back key and outside taps don't close it; closing is left to the
        // callbacks.
        dialog.setCancelable(false);
    }

    @Override
    public void initListener() {

    }

    public ChangeAccountDialog setTitle(String vId, String titleText){
        setText(vId, titleText);
        return this;
    }
    public ChangeAccountDialog addListener(String vId, BaseDialog2.OnClickCallBack<ChangeAccountDialog> onClickCallBack){
        setOnClickListener(vId,this,onClickCallBack);
        return this;
    }

    public void build(){
        this.show();
    }

    public interface OnClickCallBack {
        void clicked(ChangeAccountDialog dialog);
    }
}
