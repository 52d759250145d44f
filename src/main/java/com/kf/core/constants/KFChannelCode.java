/*
 * Shared constants for the SDK's login, account, settings, storage keys, events, media adapters,
 * SMS requests and server parameters, grouped into nested final classes by purpose. Top-level int
 * codes name user actions, and the TYPE_ strings are Chinese display labels. Everything is public
 * static final except the containers themselves, so the values are inlined at compile time and
 * nothing here holds state. Callers pick the nested class that matches the context and read the
 * value directly.
 */
package com.kf.core.constants;

/**
 * @name 渠道相关常量汇总
 */
public class KFChannelCode {

    /**
     * Action codes 1 to 8 are distinct, so they can be told apart in a switch or an equality
     * check.
     */
    public static final int ACCOUNT_REGISTER = 1;
    //忘记密码
    public static final int FORGET_PASSWORD = 2;
    //游客登陆
    public static final int TOURIST_LOGIN = 3;
    public static final int PULL_DOWN = 4;
    public static final int ENTER_GAME = 5;
    //删除账号
    public static final int DELETE_ACCOUNT = 6;
    //清除密码
    public static final int DELETE_PASSWORD = 7;
    //联系客服
    public static final int GAME_SERVICE = 8;

    /**
     * Plain side markers; the value equals the constant's name.
     */
    public static final String RIGHT = "RIGHT";
    public static final String LEFT = "LEFT";

    /**
     * A fixed six-character mask. Its length is independent of the real password, so it reveals
     * nothing about the stored password's length.
     */
    public static final String PASSWORD_REPLACE = "★★★★★★";

    /**
     * The TYPE_ values are user-visible Chinese labels rather than identifiers, and each of the
     * eight is distinct, so editing the wording also changes what any comparison against these
     * constants will match.
     */
    public static final String TYPE_MODEL_ADAPTATION = "设置";
    public static final String TYPE_RECHARGE_RECORD = "充值记录";
    public static final String TYPE_BIND_PHONE = "绑定手机";
    public static final String TYPE_RESET_PWD = "修改密码";
    public static final String TYPE_SERVICE = "客服";
    public static final String TYPE_ABOUT = "关于示例游戏";
    public static final String TYPE_RN_VERIFICATION = "实名认证";
    public static final String TYPE_UNBIND_PHONE = "解绑手机";


    /**
     * String keys for stored flags and settings. A changed value is a different key, so anything
     * already saved under the old value would no longer be found through it.
     */
    public static final class SPCode {
        public static final String IS_REMEMBER_PASSWORD = "is_remember_password";
        public static final String IS_REMARK_AUTO = "is_remark_auto";
        public static final String IS_AUTO_LOGIN = "is_auto_login";
        public static final String IS_HAS_POWER_SHOW_FLOW = "is_has_power_show_flow";
        public static final String IS_DEBUG = "is_debug";
        public static final String DELAY_TIME = "delay_time";
        public static final String IS_INIT_KS = "is_init_ks";

    }

    /**
     * Event identifiers matched by their string value, not by the constant name. For example,
     * LOGIN_DISMISS carries "dismiss_delete_icon".
     */
    public static final class EventBusCode {
        public static final String LOGIN_FINISH = "login_activity_finish";
        public static final String LOGIN_DISMISS = "dismiss_delete_icon";
        public static final String LOGIN_SHOW_EDIT_LINE = "show_line";
    }

    /**
     * BASE is 0 and YSDK is 1.
     */
    public static final class LoginType {
        public static final int YSDK = 1;
        public static final int BASE = 0;
    }

    /**
     * Keys for values passed into an activity: TYPE selects the kind of page and TYPE_URL carries
     * the address.
     */
    public static final class ActivityType {
        public static final String TYPE = "activity_type";
        public static final String TYPE_URL = "type_url";
    }


    /**
     * Fully qualified adapter class names kept as plain strings, so the compiler does not check
     * them. Moving or renaming one of those classes needs a matching edit here.
     */
    public static final class MediaType {
        public static final String KS = "com.kf.kuaishou.adapter.KFKsAdapter";
        public static final String TT = "com.kf.headlines.adapter.KFHlAdapter";
        public static final String GDT = "com.kf.gdt.adapter.KFGdtAdapter";
        public static final String UC = "com.kf.uc.adapter.KFUcAdapter";
    }

    /**
     * SMS request types 2, 8 and 9. This set is separate from the top-level action codes even
     * though FORGET_PWD and FORGET_PASSWORD share the value 2.
     */
    public static final class SmsType {
        public static final int FORGET_PWD = 2;
        public static final int BIND_PHONE = 8;
        public static final int UNBIND_PHONE = 9;
    }

    /**
     * Request parameter names. The string value is what goes on the wire, and it can differ from
     * the constant name: PACKAGE_NAME is sent as "bundle_id".
     */
    public static final class ServerParams {
        //参数列表
        public static final String KF_AD_ID = "ad_id"; //广告标识
        public static final String KF_APP_ID = "app_id"; //游戏标识
        public static final String KF_M_ID = "m_id";

        public static final String OS_VERSION = "os_version";
        public static final String ISP = "isp";
        public static final String SDK_VERSION = "sdk_version";
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_TYPE = "device_type";
        public static final String NETWORK_TYPE = "network_type";
        public static final String OPEN_UID = "open_uid";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String SERVER_ID = "server_id";
        public static final String SERVER_NAME = "server_name";
        public static final String OS = "os";
        public static final String PLATFORM = "os";
        public static final String OAID = "oaid";
        public static final String ANDROID_ID = "android_id";
        public static final String APP_VERSION = "app_version";
        public static final String MODEL = "model";

        public static final String TOKEN = "token";
        public static final String IMEI = "imei";
        public static final String MAC = "mac";
        public static final String PACKAGE_NAME = "bundle_id";
        public static final String PACKAGE_VERSION = "package_version";
        public static final String IMSI = "imsi";
        public static final String TIMESTAMP = "timestamp";

        public static final String PRODUCT_ID = "product_id";
        public static final String PRODUCT_NAME = "product_name";


        //支付参数
        public static final String NOTIFY_URL = "notify_url";
        /**
         * Payment request keys. They sit in the same class as the general parameters, so no value
         * here may repeat a key above unless the two are meant to share it.
         */
        public static final String AMOUNT = "amount";
        public static final String UID = "uid";
        public static final String SIGN = "sign";
        public static final String EXT = "ext";
        public static final String CP_ORDER_ID = "cp_order_id";
    }

}
