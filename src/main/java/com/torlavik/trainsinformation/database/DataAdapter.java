/*
 * Gives screens read access to the bundled train database through DataBaseHelper. Callers chain
 * new DataAdapter(ctx).createDataBase().openDataBase(): the first call makes sure the asset has
 * been copied, and the second opens the file and keeps a readable handle in database. Both query
 * methods read through that handle.
 */
package com.torlavik.trainsinformation.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class DataAdapter
{
    private Context context = null;
    private DataBaseHelper dataBaseHelper;
    private SQLiteDatabase database;

    public DataAdapter(Context context)
    {
        this.context = context;
        dataBaseHelper = new DataBaseHelper(this.context, "Trains_Data33.db", null, 4);
    }

    public DataAdapter createDataBase()
    {
        try
        {
            dataBaseHelper.createDataBase();
        }
        catch (IOException ex)
        {

            Log.e("DataAdapter", ex.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");

        }
        return this;
    }

    public DataAdapter openDataBase() throws SQLException
    {

        try
        {

            // The helper's read-only open throws an SQLException if the copied file cannot be
            // opened. close then releases that handle before getReadableDatabase opens the one
            // kept here.
            dataBaseHelper.openDataBase();
            dataBaseHelper.close();
            database = dataBaseHelper.getReadableDatabase();

        }
        catch (SQLException mSQLException)
        {
            Log.e("DataAdapter", "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void closeDataBase()
    {

        dataBaseHelper.close();

    }

    public Cursor getTrainsList() throws SQLException
    {

        try
        {
            String sql = "SELECT * FROM trains_list";
            Cursor mCursor = database.rawQuery(sql, null);
            if (mCursor != null)
            {
                // Moves the cursor onto the first row, or past the end if trains_list is empty.
                // The caller owns the cursor and closes it.
                mCursor.moveToNext();
            }
            return mCursor;

        }
        catch (SQLException mSQLException)
        {
            Log.e("DataAdapter", "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        }

    }


    public ArrayList<String> getStationNames() throws SQLException
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        Cursor cursor = null;
        try
        {

            String sql = "SELECT * FROM stations";
            // An empty stations table gives an empty list, because moveToFirst fails and
            // isAfterLast is already true, so the loop never runs.
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            ArrayList<String> cats_list;
            while (!cursor.isAfterLast())
            {
                cats_list = new ArrayList<String>();
                String devArr = cursor.getString(cursor
                        .getColumnIndex("name_with_code"));
                arrayList.add(devArr);

                cursor.moveToNext();

            }


            if (cursor != null)
            {
                cursor.close();
            }
            // The adapter's database is closed after reading, so a later query needs openDataBase
            // again.
            if (database != null)
            {
                database.close();
            }
        }
        catch (SQLException mSQLException)
        {
            throw mSQLException;
        }
        catch (Throwable throwable)
        {
            // Any failure other than SQLException closes the cursor and database, and the method
            // returns the names gathered so far.
            if (cursor != null)
            {
                cursor.close();
            }
            if (database != null)
            {
                database.close();
            }

        }

        return arrayList;

    }


}
