package com.galsatro.quran.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the Quran schema: registers the DAO of every table in the qurandb asset and opens
 * sessions on one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Must not be below the asset's PRAGMA user_version, or opening it takes the downgrade path.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookmarkDaoDao.class);
        registerDaoClass(ChaptersDaoDao.class);
        registerDaoClass(JuzDaoDao.class);
        registerDaoClass(SurahDaoDao.class);
        registerDaoClass(TasbihDaoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database at SCHEMA_VERSION. It creates no tables: they come with the asset.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
    }
}
