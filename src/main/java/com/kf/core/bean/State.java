package com.kf.core.bean;

/**
 * 存储登陆状态等基本状态
 */

public class State {
    /**
     * 游客登录
     **/
    public static boolean ifTourist = false;

    /**
     * 是否开启信鸽推送
     */
    public static boolean ifOpenBeat = false;

    /**
     * 是否保存头像
     */

    public static boolean ifSavePhoto = false;
    /**
     * 判断是否有更新
     */

    public static boolean ifUpdate = false;
    /**
     * 判断Heart是否就绪
     */

    public static boolean ifReadyHeart = false;

    /**
     * 游戏进程是否在后台
     */
    public static boolean ifResume = false;

    /**
     * 游戏最新版本号
     */
    public static String newVersion = "";
}
