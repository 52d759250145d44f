/*
 * Reads two facts about the device's network from system services: the SIM operator's name and a
 * short label for the active connection. The label is chosen in steps: no connected network gives
 * NONE, Wi-Fi gives WIFI, a mobile link is mapped from its radio subtype to a generation, and
 * anything else falls back to the system's own type name.
 */
package com.kf.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络工具
 */
public class NetUtil {

    /**
     * 运营商名称 (the SIM provider's name; "" when there is no SIM)
     */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The null check means callers get a String in every case and can compare or concatenate
        // it without checking.
        String name = tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * 当前网络类型: "WIFI", "2G", "3G", "4G", "5G", "NONE" when not connected, otherwise the
     * system's type name (e.g. "MOBILE", "ETHERNET"). Needs ACCESS_NETWORK_STATE.
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting also reports NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only mobile links are mapped by subtype; an unlisted subtype breaks out of the
            // switch, so such a link reports its type name, MOBILE, instead of a generation.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN, mobile-carrier service carried over Wi-Fi, is grouped with LTE and so
                // reports 4G.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    break;
            }
        }
        return info.getTypeName();
    }
}
