/*
 * Diagnostic screen that shows which media adapter the SDK is configured with, along with package
 * and device identifiers, and whether that adapter's initialization and payment upload have been
 * detected. initView builds the layout and the info text. initVariable maps the adapter class name
 * to a status code and fills the result views from LogcatUtil flags. onClick starts or stops
 * payment monitoring through LogcatUtil. Payment checks are offered only for the KFGdtAdapter
 * class, and isStartCheckPay stops monitoring from being started twice.
 */
package com.kf.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kf.core.bean.DeviceInfo;
import com.kf.core.bean.SdkInfo;
import com.kf.core.device.oaid.manager.OaidManager;
import com.kf.core.device.screen.ScreenManager;
import com.kf.core.res.UIManager;
import com.kf.core.utils.LogcatUtil;
import com.kf.core.utils.PreferenceUtil;
import com.kf.core.utils.UiUtil;
import com.kf.ui.base.BaseActivity;

/**
 * <p>
 * 对媒体接入状态的检测进行展示
 * </p>
 *
 */

public class CheckSdkActivity extends BaseActivity implements View.OnClickListener {
    private TextView extraInfo;
    private Button checkInitBtn,checkPayBtn,clearPayBtn,stopCheckBtn;
    private TextView checkInitResult,checkPayResult,checkMediaTv;
    private RelativeLayout back;
    private String INIT_SUCCESS= "INIT_SUCCESS";
    private String PAY_UPLOAD_SUCCESS = "PAY_UPLOAD_SUCCESS";
    /**
     * Set when monitoring starts and cleared by the stop button and by onDestroy; while set, a
     * second initLogcat call is refused.
     */
    private boolean isStartCheckPay = false;
    /**
     * Fully qualified adapter class name from SdkInfo, matched against known class names in
     * initVariable and onClick.
     */
    private String mediaType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        ScreenManager.setWindowStatusBarColor(this, UIManager.getColor(this,"kf_white"));
        // The light-status-bar flag exists only from API 23 (M); it gives dark icons on the white
        // bar set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(UIManager.getLayout(this,"kf_activity_check_sdk"));
        extraInfo = findViewById(UIManager.getID(this,"kf_extra_info"));
        checkInitBtn = findViewById(UIManager.getID(this,"kf_btn_check_init"));
        checkInitResult = findViewById(UIManager.getID(this,"kf_check_init_result"));
        checkPayBtn = findViewById(UIManager.getID(this,"kf_btn_check_pay"));
        checkMediaTv = findViewById(UIManager.getID(this,"kf_check_media_tv"));
        checkPayResult = findViewById(UIManager.getID(this,"kf_check_pay_result"));
        clearPayBtn = findViewById(UIManager.getID(this,"kf_btn_clear_pay"));
        stopCheckBtn = findViewById(UIManager.getID(this,"kf_btn_stop_check"));
        back = findViewById(UIManager.getID(this,"kf_back_rl"));

        //媒体、包名、IMEI 与 OAID 信息
        StringBuilder builder = new StringBuilder().append("Media：");
        // getKfThirdAdapter must be non-null for equals; an empty value is shown as "official".
        String adapter = SdkInfo.getInstance().getKfThirdAdapter().equals("") ? "official":SdkInfo.getInstance().getKfThirdAdapter();
        // "\r\n" puts each item on its own line; StringBuilder.append writes "null" for a null
        // IMEI or OAID.
        String info = builder.append(adapter).append("\r\n")//拼接包名
                .append("PN：").append(SdkInfo.getInstance().getPackageName()).append("\r\n")
                .append("Imei：").append(DeviceInfo.getInstance().getIMEI()).append("\r\n")
                .append("OAID：").append(OaidManager.getInstance().getOaId()).toString();
        extraInfo.setText(info);
    }

    @Override
    protected void initVariable() {
        mediaType = SdkInfo.getInstance().getKfThirdAdapter();
        // -1 is the fallback for a name that matches none of the four classes and leads to the
        // default label; for example, "com.kf.uc.adapter.KFUcAdapter" maps to 3.
        int status = -1;
        switch (mediaType){
            case "com.kf.gdt.adapter.KFGdtAdapter":
                status = 1;
                break;
            case "com.kf.headlines.adapter.KFHlAdapter":
                status = 0;
                break;
            case "com.kf.kuaishou.adapter.KFKsAdapter":
                status = 2;
                break;
            case "com.kf.uc.adapter.KFUcAdapter":
                status = 3;
                break;
        }
        switch (status){
            case 0:
                checkMediaTv.setText("头条");
                if(LogcatUtil.isInitMediaSuc()){
                    checkInitResult.setText(INIT_SUCCESS);
                }else {
                    checkInitResult.setText("尚未初始化");
                }
                break;
            case 1:
                checkMediaTv.setText("广点通");
                if(LogcatUtil.isInitMediaSuc()){
                    checkInitResult.setText(INIT_SUCCESS);
                }else {
                    checkInitResult.setText("尚未初始化");
                }
                // Only status 1 fills the payment result, which matches onClick accepting the
                // payment check only for that adapter.
                if(LogcatUtil.isPayUploadSuc()){
                    checkPayResult.setText(PAY_UPLOAD_SUCCESS);
                }else {
                    checkPayResult.setText("尚未检测到支付");
                }
                break;
            case 2:
                checkMediaTv.setText("快手");
                // Status 2 needs both the logcat flag and the stored "is_init_ks" preference
                // before it reports success.
                if(LogcatUtil.isInitMediaSuc() && PreferenceUtil.getBoolean(this,"is_init_ks") ){
                    checkInitResult.setText(INIT_SUCCESS);
                }else {
                    checkInitResult.setText("尚未初始化");
                }
                break;
            case 3:
                // Status 3 sets only the media label; both result views keep their layout text.
                checkMediaTv.setText("UC");
                break;
            default:
                checkMediaTv.setText("官方");
                break;
        }
    }

    @Override
    protected void initListener() {
        checkInitBtn.setOnClickListener(this);
        checkPayBtn.setOnClickListener(this);
        clearPayBtn.setOnClickListener(this);
        stopCheckBtn.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Branches compare view ids; any other clicked view, which here can only be the back row,
        // finishes the activity.
        if(checkPayBtn.getId() == v.getId()){
            if(!"com.kf.gdt.adapter.KFGdtAdapter".equals(mediaType)){
                UiUtil.showShortToast(CheckSdkActivity.this,"当前支付暂不支持检测");
                return;
            }
            if(isStartCheckPay){
                UiUtil.showShortToast(CheckSdkActivity.this,"正在监测支付上传,请前往支付~");
                return;
            }
            // Monitoring starts with the "PAY" tag, and only then is the guard flag set.
            LogcatUtil.initLogcat(this,"PAY");
            UiUtil.showShortToast(CheckSdkActivity.this,"开始监测支付上传,请前往支付~");
            isStartCheckPay = true;
        } else if(checkInitBtn.getId() == v.getId()){
            // The init button does not check again; it only repeats the result already shown by
            // initVariable.
            if(INIT_SUCCESS.equals(checkInitResult.getText().toString())){
                UiUtil.showShortToast(CheckSdkActivity.this,INIT_SUCCESS);
            }
        } else if(stopCheckBtn.getId() == v.getId()){
            LogcatUtil.stopCheck();
            // Clearing the flag lets the pay button start monitoring again.
            isStartCheckPay = false;
            UiUtil.showShortToast(CheckSdkActivity.this,"停止监测~");
        } else if(clearPayBtn.getId() == v.getId()){
            // Only LogcatUtil's payment flag is reset here; checkPayResult keeps its current text.
            LogcatUtil.resetPayUploadSuc();
            UiUtil.showShortToast(CheckSdkActivity.this,"清除成功~");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStartCheckPay = false;
    }
}
