/*
 * Stores favourite entries in a local SQLite table whose rows hold an integer key, a qid text and
 * a quote text. AddtoFavorite inserts a row, getAllData and getFavRow read rows back into Pojo
 * objects, and RemoveFav deletes by qid. Each of these opens the database through the helper, and
 * the two write methods close it afterwards. The nested DatabaseManager enum is one shared holder
 * that keeps a helper and an open writable database, tracked by a closed flag.
 */
package com.example.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "AddtoFav";
    private static final String TABLE_NAME = "Favorite";
    private static final String KEY_ID = "id";
    private static final String KEY_QID = "qid";
    private static final String KEY_QUOTE = "quotes";

    public DatabaseHandler(Context applicationContext) {
        super(applicationContext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_QID + " TEXT,"+ KEY_QUOTE + " TEXT)";
        db.execSQL(query);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version bump drops the table and recreates it empty, discarding every saved favourite.
        String query = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(query);
        onCreate(db);
    }


    public void AddtoFavorite(Pojo pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_QID, pojo.getPId());
        values.put(KEY_QUOTE, pojo.getPQuote());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }


    public List<Pojo> getAllData() {
        List<Pojo> pojoArrayList = new ArrayList<>();
        String query = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        // An empty table, or no matching row, makes moveToFirst return false and yields an empty
        // list.
        if (cursor.moveToFirst()) {
            do {
                final Pojo pojo = new Pojo();
                // SELECT * returns columns in creation order, so index 0 is id, 1 is qid and 2 is
                // quotes; id is read as text and parsed to int.
                pojo.setId(Integer.parseInt(cursor.getString(0)));
                pojo.setPId(cursor.getString(1));
                pojo.setPQuote(cursor.getString(2));

                pojoArrayList.add(pojo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pojoArrayList;
    }

    public List<Pojo> getFavRow(String id) {
        List<Pojo> pojoArrayList = new ArrayList<>();
        String query = "SELECT  * FROM " + TABLE_NAME +" WHERE qid=?";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // String.valueOf on a null id yields the text "null", so a null argument matches only rows
        // whose qid is that text instead of throwing.
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[] { String.valueOf(id) });

        if (cursor.moveToFirst()) {
            do {
                final Pojo pojo = new Pojo();
                pojo.setId(Integer.parseInt(cursor.getString(0)));
                pojo.setPId(cursor.getString(1));
                pojo.setPQuote(cursor.getString(2));
                pojoArrayList.add(pojo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pojoArrayList;
    }

    public void RemoveFav(Pojo pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row with that qid is removed, so duplicates from repeated AddtoFavorite calls all
        // go at once.
        db.delete(TABLE_NAME, KEY_QID + " = ?",
                new String[] { String.valueOf(pojo.getPId()) });
        db.close();
    }

    public enum DatabaseManager {
        INSTANCE;
        DatabaseHandler dbHelper;
        private SQLiteDatabase db;
        private boolean isDbClosed = true;

        /**
         * Each call builds a new helper, but a database is opened only while the closed flag is
         * set. A second init without closeDatabase therefore keeps the first database while
         * replacing dbHelper.
         */
        public void init(Context context) {
            dbHelper = new DatabaseHandler(context);
            if (isDbClosed) {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }

        public boolean isDatabaseClosed() {
            return isDbClosed;
        }

        public void closeDatabase() {
            // Acts only while open, so repeated calls do nothing; a later init opens the database
            // again.
            if (!isDbClosed && db != null) {
                isDbClosed = true;
                db.close();
                dbHelper.close();
            }
        }
    }
}
