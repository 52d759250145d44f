/*
 * Resolves the SDK's configuration from the host app's manifest meta-data through one shared
 * instance. The caller gets it with getInstance() and must call init(context) before any getter
 * that reads meta-data or the package name, because each such read goes through the stored
 * application context. Most getters read their key once and keep a non-null result in a field,
 * while getInit and getWebChannel read again on each call. When the manifest value is empty, the
 * app id and app secret fall back to static fields of a separately loaded adapter class, read by
 * reflection. The static helpers at the end do the same lookups against a context the caller
 * passes in.
 */
package com.kf.core.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.kf.core.utils.LogUtil;
import com.kf.core.utils.ValidatorUtil;

import java.lang.reflect.Field;

/**
 * 读取Manifest配置
 * 命名规则：KF_XXX，均为java常量，不分value类型
 */
public class SdkInfo {
    /**
     * Created lazily by getInstance and holds only the application context set by init, which is
     * why the lint warning is suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    private static SdkInfo sInstance;
    /**
     * Returned by getSdkVersion and sent to the server as the sdk_version parameter.
     */
    private static final String SDK_VERSION = "2.1.19";
    /**
     * 融云渠道id
     */
    private static final String TOU_APP_ID = "TOU_APP_ID";

    /**
     * 在Manifest中定义 代表平台分配的APPID，不允许修改
     */
    private static final String KF_APP_ID = "KF_APP_ID";

    /**
     * 快刀渠道id
     */
    private static final String KF_KS_APP_ID = "KF_KS_APP_ID";
    /**
     * Meta-data key read by getKsAppName.
     */
    private static final String KF_KS_APP_NAME = "KF_KS_APP_NAME";

    /**
     * 游戏跳转activity
     */
    private static final String KF_GAME_ACTIVITY = "KF_GAME_ACTIVITY";

    /**
     * 在Manifest中定义 代表平台分配的APPSECRET，不允许修改
     */
    private static final String KF_APP_SECRET = "KF_APP_SECRET";

    /**
     * 在Manifest中定义，代表项目id，不允许修改
     */
    private static final String KF_AD_ID = "KF_AD_ID";

    /**
     * 在Manifest中定义，代表自然渠道号
     */
    private static final String KF_M_ID = "KF_M_ID";

    /**
     * Meta-data key read by getVersion.
     */
    private static final String KF_VERSION = "KF_VERSION";

    /**
     * 代表福利详情页面链接
     */
    private final static String KF_WELFARE = "KF_WELFARE";

    /**
     * GDT转化回传id
     */
    private final static String KF_GDT_ACTION_ID = "KF_GDT_ACTION_ID";

    /**
     * GDT转化回传密钥
     */
    private final static String KF_GDT_SECRET_KEY = "KF_GDT_SECRET_KEY";

    /**
     * 在Manifest中定义，决定是否初始化第三方
     */
    private static final String KF_INIT = "KF_INIT";

    /**
     * 在Manifest中定义，是否获取快游后缀
     */
    private static final String KF_WEB_CHANNEL = "KF_WEB_CHANNEL";

    /**
     * 在manifest中添加，为了同时兼容ks或类ks的客户端
     */
    private static final String KF_THIRD_ADAPTER = "KF_THIRD_ADAPTER";

    /**
     * Meta-data key read by getQQGroup; an absent or empty value makes it fall back to the default
     * group number below.
     */
    private static final String KF_QQ_GROUP = "KF_QQ_GROUP";
    /**
     * Meta-data key read by getPayValueLimit, whose value must parse as an int.
     */
    private static final String KF_PAY_VALUE_LIMIT = "KF_PAY_VALUE_LIMIT";
    /**
     * Read with Bundle.getBoolean, so only a real boolean meta-data value can turn debug on.
     */
    private static final String KF_DEBUG = "KF_DEBUG";

    /**
     * 游戏客服qq群，未在Manifest中配置时使用
     */
    private static final String mDefaultQQ = "100000000";

    /**
     * Application context from init; it is null until init runs, and every meta-data read and
     * getPackageName dereference it.
     */
    private Context mContext;

    /**
     * Lazily filled caches where null means not yet read, so a key absent from the manifest is
     * looked up again on every call, while an empty string is cached.
     */
    private String mAppId;
    private String mTouAppId;
    private String mAppSecret;
    private String mAdId;
    private String mMId;
    private String mPackageName;
    private String mVersion;
    private String mWelfare;
    private String mActionId;
    private String mSecretKey;
    private String mQQGroup;
    private String mPayValueLimit;
    private String mKFThirdAdapter;
    private String mKsAppId;
    private String mKsAppName;
    private String mGameActivity;

    /**
     * Wrapper type so that null can mark the value as not yet read.
     */
    private Boolean mDebugEnable;

    /**
     * Overwritten by getInit whenever KF_INIT is set; getInit returns true directly when it is
     * not.
     */
    private boolean mInit = true; // 默认为true

    /**
     * Keeps the last parsed KF_WEB_CHANNEL value and stays false while the key is absent.
     */
    private boolean mWebChannel = false; // 默认为false


    public SdkInfo() {
    }

    /**
     * Stores the application context rather than the passed one, so the static instance does not
     * hold an activity. Returns the static instance, so getInstance().init(context) hands back the
     * same object.
     */
    public SdkInfo init(Context context) {
        mContext = context.getApplicationContext();
        return sInstance;
    }


    /**
     * Creates the instance without a context on first call; init must follow before any meta-data
     * getter is used.
     */
    public static SdkInfo getInstance() {
        if (sInstance == null) {
            sInstance = new SdkInfo();
        }
        return sInstance;
    }

    /**
     * True once getInstance has created the instance, whether or not init has been called.
     */
    public static boolean isInit() {
        return sInstance != null ? true : false;
    }


    public String getSdkVersion() {
        return SDK_VERSION;
    }


    /**
     * 获取原生的AppId（SDK自己获取的APPID，用于判断是否是纯H5）
     */
    public String getNativeAppId() {
        // Reads the manifest value on every call, without caching and without the reflective
        // fallback used by getAppId.
        return getMetaData(KF_APP_ID);
    }


    /**
     * 获取AppId
     */

    public String getAppId() {
        // A missing key leaves mAppId null, so the lookup repeats on the next call.
        if (mAppId == null) {
            mAppId = getMetaData(KF_APP_ID);
            // Only an empty manifest value triggers the fallback, which reads the adapter class's
            // static mAppId field by reflection; if the class or field is absent, the exception is
            // printed and the empty string stays cached.
            if (mAppId != null && mAppId.equals("")) {
                try {
                    Class className = Class.forName("com.jx.websdk.core.android.sdk.AndroidSdkAdapter");
                    Field field = className.getDeclaredField("mAppId");
                    field.setAccessible(true);
                    mAppId = (String) field.get(className);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }


        }
        return mAppId;
    }

    /**
     * 获取现久游戏id
     */
    public String getVersion() {
        if (mVersion == null) {
            mVersion = getMetaData(KF_VERSION);
        }
        return mVersion;
    }


    /**
     * 获取融云渠道id
     */
    public String getTouAppId() {
        if (mTouAppId == null) {
            mTouAppId = getMetaData(TOU_APP_ID);
        }
        return mTouAppId;
    }

    /**
     * 获取快刀渠道id
     */
    public String getKsAppId() {
        if (mKsAppId == null) {
            mKsAppId = getMetaData(KF_KS_APP_ID);
        }
        return mKsAppId;
    }

    /**
     * 获取快刀渠道名称
     */
    public String getKsAppName() {
        if (mKsAppName == null) {
            mKsAppName = getMetaData(KF_KS_APP_NAME);
        }
        return mKsAppName;
    }

    /**
     * 获取游戏跳转activity
     */
    public String getKfGameActivity() {
        if (mGameActivity == null) {
            mGameActivity = getMetaData(KF_GAME_ACTIVITY);
        }
        return mGameActivity;
    }

    public String getWelfare() {
        if (mWelfare == null) {
            mWelfare = getMetaData(KF_WELFARE);
        }
        return mWelfare;
    }

    public String getQQGroup() {
        if (mQQGroup == null) {
            // Null or empty meta-data gives the default group. Otherwise the configured value is
            // returned as text: a manifest integer 123456, for example, comes back as "123456"
            // through getMetaData's String.valueOf.
            mQQGroup = (getMetaData(KF_QQ_GROUP) == null || "".equals(getMetaData(KF_QQ_GROUP))) ? mDefaultQQ : getMetaData(KF_QQ_GROUP);
        }
        return mQQGroup;
    }

    public int getPayValueLimit() {
        if (mPayValueLimit == null) {
            String limit = getMetaData(KF_PAY_VALUE_LIMIT);
            // An absent or empty limit becomes "0", so getPayValueLimit returns 0.
            mPayValueLimit = (limit == null || "".equals(limit)) ? "0" : limit;
        }
        // Parsed on every call from the cached string; a non-integer value such as "9.9" throws
        // NumberFormatException here each time.
        return Integer.parseInt(mPayValueLimit);
    }

    /**
     * 获取是否初始化第三方
     */
    public boolean getInit() {
        // Read on every call, not cached; a missing value means third parties are initialised.
        if (ValidatorUtil.isNullString(getMetaData(KF_INIT))) {
            return true;
        }
        // Boolean.parseBoolean gives true only for "true" in any case, so "yes" or "1", for
        // example, turns initialisation off.
        mInit = Boolean.parseBoolean(getMetaData(KF_INIT));
        return mInit;
    }

    /**
     * 获取快游后缀
     */
    public boolean getWebChannel() {
        // When the key is absent, the last parsed value is returned, initially false.
        if (!ValidatorUtil.isNullString(getMetaData(KF_WEB_CHANNEL))) {
            mWebChannel = Boolean.parseBoolean(getMetaData(KF_WEB_CHANNEL));
        }
        return mWebChannel;
    }


    public String getActionId() {
        if (mActionId == null) {
            mActionId = getMetaData(KF_GDT_ACTION_ID);
        }
        return mActionId;
    }

    public String getSecretKey() {
        if (mSecretKey == null) {
            mSecretKey = getMetaData(KF_GDT_SECRET_KEY);
        }
        return mSecretKey;
    }

    public String getKfThirdAdapter() {
        if (mKFThirdAdapter == null) {
            mKFThirdAdapter = getMetaData(KF_THIRD_ADAPTER);
        }
        return mKFThirdAdapter;
    }


    /**
     * 获取AppSecret
     */
    public String getAppSecret() {
        if (mAppSecret == null) {
            mAppSecret = getMetaData(KF_APP_SECRET);
            // Same fallback as getAppId, reading the adapter's static mAppSecret field when the
            // manifest value is empty.
            if (mAppSecret != null && mAppSecret.equals("")) {
                try {
                    Class className = Class.forName("com.jx.websdk.core.android.sdk.AndroidSdkAdapter");
                    Field field = className.getDeclaredField("mAppSecret");
                    field.setAccessible(true);
                    mAppSecret = (String) field.get(className);
                    LogUtil.d("Get appSecret from H5");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }

            }

        }
        return mAppSecret;
    }

    /**
     * 获取AdId
     */
    public String getAdId() {
        if (mAdId == null) {
            mAdId = getMetaData(KF_AD_ID);
        }
        return mAdId;
    }

    /**
     * 获取MId
     */
    public String getMId() {
        if (mMId == null) {
            mMId = getMetaData(KF_M_ID);
        }
        return mMId;
    }

    /**
     * 获取PackageName
     */
    public String getPackageName() {
        if (mPackageName == null) {
            // Requires init to have run, since mContext is null before it.
            mPackageName = mContext.getPackageName();
        }
        return mPackageName;
    }


    public boolean isDebugEnable() {
        if (mDebugEnable == null) {
            // getBooleanMetaData returns false for a missing key, a non-boolean value or an
            // unreadable package, and that false is then cached.
            mDebugEnable = getBooleanMetaData(KF_DEBUG);
        }
        return mDebugEnable;
    }


    /**
     * Returns "" when the package info cannot be read or has no meta-data, but returns null (from
     * Bundle.getString) when the key is missing or its value is not a String.
     */
    private String getStringMetaData(String metaDataKey) {

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return "";
        }
        if (applicationInfo.metaData != null) {
            return applicationInfo.metaData.getString(metaDataKey);
        }
        LogUtil.w("sdkinfo metaData is null");
        return "";
    }

    /**
     * Returns -1 when the lookup fails or there is no meta-data bundle, and Bundle.getInt's
     * default 0 for a missing or non-int key.
     */
    private Integer getIntegerMetaData(String metaDataKey) {

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return -1;
        }
        if (applicationInfo.metaData != null) {
            return applicationInfo.metaData.getInt(metaDataKey);
        }
        LogUtil.w("sdkinfo metaData is null");
        return -1;
    }

    /**
     * Instance twin of the static getBooleanMetaData below, using the stored context.
     */
    private Boolean getBooleanMetaData(String metaDataKey) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
        if (applicationInfo.metaData != null) {
            return applicationInfo.metaData.getBoolean(metaDataKey);
        }
        LogUtil.w("sdkinfo metaData is null");
        return false;
    }

    /**
     * Central lookup used by the getters; it accepts a meta-data value of any type and converts it
     * to text.
     */
    private String getMetaData(String metaDataKey) {

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        if (applicationInfo.metaData != null) {
            // String.valueOf turns a missing key into the text "null" and a numeric or boolean
            // value into its text form, so an Integer 5, for example, becomes "5".
            String target = String.valueOf(applicationInfo.metaData.get(metaDataKey));
            // Maps "null" back to null, so a literal "null" in the manifest also reads as missing.
            return target.equals("null") ? null : target;
        }
        LogUtil.w("sdkinfo metaData is null");
        return null;
    }

    /**
     * Returns the application label, or "" if reading it throws.
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // getApplicationLabel returns a CharSequence, and a label that is not a String makes
            // this cast throw, which the catch turns into "".
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            LogUtil.w("sdkinfo getAppName Exception" + e.toString());
        }
        return appName;
    }

    /**
     * Needs no init because it works from the context passed in; a missing key and a lookup
     * failure both give false.
     */
    public static Boolean getBooleanMetaData(Context context, String metaDataKey) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
        if (applicationInfo.metaData != null) {
            return applicationInfo.metaData.getBoolean(metaDataKey);
        }
        LogUtil.w("sdkinfo metaData is null");
        return false;
    }

    /**
     * @param context     上下文
     * @param metaDataKey 要获取的key
     */
    public static String getMetaData(Context context, String metaDataKey) {

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        if (applicationInfo.metaData != null) {
            // Unlike the instance getMetaData, a missing key comes back here as the text "null",
            // not as null.
            return String.valueOf(applicationInfo.metaData.get(metaDataKey));
        }
        LogUtil.w("sdkinfo metaData is null");
        return null;
    }
}
