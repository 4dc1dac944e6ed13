/*
 * Maps verse rows of table "surah" to SurahDao objects and back, seven columns wide. bindValues
 * fills statement positions 1 to 7 from the getters. readEntity and readKey read cursor columns
 * offset to offset + 6 in the same order, and updateKeyAfterInsert copies the inserted rowid into
 * the entity. All text fields, including the surah, verse and juz numbers, are stored and read as
 * strings.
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
 * greenDAO mapping of SurahDao to the "surah" table (one row per verse), keyed by the Long id that
 * the bookmark table shares.
 */
public class SurahDaoDao extends AbstractDao<SurahDao, Long> {

    public static final String TABLENAME = "surah";

    /**
     * Ordinals 0 to 6 fix each column's place, so reordering one means changing bindValues and
     * both readEntity methods to match. Camel-case fields map to snake-case columns, e.g.
     * quranText to quran_text.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Surah = new Property(1, String.class, "surah", false, "surah");
        public final static Property Ayat = new Property(2, String.class, "ayat", false, "ayat");
        public final static Property Juz = new Property(3, String.class, "juz", false, "juz");
        public final static Property QuranText = new Property(4, String.class, "quranText", false, "quran_text");
        public final static Property TranlasiLatin = new Property(5, String.class, "tranlasiLatin", false, "tranlasi_latin");
        public final static Property TranslateIn = new Property(6, String.class, "translateIn", false, "translate_in");
    }

    public SurahDaoDao(DaoConfig config) {
        super(config);
    }

    public SurahDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SurahDao entity) {
        // Clears the bindings of the reused statement first, so a field that is null now is
        // written as NULL rather than as the previous verse's value.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getSurah() != null) stmt.bindString(2, entity.getSurah());
        if (entity.getAyat() != null) stmt.bindString(3, entity.getAyat());
        if (entity.getJuz() != null) stmt.bindString(4, entity.getJuz());
        if (entity.getQuranText() != null) stmt.bindString(5, entity.getQuranText());
        if (entity.getTranlasiLatin() != null) stmt.bindString(6, entity.getTranlasiLatin());
        if (entity.getTranslateIn() != null) stmt.bindString(7, entity.getTranslateIn());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SurahDao entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; with offset 3 the id comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SurahDao readEntity(Cursor cursor, int offset) {
        // With offset 2, id is read from column 2 and translateIn from column 8; each NULL column
        // becomes a null field.
        return new SurahDao( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // surah
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ayat
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // juz
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // quranText
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tranlasiLatin
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // translateIn
        );
    }

    @Override
    public void readEntity(Cursor cursor, SurahDao entity, int offset) {
        // Fills an existing object in place and sets every field, so nothing from its earlier
        // state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSurah(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAyat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJuz(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuranText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTranlasiLatin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTranslateIn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(SurahDao entity, long rowId) {
        // Sets id to the insert's rowid, so the same object can afterwards be updated or loaded by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SurahDao entity) {
        // Returns null both for a null entity and for one that was never given an id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SurahDao entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update and refresh work on these objects.
        return true;
    }

}
