/*
 * Dialog fragment that shows either the user agreement page or the privacy agreement page in a
 * BaseWebView. The static agreementType chooses which one, and callers set it before showing;
 * dismiss and onCancel both reset it to the user agreement. onCreateDialog builds a BaseDialog
 * from a layout, sets the title, stops in-page navigation, loads the page and sizes the window.
 * onResume notifies a registered listener.
 */
package com.kf.ui.dialog.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.kf.R;
import com.kf.core.res.UIManager;
import com.kf.ui.base.BaseDialog;
import com.kf.ui.base.BaseWebView;

public class AgreementDialogFragment extends DialogFragment {



    /**
     * Dialog size in dp, turned into pixels with UIManager.dip2px.
     */
    private static final int WIDTH_DP = 350;
    private static final int HEIGHT_DP = 400;

    public static final String TYPE_PRIVACY_AGREEMENT = "TYPE_PRIVACY_AGREEMENT";
    private static final String TYPE_USER_AGREEMENT = "TYPE_USER_AGREEMENT";
    /**
     * Static, so every instance shares it; any value other than TYPE_PRIVACY_AGREEMENT shows the
     * user agreement.
     */
    public static String agreementType = TYPE_USER_AGREEMENT;


    public interface OnPagerListener{
        void onPagerFinish();
    }

    private OnPagerListener mOnPagerListener;

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, not just the first; nothing happens when no listener is set.
        if (mOnPagerListener != null) {
            mOnPagerListener.onPagerFinish();
        }
    }

    public void addOnPagerListener(OnPagerListener onPagerListener){
        this.mOnPagerListener = onPagerListener;
    }



    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();

        if(context == null){
            throw new NullPointerException("Context should not be null!");
        }

        Dialog dialog = new BaseDialog(context, UIManager.getLayout(context, "kf_activity_user_agreement"));
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if(null == window){
            throw new NullPointerException("Window should not be null!");
        }
        BaseWebView bwv_view = dialog.findViewById(UIManager.getID(context, "kf_webpay"));
        Button iv_back = dialog.findViewById(UIManager.getID(context, "kf_iv_back"));
        TextView tv_title = dialog.findViewById(UIManager.getID(context, "kf_tv_title"));

        // Only the privacy page changes the title; the user agreement keeps the layout's own
        // title.
        if(agreementType.equals(TYPE_PRIVACY_AGREEMENT)){
            tv_title.setText(R.string.kf_privacy_agreement);
        }

        String url_string = agreementType.equals(TYPE_PRIVACY_AGREEMENT) ? "https://cdn.sdk-host.example/lisenses/privacy.html" : "https://cdn.sdk-host.example/lisenses/agreement.html";

        iv_back.setOnClickListener(v-> dismiss());
        // Returning true for every URL keeps tapped links from loading. It also replaces
        // BaseWebView's client, so other schemes are no longer sent to other apps. The loadUrl
        // call below is not routed through this method.
        bwv_view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return true;
            }
        });
        bwv_view.loadUrl(url_string);

        initWindowConfig(context, window);

        return dialog;
    }

    private void initWindowConfig(Context context, Window window){
        int orientation = context.getResources().getConfiguration().orientation;
        WindowManager.LayoutParams lp = window.getAttributes();



        // The cast needs the fragment's context to be an Activity; otherwise it throws
        // ClassCastException.
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();

        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            lp.width = UIManager.dip2px(context, WIDTH_DP);
            // In landscape the height follows the display: for example, 1080 px tall gives 972 px.
            lp.height = (int)(d.getHeight() * 0.9);
        }else{
            lp.width = UIManager.dip2px(context, WIDTH_DP);
            lp.height = UIManager.dip2px(context, HEIGHT_DP);
        }

        window.setAttributes(lp);
        window.getDecorView().setPadding(0,0,0,0);
        // Clearing the decor padding keeps it from shrinking the set size; the fullscreen flag
        // hides the status bar while the dialog shows.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset after every dismiss, so the next showing defaults to the user agreement.
        agreementType = TYPE_USER_AGREEMENT;
    }

    /** The Back key cancels the dialog without calling dismiss(), so the type is reset here too. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        agreementType = TYPE_USER_AGREEMENT;
    }
}
