/*
 * Builds signed-request parameter strings and compares version numbers. getSpliceParams joins a
 * key-sorted map into key=value pairs; compareVersion decides whether an upgrade version is newer
 * than the installed one, trying the semver library first and falling back to the dotted-number
 * comparison in compareVersions, then reports "force", "ask" or "" through IComparison.
 * getRandomString and checkEmptyString are small independent helpers.
 */
package com.kf.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.github.zafarkhaja.semver.Version;
import com.kf.core.bean.DeviceInfo;
import com.kf.core.bean.ServiceInfo;
import com.kf.core.interf.IComparison;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 参数处理类
 */

public class ParamUtil {
    public static String getSpliceParams(Map<String,Object> params) {
        // Sorting by key makes the order stable, e.g. {b=2, a=1} becomes "a=1&b=2"; values are
        // appended as text, so null becomes "null".
        Set<Map.Entry<String, Object>> entries = ServiceInfo.sortMapByKey(params).entrySet();
        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        Map.Entry<String, Object> entry;
        // With an empty map no "&" is appended, so removing the last character throws
        // StringIndexOutOfBoundsException.
        while (iterator.hasNext()) {
            entry = iterator.next();
            stringBuilder.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }
        //去掉最后一个&
        stringBuilder.deleteCharAt(stringBuilder.length()-1);
        LogUtil.d("splice_params = " + stringBuilder);
        return stringBuilder.toString();
    }

    /**
     * 比较两个版本号，前者版本高返回true,否则false
     * @param preVersion
     * @param laterVersion
     */
    public static boolean compareVersions(String preVersion, String laterVersion) {
        // Each dot-separated segment goes through Integer.parseInt, so a segment like "0-beta"
        // throws NumberFormatException.
        if(TextUtils.equals(preVersion,"") || TextUtils.equals(laterVersion,"")){
            return false;
        }
        String[] pVersion = preVersion.split("\\.");
        String[] lVersion = laterVersion.split("\\.");
        // Same length: the first differing segment decides, and all equal gives false, e.g.
        // "1.2.3" vs "1.2.10" is false because 3 < 10.
        if (pVersion.length == lVersion.length) {
            for (int i = 0; i < pVersion.length; i++) {
                if ((Integer.parseInt(pVersion[i])) > Integer.parseInt(lVersion[i])) {
                    return true;
                } else if ((Integer.parseInt(pVersion[i])) < (Integer.parseInt(lVersion[i]))) {
                    return false;
                } else if ((Integer.parseInt(pVersion[i]) == Integer.parseInt(lVersion[i])) && (i == (pVersion.length) - 1)) {
                    return false;
                }
            }
        } else if (pVersion.length > lVersion.length) {
            for (int i = 0; i < lVersion.length; i++) {
                if ((Integer.parseInt(pVersion[i])) > Integer.parseInt(lVersion[i])) {
                    return true;
                } else if ((Integer.parseInt(pVersion[i])) < (Integer.parseInt(lVersion[i]))) {
                    return false;
                } else if ((Integer.parseInt(pVersion[i]) == Integer.parseInt(lVersion[i])) && (i == (lVersion.length) - 1)) {
                    // 检查多出的版本段是否全为0
                    for (i++; i < pVersion.length; i++) {
                        if (Integer.parseInt(pVersion[i]) != 0) {
                            return true;
                        }
                        if (i == pVersion.length - 1) {
                            return false;
                        }
                    }
                    return true;
                } else if ((Integer.parseInt(pVersion[i]) == Integer.parseInt(lVersion[i])) && (lVersion.length == 1)) {
                    // Comes after the check of the extra segments, which already decides a
                    // single-segment later version, e.g. "2.1" vs "2" is true.
                    break;
                }
            }
        } else {
            // Former shorter: equal through its last segment gives false, e.g. "1.2" vs "1.2.5" is
            // false, while "1.3" vs "1.2.5" is true.
            for (int i = 0; i < pVersion.length; i++) {
                if ((Integer.parseInt(pVersion[i])) > Integer.parseInt(lVersion[i])) {
                    return true;
                } else if ((Integer.parseInt(pVersion[i])) < (Integer.parseInt(lVersion[i]))) {
                    return false;
                } else if ((Integer.parseInt(pVersion[i]) == Integer.parseInt(lVersion[i])) && (pVersion.length == 1)) {
                    break;
                } else if ((Integer.parseInt(pVersion[i]) == Integer.parseInt(lVersion[i])) && (i == (pVersion.length) - 1)) {
                    return false;
                }
            }
        }
        // A loop that breaks on equal single-segment versions ends here as not newer.
        return false;
    }

    public static String getRandomString(int length) {
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // 62 is the length of the alphabet above (26 lower, 26 upper, 10 digits), so each
            // index is in range; length 0 gives "".
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static String checkEmptyString(String s, String defaultValue){
        // Only exactly "" is replaced; null is returned unchanged.
        if("".equals(s)){
            return defaultValue;
        }
        return s;
    }


    public static void compareVersion(Context context, String upgradeVersion,int type, IComparison iComparison){

        try {
            //比较API版本
            boolean isCompared = Version.valueOf(upgradeVersion).greaterThan(Version.valueOf(DeviceInfo.getInstance().getVersionName().trim()));
            if(isCompared){
                ((Activity)context).runOnUiThread(()->{
                    switch (type){
                        case 2:
                            iComparison.finish("force");
                            break;
                        case 3:
                            iComparison.finish("ask");
                            break;
                        default:
                            iComparison.finish("");
                            break;
                    }
                });
            }else {
                iComparison.finish("");
            }
        }catch (Exception e){
            LogUtil.e("versionCheckError:" + e);
            //比较正则版本
            boolean isCompare = compareVersions(upgradeVersion, DeviceInfo.getInstance().getVersionName().trim());
            if(isCompare){
                ((Activity)context).runOnUiThread(()->{
                    switch (type){
                        case 2:
                            iComparison.finish("force");
                            break;
                        case 3:
                            iComparison.finish("ask");
                            break;
                        default:
                            iComparison.finish("");
                            break;
                    }
                });
            }else {
                iComparison.finish("");
            }
        }
    }

}
