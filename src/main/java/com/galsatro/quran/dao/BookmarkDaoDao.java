/*
 * greenDAO mapping between BookmarkDao and the "bookmark" table. The ordinals in Properties (0 to
 * 4) fix one column order. createTable, the bindValues overloads (1-based index ordinal + 1) and
 * readEntity (cursor offset + ordinal) all follow that order. Because id is an INTEGER PRIMARY
 * KEY, an insert with a null id gets a new row id, which updateKeyAfterInsert copies into the
 * entity.
 */
package com.galsatro.quran.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookmarkDaoDao extends AbstractDao<BookmarkDao, Long> {

    public static final String TABLENAME = "bookmark";

    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name.
         * isNote maps to column "is_notes", not "is_note".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property IsNote = new Property(1, Integer.class, "isNote", false, "is_notes");
        public final static Property IsChecked = new Property(2, Integer.class, "isChecked", false, "is_checked");
        public final static Property IsFavorite = new Property(3, Integer.class, "isFavorite", false, "is_favorite");
        public final static Property Notes = new Property(4, String.class, "notes", false, "notes");
    }


    public BookmarkDaoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession variant gives the base class access to the session that owns this DAO.
     */
    public BookmarkDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run on every open.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "INTEGER PRIMARY KEY" makes id the SQLite row id, which is why a null id on insert still
        // gets a number.
        db.execSQL("CREATE TABLE " + constraint + "\"bookmark\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"is_notes\" INTEGER," + // 1: isNote
                "\"is_checked\" INTEGER," + // 2: isChecked
                "\"is_favorite\" INTEGER," + // 3: isFavorite
                "\"notes\" TEXT);"); // 4: notes
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"bookmark\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookmarkDao entity) {
        // Statements are reused, so bindings are cleared first. Otherwise a null field would keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // Null fields are skipped and so stay NULL. Entity (null, 1, null, 0, "x") binds 2 to 1, 4
        // to 0 and 5 to "x".
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer isNote = entity.getIsNote();
        if (isNote != null) {
            stmt.bindLong(2, isNote);
        }

        Integer isChecked = entity.getIsChecked();
        if (isChecked != null) {
            stmt.bindLong(3, isChecked);
        }

        Integer isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(4, isFavorite);
        }

        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(5, notes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookmarkDao entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer isNote = entity.getIsNote();
        if (isNote != null) {
            stmt.bindLong(2, isNote);
        }

        Integer isChecked = entity.getIsChecked();
        if (isChecked != null) {
            stmt.bindLong(3, isChecked);
        }

        Integer isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(4, isFavorite);
        }

        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(5, notes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read when these columns start later in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookmarkDao readEntity(Cursor cursor, int offset) {
        // Builds a new entity, turning NULL columns into null fields by the same ordinals used for
        // binding.
        BookmarkDao entity = new BookmarkDao( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // isNote
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // isChecked
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isFavorite
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // notes
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookmarkDao entity, int offset) {
        // Overwrites an existing entity in place, used to refresh an object the caller already
        // holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsNote(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setIsChecked(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsFavorite(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNotes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookmarkDao entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookmarkDao entity) {
        // A null entity yields a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookmarkDao entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities by key.
        return true;
    }

}
