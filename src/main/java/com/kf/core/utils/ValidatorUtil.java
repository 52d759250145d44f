package com.kf.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.kf.core.user.UserManager;

public class ValidatorUtil {

    /**
     * 验证密码长度
     *
     * @param password 密码
     * @return true is正确 false is错误
     */
    public static boolean validatePassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            UiUtil.showShortToast(context, "密码不能为空");
            return false;
        }
        // The limits are inclusive, so lengths 6 through 20 pass; length counts UTF-16 units.
        if (password.length() < 6 || password.length() > 20) {
            UiUtil.showShortToast(context, "请输入6至20位密码");
            return false;
        }
        return true;
    }

    /**
     * 验证账号长度
     *
     * @param account 账号
     * @return true is正确 false is错误
     */
    public static boolean validateAccount(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            UiUtil.showShortToast(context, "账号不能为空");
            return false;
        }
        // Same inclusive 6 to 20 rule as the password check.
        if (account.length() < 6 || account.length() > 20) {
            UiUtil.showShortToast(context, "请输入6至20位账号");
            return false;
        }
        return true;
    }


    /**
     * 验证手机号
     *
     * @param phoneNum String
     * @return boolean
     */
    public static boolean validatePhoneNum(String phoneNum) {
        // Checks that there are 11 digits and that the first is 1.
        if (phoneNum == null || phoneNum.length() != 11) {
            return false;
        }
        int phone = 0;
        try {
            phone = Integer.parseInt(phoneNum.substring(0, 1));
            Long.parseLong(phoneNum);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("validatePhoneNum: " + phoneNum + ", is not number");
            return false;
        }
        return phone == 1;
    }

    /**
     * 验证验证码
     *
     * @param smsCode String
     * @return boolean
     */
    public static boolean validateSmsCode(Context context, String smsCode) {
        if (smsCode == null || TextUtils.isEmpty(smsCode)) {
            UiUtil.showShortToast(context, "验证码不能为空");
            return false;
        }
        return true;
    }

    /**
     * 判断是否为空字符串
     *
     * @param verification 验证码
     * @return boolean
     */
    public static boolean isNullString(String verification) {
        // Returns false for null, so a null value does not count as an empty string here.
        return "".equals(verification);
    }

    /**
     * 判断输入的验证码与switchRev是否相等
     *
     * @param verification 输入的验证码
     * @return boolean
     */
    public static boolean isSameVerification(String verification) {
        // Throws if the user info or its switchRev is null; a null verification returns false.
        return UserManager.getInstance().getUserInfo().getSwitchRev().equals(verification);
    }
}
