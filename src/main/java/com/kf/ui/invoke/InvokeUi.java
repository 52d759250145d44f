/*
 * Opens the SDK's screens as Android activities from a Context the caller passes in. Each method
 * builds an explicit Intent for one activity, adds any extras that activity reads, and starts it.
 * Some methods then apply a "RIGHT" transition through UiUtil. The methods keep no fields; the
 * only shared state they read is the global State.ifUpdate flag, in the exit path.
 */
package com.kf.ui.invoke;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kf.core.bean.PayInfo;
import com.kf.core.bean.State;
import com.kf.core.utils.UiUtil;
import com.kf.ui.activity.CheckSdkActivity;
import com.kf.ui.activity.ExitActivity;
import com.kf.ui.activity.ForgetPwdActivity;
import com.kf.ui.activity.GameActActivity;
import com.kf.ui.activity.LoginActivity;
import com.kf.ui.activity.NoticeActivity;
import com.kf.ui.activity.PayActivity;
import com.kf.ui.activity.RegisterActivity;
import com.kf.ui.activity.UserCenterActivity;
import com.kf.ui.activity.WelfareActivity;

public class InvokeUi {

	// 跳转到登录界面
	public void invokeMain(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}

	// 跳转到注册
	public void invokeRegister(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	// 跳转到找回密码
	public void invokeForgetPwd(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ForgetPwdActivity.class);
		context.startActivity(intent);
	}

	// 调用用户中心
	public void invokeUserCenter(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, UserCenterActivity.class);
		// Only this launcher sets FLAG_ACTIVITY_NEW_TASK, so it can start the screen from a
		// non-Activity context such as the application context; the other methods rely on the
		// caller passing an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		UiUtil.setActivityAnimation(context, "RIGHT");
	}

	// 调用退出界面
	public void invokeExit(Context context,String downloadUrl){
		Intent intent = new Intent();
		intent.setClass(context, ExitActivity.class);
		// The download URL is attached only while State.ifUpdate is true; otherwise ExitActivity
		// finds no "downloadUrl" extra, and reading it gives null.
		if(State.ifUpdate){
			intent.putExtra("downloadUrl",downloadUrl);
		}
		context.startActivity(intent);
	}
	
	// 呼出支付页面
	public void invokePay(Context context, PayInfo info, String payUrl,
			String payJson) {
		Intent intent = new Intent();
		intent.setClass(context, PayActivity.class);

		// The two Strings go in with putSerializable because String is Serializable; PayActivity
		// must read all three values back under the keys pay_info, pay_url and pay_json.
		Bundle bundle = new Bundle();
		bundle.putSerializable("pay_info", info);
		bundle.putSerializable("pay_url", payUrl);
		bundle.putSerializable("pay_json", payJson);
		intent.putExtras(bundle);
		
		context.startActivity(intent);
	}
	
	//呼出公告页面
	public void invokeNotice(Context context, String noticeUrl) {
		Intent intent = new Intent();
		// Adding the extra before setClass is harmless, because both calls only set fields on the
		// same Intent before it is started.
		intent.putExtra("noticeUrl", noticeUrl);
		intent.setClass(context, NoticeActivity.class);
		context.startActivity(intent);
	}
	
	//呼出福利界面
	public void invokeWelfare(Context context){
		Intent intent = new Intent();
		intent.setClass(context, WelfareActivity.class);
		context.startActivity(intent);
		UiUtil.setActivityAnimation(context, "RIGHT");
	}
	
	//游戏活动界面
	public void invokeGameActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, GameActActivity.class);
		context.startActivity(intent);
		UiUtil.setActivityAnimation(context, "RIGHT");
	}

	//呼出设备检测页面
	public void invokeCheckSdkActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, CheckSdkActivity.class);
		context.startActivity(intent);
		UiUtil.setActivityAnimation(context, "RIGHT");
	}
}
