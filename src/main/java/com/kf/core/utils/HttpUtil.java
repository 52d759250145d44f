/*
 * Sends form POST and query-string GET requests through one shared OkHttp client and reports the
 * JSON reply to an INetCallBack. Callers chain getInstance(), then optional addParams or addAllMap
 * calls, then netPost or netGet; all of these act on one static params map and one isSigned flag.
 * netPost and netGet sign the map unless addAllMap supplied it, then send it. On reply they map
 * the HTTP status, err_code and the named data object to requestSuccess or requestFailed.
 */
package com.kf.core.utils;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.kf.core.bean.ServiceInfo;
import com.kf.core.interf.INetCallBack;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络工具类
 */
public class HttpUtil {

    private static HttpUtil sInstance;

    /**
     * Built once in the constructor and reused for every request.
     */
    private static OkHttpClient sClient;
    private static OkHttpClient.Builder sBuilder;
    /**
     * One static map shared by every caller. It is reset to the public params on each
     * getInstance(), on the calling thread; the response callbacks leave it alone.
     */
    private static Map<String, Object> params;
    /**
     * Set by addAllMap and cleared by the next netPost or netGet, so signing is skipped for
     * exactly one request.
     */
    private static boolean isSigned = false;

    private HttpUtil() {
        // The builder check keeps the client from being built twice; sClient is assigned only if
        // every TLS step succeeds, and otherwise stays null.
        if (sBuilder == null) {
            sBuilder = new OkHttpClient.Builder();
            try {
                // 使用系统默认的证书校验
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // The first trust manager is cast to X509TrustManager because OkHttp takes it
                // alongside the socket factory.
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                sBuilder.sslSocketFactory(sslSocketFactory, trustManager);
                // Connect, read and write may each take up to 20 seconds before the call fails
                // with an IOException.
                sBuilder.connectTimeout(20, TimeUnit.SECONDS);
                sBuilder.readTimeout(20, TimeUnit.SECONDS);
                sBuilder.writeTimeout(20, TimeUnit.SECONDS);
                sClient = sBuilder.build();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        }
    }

    public static HttpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HttpUtil();
        }
        // Because this replaces params, anything added before the latest getInstance() is dropped,
        // so a request must be built in one chain.
        params = ServiceInfo.getServerPublicParams();
        return sInstance;
    }

    // GET方式
    public void get(String url, Map<String, Object> params, Callback callback) {
        Request request = new Request.Builder()
                .url(attachHttpGetParam(url, params))
                .get()
                .build();
        // enqueue returns at once; the callback runs later on an OkHttp worker thread.
        sClient.newCall(request).enqueue(callback);
    }


    // POST方式 表单提交
    public void post(String url, Map<String, Object> params, Callback callback) {
        // Logs every form field as JSON.
        LogUtil.d("post data = " + new Gson().toJson(params));
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text null.
            formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("content-type", "application/x-www-form-urlencoded; charset=utf-8")
                .post(formBuilder.build())
                .build();
        sClient.newCall(request).enqueue(callback);
    }

    // 解析请求参数，拼接 GET 请求后面的参数
    public static String attachHttpGetParam(String url, Map<String, Object> params) {
        if (params == null)
            return url;
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("?");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Keys and values are appended without URL encoding, in map iteration order: {a=1,
            // b=2} gives url?a=1&b=2.
            sb.append(entry.getKey() + "=" + entry.getValue()).append("&");
        }
        // Removes the trailing &, or the ? itself when the map is empty, so an empty map returns
        // the bare url.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    @SuppressLint("NewApi")
    public static String attachHttpGetParams(String url, Map<String, Object> params) {
        if (params == null)
            return url;
        // A one-element array lets the lambda reassign the builder, which it could not do with a
        // captured local.
        final StringBuilder[] sb = {new StringBuilder()};
        sb[0].append(url).append("?");
        // Map.forEach needs API level 24; the NewApi suppression silences that lint check.
        params.forEach((k, v) -> {
            sb[0] = sb[0].append(k).append("=").append(v).append("&");
        });
        sb[0].deleteCharAt(sb[0].length() - 1);
        return sb[0].toString();
    }





    public HttpUtil addParams(String k, Object v) {
        // Writes into the shared map set by getInstance(), so it must follow that call.
        params.put(k, v);
        return this;
    }
    public HttpUtil addAllMap(Map<String, Object> map) {
        // Replaces the whole map, public params included, and marks it as already signed.
        params = map;
        isSigned = true;
        return this;
    }

    /**
     * 网络请求 POST
     * @param url 请求 url
     * @param obj 请注意，请你传入的字符串 对应后台键名
     */
    public void netPost(String url, final String obj, final INetCallBack<JSONObject> netCallBack) {

        // The result of putSign becomes the shared map that is sent.
        if (!isSigned) {
            //产生sign
            params = ServiceInfo.putSign(params);
        } else {
            isSigned = false;
        }
        post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
                // Network failures, timeouts included, report code -1.
                netCallBack.requestFailed(-1, "网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                // The body can be read only once, so its text is kept for both logging and
                // parsing.
                String result = response.body().string();
                LogUtil.d("response body = " + result);
                // Any status other than 200 is reported as -1 without parsing the body.
                if (response.code() == 200) {
                    try {
                        // A missing or non-numeric err_code, a missing err_msg or a missing data
                        // key each throws JSONException and ends in code 1001.
                        JSONObject resultJson = new JSONObject(result);
                        // 请求结果成功
                        if (resultJson.getInt("err_code") == 0) {
                            // An empty obj means the caller wants no data object, so success
                            // carries null, e.g. netPost(url, "", cb).
                            if ("".equals(obj)) {
                                // 返回成功，但是没有返回的对象
                                netCallBack.requestSuccess(null);
                            } else {
                                // obj names a key of the reply whose value must be a JSON object,
                                // e.g. "data" for {err_code:0, data:{...}}.
                                JSONObject dataJson = resultJson.getJSONObject(obj);
                                // 执行正常数据回调
                                netCallBack.requestSuccess(dataJson);
                            }
                            // 失败
                        } else {
                            String errorMsg = resultJson.getString("err_msg");
                            LogUtil.e(errorMsg);
                            // Server-side failures use code -1, the same as network errors, and
                            // pass on the server's err_msg.
                            netCallBack.requestFailed(-1, errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        netCallBack.requestFailed(1001, "数据解释错误");
                    }
                } else {
                    LogUtil.e("server response message : " + response.message());
                    netCallBack.requestFailed(-1, "服务器出错了～");
                }
            }
        });
    }


    /**
     * 网络请求 GET
     * @param url 请求 url
     * @param obj 请注意，请你传入的字符串 对应后台键名
     */
    public void netGet(String url, final String obj, final INetCallBack<JSONObject> netCallBack) {
        // Signing works as in netPost; get then turns the signed map into the query string.
        if (!isSigned) {
            //产生sign
            params = ServiceInfo.putSign(params);
        } else {
            isSigned = false;
        }
        get(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
                netCallBack.requestFailed(-1, "网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String result = response.body().string();
                LogUtil.d("response body = " + result);
                // Status and JSON handling match netPost, except that err_msg is not logged and
                // non-200 replies are logged at debug level.
                if (response.code() == 200) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        // 请求结果成功
                        if (resultJson.getInt("err_code") == 0) {
                            if ("".equals(obj)) {
                                // 返回成功，但是没有返回的对象
                                netCallBack.requestSuccess(null);
                            } else {
                                JSONObject dataJson = resultJson.getJSONObject(obj);
                                // 执行正常数据回调
                                netCallBack.requestSuccess(dataJson);
                            }
                            // 失败
                        } else {
                            String errorMsg = resultJson.getString("err_msg");
                            netCallBack.requestFailed(-1, errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        netCallBack.requestFailed(1001, "数据解释错误");

                    }
                } else {
                    LogUtil.d("server response message : " + response.message());
                    netCallBack.requestFailed(-1, "服务器出错了～");
                }
            }
        });
    }
}
