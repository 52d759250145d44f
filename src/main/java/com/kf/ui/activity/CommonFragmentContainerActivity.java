/*
 * Hosts one of several account fragments, chosen by the "type" string extra, which also becomes
 * the title. initView loads the layout and finds the title views; initVariable depends on those
 * and on mFragmentManager, so it must run after initView, and it picks the fragment and commits a
 * replace transaction. The listeners finish the activity from the back row, and a tap on the
 * recharge-record title jumps back through that fragment. Only the recharge-record and settings
 * pages enable swipe-back.
 */
package com.kf.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kf.core.device.screen.ScreenManager;
import com.kf.core.res.UIManager;
import com.kf.core.utils.TouchUtil;
import com.kf.ui.base.BaseFragmentActivity;
import com.kf.ui.fragment.AboutFragment;
import com.kf.ui.fragment.BindPhoneFragment;
import com.kf.ui.fragment.ModelAdaptationFragment;
import com.kf.ui.fragment.RechargeRecordFragment;
import com.kf.ui.fragment.ResetPassFragment;
import com.kf.ui.fragment.RnVerificationFragment;
import com.kf.ui.fragment.ServiceFragment;

/**
 * 通用 fragmentContainer 容器类
 */
public class CommonFragmentContainerActivity extends BaseFragmentActivity implements View.OnTouchListener {

	/**
	 * The intent's "type" extra, used both as the title text and as the fragment selector.
	 */
	private String type;

	// 当前 Fragment 管理者对象标识
	private FragmentManager 				mFragmentManager;
	// Fragment 事务
	private FragmentTransaction 			fragmentTransaction;

	private RelativeLayout mBackRl, titleRl;
	private TextView mTvTitle;
	private ImageView btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//设置白色状态栏
		ScreenManager.setWindowStatusBarColor(this, UIManager.getColor(this,"kf_white"));
		// The status bar color and the light-icon flag are applied before super.onCreate runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("CommitTransaction")
	@Override
	protected void initView() {
		// 设置layout 根资源
		setContentView(getResources().getIdentifier("kf_activity_common_fragment_container", "layout", getPackageName()));

		// 当前 Fragment 管理者对象标识
		mFragmentManager = getSupportFragmentManager();

		// 初始化标题栏组件
		btn_back = findViewById(UIManager.getID(this,"kf_iv_back"));
		mTvTitle = findViewById(UIManager.getID(this,"kf_tv_title"));
		mBackRl  = findViewById(UIManager.getID(this,"kf_back_rl"));
		titleRl = findViewById(UIManager.getID(this,"kf_rl_frame"));

	}

	@Override
	protected void initVariable() {
		// 获取数据
		type = getIntent().getStringExtra("type");
		// The title shows the type string itself, so each case label below is also the visible
		// page title.
		mTvTitle.setText(type);

		// The check runs before the switch, which would otherwise throw on a null String with a
		// less descriptive message.
		if (type == null)
			throw new NullPointerException("fragment type should not be null!");

		// 开启 Fragment 事务
		fragmentTransaction = mFragmentManager.beginTransaction();

		// 页面分发
		switch (type) {
			case "关于鲸哓":	// 关于页面
				// Each case replaces the content of kf_container_layout_main_frame; an unmatched
				// type commits a transaction that adds no fragment.
				fragmentTransaction.replace(UIManager.getID(this,"kf_container_layout_main_frame"), new AboutFragment());
				break;
			case "绑定手机":	// 绑定手机号
			case "解绑手机":
				fragmentTransaction.replace(UIManager.getID(this,"kf_container_layout_main_frame"), new BindPhoneFragment());
				break;
			case "修改密码":	// 修改密码
				fragmentTransaction.replace(UIManager.getID(this,"kf_container_layout_main_frame"), new ResetPassFragment());
				break;
			case "充值记录":
				// setSlideGesture(true) is called only for the recharge-record and settings pages.
				setSlideGesture(true);//允许侧滑返回
				fragmentTransaction.replace(UIManager.getID(this,"kf_container_layout_main_frame"), new RechargeRecordFragment());
				break;
			case "设置":
				setSlideGesture(true); //允许侧滑返回
				fragmentTransaction.replace(UIManager.getID(this,"kf_container_layout_main_frame"), new ModelAdaptationFragment());
				break;
			case "客服":
				fragmentTransaction.replace(UIManager.getID(this,"kf_container_layout_main_frame"), new ServiceFragment());
				break;
			case "实名认证":
				fragmentTransaction.replace(UIManager.getID(this,"kf_container_layout_main_frame"), new RnVerificationFragment());
				break;
		}
		// 提交事务
		fragmentTransaction.addToBackStack(null);
		// The transaction is added to the back stack without a name, but onBackPressed finishes
		// the activity anyway.
		fragmentTransaction.commit();

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initListener() {
		mBackRl.setOnClickListener(this);
		// The same row gets a click listener, which finishes the activity, and a touch listener,
		// which gives alpha feedback.
		mBackRl.setOnTouchListener(this);
		titleRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and then the title-bar ids are checked.
		super.onClick(v);

		if (v.getId() == mBackRl.getId()){
			finish();//点击左上方返回退出
		}else if (v.getId() == titleRl.getId()){
			if ("充值记录".equals(type)){//充值记录标题点击
				// The fragment is reached through its static getInstance, not through the object
				// created in initVariable.
				RechargeRecordFragment rechargeRecordFragment = RechargeRecordFragment.getInstance();
				rechargeRecordFragment.backToFirstClick();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// finish() runs first, so the activity closes whether or not the fragment back stack has
		// an entry.
		finish();
		super.onBackPressed();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (v.getId() == mBackRl.getId()){
			TouchUtil.OnTouchAlpha(ev, mBackRl, btn_back);
		}
		// Returning false leaves the touch unconsumed, so the click listener on the same row still
		// fires.
		return false;
	}
}
