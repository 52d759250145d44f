/*
 * Static access to a single SharedPreferences file named "user". The file is opened once from
 * whichever Context is passed first and cached; each put opens an editor and commits
 * synchronously, and the getters return "", 0 or false for missing keys, except
 * is_has_power_show_flow, which defaults to true.
 */
package com.kf.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp工具类
 */

public class PreferenceUtil {

    /**
     * Cached after the first call; Contexts passed later are not used to reopen it.
     */
    private static SharedPreferences sharedPreferences;

    public static final String USER = "user";



    private static SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    public static void putString(Context context ,String key,String value){
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key,value);
        // commit writes to disk before returning, blocking the calling thread; LogcatUtil calls
        // putBoolean from its watcher thread.
        editor.commit();
    }

    public static void putLong(Context context ,String key,long value){
        // A null context is only logged; the write still works if the file is already cached,
        // otherwise getSharedPreferences dereferences null.
        if(context == null){
            LogUtil.d("kong");
        }
        LogUtil.d("kong" + value);
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key,value);
        editor.commit();
    }

    public static void putInt(Context context ,String key,int value){
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key,value);
        editor.commit();
    }

    public static void putBoolean(Context context ,String key,boolean value){
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static String getString(Context context ,String key){
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key,"");
    }

    public static long getLong(Context context ,String key){
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getLong(key, 0);
    }

    public static int getInt(Context context ,String key){
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(key, 0);
    }

    public static boolean getBoolean(Context context ,String key){
        sharedPreferences = getSharedPreferences(context);
        // Only this key reads as true when it was never stored.
        if(key.equals("is_has_power_show_flow")) {
            return sharedPreferences.getBoolean(key, true);
        }else {
            return sharedPreferences.getBoolean(key, false);
        }
    }
}
