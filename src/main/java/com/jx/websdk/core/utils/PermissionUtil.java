/*
 * Checks the permissions listed in a bundled JSON array, then either asks the user for the ones
 * not yet granted or, when all are granted, notifies a registered observer. The observer sits in a
 * static field, so registerPermissionObserver must run before initPermission for the all-granted
 * path. The answer to a request arrives in the activity's onRequestPermissionsResult, matched by
 * CODE_PERMISSION_STATE.
 */
package com.jx.websdk.core.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PermissionUtil {

    private static IPermission mIPermission;

    private static PermissionUtil sInstance;
    public static final int CODE_PERMISSION_STATE = 1;
    /**
     * Asset path; the file is expected to hold a JSON array of permission names.
     */
    private static final String JSON_PATH = "kfsdk/config/permissions.json";

    public static PermissionUtil getDefault() {
        // Created on the first call and returned on every later one; the observer it registers is
        // static, so it is shared by all instances.
        if (sInstance == null) {
            sInstance = new PermissionUtil();
        }
        return sInstance;
    }

    /**
     * 注册监听
     *
     * @param iPermission iPermission
     */
    public void registerPermissionObserver(IPermission iPermission) {
        mIPermission = iPermission;
    }

    /**
     * 检查权限，未允许的弹框申请
     *
     * @param activity activity
     */
    public static void initPermission(Activity activity) {
        //读json获取权限数组
        String jsonStr = JsonUtil.getJson(activity, JSON_PATH);
        List<String> permissionList = new ArrayList<>();
        try {
            // Empty or unparsable asset text throws here; the exception is only printed, so
            // neither a request nor the observer call happens. An empty array [] skips the loop
            // and goes straight to the observer.
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int p = 0; p < jsonArray.length(); p++) {
                //权限不允许
                if (ContextCompat.checkSelfPermission(activity, String.valueOf(jsonArray.get(p))) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(String.valueOf(jsonArray.get(p)));
                }
            }
            //有权限不允许，弹框
            if (permissionList.size() != 0)
                ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[0]), CODE_PERMISSION_STATE);
                //权限都允许
            else mIPermission.requestGrant();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface IPermission {
        /**
         * request grant
         */
        void requestGrant();
    }

}
