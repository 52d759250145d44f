/*
 * Opens and closes the SDK's dialogs: a confirm dialog for switching accounts, the phone-binding
 * prompt, the user center fragment, a channel-check dialog and two loading indicators. The loading
 * tip handled by showTip and dismissTip lives in an instance field of the lazily created singleton
 * and is guarded by a timer. The user center fragment and the circle loader live in static fields.
 * When showTip and dismissTip are called off the main thread, they post their work through the
 * Activity, so in that case the context must be an Activity.
 */
package com.kf.core.view.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.kf.core.KFChannelSDK;
import com.kf.core.bean.SdkInfo;
import com.kf.core.model.PhoneBindModel;
import com.kf.core.res.UIManager;
import com.kf.core.utils.UiUtil;
import com.kf.ui.base.BaseDialog;
import com.kf.ui.dialog.ChangeAccountDialog;
import com.kf.ui.dialog.CheckMediaDialog;
import com.kf.ui.dialog.LoadingDialog;
import com.kf.ui.dialog.fragment.UserCenterDialogFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog的管理者,做一些Dialog开关操作
 */

public class DialogManager {

    private static DialogManager sInstance;
    /**
     * Holds the current loading tip, or null when none is shown; show replaces it and dismiss
     * clears it.
     */
    private Dialog mLoadingDialog;
    /**
     * Holds the fragment most recently opened by openUserCenterDialog; closeUserCenterDialog and
     * getUserDialog reach it through this field.
     */
    private static UserCenterDialogFragment userCenterDialogFragment = null;

    public static DialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new DialogManager();
        }
        return sInstance;
    }

    /**
     * The continue button only closes the dialog; the exit button logs out through KFChannelSDK
     * and resets isPassSecondTest before closing.
     */
    public static void changeAccount(final Context context) {
        new ChangeAccountDialog(context, UIManager.getLayout(context, "kf_activity_exit")).setTitle("kf_exittv", "是否确认换号？")
                .addListener("kf_btn_continue_game", dialog -> dialog.dismiss())
                .addListener("kf_btn_exit_game", dialog -> {
                    KFChannelSDK.getInstance().logout(context);
                    KFChannelSDK.isPassSecondTest = false;
                    dialog.dismiss();
                }).build();
    }

    /**
     * The dialog is shown before PhoneBindModel.onClick receives it; setCancelable(false) keeps
     * the back key and outside taps from closing it.
     */
    public void showEnterPhoneDialog(Context context) {
        Dialog dialog = new BaseDialog(context, UIManager.getLayout(context, "kf_dialog_request_bind_phone"));
        dialog.setCancelable(false);
        dialog.show();
        PhoneBindModel.getInstance().onClick(context, dialog);
    }
    public static void openUserCenterDialog(Context context) {
        // The cast requires context to be a FragmentActivity; the fragment is shown under the tag
        // "dialog".
        userCenterDialogFragment = new UserCenterDialogFragment();
        userCenterDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
    }

    public static void closeUserCenterDialog() {
        if (userCenterDialogFragment!=null){
            // Closing goes through the fragment's return callback with null data rather than a
            // direct dismiss; nothing happens if no fragment was ever opened.
            userCenterDialogFragment.getReturnCallBack().onSuccess(null);
        }
    }

    public static UserCenterDialogFragment getUserDialog() {
        return userCenterDialogFragment;
    }

    public static void showCheckMediaDialog(final Context context) {
        String content;
        // Maps the configured adapter class name to a channel label; for example, KFGdtAdapter
        // yields the GDT label. Any other value shows a toast and returns without building a
        // dialog.
        switch (SdkInfo.getInstance().getKfThirdAdapter()) {
            case "com.kf.headlines.adapter.KFHlAdapter":
                content = "当前渠道为：TT";
                break;
            case "com.kf.kuaishou.adapter.KFKsAdapter":
                content = "当前渠道为：KS";
                break;
            case "com.kf.gdt.adapter.KFGdtAdapter":
                content = "当前渠道为：GDT";
                break;
            default:
                content="当前渠道暂时不需要检测~";
                UiUtil.showShortToast(context,content);
                return;
        }
        new CheckMediaDialog(context, UIManager.getLayout(context, "kf_dialog_save_account_remind"))
                .setTitle("save_tv",content).build();
    }


    private Timer timer;

    public void showTip(final Context context) {
        // The thread name is compared with "main" to decide whether to post to the UI thread.
        if (!Thread.currentThread().getName().equals("main")) {
            ((Activity) context).runOnUiThread(() -> show(context));
        } else {
            show(context);
        }
        // A tip shown without dismissTip closes itself after 30 seconds (30 * 1000 ms). Calling
        // showTip again cancels the older timer and replaces it.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so dismissTip takes the runOnUiThread branch.
                dismissTip(context);
            }
        }, 30 * 1000);
    }

    public void dismissTip(final Context context) {
        if (mLoadingDialog == null) {
            return;
        }
        if (!Thread.currentThread().getName().equals("main")) {
            ((Activity) context).runOnUiThread(() -> dismiss());
        } else {
            dismiss();
        }
        // Stops the pending auto-dismiss once the tip has been closed.
        timer.cancel();
    }

    private void show(Context context) {
        // Closes any earlier tip first, so this manager keeps at most one LoadingDialog on screen.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.show();
    }

    private void dismiss() {
        // Clearing the field afterwards is what lets dismissTip return early on a second call; a
        // dismiss posted from the timer may find it cleared already.
        if (mLoadingDialog == null) {
            return;
        }
        mLoadingDialog.dismiss();
        mLoadingDialog = null;
    }

    /**
     * A separate static loader built from kf_loading_tip_layout; it has no timer of its own.
     */
    public static class LoadingCircleDialog {
        private static Dialog mDialog;

        public static void show(Context context) {
            // A repeat show closes the previous dialog before replacing it.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new BaseDialog(context, UIManager.getLayout(context, "kf_loading_tip_layout"));
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }

        /**
         * Each shown agreement calls this from its page listener, so a second call finds no dialog.
         */
        public static void dismiss() {
            if (mDialog == null) {
                return;
            }
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
