/*
 * Server, page and update addresses used by the SDK's network calls and web pages. Most API
 * addresses are built as BASE_URL plus a path, but several repeat the host as full literals, so
 * changing BASE_URL alone leaves those unchanged. Every field is a compile-time constant except
 * SERVICE_ADDRESS, which can be reassigned at runtime.
 */
package com.kf.core.constants;

/**
 * @name 常用链接汇总
 */
public class KFUrl {

    /**
     * The trailing slash lets the concatenations below join paths like "api/order/list" without
     * adding another separator.
     */
    public static final String BASE_URL = "https://api.sdk.example/";
    //查询版本号
    public static final String CHECK_FOR_UPDATE = "https://update.sdk.example/api/getVersion";
    public static final String LOGIN_URL = "https://api.sdk.example/api/user/login";
    public static final String FORGET_PWD_URL = "https://api.sdk.example/api/resetPassword";
    public static final String REGISTER_URL = "https://api.sdk.example/api/user/register";
    public static final String CHECK_NOTICE = "https://api.sdk.example/api/notice";//游戏公告
    public static final String RANDOM_NAME_URL = "https://api.sdk.example/api/user/random/regular";
    public static final String ACTIVATE_URL = "https://api.sdk.example/api/activate";//激活
    public static final String CUSTOMER_SERVICE_URL = BASE_URL + "api/user/customerService";
    public static final String RECHARGE_LIST_URL = BASE_URL + "api/order/list";//充值记录
    public static final String PAY_ORDER_PREPARE = BASE_URL + "api/order/preview";//订单预览
    public static final String USER_INFO_UPDATE_URL = BASE_URL + "api/user/update";     // 上传用户信息url
    public static final String BIND_PHONE_URL = BASE_URL + "api/user/bindPhone";     //绑定手机
    public static final String UNBIND_PHONE_URL = BASE_URL + "api/user/unbindPhone";     //解绑手机
    public static final String RESET_PASSWORD_URL = BASE_URL + "api/user/password";     //修改密码
    public static final String REQUEST_SMS_CODE_URL = BASE_URL + "api/sms";


    public static final String PRIVACY_AGREEMENT = "https://cdn.sdk.example/lisenses/privacy.html"; //隐私协议h5
    public static final String USER_AGREEMENT = "https://cdn.sdk.example/lisenses/agreement.html";  //用户协议h5

    public static final String HEART_BEAT = BASE_URL + "api/user/heartbeat"; //心跳


    /**
     * Not final, so it can be replaced at runtime. It already carries a query string, which is why
     * KFCrashHandler can append "&message=..." directly to it.
     */
    public static String SERVICE_ADDRESS = "http://cdn.sdk.example/sdk/page/v2.0/index.html?page=jx_customer_service&wechat=samplegame&qq=100000000&feedback_url=https%3a%2f%2fforms.example%2ff%2fsample";

    public static final String RED_BAG_ACTIVITY_CENTER_URL = "https://activity.sdk.example/wechat/activity";    //红包

    /**
     * Ends with "?", so query parameters are appended straight after it without another separator.
     */
    public static final String GET_SERVICE_URL = "https://api.sdk.example/api/user/service?";    //获取服务器数据

    public static final String UPLOAD_USERDATA = "https://api.sdk.example/api/role/update";    //上传角色数据

    public static final String OPEN_GAME_URL = "https://api.sdk.example/api/app/open"; //上报游戏打开

}
