package com.kf.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务
 * <p>
 * One process-wide worker thread for SDK background work, plus a poster to the main thread for
 * handing results back. initInstance creates it on the first call; later calls return the same one.
 */
public class BackgroundTasks {

    private static BackgroundTasks sInstance;

    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "kf-background");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private BackgroundTasks() {
    }

    public static synchronized BackgroundTasks initInstance() {
        if (sInstance == null) {
            sInstance = new BackgroundTasks();
        }
        return sInstance;
    }

    /**
     * Null until initInstance has run.
     */
    public static synchronized BackgroundTasks getInstance() {
        return sInstance;
    }

    public void runOnBackgroundThread(Runnable task) {
        mWorker.execute(task);
    }

    public void postOnUiThread(Runnable task) {
        mMainHandler.post(task);
    }
}
