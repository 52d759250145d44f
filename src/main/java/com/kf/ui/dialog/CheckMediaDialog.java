/*
 * Dialog that reports whether media-channel reporting is connected. Its ok button acts as a
 * two-step switch keyed on its own label. Pressed while it shows the check label, it writes a
 * result message into save_tv and relabels itself to close. Pressed with any other label, it
 * dismisses the dialog.
 */
package com.kf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kf.core.utils.LogcatUtil;
import com.kf.core.utils.PreferenceUtil;
import com.kf.ui.base.BaseDialog2;

public class CheckMediaDialog extends BaseDialog2<CheckMediaDialog>{
    public CheckMediaDialog(@NonNull Context context, int layoutId) {
        super(context, layoutId);
    }

    public CheckMediaDialog(@NonNull Context context, int themeResId, int layoutId) {
        super(context, themeResId, layoutId);
    }

    protected CheckMediaDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, int layoutId) {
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
        setOnClickListener("kf_btn_ok", this, (dialog) -> {
            if ("检测".contentEquals(getText("kf_btn_ok"))) {
                // Failure gives one message; on success the is_init_ks preference picks between
                // two messages.
                if (LogcatUtil.isInitMediaSuc()) {
                    if (PreferenceUtil.getBoolean(getContext(), "is_init_ks")) {
                        setTitle("save_tv", "KS渠道初始化成功，上报数据已接通");
                    } else{
                        setTitle("save_tv", "媒体渠道上报数据已接通");
                    }
                } else {
                    setTitle("save_tv", "媒体渠道上报数据失败");
                }
                // This label change is what makes the next press take the dismiss branch.
                setTitle("kf_btn_ok", "关闭");
            } else {
                dialog.dismiss();
            }
        });
    }

    public CheckMediaDialog setTitle(String vId, String titleText){
        setText(vId, titleText);
        return this;
    }

    public void build(){
        this.show();
    }
}
