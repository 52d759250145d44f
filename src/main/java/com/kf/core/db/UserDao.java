/*
 * Data access for saved login accounts in the "user" table. The singleton constructor hands a new
 * DbHelper to DbManager and makes sure a reserved "cur" row exists. Every method opens the
 * database through DbManager, does a single statement or query, and then calls closeDatabase.
 * Writes stamp the row with TimeUtil.unixTime(). The two list methods leave out the "cur" row and
 * any row with an empty account, and one of them orders results by that time.
 */
package com.kf.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kf.core.bean.UnionUserInfo;
import com.kf.core.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

    /**
     * Created once, lazily, using the first context passed to getInstance. Contexts passed in
     * later calls are ignored.
     */
    private static UserDao sInstance;

    public static final String CUR_ACCOUNT = "cur";

    private UserDao(Context context) {
        DbManager.initializeInstance(new DbHelper(context));

        // This runs on first construction, so the reserved row is inserted once per database. Its
        // password is empty.
        if (!findUserAccount(CUR_ACCOUNT)) {
            add(CUR_ACCOUNT, "");
        }
    }

    public static UserDao getInstance(Context context){
        if (sInstance == null){
            sInstance = new UserDao(context);
        }
        return sInstance;
    }

    public boolean add(String account, String password) {

        SQLiteDatabase db = DbManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        values.put("user_account", account);
        values.put("password", password);
        values.put("time", TimeUtil.unixTime());
        // insert returns -1 on failure, which becomes false. An account that already exists gets a
        // second row rather than an error.
        long rid = db.insert(DbHelper.TABLE_NAME_USER, null, values);
        values.clear();
        DbManager.getInstance().closeDatabase();
        return rid != -1 ;
    }

    public boolean delete(String account) {

        SQLiteDatabase db = DbManager.getInstance().openDatabase();

        // Removes every row with this account, so duplicates all go at once. It returns true when
        // at least one row was deleted.
        int rid = db.delete(DbHelper.TABLE_NAME_USER, "user_account=?", new String[]{account});

        DbManager.getInstance().closeDatabase();
        return rid != 0;
    }

    public boolean updateTime(String account) {

        SQLiteDatabase db = DbManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        values.put("time", TimeUtil.unixTime());
        // Changes only the timestamp, and it does so on every matching row. This moves the account
        // to the top of findAllByTimeOrder.
        int rid = db.update(DbHelper.TABLE_NAME_USER, values, "user_account=?", new String[]{account});
        values.clear();
        DbManager.getInstance().closeDatabase();
        return rid != 0;
    }

    public boolean update(String account, String password) {

        SQLiteDatabase db = DbManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        values.put("password", password);
        values.put("time", TimeUtil.unixTime());

        // Does not insert when the account is missing: it updates 0 rows and returns false.
        // Callers must use add for new accounts.
        int rid = db.update(DbHelper.TABLE_NAME_USER, values, "user_account=?", new String[]{account});
        values.clear();

        DbManager.getInstance().closeDatabase();
        return rid != 0;
    }

    public boolean findUserAccount(String account) {

        SQLiteDatabase db = DbManager.getInstance().openDatabase();

        // The password column is selected only to test whether a row exists, and its value is
        // never read.
        Cursor c = db.query(DbHelper.TABLE_NAME_USER, new String[]{"password"}, "user_account=?", new String[]{account}, null, null, null);

        if (c.moveToNext()) {
            c.close();
            DbManager.getInstance().closeDatabase();
            return true;
        }

        c.close();
        DbManager.getInstance().closeDatabase();

        return false;
    }

    public String findPassword(String account) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        Cursor c = db.query(DbHelper.TABLE_NAME_USER, new String[]{"password"}, "user_account=?", new String[]{account}, null, null, null);
        // Returns "" when no row matches. The reserved "cur" row also stores "", so an empty
        // result does not prove the account is absent.
        String password = "";
        if (c.moveToNext()){
            password = c.getString(0);
        }

        c.close();
        DbManager.getInstance().closeDatabase();

        return password;
    }

    public List<UnionUserInfo> findAll() {

        List<UnionUserInfo> list = new ArrayList<>();

        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        Cursor c = db.query(DbHelper.TABLE_NAME_USER, new String[]{"user_account", "password"}, null, null, null, null, null);

        // user_account is NOT NULL, so getString(0) never returns null here. Rows come back in
        // SQLite's own order, with no ordering given.
        while (c.moveToNext()) {
            if (c.getString(0).equals(UserDao.CUR_ACCOUNT)){
                continue;
            }else if (c.getString(0).equals("")){
                continue;
            }
            UnionUserInfo userInfo = new UnionUserInfo();
            userInfo.setUserAccount(c.getString(0));
            userInfo.setPassword(c.getString(1));
            list.add(userInfo);
        }

        c.close();
        DbManager.getInstance().closeDatabase();
        return list;
    }

    public List<UnionUserInfo> findAllByTimeOrder() {

        List<UnionUserInfo> list = new ArrayList<>();

        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        // Newest time first. For example, rows a at time 100 and b at time 200 come back as [b,
        // a]. Rows with equal times have no set order between them.
        Cursor c = db.query(DbHelper.TABLE_NAME_USER, new String[]{"user_account", "password"}, null, null, null, null, "time desc");

        while (c.moveToNext()) {
            if (c.getString(0).equals(UserDao.CUR_ACCOUNT)){
                continue;
            }else if (c.getString(0).equals("")){
                continue;
            }
            UnionUserInfo userInfo = new UnionUserInfo();
            userInfo.setUserAccount(c.getString(0));
            userInfo.setPassword(c.getString(1));
            list.add(userInfo);
        }

        c.close();
        DbManager.getInstance().closeDatabase();
        return list;

    }

}
