package com.kf.core.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库连接管理
 * <p>
 * One helper for the process. Every openDatabase must be paired with one closeDatabase; the
 * writable database is opened by the first open and closed when the last user closes it. Safe to
 * call from any thread.
 */
public class DbManager {

    private static DbManager sInstance;
    private static DbHelper sHelper;

    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    /**
     * Keeps the first helper; later calls are ignored.
     */
    public static synchronized void initializeInstance(DbHelper helper) {
        if (sInstance == null) {
            sInstance = new DbManager();
            sHelper = helper;
        }
    }

    public static synchronized DbManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(DbManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        if (mOpenCounter == 1) {
            mDatabase = sHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        mOpenCounter--;
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
