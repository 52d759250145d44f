/*
 * Shows a prompt telling the player where to claim a gift code; its exit button launches another
 * app and finishes the current activity. chooseJump builds the dialog from layout and view ids
 * that UIManager looks up by name. It sets the tip text for the welfare type and attaches this
 * object as the touch listener of both buttons. setTextViewStyles paints the copy-success label
 * with a vertical gradient, and startThirdApp does the launch or falls back to a toast.
 */
package com.kf.core.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kf.core.res.UIManager;
import com.kf.core.utils.TouchUtil;
import com.kf.core.utils.UiUtil;
import com.kf.ui.base.BaseDialog;

/**
 * Singleton that also serves as the shared touch listener for the dialog buttons.
 */
public class WelfareModel implements View.OnTouchListener {
    private static WelfareModel sInstance;

    public static WelfareModel getInstance() {
        if (sInstance == null){
            sInstance = new WelfareModel();
        }
        return sInstance;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void chooseJump(Context context,String welfare){
        Dialog dialog = new BaseDialog(context, UIManager.getLayout(context,"kf_activity_exit"));
        TextView tipView = dialog.findViewById(UIManager.getID(context,"kf_exittv"));
        TextView copySuccessView = dialog.findViewById(UIManager.getID(context,"kf_copy_success_tv"));
        Button btnContinue = dialog.findViewById(UIManager.getID(context,"kf_btn_continue_game"));
        Button btnExit = dialog.findViewById(UIManager.getID(context,"kf_btn_exit_game"));
        btnExit.setOnTouchListener(this);
        btnContinue.setOnTouchListener(this);
        copySuccessView.setVisibility(View.VISIBLE);
        setTextViewStyles(copySuccessView);
        // Any other welfare value leaves the tip text as the layout defines it.
        switch (welfare){
            case "WE_CHAT":
                tipView.setText("请前往关注公众号领取礼包码");
                break;
            case "QQ":
                tipView.setText("请前往关注QQ群领取礼包码");
                break;
            case "GAME":
                tipView.setText("请前往游戏兑换");
                break;
                default:break;
        }
        // Not cancelable, so only the two buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        btnContinue.setOnClickListener(v->dialog.dismiss());
        btnExit.setOnClickListener(v->{
            // The QQ package is launched when welfare is "QQ" and the other package for every
            // other value, "GAME" included. The activity is finished even when the launch fails.
            startThirdApp(context,dialog,welfare.equals("QQ") ? "com.tencent.mobileqq" : "com.tencent.mm");
            dialog.dismiss();
            ((Activity)context).finish();
        });
    }
    private void setTextViewStyles(TextView textView) {
        // Gradient spans y = 0 to the text size, e.g. 0 to 42 for 42px text; CLAMP keeps the end
        // colour past that height.
        LinearGradient shader = new LinearGradient(0,0,0, textView.getPaint().getTextSize(), Color.parseColor("#2EA9F4"),Color.parseColor("#066CF8"), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }
    private void startThirdApp(Context context,Dialog dialog,String appName) {
        try {
            // A package that is not installed yields a null launch intent, and the resulting
            // exception is caught to show the install hint.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(appName));
        }catch (Exception e){
            e.printStackTrace();
            UiUtil.showShortToast(context,"请检查是否安装"+(appName.equals("com.tencent.mobileqq") ? "QQ" : "微信"));
            dialog.dismiss();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed and the click listeners still fire after
        // TouchUtil applies the press feedback.
        TouchUtil.OnTouch(event,v);
        return false;
    }
}
