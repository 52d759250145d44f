/*
 * Builds the common request parameters sent to the server and signs them. A caller takes a
 * parameter map, often from getServerPublicParams, and passes it to putSign or putUpdateSign.
 * Either method adds one extra key, sorts the entries by key, joins them as key=value pairs with
 * &, stores the MD5 of that string as sign and then removes the extra key again. Both signing
 * paths change and return the caller's own map.
 */
package com.kf.core.bean;

import com.kf.core.device.oaid.manager.OaidManager;
import com.kf.core.user.UserManager;
import com.kf.core.utils.EncryptUtil;
import com.kf.core.utils.LogUtil;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * Service层所有公用参数配置：必要的token，OpenId，UID等，以及请求签名
 */
public class ServiceInfo {

    /**
     * Collects app, device and SDK identifiers from SdkInfo, DeviceInfo and OaidManager, so
     * SdkInfo must already be initialised. uid, open_uid and token are added only when UserManager
     * returns a user.
     */
    public static Map<String, Object> getServerPublicParams() {
        UnionUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // TreeMap keeps the keys in natural order, the same order the signature uses.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("ad_id", SdkInfo.getInstance().getAdId());
        params.put("m_id", SdkInfo.getInstance().getMId());
        params.put("bundle_id", SdkInfo.getInstance().getPackageName());
        params.put("os", "2");
        params.put("imei", DeviceInfo.getInstance().getIMEI());
        params.put("package_version", DeviceInfo.getInstance().getVersionName());
        params.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        params.put("oaid", OaidManager.getInstance().getOaId());
        params.put("android_id", DeviceInfo.getInstance().getAndroidId());
        params.put("imsi", DeviceInfo.getInstance().getIMSI());
        // Milliseconds as a Long, which becomes part of the signed string.
        params.put("timestamp", System.currentTimeMillis());
        if (userInfo != null) {
            params.put("uid", userInfo.getUid());
            params.put("open_uid", userInfo.getOpenUid());
            params.put("token", userInfo.getToken());
        }
        return params;
    }

    /**
     * Same app fields as above, but with no device data and fixed uid and token values of "1".
     */
    public static Map<String, Object> getServerPublicParamsAndUser() {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("ad_id", SdkInfo.getInstance().getAdId());
        params.put("m_id", SdkInfo.getInstance().getMId());
        params.put("bundle_id", SdkInfo.getInstance().getPackageName());
        params.put("os", "2");

        params.put("uid", "1");
        params.put("token", "1");
        return params;
    }

    /**
     * Adds app_secret to the passed map itself, so the caller's map keeps it unless putSign
     * removes it afterwards. For example, {b=2, a=1} with secret S gives the string
     * "a=1&app_secret=S&b=2", and then its MD5.
     */
    public static String getSign(Map<String, Object> params) {
        params.put("app_secret", SdkInfo.getInstance().getAppSecret());

        // The map is never empty here because app_secret was just added, so sortMapByKey does not
        // return null.
        Map<String, Object> sortParams = sortMapByKey(params);
        StringBuilder queryString = new StringBuilder();

        Iterator<Entry<String, Object>> entries = sortParams.entrySet().iterator();
        while (entries.hasNext()) {
            Entry<String, Object> entry = entries.next();
            // Null values are appended as the text "null".
            queryString.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Drops the trailing & left by the last pair.
        queryString.deleteCharAt(queryString.length() - 1);

        LogUtil.d("original_sign built, length = " + queryString.length());
        return EncryptUtil.md5(queryString.toString());
    }

    /**
     * Same scheme as getSign, but the extra signed entry is app_key with a fixed value instead of
     * the app secret.
     */
    public static String getUpdateSign(Map<String, Object> temParams) {
        temParams.put("app_key", "APP_KEY_PLACEHOLDER");
        Map<String, Object> sortedParams = sortMapByKey(temParams);
        Set<Map.Entry<String, Object>> entrys = sortedParams.entrySet();
        StringBuilder basestring = new StringBuilder("");
        for (Map.Entry<String, Object> entry : entrys) {
            basestring.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        basestring.deleteCharAt(basestring.length() - 1);
        return EncryptUtil.md5(basestring.toString());
    }


    /**
     * sign is computed before it is put, so it is not part of the signed string; app_secret is
     * removed afterwards so it is not sent.
     */
    public static Map<String, Object> putSign(Map<String, Object> paramsMap) {
        String sign = getSign(paramsMap);
        paramsMap.put("sign", sign);
        paramsMap.remove("app_secret");
        return paramsMap;
    }

    /**
     * Counterpart of putSign for getUpdateSign, removing app_key after signing.
     */
    public static Map<String, Object> putUpdateSign(Map<String, Object> paramsMap) {
        String sign = getUpdateSign(paramsMap);
        paramsMap.put("sign", sign);
        paramsMap.remove("app_key");
        return paramsMap;
    }


    /**
     * 使用 Map按key进行排序
     *
     * @param params 待排序的Map
     * @return 排序后的Map，失败返回null
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> params) {
        // Returns null, not an empty map, for null or empty input.
        if (params == null || params.isEmpty()) {
            return null;
        }
        // Compares keys with String.compareTo, so uppercase letters sort before lowercase ("Z"
        // before "a", for example), and a null key would throw.
        Map<String, Object> sortMap = new TreeMap<String, Object>(new MapKeyComparator());
        sortMap.putAll(params);
        return sortMap;
    }

    private static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }


}
