/*
 * Handles account login and the saved-account dropdown. The static login call sends the
 * credentials through HttpHelper and then saves the session through LoginManager. On success it
 * shows a top-aligned welcome dialog and queues a handler message for 1200 ms later, which passes
 * the LoginResponse to LoginManager.sLoginInnerCallback and closes the dialog, unless the
 * enter-game button removes that message first. A failure at either stage clears the is_auto_login
 * preference, dismisses the tip dialog and calls InvokeUi.invokeMain. The singleton instance
 * toggles a PopupWindow of stored accounts under the kf_account view and posts the picked account
 * over EventBus.
 */
package com.kf.core.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kf.core.KFChannelSDK;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.State;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.constants.KFChannelCode;
import com.kf.core.db.UserDao;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.IModel;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.user.login.LoginManager;
import com.kf.core.utils.BindViewUtil;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.PreferenceUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.activity.LoginActivity;
import com.kf.ui.invoke.InvokeUi;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginModel implements AdapterView.OnItemClickListener, IModel {
    /**
     * Accounts loaded from UserDao each time chooseAccount opens the popup; AccountAdapter and the
     * popup height both read this list, so it must stay unchanged while the popup is showing.
     */
    private List<UnionUserInfo> userInfos ;

    /**是否显示弹窗***/
    private Boolean isPopupWindowShow = false;
    /**
     * Held weakly so the singleton does not keep an Activity reachable; AccountAdapter.getView
     * dereferences it, so it must still be live while the list draws.
     */
    private WeakReference<Context> mContext;
    /**
     * Reused across calls so a second chooseAccount call can find and close the popup that is
     * already open.
     */
    private PopupWindow popupWindow ;
    /***单例模式*/
    private static LoginModel sInstance;
    /***欢迎后自动登录弹窗**/
    private static Dialog mMyDialog;
    /**
     * Shared by every welcome flow; the enter-game button calls removeCallbacksAndMessages(null)
     * on it to drop the pending what == 1 message.
     */
    private static Handler mHandler = new InnerHandler();

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static LoginModel getInstance() {
        if (sInstance == null){
            sInstance = new LoginModel();
        }
        return sInstance;
    }

    @Override
    public void clear() {
        // Only empties the weak reference; the account list and popup fields keep their values.
        if (mContext!=null){
            mContext.clear();
        }
    }


    public static void login(final String account, final String password){
        final Context context = KFChannelSDK.getInstance().getContext();
        HttpHelper.getInstance().login(account,password,new UnionCallBack<UnionUserInfo>() {
            @Override
            public void onSuccess(UnionUserInfo userInfo) {
                // Set before the session is saved; PhoneBindModel's cancel button reads and resets
                // this flag to schedule the heartbeat.
                State.ifReadyHeart = true ;
                LoginManager.getInstance().loginSave(context, userInfo, KFChannelCode.LoginType.BASE, new UnionCallBack<LoginResponse>() {
                    @Override
                    public void onSuccess(final LoginResponse loginResponse) {
                        LoginActivity.clearLoginInfo();
                        // The save callback may run off the main thread, so the dialog is built
                        // through runOnUiThread; this requires the SDK context to be an Activity.
                        if (LoginManager.sLoginInnerCallback != null) {
                            ((Activity) context).runOnUiThread(() -> showWelChangeDialog(account, loginResponse));
                        } else {
                            // Without an inner callback the login result cannot be delivered, so
                            // auto-login is switched off and the error is both toasted and logged.
                            PreferenceUtil.putBoolean(context,"is_auto_login", false);
                            DialogManager.getInstance().dismissTip(context);
                            UiUtil.showShortToast(context, "login response onSuccess is error,sLoginInnerCallback is null");
                            LogUtil.e("login response onSuccess is error,sLoginInnerCallback is null");
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        // Session save failed: the same cleanup as an HTTP failure, and the
                        // failure code and message are forwarded to the inner callback when one is
                        // set.
                        DialogManager.getInstance().dismissTip(context);
                        PreferenceUtil.putBoolean(context,"is_auto_login", false);
                        new InvokeUi().invokeMain(context);
                        if (LoginManager.sLoginInnerCallback != null) {
                            LoginManager.sLoginInnerCallback.onFailure(code, msg);
                        } else {
                            LogUtil.e("login login response onFailure is error,,sLoginInnerCallback is null");
                        }
                    }
                });

            }

            @Override
            public void onFailure(int code, String msg) {
                // HTTP login failed; the toast goes through the UI-thread variant because this
                // callback's thread is not guaranteed to be main.
                PreferenceUtil.putBoolean(context,"is_auto_login", false);
                DialogManager.getInstance().dismissTip(context);
                new InvokeUi().invokeMain(context);
                UiUtil.showShortToastOnUiThread(context, msg);
            }
        });
    }

    /**登陆成功后欢迎弹窗***/
    private static void showWelChangeDialog(final String account, final LoginResponse loginResponse) {
        // Uses the SDK context rather than a parameter, and casts it to Activity to get the
        // inflater.
        final Context mContext = KFChannelSDK.getInstance().getContext();
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        View mViewChangeDialog = inflater.inflate(UIManager.getLayout(mContext, "kf_welcome_change_dialog"), null);
        Button mBtnEnterGame = mViewChangeDialog.findViewById(UIManager.getID(mContext, "kf_btn_enter_game"));
        mBtnEnterGame.setOnClickListener(v -> {
            // Dropping the queued message stops InnerHandler from calling dismiss() later on a
            // dialog field this click has already set to null.
            mHandler.removeCallbacksAndMessages(null);
            dismiss();
            DialogManager.getInstance().dismissTip(mContext);
            PreferenceUtil.putBoolean(mContext.getApplicationContext(),"is_auto_login", false);
            new InvokeUi().invokeMain(mContext);
        });
        showDialog(mContext, mViewChangeDialog, account);
        // what = 1 is the only code InnerHandler acts on; the LoginResponse travels in the Bundle,
        // so it must be Serializable.
        Message message = Message.obtain();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("loginResponse", loginResponse);
        message.setData(bundle);
        mHandler.sendMessageDelayed(message, 1200);
    }

    /**
     * 构建欢迎弹窗
     * @param account
     */
    private static void showDialog(Context mContext, View view, String account) {
        // Width 300 and height 100 are in dp and go through dip2px; lp.y = 100 offsets the dialog
        // down from the top edge set by Gravity.TOP.
        int[] dialogSize = {300, 100};
        mMyDialog = new Dialog(mContext, UIManager.getStyle(mContext, "DialogTheme"));
        mMyDialog.setContentView(view);
        Window dialogWindow = mMyDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.y = 100;
        lp.width = UIManager.dip2px(mContext, dialogSize[0]); // 宽度
        lp.height = UIManager.dip2px(mContext, dialogSize[1]); // 高度
        dialogWindow.setAttributes(lp);
        // Not cancelable, so the back key cannot close it; only the enter-game button or the
        // delayed message does.
        mMyDialog.setCancelable(false);
        BindViewUtil.getDefault().setTextContent(view, "kf_wel_change_tv", "欢迎，" + account + " ！");
        mMyDialog.show();
    }

    /**
     * Consumes the delayed welcome message: it delivers the response first, then closes the
     * dialog, clears the stored context and dismisses the tip.
     */
    private static class InnerHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LoginResponse loginResponse = (LoginResponse) msg.getData().getSerializable("loginResponse");
                // Dereferences sLoginInnerCallback directly; login only schedules this message on
                // the branch where that callback was non-null.
                LoginManager.sLoginInnerCallback.onSuccess(loginResponse);
                dismiss();
                getInstance().clear();
                DialogManager.getInstance().dismissTip(KFChannelSDK.getInstance().getContext());
            }
        }
    }
    /**
     * Nulls the field after closing, so each welcome flow builds a new Dialog; callers must only
     * call this while a dialog exists.
     */
    private static void dismiss() {
        mMyDialog.dismiss();
        mMyDialog = null;
    }


  /*****选择账号弹窗*****/
  public void chooseAccount(Context mContext){
    // The stored reference is replaced on every call, so the latest context is what the adapter
    // uses.
    this.mContext = new WeakReference<>(mContext);
    // Toggle: if the popup from an earlier call is still showing, this call just closes it and
    // returns.
    if ((popupWindow != null && isPopupWindowShow && popupWindow.isShowing()) || this.mContext.get() == null){
      isPopupWindowShow = false;
      popupWindow.dismiss();
      return ;
    }
    LinearLayout group = BindViewUtil.getView("kf_account") ;
    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides the soft keyboard first so it does not cover the dropdown drawn under the account
    // field.
    imm.hideSoftInputFromWindow(group.getWindowToken(), 0);
    userInfos = UserDao.getInstance(mContext).findAllByTimeOrder();
    // With no saved accounts nothing is shown and the show flag keeps its earlier value.
    if (userInfos == null || userInfos.size() == 0){
     return ;
    }
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        // The layout is looked up by name at runtime, so the resource must exist in the host
        // package.
        int resId = mContext.getResources().getIdentifier("kf_lv_account", "layout", mContext.getPackageName());
        View view = inflater.inflate(resId, null) ;
        ListView lvAccount = BindViewUtil.getView(view, "kf_lv_account");
        lvAccount.setVerticalScrollBarEnabled(false);
        lvAccount.setAdapter(new AccountAdapter());
        lvAccount.setOnItemClickListener(this);
        // 最多显示三行半
        double rows = userInfos.size() > 3 ? 3.5 : userInfos.size();
        // Height is rows times the field height plus 2 px per row, capped at three and a half
        // rows; for example, with a 120 px field and 5 accounts, rows = 3.5 and height = 3.5 × 120
        // + 7 = 427 px, while 2 accounts give 2 × 120 + 4 = 244 px.
        popupWindow = new PopupWindow(view, group.getWidth(), (int) (rows * group.getHeight() + 2 * rows));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        int[] position = new int[2] ;
        group.getLocationInWindow(position);
        // Placed at the field's window position, shifted down by its height minus 1 px so the list
        // overlaps the field's bottom edge.
        popupWindow.showAtLocation(group, Gravity.LEFT | Gravity.TOP, position[0],position[1] + group.getHeight() - 1) ;
        isPopupWindowShow = true;
    }


    /***
     * AccountAdapter 适配器
     * *************************************************************************************************/
    private class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userInfos.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the account string, not the UnionUserInfo, for the given position.
            return userInfos.get(position).getUserAccount() ;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list recycles a row and inflates a new row only when
            // there is none.
            LayoutInflater inflater = ((Activity)mContext.get()).getLayoutInflater();
            if (convertView == null ){
                int resId = mContext.get().getResources().getIdentifier("kf_lv_account_item", "layout", mContext.get().getPackageName());
                convertView = inflater.inflate(resId, null);
            }
            BindViewUtil.getDefault().setTextContent(convertView,"kf_tv_account_item",userInfos.get(position).getUserAccount());
            return convertView ;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The account is read back from the tapped row's text view and trimmed, not looked up in
        // userInfos.
        String account = ((TextView)BindViewUtil.getView(view, "kf_tv_account_item")).getText().toString().trim();
        // Listeners for "dismiss_delete_icon" receive the chosen account; the popup is then closed
        // and the toggle flag reset so the next call opens it again.
        EventBus.getDefault().post(new EventBusMessage<String>("dismiss_delete_icon",account));
        popupWindow.dismiss();
        isPopupWindowShow = false ;
    }

}
