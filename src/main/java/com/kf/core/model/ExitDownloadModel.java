/*
 * Downloads an update APK through the system DownloadManager and reports progress over EventBus.
 * sureDownload starts a download or, if one is already tracked, removes it, so a second call
 * cancels rather than restarts. While a download runs, a runnable on the shared static Handler
 * polls its row every 100 ms. Each poll with a known total size sends a 1001 message, which the
 * handler republishes as a REFRESH event carrying the byte counts and a percent. DOWNLOAD_FAILED
 * is posted when the query returns no cursor or no row.
 */
package com.kf.core.model;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.kf.core.bean.DeviceInfo;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.SdkInfo;
import com.kf.core.receiver.DownLoadCompleteReceiver;
import com.kf.core.res.UIManager;
import com.kf.core.utils.UiUtil;

import org.greenrobot.eventbus.EventBus;

public class ExitDownloadModel {
    private static ExitDownloadModel mInstance;
    /**
     * Built with the no-argument Handler constructor when the class is initialised, so it uses the
     * Looper of the thread that first initialises the class.
     */
    public static Handler mHandler = new DownloadHandler();
    private DownloadManager downloadManager;
    private final QueryRunnable mQueryProgressRunnable = new QueryRunnable();
    /**
     * A value of 0 means no download is tracked. enqueue sets it; clearCurrentTask and
     * removeDownload reset it.
     */
    private long downId = 0;


    public static ExitDownloadModel getInstance() {
        if (mInstance == null) {
            mInstance = new ExitDownloadModel();
        }
        return mInstance;
    }


    // 查询当前下载进度，通过 mHandler 发送进度消息
    private void queryState() {

        // Filters to the tracked id only. downloadManager must already have been set by
        // downLoadApk.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(this.downId);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            EventBus.getDefault().post(new EventBusMessage<>("DOWNLOAD_FAILED"));
        } else if (cursor.moveToFirst()) {
            int columnBytesDLSoFar = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int columnTotalBytes = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);

            // Reads the same two columns again by their literal names as ints for arg1 and arg2,
            // while the percent uses the long values. For example, 2,500,000 of 10,000,000 bytes
            // gives a percent of 25.
            int bytes_so_far = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
            int total_size = cursor.getInt(cursor.getColumnIndex("total_size"));
            Message msg = Message.obtain();
            // The total size is not positive until it is known, so no message is sent before then;
            // this also keeps the percent division away from zero.
            if (total_size > 0) {
                msg.what = 1001;
                msg.arg1 = bytes_so_far;
                msg.arg2 = total_size;

                long totalBytes = cursor.getLong(columnTotalBytes);
                long currentBytes = cursor.getLong(columnBytesDLSoFar);
                Bundle b = new Bundle();
                b.putInt("percent", (int) (currentBytes * 100L / totalBytes));
                msg.setData(b);
                mHandler.sendMessage(msg);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }

        } else {
            EventBus.getDefault().post(new EventBusMessage<>("DOWNLOAD_FAILED"));
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * Registers the Activity with the completion receiver, then toggles. If a download is tracked
     * it is removed and polling stops, and url is ignored; otherwise a new download starts from
     * url.
     */
    public void sureDownload(Activity activity, String url) {

        DownLoadCompleteReceiver.setActivity(activity);
        if (this.downId != 0L) {
            this.clearCurrentTask(activity, this.downId);
        } else {
            this.downLoadApk(activity, url);
        }
    }

    /**
     * If remove throws IllegalArgumentException, the stack trace is printed and downId stays set.
     */
    private void clearCurrentTask(Activity activity, long id) {
        DownloadManager dm = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);

        try {
            dm.remove(id);
            this.downId = 0L;
            this.stopQueryProgress();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Queues the APK over Wi-Fi or mobile networks but not while roaming. It is saved in the app's
     * external Downloads directory as appName-versionCode.apk, for example Game-12.apk. The
     * enqueue id becomes downId, and polling then starts.
     */
    private void downLoadApk(Activity activity, String url) {
        UiUtil.showShortToast(activity, "正在下载更新包...");
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(activity.getResources().getString(UIManager.getString(activity, "app_name")) + ".apk");
        request.setDescription("游戏正在下载...");
        request.setAllowedOverRoaming(false);
        String fileName = SdkInfo.getAppName(activity.getApplicationContext()) + "-" + DeviceInfo.getInstance().getVersionCode() + ".apk";
        request.setDestinationInExternalFilesDir(activity.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, fileName);
        this.downloadManager = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        this.downId = downloadManager.enqueue(request);
        this.startQuery();
    }


    /**
     * Runs only when an id is held. It posts PROGRESS once, and the first poll is posted to the
     * handler to run right away.
     */
    private void startQuery() {
        if (this.downId != 0L) {
            EventBus.getDefault().post(new EventBusMessage<>("PROGRESS"));
            mHandler.post(this.mQueryProgressRunnable);
        }

    }

    /**
     * A public cancel that uses the stored downloadManager, so it needs an earlier downLoadApk.
     */
    public void removeDownload() {
        this.downloadManager.remove(this.downId);
        this.downId = 0L;
        this.stopQueryProgress();
    }


    private void stopQueryProgress() {
        mHandler.removeCallbacks(this.mQueryProgressRunnable);
    }

    /**
     * Each run polls once and reposts itself 100 ms later, so polling continues until
     * stopQueryProgress removes it.
     */
    private class QueryRunnable implements Runnable {
        private QueryRunnable() {
        }

        public void run() {
            ExitDownloadModel.this.queryState();
            ExitDownloadModel.mHandler.postDelayed(mQueryProgressRunnable, 100L);
        }
    }


    private static class DownloadHandler extends Handler {
        private DownloadHandler() {
        }

        /**
         * Only messages with what equal to 1001 are forwarded, as a REFRESH event whose payload is
         * the Message itself.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                EventBus.getDefault().post(new EventBusMessage<>("REFRESH", msg));
            }

        }
    }
}
