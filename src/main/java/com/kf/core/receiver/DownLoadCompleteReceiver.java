/*
 * Handles finished DownloadManager downloads by looking up the download by its id. On success it
 * builds an install intent for the downloaded APK and launches it; on failure it reports the error
 * and closes the hosting activity. The hosting activity comes from setActivity and must be set
 * before a broadcast arrives, because each outcome finishes it. The intent is kept in the static
 * install field so startInstall can launch it later when onReceive skipped the launch.
 * isStartInstall and InstallApi.ifInstall are set as flags for other code to read.
 */
package com.kf.core.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.kf.core.action.LogicAction;
import com.kf.core.api.InstallApi;
import com.kf.core.model.ExitDownloadModel;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.UiUtil;

import java.io.File;
import java.util.List;

public class DownLoadCompleteReceiver extends BroadcastReceiver {
    /**
     * Last install intent built; null until a download succeeds.
     */
    public static Intent install;
    private static Activity mActivity;
    public static boolean isStartInstall;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())){
            // Falls back to -1 when the broadcast carries no id.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            query.setFilterById(downloadApkId);
            Cursor cursor = downloadManager.query(query);
           if (cursor != null){
               try {
                   if (cursor.moveToFirst()){
                       File apkFile = null;
                       String apkFilePath = null;
                       int downloadFileLocalUriIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                       String downloadFileLocalUri = cursor.getString(downloadFileLocalUriIdx);
                       // The local URI can be null, leaving both apkFile and apkFilePath null.
                       if (downloadFileLocalUri != null) {
                           apkFile = new File(Uri.parse(downloadFileLocalUri).getPath());
                           apkFilePath = apkFile.getAbsolutePath();
                       }
                       int status =cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                       // Non-successful downloads return here. STATUS_FAILED shows a toast,
                       // resolves LogicAction.mUnionCallBack with null and finishes the activity,
                       // while pending, running or paused statuses return without doing anything.
                       if (status != DownloadManager.STATUS_SUCCESSFUL){
                           if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                                Intent downloadsIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                               downloadsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                               context.startActivity(downloadsIntent);
                               mActivity.finish();
                           } else if (status == DownloadManager.STATUS_FAILED) {
                               LogUtil.e("下载失败:1002");
                               UiUtil.showShortToast(mActivity,"下载异常~");
                               if (LogicAction.mUnionCallBack != null){
                                   LogicAction.mUnionCallBack.onSuccess(null);
                               }
                               mActivity.finish();
                           }
                           return;
                       }
                       // Clears every pending callback and message on ExitDownloadModel's handler
                       // now that the download has finished.
                       ExitDownloadModel.mHandler.removeCallbacksAndMessages(null);
                       isStartInstall = true;
                       if (Build.BRAND.equals("xiaomi")){
                            Toast.makeText(context.getApplicationContext(), "下载完成,请返回游戏界面进行安装", Toast.LENGTH_SHORT).show();
                       }else {
                           Toast.makeText(context.getApplicationContext(), "下载完成，正在准备安装", Toast.LENGTH_SHORT).show();
                       }
                       Uri uri;
                       install = new Intent(Intent.ACTION_VIEW);
                       install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       // From Android N on, file URIs cannot be handed to other apps. So a content
                       // URI from the FileProvider with authority packageName + ".fileProvider" is
                       // used, and the installer is granted read and write access.
                       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                           uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
                           install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                           install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                       } else {
                           uri = Uri.fromFile(new File(apkFilePath));
                       }
                       install.setDataAndType(uri,"application/vnd.android.package-archive");
                       InstallApi.ifInstall = true;
                       // On a xiaomi device with the app in the background, the launch is skipped
                       // and the intent waits in install for startInstall.
                       if (!isForeground(context) && Build.BRAND.equals("xiaomi")) {
                           return;
                       }
                       context.startActivity(install);
                       mActivity.finish();
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }finally {
                   cursor.close();
               }
           }
        }
    }

    /**
     * True when a running process with this package name has foreground importance; a null context
     * gives false.
     */
    private boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
    public static void setActivity(Activity activity){
        mActivity = activity;
    }
    /**
     * Launches the saved install intent from the activity given to setActivity; both must already
     * be set.
     */
    public static void startInstall(){

        mActivity.startActivity(install);
    }
}
