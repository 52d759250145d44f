/*
 * Gathers device, network and app facts for the SDK through a lazily created singleton. init must
 * supply a Context before any method that reads mContext, such as the telephony, settings, display
 * and package queries. Several methods catch failures and return a fallback: null, an empty
 * string, a random UUID or a default number. isRoot and isExecutable are static and need no
 * context.
 */
package com.kf.core.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.kf.core.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Description: Obtains device information
 */
public class DeviceInfo {

    private static DeviceInfo sInstance;
    private Context mContext;

    /**
     * Stores the application context so the singleton never holds an Activity. It returns
     * sInstance, not this, so the result matches the receiver only when the receiver came from
     * getInstance.
     */
    public DeviceInfo init(Context context) {
        mContext = context.getApplicationContext();
        return sInstance;
    }

    public static DeviceInfo getInstance(){
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    /**
     * True once getInstance has run, whether or not init has supplied a context.
     */
    public static boolean isInit(){
        return  sInstance != null;
    }

    public String getDeviceName(){
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker. With manufacturer "abc", model "abc 1" gives "Abc 1", while
        // model "Z2" gives "Abc Z2".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     *
     * @param context Context
     * @return true is emulator or false is real device
     */
    public boolean isEmulator(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction(Intent.ACTION_DIAL);
        // Returns true when no installed activity resolves a dial intent for a tel: URI.
        return intent.resolveActivity(context.getPackageManager()) == null;
    }

    /**
     *
     * @return MacAddress
     */
    public String getLocalMacAddressFromWifiInfo() {
        String strMacAddr = null;
        try {
            // Uses the first non-loopback IPv4 address. If none exists, ip is null, the lookup
            // below throws, and the catch makes the method return null.
            InetAddress ip = getLocalInternetAddress();
            // getHardwareAddress may return null. Reading b.length then throws, and the method
            // returns null.
            byte[] b = NetworkInterface.getByInetAddress(ip).getHardwareAddress();
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(b[i] & 0xFF);
                // Pads one-digit hex with a zero, and 0 + str joins text rather than adding. For
                // example, byte 0x0A becomes "a" then "0a", and bytes 0A, 1B end as "0A:1B".
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strMacAddr;
    }

    private InetAddress getLocalInternetAddress() {
        InetAddress ip = null;
        try {
            List<NetworkInterface> en_netInterface = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : en_netInterface) {
                List<InetAddress> en_ip = Collections.list(ni.getInetAddresses());
                for (InetAddress inet : en_ip) {
                    // Text containing ':' marks an IPv6 address, so only IPv4 addresses qualify.
                    if (!inet.isLoopbackAddress() && !inet.getHostAddress().contains(":")) {
                        ip = inet;
                        break;
                    }
                }
                // Stops at the first interface that had a match, so interface order decides the
                // result.
                if (ip != null) break;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     *
     * @return get device UUID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceUUID() {
        try {
            TelephonyManager phonMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            String imei = "";
            try {
                // Below API 21 this uses getDeviceId, where appending "" turns null into the text
                // "null". Later versions call getImei by reflection, and any failure leaves imei
                // empty.
                if (Build.VERSION.SDK_INT < 21) {
                    imei = phonMgr.getDeviceId() + "";
                } else {
                    final Method getImei = phonMgr.getClass().getMethod("getImei");
                    final Object invoke = getImei.invoke(phonMgr);
                    imei = null == invoke? "" :(String) invoke;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null serial becomes "null" as well, so every hash below has input. A
            // SecurityException here falls to the outer catch.
            String getSimSerialNumber = phonMgr.getSimSerialNumber() + "";

            String and_id = Settings.Secure.getString(mContext.getContentResolver(), "android_id") + "";

            // android_id's hash fills the high 64 bits. The low 64 bits are imei's hash shifted
            // left 32, ORed with the serial's hash, so the same three inputs give the same UUID.
            UUID deviceUuid = new UUID(and_id.hashCode(), ((long) imei.hashCode() << 32) | getSimSerialNumber.hashCode());
            return deviceUuid.toString();
        } catch (Exception e) {
            // Any failure, such as a missing permission, returns a fresh random UUID that differs
            // on each call.
            return String.valueOf(UUID.randomUUID());
        }
    }

    /**
     *
     * @return IMEI
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI() {
        String ime = "";
        try {
            TelephonyManager phonMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            // API 29 and above skip the lookup and return an empty string. Below 21, a null from
            // getDeviceId is returned as is.
            if (Build.VERSION.SDK_INT < 21) {
                ime = phonMgr.getDeviceId();
            } else {
                if (Build.VERSION.SDK_INT < 29) {
                    final Method getImei = phonMgr.getClass().getMethod("getImei");
                    final Object invoke = getImei.invoke(phonMgr);
                    ime = null == invoke? "" :(String) invoke;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ime;
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        return Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     *
     * @return IMSI
     */
    public String getIMSI() {
        try {
            TelephonyManager phonMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = phonMgr.getSubscriberId();
            // Null and empty both become an empty string, while an exception yields a random UUID
            // instead.
            if (imsi == null || imsi.isEmpty()) {
                return "";
            } else
                return imsi;
        } catch (Exception e) {
            return String.valueOf(UUID.randomUUID());
        }
    }

    /**
     *
     * @return get system version
     */
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     *
     * @return Resolution
     */
    public Point getDisplay() {
        Point point = new Point();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width and height of the default display, in pixels, as Display reports them.
        point.x = display.getWidth();
        point.y = display.getHeight();
        return point;
    }

    /**
     *
     * @return Application name
     */
    public String getAppName() {
        // Stays null if the package cannot be found.
        String appName = null;
        try {
            appName = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).applicationInfo.loadLabel(mContext.getPackageManager())
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * capitalize char to upper case
     * @param s string
     * @return string
     */
    private String capitalize(String s) {
        // Null or empty gives "". Otherwise only the first character changes, so "abc" becomes
        // "Abc" and "Abc" is returned unchanged.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public int getVersionCode(){
        // Falls back to 1 when the package lookup fails.
        int maxCode = 1;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            maxCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.w("getApkVersion exception, return 0.0.0. error= " + e.getMessage());
        }
        return maxCode;
    }

    public static boolean isRoot(){
        File file1 = new File("/system/bin/su");
        // Checks the two su paths in order. A file at either path that ls shows as executable
        // counts as rooted.
        if(file1.exists() && isExecutable("/system/bin/su")){
            return true;
        }
        file1 = new File("/system/xbin/su");
        return file1.exists() && isExecutable("/system/xbin/su");
    }

    // Checks the "ls -l" permission string for an executable or setuid flag
    private static boolean isExecutable(String path) {
        Process p = null;
        try{
            // Runs ls -l on the path and reads only the first line of output.
            p = Runtime.getRuntime().exec("ls -l "+path);

            String str = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            if(str!=null && str.length()>=4){
                // Index 3 is the owner execute slot of the mode string. For example, "-rwsr-xr-x"
                // has 's' (setuid) and "-rwxr-xr-x" has 'x', and both count.
                char flag = str.charAt(3);
                if(flag=='s' || flag=='x')
                    return true;
            }
            return false;
        }
        catch(IOException e){
            e.printStackTrace();
            return false;
        }
        finally { if (p!=null) p.destroy(); }
    }

    public HashMap<String, Object> getExtraData() {
        // Returns a new empty map on every call.
        return new HashMap<>();
    }

    public String getVersionName(){
        String versionName = "";
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = packageInfo.versionName;
        return versionName;
    }
}
