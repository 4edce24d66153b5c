package mahi.gallery.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mahi.gallery.Helper.GlobalFun;

/**
 * SQLite store of each file's place name, kept at the path given by
 * GlobalFun.getlocationdatabasepath, so a file's position is read and named only once.
 */
public class DBHelperLocation extends SQLiteOpenHelper {

    public static final String DB_NAME = "galleryLocation";

    public DBHelperLocation(Context context) {
        // Version 1 is opened at the given path rather than the app's database folder.
        super(context, GlobalFun.getlocationdatabasepath(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _data is the key, so each path has at most one place.
        db.execSQL("CREATE TABLE location(_data TEXT PRIMARY KEY, place TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Returns the stored place of the file, or null when it has none yet.
     */
    public String getPlace(String filePath) {
        // The path is bound as an argument, so quotes in a path need no escaping.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT place FROM location WHERE _data=?", new String[]{filePath});
        String place = null;
        if (cursor.moveToFirst()) {
            place = cursor.getString(0);
        }
        cursor.close();
        return place;
    }

    public void addPlace(String filePath, String place) {
        ContentValues cv = new ContentValues();
        cv.put("_data", filePath);
        cv.put("place", place);
        // insert never replaces a row. A second place for a stored path fails on the key, insert
        // returns -1, and the first place stays.
        getWritableDatabase().insert("location", null, cv);
    }
}
