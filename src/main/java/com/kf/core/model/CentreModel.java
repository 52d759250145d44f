/*
 * Drives the personal-centre screen, hosted by either an Activity or a Dialog. It binds the header
 * views, fills a list of seven function rows and sends row taps to pages. Calls must come in the
 * order initView, initVariable, initListener, because each step uses views or the adapter set by
 * the one before; onResume also needs the adapter. One shared instance holds the views, the
 * Context and the row list, so each new screen overwrites the previous screen's fields. In an
 * Activity a row tap opens CommonFragmentContainerActivity with a type extra; in the dialog it
 * swaps the dialog's page instead.
 */
package com.kf.core.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kf.core.KFChannelSDK;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.SdkInfo;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.bean.UserFunctionBean;
import com.kf.core.constants.KFUrl;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.user.UserManager;
import com.kf.core.utils.ClickUtil;
import com.kf.core.utils.HttpUtil;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.TouchUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.activity.CommonFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CentreModel implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
    private static CentreModel sInstance;
    private Context mContext;
    private ImageView btn_back;
    private TextView mTvTitle;
    private ListView mLvUserCenter;
    private RelativeLayout mBackRl;
    private TextView mNameTv;
    /**
     * Creates the instance on the first call and returns that same one afterwards; no locking is
     * done.
     */
    public static CentreModel getInstance() {

        if (sInstance == null) {
            sInstance = new CentreModel();
        }

        return sInstance;
    }


    /**
     * The adapter keeps this same list object, so any adds or clears here change what it draws on
     * the next notifyDataSetChanged.
     */
    private List<UserFunctionBean> mUserFunctionBeanList = new ArrayList<>();

    /**
     * Redraws the rows so the phone-binding and real-name status text reflect the current user
     * info. The adapter exists only after initVariable has run.
     */
    public void onResume() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Without this clear, the next initVariable on the shared instance would append the seven rows
     * again after the old ones.
     */
    public void onDestroy() {
        mUserFunctionBeanList.clear();
    }

    /**
     * Finds the five views in the host by resource names resolved at run time through UIManager,
     * then shows the account name. An Activity is a Context and a Dialog is not, which is what the
     * instanceof check relies on.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initView(Object object, Context mContext) {
        this.mContext = mContext;

        // object 为 Activity 或 Dialog
        boolean isActivity = object instanceof Context;

        btn_back = isActivity ? ((Activity) object).findViewById(UIManager.getID(mContext, "kf_iv_back")) : ((Dialog) object).findViewById(UIManager.getID(mContext, "kf_iv_back"));
        mTvTitle = isActivity ? ((Activity) object).findViewById(UIManager.getID(mContext, "kf_tv_title")) : ((Dialog) object).findViewById(UIManager.getID(mContext, "kf_tv_title"));
        mLvUserCenter = isActivity ? ((Activity) object).findViewById(UIManager.getID(mContext, "kf_lv_user_center")) : ((Dialog) object).findViewById(UIManager.getID(mContext, "kf_lv_user_center"));
        mBackRl = isActivity ? ((Activity) object).findViewById(UIManager.getID(mContext, "kf_back_rl")) : ((Dialog) object).findViewById(UIManager.getID(mContext, "kf_back_rl"));
        mNameTv = isActivity ? ((Activity) object).findViewById(UIManager.getID(mContext, "kf_center_name")) : ((Dialog) object).findViewById(UIManager.getID(mContext, "kf_center_name"));

        // A missing user ends the screen and logs out, as the rows below do.
        UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
        // The finish call casts mContext to Activity, so the Context passed in must be an Activity
        // even when the host is a Dialog.
        if (unionUserInfo == null) {
            LogUtil.e("用户信息已失效");
            ((Activity) mContext).finish();
            KFChannelSDK.getInstance().logout(mContext);
        } else {
            mNameTv.setText(unionUserInfo.getUserAccount());
        }
    }

    /**
     * Sets the title and appends the rows in display order, then binds a new adapter over the same
     * list. The row titles also act as the keys that onItemClick and getView switch on, so
     * renaming a title here changes its routing and its status text.
     */
    public void initVariable(Context context) {
        mTvTitle.setText("个人中心");

        mUserFunctionBeanList.add(new UserFunctionBean("kf_icon_service", "客服", ""));
        mUserFunctionBeanList.add(new UserFunctionBean("kf_icon_setting_pwd", "修改密码", ""));
        mUserFunctionBeanList.add(new UserFunctionBean("kf_icon_bind_phone", "绑定手机", ""));
        mUserFunctionBeanList.add(new UserFunctionBean("kf_icon_certification", "实名认证", ""));
        mUserFunctionBeanList.add(new UserFunctionBean("kf_rechange_icon", "充值记录", ""));
        mUserFunctionBeanList.add(new UserFunctionBean("kf_model_settings", "设置", ""));
        mUserFunctionBeanList.add(new UserFunctionBean("kf_about", "关于鲸哓", ""));
        adapter = new AccountItemAdapter(context, mUserFunctionBeanList);
        mLvUserCenter.setFocusable(false);
        mLvUserCenter.setAdapter(adapter);
    }

    /**
     * mBackRl gets both a click handler and a touch handler. onTouch returns false, so the click
     * still fires after the alpha effect.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {
        mBackRl.setOnClickListener(this);
        mLvUserCenter.setOnItemClickListener(this);
        mBackRl.setOnTouchListener(this);
    }

    /**
     * The back row closes whichever host is showing. The Activity host is recognised by its fully
     * qualified class name; any other Context is treated as the user-centre dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == mBackRl.getId()) {

            if ("com.kf.ui.activity.UserCenterActivity".equals(mContext.getClass().getName())) {
                ((Activity) mContext).finish();
            } else {
                DialogManager.closeUserCenterDialog();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == mBackRl.getId()) {
            TouchUtil.OnTouchAlpha(motionEvent, mBackRl, btn_back);
        }
        // Returning false leaves the touch unconsumed, so the normal click handling still runs.
        return false;
    }

    /**
     * Maps the tapped row's title to a page type stored as the "type" extra; most cases only set
     * that extra and fall through to the shared dispatch below. For example, tapping 绑定手机 gives
     * type 绑定手机 when the user's phone is empty, and 解绑手机 when a phone is set.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String title = mUserFunctionBeanList.get(position).getTitle();
        Intent intent = new Intent(mContext, CommonFragmentContainerActivity.class);
        switch (title) {
            case "修改密码": {
                intent.putExtra("type", "修改密码");
            }
            break;

            case "绑定手机": {
                UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
                if (unionUserInfo == null) {
                    LogUtil.e("用户信息已失效");
                    ((Activity) mContext).finish();
                    KFChannelSDK.getInstance().logout(mContext);
                    return;
                }
                String bindInfo = TextUtils.isEmpty(unionUserInfo.getPhone()) ? "绑定手机" : "解绑手机";

                intent.putExtra("type", bindInfo);

            }
            break;

            case "关于鲸哓": {
                intent.putExtra("type", "关于鲸哓");
            }
            break;

            case "设置":
                intent.putExtra("type", title);
                break;

            // The service row opens no page. It posts SHOW_TIP_TO_SERVICE on EventBus, opens the
            // service URL in a browser, and returns before the dispatch.
            case "客服": {

                // Rapid taps are ignored.
                if (ClickUtil.isClickFast(mContext)) return;
                EventBus.getDefault().post(new EventBusMessage<>("SHOW_TIP_TO_SERVICE"));
                UiUtil.jumpToBrowser(mContext, HttpUtil.attachHttpGetParams(KFUrl.SERVICE_ADDRESS, null));
                return;
            }
            case "实名认证": {

                intent.putExtra("type", "实名认证");

            }
            break;

            case "充值记录": {
                intent.putExtra("type", "充值记录");
            }
            break;

            // An unmatched title sets no type extra, but the dispatch below still runs.
            default:
                break;
        }


        // In the dialog of DialogManager.openUserCenterDialog the page replaces the list there, and
        // the back row brings the list and its title back.
        if (!"com.kf.ui.activity.UserCenterActivity".equals(mContext.getClass().getName())) {
            // The callback is registered again on each dialog-mode tap. It restores the 个人中心 title
            // when the dialog reports CHANGE_TEXT.
            DialogManager.getUserDialog().addTextListener(titleChangeCallback);
            // The header takes the page type as its title; for example, the recharge row shows
            // 充值记录.
            mTvTitle.setText(intent.getStringExtra("type"));
            DialogManager.getUserDialog().replace(intent.getStringExtra("type"));
            return;
        }
        // Activity host: launches the container page with the type extra and then applies the
        // "RIGHT" transition.
        mContext.startActivity(intent);
        UiUtil.setActivityAnimation(mContext, "RIGHT");
    }


    /**
     * Stays null until initVariable creates it.
     */
    private AccountItemAdapter adapter;

    /**
     * An inner class so it can use the outer mContext for layout and id lookups, while inflating
     * with its own mActivity.
     */
    public class AccountItemAdapter extends BaseAdapter {
        private Context mActivity;
        private List<UserFunctionBean> userFunctionBeanList;

        AccountItemAdapter(Context activity, List<UserFunctionBean> datas) {
            this.mActivity = activity;
            userFunctionBeanList = datas;
        }

        @Override
        public int getCount() {
            return userFunctionBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row bean; onItemClick reads the bean from
            // mUserFunctionBeanList by position instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a fresh row is inflated and given a ViewHolder; recycled rows reuse the tagged
            // holder. Every case below therefore sets the visibility of remind, because a recycled
            // view may still show an earlier row's status.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(mContext.getResources().getIdentifier("kf_lv_user_center_item", "layout", mContext.getPackageName()), parent, false);
                holder = new ViewHolder();
                holder.name = convertView.findViewById(UIManager.getID(mContext, "kf_btn_account_item_name"));
                holder.remind = convertView.findViewById(UIManager.getID(mContext, "kf_btn_account_item_remind"));
                holder.icon = convertView.findViewById(UIManager.getID(mContext, "kf_btn_account_item_icon"));
                holder.image = convertView.findViewById(UIManager.getID(mContext, "kf_btn_account_item_image"));
                holder.layout = convertView.findViewById(UIManager.getID(mContext, "kf_btn_account_item_layout"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The phone row shows red 未绑定 when the phone is empty and black 已绑定 otherwise. The
            // real-name row shows black 已认证 only when getIdMatch() is 1; a value of 0, for
            // example, gives red 未认证.
            switch (userFunctionBeanList.get(position).getTitle()) {
                case "绑定手机":
                    holder.remind.setVisibility(View.VISIBLE);
                    UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
                    if (unionUserInfo == null) {
                        LogUtil.e("用户信息已失效");
                        ((Activity) mContext).finish();
                        KFChannelSDK.getInstance().logout(mContext);
                    } else {
                        holder.remind.setText(TextUtils.isEmpty(unionUserInfo.getPhone()) ? "未绑定" : "已绑定");

                        holder.remind.setTextColor(TextUtils.isEmpty(unionUserInfo.getPhone()) ? Color.parseColor("#ffff0000") : Color.parseColor("#000000"));
                    }
                    break;

                case "实名认证":
                    holder.remind.setVisibility(View.VISIBLE);

                     unionUserInfo = UserManager.getInstance().getUserInfo();
                    if (unionUserInfo == null) {
                        LogUtil.e("用户信息已失效");
                        ((Activity) mContext).finish();
                        KFChannelSDK.getInstance().logout(mContext);
                    } else {
                        holder.remind.setText(unionUserInfo.getIdMatch() == 1 ? "已认证" : "未认证");

                        holder.remind.setTextColor(unionUserInfo.getIdMatch() == 1 ? Color.parseColor("#000000") : Color.parseColor("#ffff0000"));
                    }
                    break;

                case "关于鲸哓": {
                    holder.remind.setVisibility(View.VISIBLE);
                    holder.remind.setTextColor(Color.parseColor("#000000"));
                    // Formats as "sdk " followed by the version string from SdkInfo.
                    holder.remind.setText(String.format("sdk %s", SdkInfo.getInstance().getSdkVersion()));
                }
                break;

                default:
                    holder.remind.setVisibility(View.GONE);
                    break;
            }

            holder.name.setText(userFunctionBeanList.get(position).getTitle());
            // The icon is looked up by the name stored in the bean; for example, the 客服 row uses
            // kf_icon_service.
            holder.icon.setImageResource(UIManager.getDrawable(mContext, userFunctionBeanList.get(position).getIcon()));
            holder.image.setImageResource(UIManager.getDrawable(mContext, "kf_icon_arrow_right"));
            return convertView;
        }

        /**
         * Holds a row's child views, found once when the row is inflated.
         */
        private class ViewHolder {
            public TextView name;
            ImageView icon;
            TextView remind;
            ImageView image;
            public RelativeLayout layout;
        }
    }


    /**
     * Only the result CHANGE_TEXT resets the header; other results and failures are ignored.
     */
    private UnionCallBack<String> titleChangeCallback = new UnionCallBack<String>() {
        @Override
        public void onSuccess(String result) {
          if("CHANGE_TEXT".equals(result)){
              mTvTitle.setText("个人中心");
          }
        }

        @Override
        public void onFailure(int code, String errorMsg) {

        }
    };

}
