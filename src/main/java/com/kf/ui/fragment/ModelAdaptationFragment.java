/*
 * Hosts a two-page settings pager: the first page has a button that opens the system display
 * settings, and the second has switches for the floating button and for auto login. Two tab labels
 * above the pager select the pages, and the page listener restyles the labels on selection and
 * fades the current label's background while dragging. onCreateView inflates both pages once and
 * hands them to the adapter, and initView then looks up controls inside those pages, so it must
 * run after onCreateView. Each switch change is written straight to PreferenceUtil and confirmed
 * with a toast.
 */
package com.kf.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.kf.core.db.UserDao;
import com.kf.core.res.UIManager;
import com.kf.core.utils.PreferenceUtil;
import com.kf.core.utils.UiUtil;
import com.kf.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ModelAdaptationFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener,
        CompoundButton.OnCheckedChangeListener {

    protected Context mContext;
    protected View view;
    private TextView modelTv;

    private TextView switchTv;
    private Switch mSwitch;
    private Switch mAutoSwitch;
    private Button settings_btn;
    private ViewPager mViewPager;
    View modelView;
    View switchView;
    /**
     * Pages are inflated with the fragment's view and kept here; the adapter adds and removes these
     * same views rather than recreating them.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Last page reported by onPageSelected; onPageScrolled uses it to pick which label to fade.
     */
    private int selectedPage = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(mContext.getResources().getIdentifier("kf_fragment_settings", "layout", mContext.getPackageName()), container, false);
        mViewPager = view.findViewById((UIManager.getID(mContext, "kf_settings_page")));

        LayoutInflater inflaterModel = LayoutInflater.from(mContext);
        modelView = inflaterModel.inflate(UIManager.getLayout(mContext, "kf_viewpager_model_adaptation"), null);
        switchView = inflaterModel.inflate(UIManager.getLayout(mContext, "kf_viewpager_switch"), null);

        // Clearing first keeps the list at two pages when the view is created again; without it, a
        // second onCreateView would leave four entries, two of them old views.
        viewList.clear();
        viewList.add(modelView);
        viewList.add(switchView);

        Adapter adapter = new Adapter();
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(this);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        settings_btn = modelView.findViewById(UIManager.getID(mContext, "kf_settings_btn"));
        modelTv = view.findViewById(UIManager.getID(mContext, "kf_model_adaptation"));
        // The label and the switch share the id name kf_float_switch: the label is searched in the
        // fragment layout and the switch in the switch page, so the root used for each lookup is
        // what tells them apart.
        switchTv = view.findViewById(UIManager.getID(mContext, "kf_float_switch"));
        mSwitch = switchView.findViewById(UIManager.getID(mContext, "kf_float_switch"));
        mAutoSwitch = switchView.findViewById(UIManager.getID(mContext, "kf_auto_login_switch"));

        //以SWITCH按钮state为true为基准
        if (!PreferenceUtil.getBoolean(mContext, "is_has_power_show_flow")) {
            // This only ever unchecks; when the preference is true, the switch keeps its layout
            // state. setChecked here fires onCheckedChanged only if a listener is already set, and
            // the listeners are attached in initListener.
            mSwitch.setChecked(false);
        }

        //自动登录为文件状态
        if (!PreferenceUtil.getBoolean(mContext, "is_auto_login") && UserDao.getInstance(mContext).findAllByTimeOrder().size() != 0) {
            // Auto login is shown off only when the preference is false and at least one saved
            // user exists; with no saved users, the layout state is kept.
            mAutoSwitch.setChecked(false);
        }

    }

    @Override
    protected void initListener() {
        settings_btn.setOnClickListener(this);
        modelTv.setOnClickListener(this);
        switchTv.setOnClickListener(this);
        mSwitch.setOnCheckedChangeListener(this);
        mAutoSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initVariable() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == settings_btn.getId()) {
            startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
        } else if (v.getId() == modelTv.getId()) {
            mViewPager.setCurrentItem(0);
        } else if (v.getId() == switchTv.getId()) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滑动时渐变标签背景透明度
        if (selectedPage == 0 && positionOffset != 0.0F) {
            // Offset 0 is skipped so a pager at rest does not reset the alpha. Dragging from page
            // 0 toward page 1 takes the offset from 0 to 1, so 0.25 gives (int)(0.75 * 255) = 191.
            // Dragging back from page 1 reports page 0 with the offset falling toward 0, so 0.6
            // gives 153.
            modelTv.getBackground().setAlpha((int) ((1.0F - positionOffset) * 255.0F));
        } else if (selectedPage == 1 && positionOffset != 0.0F) {
            switchTv.getBackground().setAlpha((int) (positionOffset * 255.0F));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The selected label gets the kf_selector_color_btn drawable and white text, and the other
        // label a white background and black text.
        selectedPage = position;
        if (position == 1) {
            modelTv.setBackgroundColor(Color.parseColor("#ffffff"));
            modelTv.setTextColor(Color.parseColor("#000000"));
            switchTv.setBackgroundResource(UIManager.getDrawable(mContext, "kf_selector_color_btn"));
            switchTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            modelTv.setBackgroundResource(UIManager.getDrawable(mContext, "kf_selector_color_btn"));
            modelTv.setTextColor(Color.parseColor("#ffffff"));
            switchTv.setBackgroundColor(Color.parseColor("#ffffff"));
            switchTv.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == mSwitch.getId()) {
            if (isChecked) {
                PreferenceUtil.putBoolean(mContext, "is_has_power_show_flow", true);
                UiUtil.showShortToast(mContext, "已打开");
            } else {
                PreferenceUtil.putBoolean(mContext, "is_has_power_show_flow", false);
                UiUtil.showShortToast(mContext, "已关闭");

            }
        } else if (buttonView.getId() == mAutoSwitch.getId()) {
            // Auto login writes both a marker string under is_remark_auto, OPEN_SWITCH or
            // CLOSE_SWITCH, and the is_auto_login boolean that initView reads.
            if (isChecked) {
                PreferenceUtil.putString(mContext, "is_remark_auto", "OPEN_SWITCH");
                PreferenceUtil.putBoolean(mContext, "is_auto_login", true);
                UiUtil.showShortToast(mContext, "自动登录已打开");
            } else {
                PreferenceUtil.putString(mContext, "is_remark_auto", "CLOSE_SWITCH");
                PreferenceUtil.putBoolean(mContext, "is_auto_login", false);
                UiUtil.showShortToast(mContext, "自动登录已关闭");
            }
        }
    }

    /**
     * Serves the fixed views in viewList instead of creating pages. instantiateItem attaches the
     * stored view and returns it as the page key, and isViewFromObject matches by identity.
     * destroyItem detaches the view at that position but leaves it in the list for reuse.
     */
    protected class Adapter extends PagerAdapter {

        Adapter() {
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(viewList.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

}
