/*
 * Gathers static UI helpers for the SDK: a singleton that measures the screen once and gives scale
 * factors against a 1080 by 1920 layout, toasts and a welcome toast built from layouts looked up
 * by name in the app package, activity starts and slide transitions, a browser jump and a reminder
 * dialog. The screen size lives in static fields filled by the first constructor call, so
 * getHorValue and getVerValue read zero until getInstance has run. Every toast helper builds a
 * fresh Toast, shows it at once and keeps it in sToast. Helpers whose names end in OnUiThread, and
 * setActivityAnimation, cast the Context to Activity, so they need an Activity.
 */
package com.kf.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.kf.core.KFChannelSDK;
import com.kf.core.res.UIManager;

public class UiUtil {

    /**
     * Screen size in pixels as if held in portrait, with the status bar height taken off the long
     * side; static, so it is shared by all callers and computed by the first constructor call.
     */
    private static float displayMetricsWidth;
    private static float displayMetricsHeight;
    /**
     * Reference layout size that the two scale factors divide by.
     */
    private static float STANDRD_WIDTH = 1080;
    private static float STANDRD_HEIGTH = 1920;
    /**
     * Created on the first getInstance call and kept from then on; later calls ignore their
     * Context argument.
     */
    private static UiUtil mInstance;
    private Context mContext;
    private static Toast sToast;

    @SuppressLint("NewApi")
    private UiUtil(Context context) {
        mContext = context;
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Returns once the sizes are known, so only the first construction measures the screen.
        if (displayMetricsWidth != 0 || displayMetricsHeight != 0)
            return;
        // getRealMetrics gives the full display including system bars, unlike getMetrics in
        // getDensity.
        mWindowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int statusBarHeight = getStatusBarHeight(context);
        // In landscape the sides are swapped so width is always the short side; for example a 2340
        // by 1080 display with an 80 pixel status bar gives width 1080 and height 2260, the same
        // as in portrait.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            displayMetricsWidth = displayMetrics.heightPixels;
            displayMetricsHeight = displayMetrics.widthPixels - statusBarHeight;
        } else {
            displayMetricsWidth = displayMetrics.widthPixels;
            displayMetricsHeight = displayMetrics.heightPixels - statusBarHeight;
        }
    }

    public static UiUtil getInstance(Context context){
        if (mInstance == null){
            mInstance = new UiUtil(context);
        }
        return mInstance;
    }
    /**
     * Ratio of the short screen side to 1080; for example 720 gives about 0.667.
     */
    public float getHorValue() {
        return displayMetricsWidth / STANDRD_WIDTH;
    }

    /**
     * Ratio of the long side, less the status bar, to 1920; for example 2260 gives about 1.177.
     */
    public float getVerValue() {
        return displayMetricsHeight / STANDRD_HEIGTH;
    }

    /**
     * Uses the application context so the toast holds no Activity reference.
     */
    public static void showLongToast(Context context, int resId) {
        sToast = makeToastText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, int resId) {
        sToast = makeToastText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String msg) {
        sToast = makeToastText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        sToast = makeToastText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
    }

    /**
     * The Context must be an Activity, or the cast throws ClassCastException before anything is
     * posted; this variant and the next build the toast with the Activity itself, while the long
     * variants use the application context.
     */
    public static void showShortToastOnUiThread(Context context, String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sToast = makeToastText(context, msg, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showShortToastOnUiThread(Context context, int resId) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sToast = makeToastText(context, resId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showLongToastOnUiThread(Context context, int resId) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sToast = makeToastText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showLongToastOnUiThread(Context context, String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sToast = makeToastText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Posts to the UI thread a welcome toast built by makeWelToastText; the Context must be an
     * Activity.
     */
    public static void showLongWelToastOnUiThread(Context context, String msg) {
        ((Activity) context).runOnUiThread(() -> sToast = makeWelToastText(context, msg, Toast.LENGTH_LONG));
    }

    /**
     * 删除当前页面并切换页面
     *
     * @param call
     * @param cls
     */
    public static void startAndFinishActivity(Activity call, Class<?> cls) {
        // finish only marks the activity to close, so the start call on it that follows still
        // launches cls.
        call.finish();
        call.startActivity(new Intent(call, cls));
    }

    public static void startActivity(Activity call, Class<?> cls){
        call.startActivity(new Intent(call, cls));
    }

    /**
     * getMetrics here leaves out system decorations, so the size can be smaller than the one the
     * constructor measures.
     */
    public static DisplayMetrics getDensity(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }


    /**
     *
     * @param context
     * @return  状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimen by name; if it is missing the id is 0
        // and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Works like makeToastText but with its own layout, 80 percent opacity and a position at the
     * top, 80 pixels down; the layout and the kf_wel_toast view must exist or the calls throw.
     */
    private static Toast makeWelToastText(Context mContext, String msg, int toastTime) {
        int layoutId = mContext.getResources().getIdentifier("kf_welcome_toast", "layout", mContext.getPackageName());
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        view.setAlpha(0.8f);
        TextView welTextView = view.findViewById(UIManager.getID(mContext, "kf_wel_toast"));
        welTextView.setText(msg);
        sToast = new Toast(mContext);
        sToast.setDuration(toastTime);
        sToast.setView(view);
        sToast.setGravity(Gravity.TOP, 0, 80);
        sToast.show();
        return sToast;
    }

    /**
     * Inflates the kf_toast layout found by name in the host app package, puts msg in its
     * kf_tv_msg view and shows a new Toast with that custom view; the old sToast is replaced, not
     * cancelled, so toasts queue up.
     */
    private static Toast makeToastText(Context mContext, String msg, int toastTime) {
        int layoutId = mContext.getResources().getIdentifier("kf_toast", "layout", mContext.getPackageName());
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        TextView textView = view.findViewById(UIManager.getID(mContext, "kf_tv_msg"));
        textView.setText(msg);
        sToast = new Toast(mContext);
        sToast.setDuration(toastTime);
        sToast.setView(view);
        sToast.show();
        return sToast;
    }

    /**
     * Same as the String version, with the text read from the resource id; an unknown id makes
     * getText throw.
     */
    private static Toast makeToastText(Context mContext, int resId, int toastTime) {
        int layoutId = mContext.getResources().getIdentifier("kf_toast", "layout", mContext.getPackageName());
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        TextView textView = view.findViewById(UIManager.getID(mContext, "kf_tv_msg"));
        textView.setText(mContext.getResources().getText(resId));
        sToast = new Toast(mContext);
        sToast.setDuration(toastTime);
        sToast.setView(view);
        sToast.show();
        return sToast;
    }

    /**
     * 跳转至浏览器
     *
     * @param context  上下文环境
     * @param pageUrl  网页链接
     */
    public static void jumpToBrowser(Context context, String pageUrl){
        // The outer try covers posting the Runnable; startActivity has its own, as it may run later
        // on the UI thread.
        try {
            ((Activity)context).runOnUiThread(() -> {
                // An implicit VIEW intent with the URL as data lets the system pick an app,
                // usually a browser for web URLs; if none matches, startActivity throws and the
                // message is shown as a toast.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(pageUrl);
                intent.setData(content_url);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    UiUtil.showShortToast(context, e.toString());
                }
            });
        } catch (Exception e) {
            UiUtil.showShortToast(context, e.toString());
        }
    }


    /**
     * 实名认证-保存提醒
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showSaveAccountDialog(final Context context, String... contentStr) {
        int id = context.getResources().getIdentifier("kf_dialog_save_account_remind", "layout", context.getPackageName());
        View view = LayoutInflater.from(context).inflate(id, null);
        // When the dialog has no window the method returns without showing anything.
        Dialog dialog = new AlertDialog.Builder(context).create();
        Window window = dialog.getWindow();
        if (window == null){
            return;
        }
        dialog.show();
        // The content is set after show because an AlertDialog installs its own layout when first
        // shown, which would replace content set earlier.
        window.setContentView(view);
        Button button = view.findViewById(UIManager.getID(context,"kf_btn_ok"));
        TextView saveTv = view.findViewById(UIManager.getID(context,"save_tv"));

        // Only the first extra argument is read: MINOR makes the dialog non-cancelable and
        // replaces the text with a notice that minors cannot play for now; VER_SUCCESS only makes
        // it non-cancelable. With no argument or any other value the dialog stays cancelable and
        // the layout's text is kept.
        if (contentStr.length > 0 && contentStr[0].equals("MINOR")) {
            dialog.setCancelable(false);
            saveTv.setText("根据国家相关规定，为保护未成年人，您暂时无法进行游戏");
        } else if (contentStr.length > 0 && contentStr[0].equals("VER_SUCCESS")) {
            dialog.setCancelable(false);
        }
        // The MINOR and VER_SUCCESS cases both log out through KFChannelSDK after dismissing;
        // other cases only close the dialog.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (contentStr.length > 0 && contentStr[0].equals("MINOR")) {
                KFChannelSDK.getInstance().logout(context);
            } else if (contentStr.length > 0 && contentStr[0].equals("VER_SUCCESS")) {
                KFChannelSDK.getInstance().logout(context);
            }
        });
        // Returning false leaves the event unconsumed, so the click listener above still fires
        // after TouchUtil.OnTouch sees it.
        button.setOnTouchListener((v, handleEvent) -> {
            TouchUtil.OnTouch(handleEvent, button);
            return false;
        });
    }

    /**
     * 控制Activity切换动画的方向
     *
     * @param context         上下文
     * @param direction  方向
     */
    public static void setActivityAnimation(Context context, String direction){
        // Calling equals on the literal sends a null direction to the else case; both cases enter
        // with kf_slid_left_in and differ only in the exit animation. As with
        // overridePendingTransition in general, it must follow a startActivity or finish call to
        // take effect.
        if ("RIGHT".equals(direction)){
            ((Activity) context).overridePendingTransition(UIManager.getAnimId(context, "kf_slid_left_in"), UIManager.getAnimId(context, "kf_slid_left_out"));
        }else{
            ((Activity) context).overridePendingTransition(UIManager.getAnimId(context, "kf_slid_left_in"), UIManager.getAnimId(context, "kf_slid_right_out"));
        }
    }
}
