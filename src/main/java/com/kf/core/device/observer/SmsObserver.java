package com.kf.core.device.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码监听
 * <p>
 * Watches the SMS provider; on a change it reads the newest inbox message and, when the body holds
 * a 4-6 digit code, sends it to the handler as a Message with what == 1 and obj = the code String.
 * Needs READ_SMS. Only one registration is live at a time.
 */
public class SmsObserver extends ContentObserver {

    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
    public static final int MSG_CODE = 1;

    private static SmsObserver sInstance;

    private Context mContext;
    private Handler mHandler;

    private SmsObserver(Context context, Handler handler) {
        // onChange runs on the handler's thread.
        super(handler);
        mContext = context;
        mHandler = handler;
    }

    /**
     * 注册监听，替换之前的注册
     */
    public static synchronized void register(Context context, Handler handler) {
        if (sInstance != null) {
            sInstance.clear();
        }
        sInstance = new SmsObserver(context, handler);
        context.getContentResolver().registerContentObserver(SMS_URI, true, sInstance);
    }

    /**
     * The live observer, or null after clear.
     */
    public static synchronized SmsObserver getInstance() {
        return sInstance;
    }

    /**
     * 注销监听，释放 Context 和 Handler
     */
    public void clear() {
        synchronized (SmsObserver.class) {
            if (mContext != null) {
                mContext.getContentResolver().unregisterContentObserver(this);
            }
            mContext = null;
            mHandler = null;
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        Context context;
        Handler handler;
        synchronized (SmsObserver.class) {
            context = mContext;
            handler = mHandler;
        }
        if (context == null) {
            return;
        }
        String body = null;
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(SMS_INBOX_URI, new String[]{"body"}, null, null, "date desc");
        } catch (SecurityException e) {
            // READ_SMS not granted: the code is typed by hand instead.
            return;
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                body = cursor.getString(0);
            }
            cursor.close();
        }
        if (body == null) {
            return;
        }
        Matcher matcher = CODE_PATTERN.matcher(body);
        if (matcher.find()) {
            handler.obtainMessage(MSG_CODE, matcher.group()).sendToTarget();
        }
    }
}
