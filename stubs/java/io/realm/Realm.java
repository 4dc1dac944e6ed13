package io.realm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Stand-in for Realm's Realm (io.realm), whose native library does not load on a JVM: the default
 * realm is an SQLite file in the app's files dir, so saved objects outlive the process. Each object
 * is one row, keyed by its class and its @PrimaryKey field, holding the object's fields as JSON.
 */
public class Realm {
    private static File file;
    private SQLiteDatabase db;
    private final Gson gson = new Gson();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        file = new File(context.getFilesDir(), "default.realm");
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    private static SQLiteDatabase open() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS objects (kelas TEXT, pk TEXT, json TEXT, PRIMARY KEY (kelas, pk))");
        return db;
    }

    /** Runs the writes in one SQLite transaction, committed when the block returns. */
    public void executeTransaction(Transaction transaction) {
        db = open();
        try {
            db.beginTransaction();
            try {
                transaction.execute(this);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            db.close();
            db = null;
        }
    }

    /** Inserts the object, or replaces the one with the same primary key; only inside a transaction. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        ContentValues values = new ContentValues();
        values.put("kelas", object.getClass().getName());
        values.put("pk", primaryKey(object));
        values.put("json", gson.toJson(object));
        db.insertWithOnConflict("objects", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    <E> RealmResults<E> findAll(Class<E> clazz) {
        RealmResults<E> results = new RealmResults<>();
        try (SQLiteDatabase db = open(); Cursor c = db.rawQuery("SELECT json FROM objects WHERE kelas = ? ORDER BY rowid",
                new String[]{clazz.getName()})) {
            while (c.moveToNext()) results.add(gson.fromJson(c.getString(0), clazz));
        }
        return results;
    }

    private static String primaryKey(Object object) {
        for (Field f : object.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                try {
                    f.setAccessible(true);
                    return String.valueOf(f.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey");
    }
}
