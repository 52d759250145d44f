/*
 * Sends the SDK's requests to the game-center backend and turns each reply into a callback for the
 * caller. Each method chains its parameters onto the shared HttpUtil instance and then calls
 * netGet or netPost with an INetCallBack. On success it reads fields from the JSON reply and
 * passes the result to a UnionCallBack; on failure it passes the code and message on unchanged.
 * Some replies also update shared state, such as State flags, the current user's info,
 * ActivityInfoManager and ExitActivity.updateStyle. heartBeat also reschedules itself through the
 * caller's Handler.
 */
package com.kf.core.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.kf.core.KFChannelSDK;
import com.kf.core.activity.ActivityInfoManager;
import com.kf.core.api.manager.login.LimitLogin;
import com.kf.core.bean.ActivityInfo;
import com.kf.core.bean.DeviceInfo;
import com.kf.core.bean.OrderInfo;
import com.kf.core.bean.PersonInfo;
import com.kf.core.bean.SdkInfo;
import com.kf.core.bean.ServiceInfo;
import com.kf.core.bean.State;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.device.oaid.manager.OaidManager;
import com.kf.core.interf.INetCallBack;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.user.UserManager;
import com.kf.core.utils.HttpUtil;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.ParamUtil;
import com.kf.core.utils.PreferenceUtil;
import com.kf.core.utils.UiUtil;
import com.kf.modules.verified.VerifiedImpl;
import com.kf.ui.activity.ExitActivity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 接口类
 */
public class HttpHelper {
    /**
     * Passed as the second argument to netGet/netPost by the methods that read fields from the
     * reply; the methods that pass an empty string ignore the reply body.
     */
    private static final String RESULT = "result";
    /**
     * Created lazily by getInstance and then reused for every call.
     */
    private static HttpHelper sInstance;

    /**
     * Private so callers must go through getInstance.
     */
    private HttpHelper() {

    }

    public static HttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new HttpHelper();
        }
        return sInstance;
    }

    /**
     * 上报游戏打开
     */
    public void openGame() {
        // Only the failure path does anything; a successful reply is ignored, so this is
        // fire-and-forget reporting.
        String url = "https://p.gamecenter.example/api/app/open";
        HttpUtil.getInstance().netPost(url, "", new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject data) {

            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                LogUtil.e("requestFailed：" + msg);
            }
        });
    }

    /**
     * 获取客服地址
     */
    public String getServiceAddress() {
        // The sign is computed while any app_secret entry is still in the map, and only then is
        // that entry removed, so the signature covers it but the returned query string never
        // carries it.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("sign", ServiceInfo.getSign(params));
        params.remove("app_secret");
        return "https://p.gamecenter.example/api/user/service?" + ParamUtil.getSpliceParams(params);
    }

    /**
     * 获取充值历史记录
     *
     * @param status
     * @param pageNum
     * @param pageSize
     */
    public void getRechargeList(int status, int pageNum, int pageSize, UnionCallBack<OrderInfo> callBack) {
        // pageNum is sent as the offset value and pageSize as the limit.
        HttpUtil.getInstance().addParams("payment_status", status).addParams("offset", pageNum).addParams("limit", pageSize)
                .netGet("https://p.gamecenter.example/api/order/list", RESULT, new INetCallBack<JSONObject>() {
                    @Override
                    public void requestSuccess(JSONObject info) {
                        // The list is kept as its raw string and wrapped with the total count in
                        // an OrderInfo; no parsing of the entries happens here.
                        String data = info.optString("list");
                        int count = info.optInt("total");
                        callBack.onSuccess(new OrderInfo(count, data));
                    }

                    @Override
                    public void requestFailed(int errorCode, String msg) {
                        callBack.onFailure(errorCode, msg);
                    }
                });
    }

    /**
     * 获取用户青少年模式判断
     *
     * @param context
     */
    public void heartBeat(Context context, Handler handler) {
        // The flag is set before the request is sent, so it stays true even if this beat fails.
        State.ifOpenBeat = true;
        HttpUtil.getInstance().netGet("https://p.gamecenter.example/api/user/heartbeat", RESULT, new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject object) {
                String type;
                // Reads "identify" first and falls back to "identity" only when "identify" is
                // empty or missing. For example, the reply {"identity":"MINOR"} gives type MINOR.
                if (object.optString("identify").equals("")) {
                    type = object.optString("identity");
                } else {
                    type = object.optString("identify");
                }
                // The resolved type is stored on the current user even when it is NORMAL or empty.
                UserManager.getInstance().getUserInfo().setSwitchRev(type);
                LogUtil.d("Heart beat type：" + type);

                // NORMAL or an empty type shows no dialog. MINOR shows the save-account dialog.
                // Any other non-empty value opens the verification dialog. The context must be an
                // Activity, because it is cast to run the dialog on the UI thread.
                if (!type.equals("NORMAL") && !type.equals("")) {
                    if (type.equals("MINOR")) {
                        //青少年限制
                        Context c = context;
                        ((Activity) context).runOnUiThread(() -> UiUtil.showSaveAccountDialog(c, "MINOR"));
                    } else {
                        //防沉迷限制
                        Context c = context;
                        ((Activity) context).runOnUiThread(() -> new VerifiedImpl(VerifiedImpl.DEFAULT).createdDialog(c));
                    }
                }
                // Asks the caller's Handler for message 1 after 5 * 60 * 1000 = 300000 ms (five
                // minutes). This happens only on success, so a failed beat schedules no further
                // beat from here.
                handler.sendEmptyMessageDelayed(1, 5 * 60 * 1000);
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                // Only logs the error; the Handler is not re-armed on this path.
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 激活接口
     *
     * @param map
     * @param callBack
     */
    public void activate(Map<String, Object> map, UnionCallBack callBack) {
        // The caller's map is sent as given, and the reply is reduced to a plain onSuccess(null).
        HttpUtil.getInstance().addAllMap(map).netPost("https://p.gamecenter.example/api/activate", "", new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject info) {
                callBack.onSuccess(null);
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 检查是否有公告
     *
     * @param callBack
     */
    public void checkNotice(UnionCallBack<String> callBack) {
        HttpUtil.getInstance().netGet("https://p.gamecenter.example/api/notice", RESULT, new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject info) {
                // Passes on the "url" field, or an empty string if the reply has none.
                callBack.onSuccess(info.optString("url"));
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 检测游戏更新接口
     *
     * @param callBack
     */
    public void checkForUpdate(Context context, UnionCallBack<String> callBack) {
        // The TreeMap keeps keys in sorted order. putUpdateSign then adds its signature to the
        // complete map, so every field must be put before that call.
        Map<String, Object> params = new TreeMap<>();
        params.put("package_name", SdkInfo.getInstance().getPackageName());
        // A 32-character random nonce and a millisecond timestamp are sent with the other fields.
        params.put("nonce_str", ParamUtil.getRandomString(32));
        params.put("imei", DeviceInfo.getInstance().getIMEI());
        params.put("oaid", OaidManager.getInstance().getOaId());
        params.put("ad_id", SdkInfo.getInstance().getAdId());
        params.put("timestamp", System.currentTimeMillis());
        params = ServiceInfo.putUpdateSign(params);
        HttpUtil.getInstance().addAllMap(params).netPost("https://tf.gamecenter.example/api/getVersion", RESULT, new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject object) {
                // The version is trimmed before it is checked against the SDK's own version, and
                // the result is stored in State.newVersion for compareVersion and other readers.
                String version = object.optString("version").trim();
                State.newVersion = ParamUtil.checkEmptyString(SdkInfo.getInstance().getVersion(), version);
                String updateUrl = object.optString("url");
                int forceUpdate = object.optInt("update_type");
                // compareVersion reports a style. An empty style means no update is offered and
                // the caller gets null. Any other style is saved in ExitActivity.updateStyle
                // before the download url is handed over.
                ParamUtil.compareVersion(context, State.newVersion, forceUpdate, style -> {
                    if ("".equals(style)) {
                        callBack.onSuccess(null);
                    } else {
                        ExitActivity.updateStyle = style;
                        callBack.onSuccess(updateUrl);
                    }
                });
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                // A failed check also reports success with null, so callers continue as if no
                // update exists and never see the error.
                callBack.onSuccess(null);
            }
        });
    }

    /**
     * 上传角色登录信息
     *
     * @param personInfo
     */
    public void uploadUserInfo(PersonInfo personInfo, UnionCallBack callBack) {
        Map<String, Object> map = ServiceInfo.getServerPublicParams();
        map.put("role_id", personInfo.getKfRoleId());
        map.put("role_name", personInfo.getKfRoleName());
        map.put("server_id", personInfo.getKfServerId());
        map.put("server_name", personInfo.getKfServerName());
        map.put("role_level", personInfo.getKfLevel());
        map.put("currency", personInfo.getKfGameCurrency());
        map.put("ext", personInfo.getKfExtInfo());
        map = ServiceInfo.putSign(map);
        // The caller gets only success or failure; the reply content is not read.
        HttpUtil.getInstance().addAllMap(map).netPost("https://p.gamecenter.example/api/role/update", "", new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject info) {
                callBack.onSuccess(null);
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 获取随机账户名
     *
     * @param callBack
     */
    public void getRandomName(UnionCallBack<UnionUserInfo> callBack) {
        HttpUtil.getInstance().netGet("https://p.gamecenter.example/api/user/random/regular", RESULT, new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject info) {
                // The suggested name and password come from the server, and ifResume is cleared
                // before the caller receives them.
                UnionUserInfo data = new UnionUserInfo();
                data.setUserAccount(info.optString("name"));
                data.setPassword(info.optString("password"));
                State.ifResume = false;
                callBack.onSuccess(data);
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 注册接口
     *
     * @param username
     * @param password
     * @param callBack
     */
    public void register(String username, String password, UnionCallBack<UnionUserInfo> callBack) {
        // The username and password are sent as given. On success they are copied back into the
        // result, because the reply supplies only server-side fields such as uid and token.
        HttpUtil.getInstance().addParams("username", username).addParams("password", password)
                .netPost("https://p.gamecenter.example/api/user/register", RESULT, new INetCallBack<JSONObject>() {
                    @Override
                    public void requestSuccess(JSONObject info) {
                        UnionUserInfo data = new UnionUserInfo();
                        data.setPassword(password);
                        data.setUserAccount(username);
                        // Fields missing from the reply become 0 for ints and empty strings for
                        // text.
                        data.setUid(info.optInt("uid"));
                        data.setToken(info.optString("token"));
                        data.setOpenUid(info.optString("open_uid"));
                        data.setAccessToken(info.optString("access_token"));
                        data.setHeadImg(info.optString("head_img"));
                        data.setPhone(info.optString("phone"));
                        data.setRealName(info.optString("real_name"));
                        data.setIdNumber(info.optString("id_number"));
                        data.setIdMatch(info.optInt("id_match"));
                        data.setFlow(info.optInt("flow"));
                        data.setSwitchRev(info.optString("identity"));
                        // Activity info is stored only when the reply has a non-empty "activity"
                        // url; otherwise any earlier ActivityInfo is left as it was.
                        if (!"".equals(info.optString("activity"))) {
                            ActivityInfo activityInfo = new ActivityInfo();
                            activityInfo.setActivityUrl(info.optString("activity"));
                            activityInfo.setIconUrl(info.optString("activity_icon"));
                            ActivityInfoManager.getInstance().setActivityInfo(activityInfo);
                        }
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void requestFailed(int errorCode, String msg) {
                        callBack.onFailure(errorCode, msg);
                    }
                });
    }

    /**
     * 登录接口
     *
     * @param username
     * @param password
     * @param callBack
     */
    public void login(String username, String password, UnionCallBack<UnionUserInfo> callBack) {
        // Builds the same UnionUserInfo as register from the typed credentials and the reply.
        HttpUtil.getInstance().addParams("username", username).addParams("password", password)
                .netPost("https://p.gamecenter.example/api/user/login", RESULT, new INetCallBack<JSONObject>() {
                    @Override
                    public void requestSuccess(JSONObject info) {
                        UnionUserInfo data = new UnionUserInfo();
                        data.setPassword(password);
                        data.setUserAccount(username);
                        data.setUid(info.optInt("uid"));
                        data.setToken(info.optString("token"));
                        data.setOpenUid(info.optString("open_uid"));
                        data.setAccessToken(info.optString("access_token"));
                        data.setHeadImg(info.optString("head_img"));
                        data.setPhone(info.optString("phone"));
                        data.setRealName(info.optString("real_name"));
                        data.setIdNumber(info.optString("id_number"));
                        data.setIdMatch(info.optInt("id_match"));
                        data.setFlow(info.optInt("flow"));
                        data.setSwitchRev(info.optString("identity"));
                        if (!"".equals(info.optString("activity"))) {
                            ActivityInfo activityInfo = new ActivityInfo();
                            activityInfo.setActivityUrl(info.optString("activity"));
                            activityInfo.setIconUrl(info.optString("activity_icon"));
                            ActivityInfoManager.getInstance().setActivityInfo(activityInfo);
                        }
                        // For a MINOR account, auto-login is switched off and LimitLogin takes
                        // over. The caller's callback is never called on this path, neither
                        // success nor failure.
                        if (info.optString("identity").equals("MINOR")) {
                            PreferenceUtil.putBoolean(KFChannelSDK.getInstance().getContext(), "is_auto_login", false);
                            LimitLogin.limitMinor(KFChannelSDK.getInstance().getContext());
                        } else {
                            callBack.onSuccess(data);
                            LogUtil.d("login success");
                        }

                    }

                    @Override
                    public void requestFailed(int errorCode, String msg) {
                        callBack.onFailure(errorCode, msg);
                    }
                });
    }

    /**
     * 重置密码接口
     *
     * @param map
     * @param callBack
     */
    public void resetPassword(Map<String, Object> map, UnionCallBack callBack) {
        // The caller must build the full request map; only success or failure is reported back.
        HttpUtil.getInstance().addAllMap(map).netPost("https://p.gamecenter.example/api/user/password", "", new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject info) {
                callBack.onSuccess(null);
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 实名信息绑定
     *
     * @param map
     * @param callBack
     */
    public void identityBind(Map<String, Object> map, UnionCallBack callBack) {
        // Sends the caller's identity fields to the user update endpoint; the reply body is not
        // read.
        HttpUtil.getInstance().addAllMap(map).netPost("https://p.gamecenter.example/api/user/update", "", new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject info) {
                callBack.onSuccess(null);
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 请求短信验证码接口
     *
     * @param map
     * @param callBack
     */
    public void requestSMSCode(Map<String, Object> map, UnionCallBack<String> callBack) {
        // Returns the "task_id" from the reply, or an empty string if it is absent.
        HttpUtil.getInstance().addAllMap(map).netPost("https://p.gamecenter.example/api/sms", RESULT, new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject info) {
                callBack.onSuccess(info.optString("task_id"));
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 密码找回接口
     *
     * @param map
     * @param callback
     */
    public void forgetPassword(Map<String, Object> map, UnionCallBack callback) {
        // Like resetPassword, but sent to a different endpoint. It is reached through a separate
        // method so callers can pass their own map.
        HttpUtil.getInstance().addAllMap(map).netPost("https://p.gamecenter.example/api/resetPassword", "", new INetCallBack<JSONObject>() {

            @Override
            public void requestSuccess(JSONObject info) {
                callback.onSuccess(null);
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 绑定手机号接口
     *
     * @param url      请求地址
     * @param map
     * @param callback
     */
    public void bindPhone(String url, Map<String, Object> map, UnionCallBack callback) {
        // The endpoint comes from the caller, so the same method serves any bind request that
        // needs no reply data.
        HttpUtil.getInstance().addAllMap(map).netPost(url, "", new INetCallBack<JSONObject>() {

            @Override
            public void requestSuccess(JSONObject info) {
                callback.onSuccess(null);
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 下单前准备接口
     *
     * @param map
     * @param callback
     */
    public void payPrepare(Map<String, Object> map, UnionCallBack<String> callback) {
        // The map is sent as query parameters with a GET request, and the reply's "order" value is
        // passed on as a string.
        HttpUtil.getInstance().addAllMap(map).netGet("https://p.gamecenter.example/api/order/preview", RESULT, new INetCallBack<JSONObject>() {
            @Override
            public void requestSuccess(JSONObject info) {
                callback.onSuccess(info.optString("order"));
            }

            @Override
            public void requestFailed(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }
        });
    }
}
