/*
 * Translates between chapters rows and ChaptersDao objects for greenDAO. The ordinal of each entry
 * in Properties is the cursor offset readEntity reads that column from, and one less than the
 * statement index bindValues writes it to, so the three must keep the same column order. Every key
 * method answers null or false, as the entity carries no key; the column values are the only way
 * to tell chapters apart.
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
 * greenDAO mapping of ChaptersDao to the "chapters" table, one row per surah in surah order.
 * ChaptersDao has no id, so this DAO has no key (Void) and chapters are found by Properties.Sura.
 */
public class ChaptersDaoDao extends AbstractDao<ChaptersDao, Void> {

    public static final String TABLENAME = "chapters";

    /**
     * Each entry gives ordinal, Java type, field name, primary-key flag and column name; the flag
     * is false for all seven, matching the keyless DAO.
     */
    public static class Properties {
        public final static Property Sura = new Property(0, Integer.class, "sura", false, "sura");
        public final static Property SurahName = new Property(1, String.class, "surahName", false, "surah_name");
        public final static Property SurahIndonesia = new Property(2, String.class, "surahIndonesia", false, "surah_indonesia");
        public final static Property SurahEnglish = new Property(3, String.class, "surahEnglish", false, "surah_english");
        public final static Property AyaCount = new Property(4, Integer.class, "ayaCount", false, "aya_count");
        public final static Property FirstAyaId = new Property(5, Integer.class, "firstAyaId", false, "first_aya_id");
        public final static Property Type = new Property(6, String.class, "type", false, "type");
    }

    public ChaptersDaoDao(DaoConfig config) {
        super(config);
    }

    public ChaptersDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChaptersDao entity) {
        // The statement is reused between inserts, and a null field skips its bind; clearing first
        // makes that column NULL instead of keeping the last entity's value.
        stmt.clearBindings();
        // Bind indexes start at 1, one past the ordinal, e.g. sura, ordinal 0, binds at 1, and
        // type, ordinal 6, at 7.
        if (entity.getSura() != null) stmt.bindLong(1, entity.getSura());
        if (entity.getSurahName() != null) stmt.bindString(2, entity.getSurahName());
        if (entity.getSurahIndonesia() != null) stmt.bindString(3, entity.getSurahIndonesia());
        if (entity.getSurahEnglish() != null) stmt.bindString(4, entity.getSurahEnglish());
        if (entity.getAyaCount() != null) stmt.bindLong(5, entity.getAyaCount());
        if (entity.getFirstAyaId() != null) stmt.bindLong(6, entity.getFirstAyaId());
        if (entity.getType() != null) stmt.bindString(7, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChaptersDao entity) {
        // Wraps the platform statement so both overloads share one mapping.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ChaptersDao readEntity(Cursor cursor, int offset) {
        // offset is the first of this entity's columns in the cursor; a NULL column becomes a null
        // field rather than a 0 or a default.
        return new ChaptersDao( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // sura
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // surahName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // surahIndonesia
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // surahEnglish
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ayaCount
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // firstAyaId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // type
        );
    }

    @Override
    public void readEntity(Cursor cursor, ChaptersDao entity, int offset) {
        // Fills an existing object in place, reading the same offsets as the constructor form
        // above.
        entity.setSura(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setSurahName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSurahIndonesia(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSurahEnglish(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAyaCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFirstAyaId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Void updateKeyAfterInsert(ChaptersDao entity, long rowId) {
        // Unsupported operation: the entity has no key
        return null;
    }

    @Override
    public Void getKey(ChaptersDao entity) {
        // Together with hasKey below, tells greenDAO that no chapter has a key.
        return null;
    }

    @Override
    public boolean hasKey(ChaptersDao entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
