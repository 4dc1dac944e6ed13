/*
 * Converts TasbihDao objects to rows of table "tasbih" and back, using five columns in a fixed
 * order shared by bindValues, both readEntity methods and readKey. The three counters are Integer
 * in the entity, go through bindLong on the way in and come back through getInt. After an insert,
 * updateKeyAfterInsert writes the rowid into the entity so later updates find the row.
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
 * greenDAO mapping of TasbihDao to the "tasbih" table, keyed by the Long id; an insert with a null
 * id gets the next rowid.
 */
public class TasbihDaoDao extends AbstractDao<TasbihDao, Long> {

    public static final String TABLENAME = "tasbih";

    public static class Properties {
        /**
         * Ordinal n is cursor offset n and statement position n + 1; tasbeehName lives in column
         * tasbeeh_name and totalTasbeeh in total_tasbeeh.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property TasbeehName = new Property(1, String.class, "tasbeehName", false, "tasbeeh_name");
        public final static Property Count = new Property(2, Integer.class, "count", false, "count");
        public final static Property Total = new Property(3, Integer.class, "total", false, "total");
        public final static Property TotalTasbeeh = new Property(4, Integer.class, "totalTasbeeh", false, "total_tasbeeh");
    }

    public TasbihDaoDao(DaoConfig config) {
        super(config);
    }

    public TasbihDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TasbihDao entity) {
        // The statement is reused across entities, so old bindings are cleared first. Example:
        // TasbihDao(null, name, 12, 33, 2) binds the name at 2, 12 at 3, 33 at 4 and 2 at 5, and
        // leaves position 1 NULL.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getTasbeehName() != null) stmt.bindString(2, entity.getTasbeehName());
        // The int widens to long for the bind; a null counter leaves its column NULL.
        if (entity.getCount() != null) stmt.bindLong(3, entity.getCount());
        if (entity.getTotal() != null) stmt.bindLong(4, entity.getTotal());
        if (entity.getTotalTasbeeh() != null) stmt.bindLong(5, entity.getTotalTasbeeh());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TasbihDao entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TasbihDao readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field, and a non-null counter is read as an int.
        return new TasbihDao( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tasbeehName
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // count
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // total
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // totalTasbeeh
        );
    }

    @Override
    public void readEntity(Cursor cursor, TasbihDao entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTasbeehName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTotal(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTotalTasbeeh(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(TasbihDao entity, long rowId) {
        // With rowId 7, id becomes 7 and 7 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TasbihDao entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TasbihDao entity) {
        // Requires a non-null entity; getKey is the one that tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
