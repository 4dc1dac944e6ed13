/*
 * Moves JuzDao objects to and from the four columns of table "juz". bindValues writes an entity's
 * fields into a prepared statement, the readEntity methods and readKey pull them from a cursor,
 * and updateKeyAfterInsert stores the new rowid back. All of them share one column order:
 * Properties ordinal n is cursor offset n and statement position n + 1.
 */
package com.galsatro.quran.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of JuzDao to the "juz" table, keyed by the juz number.
 */
public class JuzDaoDao extends AbstractDao<JuzDao, Long> {

    public static final String TABLENAME = "juz";

    public static class Properties {
        /**
         * The ordinal (first argument) must match the column's place in bindValues and readEntity;
         * surahName is stored in column surah_name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Surah = new Property(1, String.class, "surah", false, "surah");
        public final static Property Ayat = new Property(2, String.class, "ayat", false, "ayat");
        public final static Property SurahName = new Property(3, String.class, "surahName", false, "surah_name");
    }

    public JuzDaoDao(DaoConfig config) {
        super(config);
    }

    public JuzDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JuzDao entity) {
        // The statement is reused, so without clearing, a null field would keep the previous
        // entity's value instead of NULL. For example, an entity with a null ayat leaves position
        // 3 unbound, and it is written as NULL.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getSurah() != null) stmt.bindString(2, entity.getSurah());
        if (entity.getAyat() != null) stmt.bindString(3, entity.getAyat());
        if (entity.getSurahName() != null) stmt.bindString(4, entity.getSurahName());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JuzDao entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, and it is non-zero when other
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JuzDao readEntity(Cursor cursor, int offset) {
        return new JuzDao( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // surah
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ayat
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // surahName
        );
    }

    @Override
    public void readEntity(Cursor cursor, JuzDao entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSurah(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAyat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSurahName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(JuzDao entity, long rowId) {
        // The id is always replaced by the insert's rowid; with rowId 12, id becomes 12 and 12 is
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JuzDao entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(JuzDao entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
