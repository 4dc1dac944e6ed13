/*
 * Builds one DAO for each of the five tables from a shared map of configs and serves them through
 * getters for the session's life. The constructor works in three passes. First it copies each
 * config and gives the copy its cache, then it builds each DAO on that copy, and last it registers
 * each DAO under its entity class. All five DAOs share the one Database handed to the superclass.
 */
package com.galsatro.quran.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One DAO per table, each with its own identity scope (entity cache); clear() empties them all so
 * the next query reads fresh rows.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept so clear() can reach each DAO's cache, since the DAO built on a copy works with this
     * same object.
     */
    private final DaoConfig bookmarkDaoDaoConfig;
    private final DaoConfig chaptersDaoDaoConfig;
    private final DaoConfig juzDaoDaoConfig;
    private final DaoConfig surahDaoDaoConfig;
    private final DaoConfig tasbihDaoDaoConfig;

    private final BookmarkDaoDao bookmarkDaoDao;
    private final ChaptersDaoDao chaptersDaoDao;
    private final JuzDaoDao juzDaoDao;
    private final SurahDaoDao surahDaoDao;
    private final TasbihDaoDao tasbihDaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map's entry unchanged, so the cache set up next belongs to this
        // session alone. If the map lacks any of the five DAO classes, get returns null and clone
        // throws.
        bookmarkDaoDaoConfig = daoConfigMap.get(BookmarkDaoDao.class).clone();
        bookmarkDaoDaoConfig.initIdentityScope(type);
        chaptersDaoDaoConfig = daoConfigMap.get(ChaptersDaoDao.class).clone();
        chaptersDaoDaoConfig.initIdentityScope(type);
        juzDaoDaoConfig = daoConfigMap.get(JuzDaoDao.class).clone();
        juzDaoDaoConfig.initIdentityScope(type);
        surahDaoDaoConfig = daoConfigMap.get(SurahDaoDao.class).clone();
        surahDaoDaoConfig.initIdentityScope(type);
        tasbihDaoDaoConfig = daoConfigMap.get(TasbihDaoDao.class).clone();
        tasbihDaoDaoConfig.initIdentityScope(type);

        // Scopes are set up before this point because a greenDAO DAO takes its identity scope from
        // the config when it is built.
        bookmarkDaoDao = new BookmarkDaoDao(bookmarkDaoDaoConfig, this);
        chaptersDaoDao = new ChaptersDaoDao(chaptersDaoDaoConfig, this);
        juzDaoDao = new JuzDaoDao(juzDaoDaoConfig, this);
        surahDaoDao = new SurahDaoDao(surahDaoDaoConfig, this);
        tasbihDaoDao = new TasbihDaoDao(tasbihDaoDaoConfig, this);

        // Keyed by entity class, so session calls such as insert(entity) or
        // load(BookmarkDao.class, key) reach this DAO.
        registerDao(BookmarkDao.class, bookmarkDaoDao);
        registerDao(ChaptersDao.class, chaptersDaoDao);
        registerDao(JuzDao.class, juzDaoDao);
        registerDao(SurahDao.class, surahDaoDao);
        registerDao(TasbihDao.class, tasbihDaoDao);
    }

    /**
     * Rows in the database are untouched; entities already handed out stay usable, but later loads
     * build new objects.
     */
    public void clear() {
        bookmarkDaoDaoConfig.clearIdentityScope();
        chaptersDaoDaoConfig.clearIdentityScope();
        juzDaoDaoConfig.clearIdentityScope();
        surahDaoDaoConfig.clearIdentityScope();
        tasbihDaoDaoConfig.clearIdentityScope();
    }

    public BookmarkDaoDao getBookmarkDaoDao() {
        return bookmarkDaoDao;
    }

    public ChaptersDaoDao getChaptersDaoDao() {
        return chaptersDaoDao;
    }

    public JuzDaoDao getJuzDaoDao() {
        return juzDaoDao;
    }

    public SurahDaoDao getSurahDaoDao() {
        return surahDaoDao;
    }

    public TasbihDaoDao getTasbihDaoDao() {
        return tasbihDaoDao;
    }
}
