/*
 * Turns asset text and JSON strings from the page into SDK beans. getPayInfo and getPersonInfo
 * each build a fresh bean, copy fields by fixed keys with optString or optInt so that missing keys
 * give empty strings or zero rather than errors. If the string is not a JSON object, the exception
 * is printed and the bean comes back with no setter called.
 */
package com.jx.websdk.core.utils;

import android.content.Context;

import com.kf.core.bean.PayInfo;
import com.kf.core.bean.PersonInfo;
import com.kf.core.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * The asset's text, read as FileUtil.getJson reads it: lines joined with no separator, and
     * whatever was read so far when reading fails.
     */
    public static String getJson(Context context, String path) {
        return FileUtil.getJson(path, context);
    }

    /**
     * 从json中解析出pay info
     * @param msgIntent json
     * @return PayInfo
     */
    public static PayInfo getPayInfo(String msgIntent) {
        PayInfo payInfo = new PayInfo();
        try {
            // Parsing comes before any setter, so malformed input leaves every field as the
            // constructor set it.
            JSONObject argsObject = new JSONObject(msgIntent);

            payInfo.setCpOrderId(argsObject.optString("order_id"));
            // optInt coerces numeric text and truncates decimals: "pay_price":"600" gives 600,
            // "6.99" gives 6, and a missing or non-numeric value gives 0.
            payInfo.setAmount(argsObject.optInt("pay_price"));
            payInfo.setProductId(argsObject.optString("product_id"));
            payInfo.setProductName(argsObject.optString("product_name"));

            payInfo.setRoleId(argsObject.optString("role_id"));
            payInfo.setRoleName(argsObject.optString("role_name"));
            payInfo.setServerId(argsObject.optString("server_id"));
            payInfo.setServerName(argsObject.optString("server_name"));

            // A nested object under "ext" comes back as its JSON text, because optString converts
            // non-string values to strings.
            payInfo.setExtend(argsObject.optString("ext"));
            payInfo.setNotifyUrl(argsObject.optString("notify_url"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payInfo;
    }

    /**
     * 从json中解析出 person info
     * @param msgIntent json
     * @return PersonInfo
     */
    public static PersonInfo getPersonInfo(String msgIntent) {
        PersonInfo userInfo = new PersonInfo();
        try {
            JSONObject argsObject = new JSONObject(msgIntent);
            userInfo.setKfRoleId(argsObject.optString("role_id"));
            userInfo.setKfRoleName(argsObject.optString("role_name"));
            userInfo.setKfServerId(argsObject.optString("server_id"));
            userInfo.setKfServerName(argsObject.optString("server_name"));

            // Read as a string, so a numeric level such as 30 is stored as "30".
            userInfo.setKfLevel(argsObject.optString("role_level"));
            // Going through optInt means a missing currency becomes "0" instead of an empty
            // string, and 12.9 becomes "12".
            userInfo.setKfGameCurrency(String.valueOf(argsObject.optInt("currency")));

            userInfo.setKfExtInfo(argsObject.optString("ext"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

}
