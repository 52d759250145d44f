/*
 * Looks up views by resource-ID name in the last Activity passed to bind, holding it through a
 * weak reference so it can still be collected. bind must run before any getView, or the static
 * reference is null; once the Activity is collected, get() returns null as well. The instance
 * setters fetch a view by name and set its text or image.
 */
package com.kf.core.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kf.core.res.UIManager;

import java.lang.ref.WeakReference;

/**
 * 布局控件绑定工具类
 */
public class BindViewUtil {
    private static BindViewUtil instance = null;
    public BindViewUtil() {

    }
    public static BindViewUtil getDefault() {
        if (instance == null) {
            instance = new BindViewUtil();
        }
        return instance;
    }
    // 持有activity静态的引用
    public static WeakReference<Activity> activity;
    private static void setActivity(Activity _activity) {
        activity = new WeakReference<Activity>(_activity);
    }
    public static Activity getActivity() {
        if (activity != null) {
            return activity.get();
        }
        return null;
    }
    /**
     * 绑定activity
     */
    public static void bind(Activity _activity) {
        setActivity(_activity);
    }
    /**
     * 绑定控件
     *
     * @return 控件对象
     */
    public static <T extends View> T getView(String idName) {
        int id = UIManager.getID(activity.get(), idName);
        // Unchecked: a wrong T only fails where the caller uses the result.
        return activity.get().findViewById(id);
    }
    /**
     * 绑定控件
     *
     * @return 控件对象
     */
    public static <T extends View> T getView(View parentView, String idName) {
        // The bound Activity is still needed here, but only to resolve the ID name; the search
        // itself runs under parentView.
        int id = UIManager.getID(activity.get(), idName);
        return parentView.findViewById(id);
    }
    /**
     * 设置文本内容
     */
    public void setTextContent(String resName, String resText) {
        TextView textView = getView(resName);
        textView.setText(resText);
    }
    /**
     * 设置文本内容
     */
    public void setTextContent(View parentView, String resName, String resText) {
        TextView textView = getView(parentView, resName);
        textView.setText(resText);
    }
    /**
     * 设置图片
     */
    public BindViewUtil setImageResource(String resName, int resSrc) {
        ImageView imageView = getView(resName);
        imageView.setImageResource(resSrc);
        // Returns this so several images can be set in one chain.
        return this;
    }
}
