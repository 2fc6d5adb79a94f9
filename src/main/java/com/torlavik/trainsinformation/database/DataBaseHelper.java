/*
 * Supplies the train database by copying a prebuilt SQLite file from the app's assets rather than
 * creating tables. createDataBase copies the file when checkDataBase finds no complete copy,
 * openDataBase opens it read-only, and close releases that handle and SQLiteOpenHelper's own.
 * onCreate and onUpgrade do nothing, so raising DATABASE_VERSION alone brings in no new asset;
 * only a length mismatch triggers a copy.
 */
package com.torlavik.trainsinformation.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper
{

    private SQLiteDatabase database;
    private final Context context;
    /**
     * Static and set by each constructor call to the app's dataDir plus "/databases/", so all
     * instances share one path.
     */
    private static String DB_PATH = "";
    private static String DB_NAME = "Trains_Data33.db";
    private static final int DATABASE_VERSION = 4;
    private static String TAG = "DataBaseHelper";

    public DataBaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version)
    {
        // The name, factory and version arguments go unused; the file is always DB_NAME at
        // DATABASE_VERSION.
        super(context, DB_NAME, null, DATABASE_VERSION);
if (Build.VERSION.SDK_INT >= 17) 
  {
         DB_PATH = context.getApplicationInfo().dataDir+
                   "/databases/";
    } else {
         DB_PATH = context.getApplicationInfo().dataDir+
                   "/databases/";
    }

        Log.e("kjhkshjkkdk","ljlkjlk---"+DB_PATH);
        this.context = context;
    }

    /**
     * Checks that the file exists with the asset's full length, so a partly copied file from an
     * interrupted copy is copied again.
     */
    private boolean checkDataBase() throws IOException
    {
        File dbFile = new File(DB_PATH + DB_NAME);
        try (InputStream asset = context.getAssets().open(DB_NAME))
        {
            return dbFile.exists() && dbFile.length() == asset.available();
        }
    }

    private void copyDataBase() throws IOException
    {
        // Both streams are closed when the copy ends, also when read or write throws.
        try (InputStream inputStream = context.getAssets().open(DB_NAME);
             OutputStream os = new FileOutputStream(DB_PATH + DB_NAME))
        {
            // Copies in 1024-byte chunks: a 2500-byte asset is written as 1024, 1024 and 452
            // bytes, and read returning -1 ends the loop.
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inputStream.read(buffer)) > 0)
            {
                os.write(buffer, 0, length);
            }

            os.flush();
        }
    }

    public void createDataBase() throws IOException
    {

        if (checkDataBase())
        {
            //Do nothing
        }
        else
        {
            // Opening and closing through SQLiteOpenHelper first creates the databases directory
            // and the file. FileOutputStream needs these, since it does not create missing
            // directories.
            this.getReadableDatabase();
            this.close();

            try
            {
                copyDataBase();
                Log.e(TAG, "createDatabase database created");

            }
            catch (IOException mIOException)
            {
                throw new Error("ErrorCopyingDataBase");
            }

        }
    }

    public boolean openDataBase()
    {
        database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                SQLiteDatabase.OPEN_READONLY);
        return database != null;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

    }

    @Override
    public synchronized void close()
    {

        if (database != null)
        {
            database.close();
        }
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }


}
