/*
 * Ships a prebuilt SQLite database from the app's assets into the app's databases directory, then
 * serves it through the generated DAO helper. The constructor resolves the target path and calls
 * createDataBase, which copies the asset only when no file with that name exists yet. onUpgrade
 * can set a flag, and updateDataBase later acts on it by deleting the file and copying the asset
 * again.
 */
package com.galsatro.quran.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.galsatro.quran.dao.DaoMaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqliteHelper extends DaoMaster.OpenHelper {

    /**
     * Static, so every instance shares it, and each constructor overwrites it with the path for
     * its own context.
     */
    private static String DB_PATH = "";
    private static String DB_NAME;
    private boolean mNeedUpdate = false;

    private static int DB_VERSION = 1;

    private Context context;

    public SqliteHelper(Context context, String name) {
        super(context, name);

        this.context = context;
        DB_NAME = name;

        // Both branches end in the app's databases directory; for a name such as "x.db" the file
        // is dataDir + "/databases/x.db". Older platforms build the path from the package name
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        createDataBase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion > newVersion) {
            mNeedUpdate = true;
        }
    }

    public void updateDataBase() throws IOException {
        // Unless onUpgrade has set the flag, this call does nothing.
        if(mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            if(dbFile.exists())
                dbFile.delete();

            copyDBFile();

            mNeedUpdate = false;
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDBFile() {
        try {
            InputStream mInput = context.getAssets().open(DB_NAME);
            OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
            byte[] mBuffer = new byte[1024];
            int mLength;
            // Copies in 1 KB chunks until read signals the end of the stream.
            while ((mLength = mInput.read(mBuffer)) > 0)
                mOutput.write(mBuffer, 0, mLength);
            mOutput.flush();
            mOutput.close();
            mInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createDataBase(){
        if(!checkDataBase()) {
            // Opening and closing through the helper creates the databases directory and an empty
            // file, so the copy below has a directory to write into.
            this.getReadableDatabase().close();
            // A write-ahead log left by that empty database would be replayed over the copy.
            new File(DB_PATH + DB_NAME + "-wal").delete();
            new File(DB_PATH + DB_NAME + "-shm").delete();
            copyDBFile();
        }
    }
}
