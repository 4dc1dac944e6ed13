/*
 * Holds static greenDAO access for the app. init stores the context, opens the "qurandb" database
 * through SqliteHelper and builds one DaoSession. getDaoSession returns null until init has run,
 * so init must come before any DAO use.
 */
package com.galsatro.quran;

import android.content.Context;

import com.galsatro.quran.dao.DaoMaster;
import com.galsatro.quran.dao.DaoSession;
import com.galsatro.quran.database.SqliteHelper;

import org.greenrobot.greendao.database.Database;

public class Quran {
    public static Context contextMain;
    private static SqliteHelper sqliteHelper;
    private static DaoSession daoSession;

    public static void init(Context context) {
        contextMain = context;
        sqliteHelper = new SqliteHelper(context, "qurandb");

        // Opening a writable database up front makes later DAO calls reuse this one connection
        // through daoSession.
        Database db = sqliteHelper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();

    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
