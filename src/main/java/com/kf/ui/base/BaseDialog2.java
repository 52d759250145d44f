/*
 * Base dialog whose constructors all end in initDialogView, which stores the context, sets the
 * layout and then calls the setConfig, initView and initListener hooks in that order. Because of
 * that order, subclasses can find their views in initView. The helper methods find views by
 * resource name through UIManager.getID and the stored context. T is the payload that click
 * callbacks receive.
 */
package com.kf.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.kf.core.res.UIManager;

public abstract class BaseDialog2<T> extends Dialog {
    private Context mContext;

    public BaseDialog2(@NonNull Context context, int layoutId) {
        super(context, UIManager.getStyle(context, "DialogTheme"));
        initDialogView(layoutId, context);
    }

    public BaseDialog2(@NonNull Context context, int themeId, int layoutId) {
        super(context, themeId);
        initDialogView(layoutId, context);
    }

    /**
     * This constructor uses the platform default theme, not "DialogTheme".
     */
    protected BaseDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, int layoutId) {
        super(context, cancelable, cancelListener);
        initDialogView(layoutId, context);
    }

    private void initDialogView(int layoutId, Context context) {
        // The context must be stored before the hooks run, because the name-based helpers need it.
        mContext = context;
        setContentView(layoutId);
        setConfig(this);
        initView();
        initListener();
    }

    public <V extends View> V getView(@IdRes int id) {
        return findViewById(id);
    }

    public void setText(String id, String text) {
        // A view that is missing or not a TextView fails here, with a NullPointerException or a
        // ClassCastException.
        TextView tv = (TextView) getView(UIManager.getID(mContext, id));
        tv.setText(text);
    }

    public String getText(String id) {
        TextView tv = (TextView) getView(UIManager.getID(mContext, id));
        return tv.getText().toString();
    }

    public void setVisibility(String id, int visibility) {
        View v = getView(UIManager.getID(mContext, id));
        v.setVisibility(visibility);
    }

    public void setOnClickListener(String id, final T t, OnClickCallBack<T> callback) {
        View v = getView(UIManager.getID(mContext, id));
        // t is captured when the listener is registered, and that same object is passed to the
        // callback on every click.
        v.setOnClickListener(v1 -> callback.clicked(t));
    }

    public abstract void initView();

    public abstract void initListener();

    public abstract void setConfig(Dialog dialog);

    public interface OnClickCallBack<T> {
        void clicked(T t);
    }
}
