/*
 * Supplies the floating menu's logo and left and right panel views to BaseFloat and handles the
 * menu buttons. When a panel opens, its buttons are bound, put in an ordered list for the open
 * animation and given this class as click listener; a click runs the matching action and then
 * toggles the menu, and closing plays the same list's close animation. The red-bag button is bound
 * only when FloatFactory.isHasGameActivity is set.
 */
package com.kf.core.user.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kf.core.KFChannelSDK;
import com.kf.core.activity.ActivityInfoManager;
import com.kf.core.bean.ActivityInfo;
import com.kf.core.constants.KFUrl;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.user.usercenter.widget.animation.AnimationAdapter;
import com.kf.core.utils.HttpUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.base.BaseFloat;
import com.kf.ui.invoke.InvokeUi;

import java.util.ArrayList;
import java.util.List;

public abstract class FloatWindow extends BaseFloat implements View.OnClickListener {

    /**
     * Set by whichever panel view was inflated last, the SDK context for the left one and the
     * passed context for the right one; every button action uses it.
     */
    private Context mContext;
    private ImageView kfServiceFloat; // 客服
    private ImageView kfCenterFloat; // 个人中心
    private ImageView kfWelfare; // 福利
    private ImageView kfChangeFloat; // 切换账号
    private ImageView kfRedBagFloat; // 红包
    /**
     * Rebuilt on each open in animation order: center, welfare, red bag when present, change
     * account, service.
     */
    private List<ImageView> mList;


    public FloatWindow(Context context, int location) {
        super(context, location);
    }

    @Override
    protected View getLogoView(LayoutInflater layoutInflater, Context context) {
        int widget_float_logo = UIManager.getLayout(context, "kf_widget_float_logo");
        return layoutInflater.inflate(widget_float_logo, null);  //  kf_widget_float_logo 资源
    }

    @Override
    protected View getLeftView(LayoutInflater layoutInflater, Context context) {
        // Lookups and the icon load here use the SDK context, not the passed one.
        mContext = KFChannelSDK.getInstance().getContext();
        int widget_left_float_view = UIManager.getLayout(context, "kf_widget_left_float_view");
        View view = layoutInflater.inflate(widget_left_float_view, null);
        ActivityInfo activityInfo = ActivityInfoManager.getInstance().getActivityInfo();
        // The icon loads whenever activity info exists, whatever isHasGameActivity says; this
        // local view does not set the kfRedBagFloat field.
        if (activityInfo != null) { // 有活动信息
            ImageView kfRedBagFloat = view.findViewById(UIManager.getID(mContext, "kf_red_bag_float"));
            Glide.with(mContext).load(activityInfo.getIconUrl()).into(kfRedBagFloat);
        }
        return view;
    }

    @Override
    protected View getRightView(LayoutInflater layoutInflater, Context context) {
        mContext = context;
        ActivityInfo activityInfo = ActivityInfoManager.getInstance().getActivityInfo();
        int widget_right_float_layout = UIManager.getLayout(mContext, "kf_widget_right_float_view");
        View view = layoutInflater.inflate(widget_right_float_layout, null);//kf_widget_right_float_view 资源
        if (activityInfo != null) {// 有活动信息
            ImageView kfRedBagFloat = view.findViewById(UIManager.getID(mContext, "kf_red_bag_float"));
            Glide.with(mContext).load(activityInfo.getIconUrl()).into(kfRedBagFloat);
        }

        return view;
    }

    /**
     * 根据是否有游戏活动对View进行添加事件
     */
    private void initOnClickListener() {
        // Must follow initId, which binds these fields; the red-bag listener is added only under
        // the same flag that bound it.
        kfCenterFloat.setOnClickListener(this);
        kfChangeFloat.setOnClickListener(this);
        kfServiceFloat.setOnClickListener(this);
        kfWelfare.setOnClickListener(this);
        if (FloatFactory.isHasGameActivity) {
            kfRedBagFloat.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Actions are chosen by comparing the clicked view's id with each bound button's id.
        int id = view.getId();
        if (id == kfServiceFloat.getId()) { // 客服
            openService();

        } else if (id == kfCenterFloat.getId()) { // 个人中心
            openUserCenter();

        } else if (id == kfWelfare.getId()) { // 福利
            openWelFare();

        } else if (id == kfChangeFloat.getId()) { // 切换账号
            DialogManager.changeAccount(mContext);

        } else if (id == kfRedBagFloat.getId()) { // 红包
            openRedCenter();

        }

        // Every click, matched or not, then toggles the menu.
        openOrCloseMenu();
    }


    private void openUserCenter() {
        new InvokeUi().invokeUserCenter(mContext);
    }

    private void openWelFare() {
        new InvokeUi().invokeWelfare(mContext);
    }

    private void openService() {
        String customerUrl = KFUrl.SERVICE_ADDRESS;
        // HttpUtil attaches parameters to the service address before it opens in a browser.
        String attachHttpGetParam = HttpUtil.attachHttpGetParam(customerUrl, null);// 拼接
        UiUtil.jumpToBrowser(mContext, attachHttpGetParam);
    }

    private void openRedCenter() {
        new InvokeUi().invokeGameActivity(mContext);

    }


    @Override
    protected void resetLogoViewSize(int changeType, View logoView) {
        // 重置logo图标
        logoView.clearAnimation();
        // changeType is not used; the logo always returns to no offset, full scale and full
        // opacity.
        logoView.setTranslationX(0);
        logoView.setScaleX(1f);
        logoView.setScaleY(1f);
        logoView.setAlpha(1f);
    }

    @Override
    public void leftViewOpened(View view) {

        initId(view);// 绑定控件
        // 1 selects the left panel's direction here, -1 the right's in rightViewOpened.
        AnimationAdapter.initAnim(mContext, mList, "OPEN", 1); // 给mList添加对应的动画

        initOnClickListener();
    }

    @Override
    public void rightViewOpened(View view) {
        initId(view); // 初始化绑定id
        AnimationAdapter.initAnim(mContext, mList, "OPEN", -1); // 初始化动画

        initOnClickListener();
    }

    /**
     * 初始化绑定控件id
     *
     * @param view
     */
    private void initId(View view) {
        kfServiceFloat = view.findViewById(UIManager.getID(mContext, "kf_service_float"));
        kfCenterFloat = view.findViewById(UIManager.getID(mContext, "kf_center_float"));
        kfWelfare = view.findViewById(UIManager.getID(mContext, "kf_welfare"));
        kfChangeFloat = view.findViewById(UIManager.getID(mContext, "kf_change_float"));
        // A fresh list each time, so buttons from a panel opened earlier are not animated.
        mList = new ArrayList<>();
        mList.add(kfCenterFloat);
        mList.add(kfWelfare);
        if (FloatFactory.isHasGameActivity) {
            kfRedBagFloat = view.findViewById(UIManager.getID(mContext, "kf_red_bag_float"));
            mList.add(kfRedBagFloat);
        }
        mList.add(kfChangeFloat);
        mList.add(kfServiceFloat);
    }

    @Override
    public void leftOrRightViewClosed(View popWindowLayout,int location,UnionCallBack closeCallBack) {
        if(location==LEFT){
            // Closing uses the same direction values as opening and hands closeCallBack to
            // AnimationAdapter.
            AnimationAdapter.initAnim(mContext, mList, "CLOSE", 1,closeCallBack);//关闭动画
        }else{
            AnimationAdapter.initAnim(mContext, mList, "CLOSE", -1,closeCallBack);//关闭动画
        }
    }



    @Override
    public void onDestroyed() {
        // 应用级弹窗且宿主为Activity时关闭
        if (isApplicationDialog() && getContext() instanceof Activity) {
            dismiss();
        }
    }
}
