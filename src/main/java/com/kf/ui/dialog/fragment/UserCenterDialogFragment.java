/*
 * User-center dialog with two panes: a menu in centerContent and a frame where replace adds a
 * child fragment picked by title. isRemark records that a child page is open. returnCallBack,
 * handed out by getReturnCallBack, either goes back from that page to the menu or dismisses the
 * dialog. onStart sizes the window and sets up CentreModel once; onResume hides the float window,
 * and onDismiss shows it again after 200 ms.
 */
package com.kf.ui.dialog.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.kf.core.KFChannelSDK;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.model.CentreModel;
import com.kf.core.res.UIManager;
import com.kf.ui.base.BaseFragment;
import com.kf.ui.fragment.AboutFragment;
import com.kf.ui.fragment.BindPhoneFragment;
import com.kf.ui.fragment.ModelAdaptationFragment;
import com.kf.ui.fragment.RechargeRecordFragment;
import com.kf.ui.fragment.ResetPassFragment;
import com.kf.ui.fragment.RnVerificationFragment;
import com.kf.ui.fragment.ServiceFragment;

public class UserCenterDialogFragment extends DialogFragment {
    private ScrollView centerContent;
    private FrameLayout mFragment;
    /**
     * True from replace until the next return callback, which reads it to choose going back to the
     * menu over dismissing.
     */
    public boolean isRemark = false;
    /**
     * Must be set with addTextListener before a return from a child page, since the posted code
     * calls it without a null check.
     */
    public UnionCallBack<String> titleChangeUnionCallBack;

    private UnionCallBack<Object> returnCallBack = new UnionCallBack<Object>() {
        @Override
        public void onSuccess(Object result) {
            // With a child page open, go back to the menu; otherwise close the dialog.
            if(isRemark) {
                if (getActivity() == null) {
                    throw new NullPointerException("the parent of fragment should not be null!");
                }

                // runOnUiThread lets the callback arrive on any thread. The posted code restores
                // the menu, hides and empties the frame, and clears the shared
                // RechargeRecordFragment.
                getActivity().runOnUiThread(() -> {
                    titleChangeUnionCallBack.onSuccess("CHANGE_TEXT");
                    centerContent.setVisibility(View.VISIBLE);
                    mFragment.setVisibility(View.GONE);
                    mFragment.removeAllViews();
                    RechargeRecordFragment.getInstance().clear();
                });
                // Cleared at once on the calling thread, before the posted code runs.
                isRemark = false;
            }else{
                dismiss();
            }
        }

        @Override
        public void onFailure(int code, String errmsg) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(UIManager.getLayout(getActivity(), "kf_activity_user_center"), null);

        Dialog dialog = getDialog();
        Window dialogWindow = dialog.getWindow();
        // Window features must be requested before the dialog's content is set, and that happens
        // after onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialogWindow != null) {
            dialogWindow.getAttributes().windowAnimations = UIManager.getStyle(getActivity(), "UserDialog");
        }

        centerContent = view.findViewById(UIManager.getID(getActivity(), "kf_center_content"));
        mFragment = view.findViewById(UIManager.getID(getActivity(), "kf_container_layout_main_frame"));

        return view;
    }

    /**
     * onStart runs on every return to the foreground; this guard limits window setup and
     * CentreModel init to the first call.
     */
    private boolean isStarted = false;

    @Override
    public void onStart() {
        super.onStart();
        if(isStarted){
            return;
        }
        Window w = getDialog().getWindow();
        Activity activity = getActivity();
        if (w == null) {
            throw new NullPointerException("the parent of window should not null while show dialog!");
        }

        if (activity == null) {
            throw new NullPointerException("the parent of dialog fragment should not be null!");
        }

        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;

        DisplayMetrics dm = new DisplayMetrics();
        //获取宽高
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Half the screen width at full height: for example, 1920 px wide gives 960 px. The decor
        // adds 20 px of padding at the top and bottom.
        lp.width = dm.widthPixels / 2;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        w.getDecorView().setPadding(0, 20, 0, 20);
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        w.setAttributes(lp);

        getDialog().setCanceledOnTouchOutside(false);
        // CentreModel gets the dialog and activity first, then its variables, then its listeners,
        // in this order.
        CentreModel.getInstance().initView(getDialog(), activity);
        CentreModel.getInstance().initVariable(activity);
        CentreModel.getInstance().initListener();
        isStarted = true;
    }
    public void addTextListener(UnionCallBack<String> callBack){
        this.titleChangeUnionCallBack = callBack;
    }

    public UnionCallBack<Object> getReturnCallBack() {
        return returnCallBack;
    }
    /**
     * Maps a menu title to a child page. The recharge record reuses one shared instance, both
     * phone titles open BindPhoneFragment, and an unknown title throws before any view changes.
     * The page is added, not replaced, on top of any children already in the frame, and commit
     * runs the transaction later.
     */
    public void replace(String title){
        BaseFragment fragment;
        switch (title) {
            case "修改密码":
                fragment = new ResetPassFragment();
                break;
            case "充值记录":
                fragment = RechargeRecordFragment.getInstance();
                break;
            case "绑定手机":
            case "解绑手机":
                fragment = new BindPhoneFragment();
                break;
            case "设置":
                fragment = new ModelAdaptationFragment();
                break;
            case "关于鲸哓":
                fragment = new AboutFragment();
                break;
            case "客服":
                fragment = new ServiceFragment();
                break;
            case "实名认证":
                fragment = new RnVerificationFragment();
                break;
            default:
                fragment = null;
                break;
        }


        if(null == fragment){
            throw new NullPointerException("replace fragment should not be null!");
        }
        centerContent.setVisibility(View.GONE);
        mFragment.setVisibility(View.VISIBLE);

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(UIManager.getID(getDialog().getContext(), "kf_container_layout_main_frame"), fragment);
        // Set as soon as the transaction is queued, so the next return callback goes back to the
        // menu.
        isRemark = true;

        transaction.commit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The Handler uses the current thread's looper; the float window comes back 200 ms after
        // the dialog closes.
        Handler handler = new Handler();
        handler.postDelayed(
                () -> KFChannelSDK.getInstance().getUserCenterAdapter().showFloatWindow(), 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        CentreModel.getInstance().onResume();
        // Hidden on every resume while the dialog is up.
        KFChannelSDK.getInstance().getUserCenterAdapter().hideFloatWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CentreModel's lifecycle follows this fragment's.
        CentreModel.getInstance().onDestroy();
    }
}
