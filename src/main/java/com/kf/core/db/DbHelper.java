/*
 * SQLite helper for the local "kf_user.db" database, which holds one "user" table of account,
 * password and time rows. The constructor is package-private and is called from UserDao, which
 * passes the instance to DbManager. onCreate creates the table on first open, and onUpgrade only
 * logs. The SD-card path constants are computed when the class loads, so SdkInfo must already
 * report a package name by then.
 */
package com.kf.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.kf.core.bean.SdkInfo;
import com.kf.core.utils.LogUtil;

import java.io.File;

public class DbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "kf_user.db";
    //在SD卡上 的db文件路径。
    public static final String FK_PATH =  Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+".kuafu"+File.separator
            + SdkInfo.getInstance().getPackageName();
    public static final String DB_SDCARD_PATH = FK_PATH +File.separator +DB_NAME;
    public static final String TABLE_NAME_USER = "user";
    private static final int DB_VERSION = 1;
    /**
     * There is no unique constraint on user_account, so inserting the same account twice gives two
     * rows. "if not exists" makes running this again a no-op.
     */
    private final static String CREATE_USER_TABLE =
            "create table if not exists " + TABLE_NAME_USER + "(" +
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "user_account" + " varchar(32) not null ," +
                    "password" + " varchar(32) not null," + "time" +" int not null" + ");";


    DbHelper(Context context){
        // The plain name makes SQLiteOpenHelper keep the file in the app's own database directory,
        // not at DB_SDCARD_PATH.
        super(context, DB_NAME, null, DB_VERSION);
    }


    /**
     * Creates FK_PATH, with any parent folders, if it is missing, then returns the full file path.
     * The result of mkdirs is not checked.
     */
    private static String getMyDatabaseName() {
        File file = new File(FK_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return DB_SDCARD_PATH;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d("DbHelper onCreate");

        db.execSQL(CREATE_USER_TABLE);
    }

    /**
     * Raising DB_VERSION calls this method, which only logs, so the existing table and its rows
     * are left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("DbHelper  onUpgrade");

    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }
}
