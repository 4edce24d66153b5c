/*
 * Keeps favorite media paths in a SQLite table and also creates a table for hidden media.
 * addToFavorite inserts a path and getFavoriteData tests whether it is stored. removeFromFavorite
 * deletes every row with that path. getFavoriteFile lists paths newest first and deletes the rows
 * whose file no longer exists.
 */
package mahi.gallery.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Database name; GlobalFun.getfavdatabasepath uses it on its own on Android 11 and later, and
     * under a galleryapp folder in external storage before that.
     */
    public static final String DB_NAME_FAV = "galleryMJ";

    /**
     * Fuller favorite schema with a unique media_id; the column names it joins are compile-time
     * constants, so using them before their declarations is legal.
     */
    private final String CREATE_TABLE_FAVORITE =
            "CREATE TABLE " + TABLE_FAVORITE + "(" +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    MEDIA_ID + " INTEGER UNIQUE," +
                    MEDIA_TYPE + " INTEGER," +
                    MEDIA_TAKEN + " INTEGER," +
                    MEDIA_BUCKET_ID + " TEXT," +
                    MEDIA_PARENT + " TEXT," +
                    MEDIA_PATH + " TEXT" + ")";

    public static final String TABLE_FAVORITE = "favoritenew";
    public static final String KEY_ID = "_id";
    public static final String MEDIA_ID = "media_id";
    public static final String MEDIA_TYPE = "media_type";
    public static final String MEDIA_TAKEN = "datetaken";
    public static final String MEDIA_BUCKET_ID = "bucket_id";
    public static final String MEDIA_PATH = "_data";
    public static final String MEDIA_PARENT = "bucket_display_name";

    public static final String TABLE_HIDE = "hidenew";
    public static final String MEDIA_NEW_PATH = "new_data";
    /**
     * Hidden-media rows keep both the old path and new_data; UNIQUE COLLATE NOCASE on _data makes
     * paths that differ only in letter case count as duplicates, so inserting the second one
     * fails.
     */
    private final String CREATE_TABLE_HIDE =
            "CREATE TABLE " + TABLE_HIDE + "(" +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    MEDIA_ID + " INTEGER," +
                    MEDIA_TYPE + " INTEGER," +
                    MEDIA_TAKEN + " INTEGER," +
                    MEDIA_BUCKET_ID + " TEXT," +
                    MEDIA_PARENT + " TEXT," +
                    MEDIA_PATH + " TEXT UNIQUE COLLATE NOCASE," +
                    MEDIA_NEW_PATH + " TEXT" + ")";


    public DataBaseHelper(Context context) {
        // Version 1 with no cursor factory; the name may be a full external-storage path, so the
        // database file lives wherever getfavdatabasepath points.
        super(context, GlobalFun.getfavdatabasepath(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_HIDE);
        // the favorite table is created with only the id and path columns
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + "(" +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                MEDIA_PATH + " TEXT" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


    /**
     * The favorite table built in onCreate has no unique constraint on _data, so calling this
     * twice for one path stores two rows; removeFromFavorite clears them all.
     */
    public void addToFavorite(String filePath) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(MEDIA_PATH, filePath);
        db.insert(TABLE_FAVORITE, null, cv);

        db.close();
    }

    public void removeFromFavorite(String filePath) {

        final SQLiteDatabase db = getWritableDatabase();

        db.execSQL("delete from favoritenew where _data=?", new Object[]{filePath});
    }

    /**
     * Returns false both when no row matches and when the query throws.
     */
    public boolean getFavoriteData(String filePath) {
        try {

            SQLiteDatabase db = getReadableDatabase();

            // Only whether at least one row matches is reported.
            Cursor cursor = db.rawQuery("SELECT * FROM favoritenew WHERE _data=?", new String[]{filePath});

            boolean found = cursor.moveToFirst();
            cursor.close();
            return found;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns stored paths ordered by _id descending, so the most recently added come first. Rows
     * whose file is missing on disk are deleted as they are reached and left out of the result. On
     * an exception, the paths gathered so far are returned.
     */
    public ArrayList<String> getFavoriteFile() {

        ArrayList<String> favAry;
        favAry = new ArrayList<>();
        try {

            SQLiteDatabase database = getReadableDatabase();

            Cursor cursor = database.rawQuery("SELECT * FROM favoritenew ORDER BY _id DESC", null);

            if (cursor.moveToFirst()) {
                do {

                    File file = new File(cursor.getString(cursor.getColumnIndex("_data")));
                    if (file.exists()) {
                        favAry.add(cursor.getString(cursor.getColumnIndex("_data")));
                    } else {
                        removeFromFavorite(cursor.getString(cursor.getColumnIndex("_data")));
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return favAry;
    }
}
