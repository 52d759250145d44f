/*
 * Demo game screen that drives the channel SDK. onCreate passes the Activity to the SDK, binds the
 * views and click listeners, registers a logout listener and only then initializes the SDK, whose
 * success logs in automatically and requests permissions. Login success sets isLogin, which gates
 * the pay button, and opens the floating button; a successful logout clears the flag and logs in
 * again at once. Each lifecycle callback, activity result and new intent is forwarded to the same
 * SDK singleton after the framework call. The back key and the exit button both go through the SDK
 * exit flow, and only its exit branch finishes the Activity.
 */
package com.kf.channel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.kf.core.KFChannelSDK;
import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.PayInfo;
import com.kf.core.bean.PersonInfo;
import com.kf.core.interf.ExitCallBack;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.UiUtil;
import com.dralelia.android.demo.R;

import java.util.Random;

/**
 * 游戏测试界面
 */
public class KFMainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Text inputs: upload() reads all but etxAmount and clear() empties them, while pay() reads
     * only etxAmount.
     */
    private EditText role_id, role_name, server_id, server_name, role_level, etxAmount, game_money, ext_info;
    /**
     * Buttons whose clicks reach onClick only if initonclick registered this Activity as their
     * listener.
     */
    private Button btnLogin, btnLogout, btnSfz, btnPhone, btnExit, btnPay, upload;

    /**
     * Set true by a login success and false by a logout success; the pay button is the only action
     * that checks it.
     */
    private boolean isLogin = false;
    private boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // The layout and every view are resolved by resource name at runtime through UIManager
        // rather than by R constants.
        setContentView(UIManager.getLayout(this, "activity_main"));
        // Must come before init and login, because the SDK stores this Activity as the context it
        // later uses for preferences and the floating window.
        KFChannelSDK.getInstance().onCreate(this, savedInstanceState);    // 调用SDK onCreate方法

        initView();    // 初始化游戏主页控件
        initonclick();   // 初始化点击事件
        init();    // 初始化SDK并设置注销监听
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The names passed here must match the R.id values that onClick switches on, or clicks
        // will fall through the switch.
        role_id = findViewById(UIManager.getID(this, "role_id"));
        role_name = findViewById(UIManager.getID(this, "role_name"));
        server_id = findViewById(UIManager.getID(this, "server_id"));
        server_name = findViewById(UIManager.getID(this, "server_name"));
        role_level = findViewById(UIManager.getID(this, "role_level"));
        upload = findViewById(UIManager.getID(this, "upload"));
        btnLogin = findViewById(UIManager.getID(this, "btn_login"));
        etxAmount = findViewById(UIManager.getID(this, "etx_amount"));
        btnPay = findViewById(UIManager.getID(this, "btn_pay"));
        btnLogout = findViewById(UIManager.getID(this, "btn_logout"));
        btnExit = findViewById(UIManager.getID(this, "btn_exit"));
        btnPhone = findViewById(UIManager.getID(this, "request_phone"));
        btnSfz = findViewById(UIManager.getID(this, "request_sfz"));
        game_money = findViewById(UIManager.getID(this, "game_money"));
        ext_info = findViewById(UIManager.getID(this, "ext_info"));
    }

    /**
     * 初始化点击事件
     */
    private void initonclick() {
        // Only these five buttons dispatch to onClick; any other view with no listener does
        // nothing when tapped.
        btnLogin.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        upload.setOnClickListener(this);
    }

    /**
     * 申请权限
     */
    private void requestPermission() {
        // Runtime permission requests exist only from API 23 (M); on older versions the
        // permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            int hasWriteExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both permissions are requested together, with request code 1, if either one is still
            // missing.
            if (hasPhoneState != PackageManager.PERMISSION_GRANTED || hasWriteExternal != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            }
        }
    }

    // 将输入框中的数据置空
    private void clear() {
        role_id.setText("");
        role_name.setText("");
        server_id.setText("");
        server_name.setText("");
        role_level.setText("");
        game_money.setText("");
        ext_info.setText("");
    }

    //初始化接口，并添加注销监听事件
    private void init() {
        // Registered before init because the SDK's logout hands over whatever logout wrapper is
        // stored; passing null here makes the SDK throw.
        KFChannelSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                // success是指注销成功
                isLogin = false;    // 设置是否登录标记为false
                // A logout sends the player straight back to login instead of leaving the game
                // without a session.
                login();    // 调用登录，游戏立刻返回登录界面
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        // Failure is ignored, so a failed init leaves the screen without login until the login
        // button is pressed.
        KFChannelSDK.getInstance().init(this, new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                // 初始化成功后，自动登录
                login();    // 调用登录
                // Runs right after login is started, so the permission prompt can appear while
                // login is in progress.
                requestPermission();    // 调用申请权限
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    //登录接口
    private void login() {
        KFChannelSDK.getInstance().login(this, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                isLogin = true;    // 设置是否登录标记为true
                // Logs the whole login response before opening the floating button; failure below
                // only swallows the message.
                LogUtil.d(response.toString());
                LogUtil.d("登录成功");
                // 登录成功后在此打开悬浮窗
                KFChannelSDK.getInstance().openFloatButton(KFMainActivity.this);    // 打开浮点
            }

            @Override
            public void onFailure(int code, String msg) {
                // msg是登录失败提示，可输出msg
            }
        });
    }

    //注销接口
    private void logout() {
        // The SDK stops its heartbeat and then reports through the callback registered in init,
        // which re-triggers login.
        KFChannelSDK.getInstance().logout(this);
    }

    //支付接口
    private void pay() {
        // Ten random digits, e.g. "0384715926"; as a string, any leading zero is kept.
        String orderId = getRandomString(10);
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(orderId);//订单号
        // An empty field sends amount 1. Text that is not a whole number is refused with the
        // field's hint. If amount is an Integer field, 0 is rejected by the SDK's pay check.
        try {
            payInfo.setAmount(etxAmount.getText().toString().isEmpty() ? 1 : Integer.parseInt(etxAmount.getText().toString()));//支付金额
        } catch (NumberFormatException e) {
            UiUtil.showShortToast(this, etxAmount.getHint().toString());
            return;
        }
        // The SDK's pay check refuses a null in any PayInfo field except serverName, roleName,
        // extend and notifyUrl, so values like these must stay non-null.
        payInfo.setProductId("yifen1");//商品id
        payInfo.setProductName("0.1元宝");//商品名
        payInfo.setRoleId("kfrole0001");//角色id
        payInfo.setRoleName("夸父帅哥");//角色名
        payInfo.setServerId("kfserver1");//区服
        payInfo.setServerName("夸父一服");//区服名
        payInfo.setExtend("无人区");//透传字段
        // notifyUrl is among the fields the SDK check skips, so it may be left unset.
        payInfo.setNotifyUrl("http://expect.status.example/expect/200");   //游戏服务器通知地址

        // The SDK stores this callback for its pay screen; only failures show a toast here, and
        // success does nothing.
        KFChannelSDK.getInstance().pay(KFMainActivity.this, payInfo, new UnionCallBack<Object>() {
            @Override
            public void onFailure(int code, String message) {
                // message是支付失败提示
                UiUtil.showShortToast(KFMainActivity.this, message);
            }

            @Override
            public void onSuccess(Object obj) {

            }
        });
    }

    /**
     * Builds a string of length random decimal digits; length 3 might give "507", and length 0
     * gives an empty string.
     */
    public static String getRandomString(int length) {
        // Indexes 0 to 9 map to '1' to '9' and then '0', so every value from nextInt(10) is a
        // valid index.
        String str = "1234567890".toString();
        //由Random生成随机数
        Random random = new Random();
        StringBuffer sb = new StringBuffer();

        //长度为几就循环几次
        for (int i = 0; i < length; ++i) {
            //产生0-9的数字
            int number = random.nextInt(10);

            //将产生的数字通过length次承载到sb中
            sb.append(str.charAt(number));
        }
        //将承载的字符转换成字符串
        return sb.toString();
    }

    //退出接口
    private void exit() {
        // onExitGame closes this Activity, while onContinueGame leaves it running, so the player
        // stays in the game.
        KFChannelSDK.getInstance().exit(this, new ExitCallBack() {

            @Override
            public void onExitGame() {
                // 关闭页面，退出游戏
                finish();
            }

            @Override
            public void onContinueGame() {
            }
        });
    }

    /**
     * Sends each field's text exactly as typed, with empty fields sent as empty strings; the SDK
     * only forwards it when a user is logged in, and otherwise shows "请先登录" and never calls back.
     */
    private void upload() {
        PersonInfo info = new PersonInfo();
        info.setKfRoleId(role_id.getText().toString());
        info.setKfRoleName(role_name.getText().toString());
        info.setKfServerId(server_id.getText().toString());
        info.setKfServerName(server_name.getText().toString());
        info.setKfLevel(role_level.getText().toString());
        // 设置游戏币余额
        info.setKfGameCurrency(game_money.getText().toString());
        info.setKfExtInfo(ext_info.getText().toString());
        KFChannelSDK.getInstance().uploadUserData(info, this, new UnionCallBack<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // Both branches post their UI work to the main thread so clear() and the toast
                // touch views safely whatever thread the callback arrives on.
                KFMainActivity.this.runOnUiThread(() -> {
                    clear();
                    UiUtil.showShortToast(KFMainActivity.this, "上传成功");
                });
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.d(message);
                KFMainActivity.this.runOnUiThread(() -> {
                    UiUtil.showShortToast(KFMainActivity.this, message);
                });

            }
        });
    }

    //生命周期管理方法

    @Override
    protected void onStart() {
        super.onStart();
        KFChannelSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        // The SDK re-binds views, resumes shake detection and re-shows the floating window once it
        // has been opened after login.
        super.onResume();
        KFChannelSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The SDK hides the floating window and pauses shake detection while this screen is not in
        // the foreground.
        KFChannelSDK.getInstance().onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        KFChannelSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK releases its floating window and drops its stored context here.
        KFChannelSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KFChannelSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KFChannelSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KFChannelSDK.getInstance().onNewIntent(intent);
    }

    /**
     * 返回按钮走退出流程
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; only the exit flow's
        // onExitGame does.
        exit();
    }

    @Override
    public void onClick(View v) {
        // Pay runs only when isLogin is true; otherwise a "请先登录" toast is shown.
        switch (v.getId()) {
            case R.id.btn_login://登录
                login();
                break;
            case R.id.btn_logout://注销
                logout();
                break;
            case R.id.btn_pay://支付
                if (isLogin) {
                    pay();
                } else {
                    Toast.makeText(KFMainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_exit://退出
                exit();
                break;
            case R.id.upload://上传
                upload();
                break;
        }
    }
}
