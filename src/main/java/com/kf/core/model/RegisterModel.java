/*
 * Registers a new account, logs it in, and also fetches random names, saves a screenshot named
 * after the account and opens the agreement dialog. register shows a tip dialog and calls the HTTP
 * register. On success it switches to the UI thread to save the screenshot, post
 * "login_activity_finish" on EventBus, and pass the user info to LoginManager.loginSave, whose
 * outcome goes to LoginManager.sLoginInnerCallback. getRandomName reports only through EventBus
 * messages. register and saveAccount cast their context to Activity, and startAgreement casts it
 * to FragmentActivity.
 */
package com.kf.core.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.kf.core.KFChannelSDK;
import com.kf.core.api.MediaChannelApi;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.State;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.constants.KFChannelCode;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.IKFActionSDK;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.user.login.LoginManager;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.dialog.fragment.AgreementDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册Manager
 *
 */
public class RegisterModel {

    /**
     * Created on the first getInstance call; the static entry points below never use it.
     */
    private static RegisterModel sInstance;
    /**
     * Holds the dialog from the latest startAgreement call; each call replaces it.
     */
    private static AgreementDialogFragment mMyDialog = null;


    public static RegisterModel getInstance() {
        if (sInstance == null) {
            sInstance = new RegisterModel();
        }
        return sInstance;
    }

    /**
     * The tip shown here is dismissed when registration fails or when loginSave reports back, so
     * it stays visible for the whole register-then-login chain.
     */
    public static void register(final Context context, final String account, String password) {
        DialogManager.getInstance().showTip(context);
        HttpHelper.getInstance().register(account, password, new UnionCallBack<UnionUserInfo>() {
            @Override
            public void onSuccess(final UnionUserInfo result) {
                State.ifReadyHeart = true;
                // The media channel hook hears of the registration only when one exists; the
                // "Mobile" tag is passed as is.
                IKFActionSDK actionSdk = MediaChannelApi.created();
                if (actionSdk != null) {
                    actionSdk.onRegister("Mobile", true);
                }
                ((Activity) context).runOnUiThread(() -> {
                    if (RegisterModel.saveAccount(context, account)) {
                        // Runs only when the image was written: switch value "NORMAL" shows the
                        // save-account dialog, and any other value only sets State.ifSavePhoto. A
                        // null switch value would throw here.
                        if (result.getSwitchRev().equals("NORMAL")) {
                            UiUtil.showSaveAccountDialog(KFChannelSDK.getInstance().getContext());
                        } else {
                            State.ifSavePhoto = true;
                        }
                    }
                    // Posted before loginSave so listeners can close the login screen while the
                    // login request is still running.
                    EventBus.getDefault().post(new EventBusMessage<>("login_activity_finish"));
                    // Completes registration with a normal BASE login using the returned user
                    // info.
                    LoginManager.getInstance().loginSave(context, result, KFChannelCode.LoginType.BASE, new UnionCallBack<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse loginResponse) {
                            DialogManager.getInstance().dismissTip(context);
                            // With no inner callback set, the login result is only logged and the
                            // caller is never told.
                            if (LoginManager.sLoginInnerCallback != null) {
                                UiUtil.showLongWelToastOnUiThread(KFChannelSDK.getInstance().getContext(), "欢迎，" + account + "！");
                                LoginManager.sLoginInnerCallback.onSuccess(loginResponse);
                            } else {
                                LogUtil.e("register login response onSuccess is error,sLoginInnerCallback is null");
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            DialogManager.getInstance().dismissTip(context);
                            if (LoginManager.sLoginInnerCallback != null) {
                                LoginManager.sLoginInnerCallback.onFailure(code, msg);
                            } else {
                                LogUtil.e("register login response onFailure is error,,sLoginInnerCallback is null");
                            }
                        }
                    });
                });

            }

            @Override
            public void onFailure(final int code, final String msg) {
                // Registration failure dismisses the tip and shows the server message; no callback
                // is invoked.
                DialogManager.getInstance().dismissTip(context);
                UiUtil.showShortToastOnUiThread(context,msg);
            }


        });
    }


    /**
     * Subscribers get "RANDOM_NAME" with the user info, or "RANDOM_NAME_FAILED" with the error
     * text.
     */
    public static void getRandomName() {
        HttpHelper.getInstance().getRandomName(new UnionCallBack<UnionUserInfo>() {
            @Override
            public void onSuccess(UnionUserInfo result) {
                EventBus.getDefault().post(new EventBusMessage<UnionUserInfo>("RANDOM_NAME", result));
            }

            @Override
            public void onFailure(int code, String msg) {
                EventBus.getDefault().post(new EventBusMessage<String>("RANDOM_NAME_FAILED", msg));
            }

        });
    }

    /**
     * Returns true only if the PNG compressed successfully; any exception closes the stream and
     * returns false. The file is accountName + ".png" in DCIM/Camera, so registering the same name
     * again overwrites the image.
     */
    static boolean saveAccount(Context context, final String accountName) {
        boolean flag = false;
        final String mSDCardPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

        // Captures the whole window, not a single view, through the decor view's drawing cache.
        View view = ((Activity) context).getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        File file = new File(mSDCardPath, accountName + ".png");
        FileOutputStream fileOutputStream = null;
        File dir = new File(mSDCardPath);
        if (!dir.exists()) {
            // If the directory cannot be made, opening the stream throws and the catch returns
            // false.
            dir.mkdirs();
        }
        try {
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            flag = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Asks the media scanner to index the file so it shows up in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException ignored) {
            }
            return false;
        }
        return flag;
    }

    /**
     * A null context is logged and ignored. The loading circle stays until the dialog's pager
     * listener fires.
     */
    public static void startAgreement(Context context) {
        if (null == context) {
            LogUtil.e("Agreement dialog context could not be null");
            return;
        }
        DialogManager.LoadingCircleDialog.show(context);
        mMyDialog = new AgreementDialogFragment();
        mMyDialog.addOnPagerListener(() -> DialogManager.LoadingCircleDialog.dismiss());
        mMyDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
    }


}
