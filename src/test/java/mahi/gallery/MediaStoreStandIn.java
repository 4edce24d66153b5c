/*
 * Stands in for the media provider under the MediaStore authority, keeping every media row in one
 * in-memory SQLite "files" table. The images, video and audio URIs are read as filters on
 * `media_type` over that table, and a trailing numeric segment is read as a row id; `where` builds
 * both into the selection for query, update and delete. An insert given only a path fills the
 * remaining columns from the file on disk. `call` records delete requests without acting on them,
 * and `answerDeleteRequests` later carries them out or drops them.
 */
package mahi.gallery;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's media provider for tests (Robolectric has none): one SQLite "files" table behind
 * the "media" authority, answering the external files, images, video and audio URIs, with
 * query, insert, update and delete (which removes the files too), and the row of a file filled in
 * from the file itself.
 * MediaStore.createDeleteRequest (Android 11 on) gets the system's consent screen; a test plays
 * the user's answer.
 */
public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;
    /** What createDeleteRequest asked to delete, until the user answers. */
    public final List<Uri> deleteRequests = new ArrayList<>();

    public static MediaStoreStandIn register() {
        // Creates the provider, runs `onCreate` and registers it under the MediaStore authority,
        // so the app's resolver queries reach this instance.
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each registration starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " _display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, bucket_id TEXT,"
                + " bucket_display_name TEXT, duration INTEGER, width INTEGER, height INTEGER,"
                + " resolution TEXT, orientation INTEGER, album TEXT, artist TEXT)");
        return true;
    }

    /** Adds a row for a file that exists, as the media scanner would. */
    public Uri add(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        return insert(MediaStore.Files.getContentUri("external"), values);
    }

    /**
     * -1 means the URI names no single media type, as with the files URI, so nothing is narrowed.
     */
    private static int mediaType(Uri uri) {
        String path = uri.getPath();
        if (path.contains("/images/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (path.contains("/video/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        if (path.contains("/audio/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        return -1;
    }

    private static int mediaType(String mime) {
        if (mime == null) return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        if (mime.startsWith("image/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (mime.startsWith("video/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        if (mime.startsWith("audio/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
    }

    /** Narrows a selection to the URI's media type and row id, whose values join the arguments. */
    private static String where(Uri uri, String selection, List<String> args) {
        // Wraps the caller's selection in parentheses before adding terms. For example, an images
        // URI ending in "5" with selection "x=?" gives "(x=?) AND media_type=? AND _id=?", with
        // the image type and "5" appended after the caller's arguments.
        String where = selection == null || selection.isEmpty() ? "1" : "(" + selection + ")";
        int type = mediaType(uri);
        if (type >= 0) {
            where += " AND media_type=?";
            args.add(String.valueOf(type));
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where += " AND _id=?";
            args.add(last);
        }
        return where;
    }

    private static List<String> args(String[] selectionArgs) {
        // Always returns a new mutable list, because `where` appends to it.
        return selectionArgs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(selectionArgs));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = args(selectionArgs);
        String where = where(uri, selection, args);
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the values, so the fill-in below never changes the caller's values.
        ContentValues row = new ContentValues(values);
        String data = row.getAsString(MediaStore.MediaColumns.DATA);
        if (data != null) {
            File file = new File(data);
            // Spaces become underscores, so a name with spaces still yields its extension. The
            // extension is lowercased so that ".JPG" maps like ".jpg".
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName().replace(' ', '_'));
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            putIfAbsent(row, MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            // Strips only the last extension; for example, "a.b.jpg" gives "a.b".
            putIfAbsent(row, MediaStore.MediaColumns.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
            putIfAbsent(row, MediaStore.MediaColumns.MIME_TYPE, mime);
            putIfAbsent(row, MediaStore.MediaColumns.SIZE, file.length());
            // DATE_ADDED and DATE_MODIFIED are in seconds, while DATE_TAKEN is in milliseconds,
            // following MediaStore's units. This is why tests set `lastModified` to the time
            // taken.
            putIfAbsent(row, MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
            putIfAbsent(row, MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
            putIfAbsent(row, MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
            putIfAbsent(row, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            // Files in the same folder share an id, because it is the hash of the lowercased
            // parent path.
            putIfAbsent(row, MediaStore.MediaColumns.BUCKET_ID, String.valueOf(file.getParent().toLowerCase().hashCode()));
            // A typed URI decides the type; for the files URI, the MIME type decides it, and an
            // unknown MIME type gives MEDIA_TYPE_NONE.
            putIfAbsent(row, MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType(uri) >= 0 ? mediaType(uri) : mediaType(mime));
        }
        long id = db.insert("files", null, row);
        // The new row id is appended to the given URI; for example, id 3 on the files URI gives
        // ".../files/3".
        return ContentUris.withAppendedId(uri, id);
    }

    private static void putIfAbsent(ContentValues row, String key, Object value) {
        // Values the caller supplied win, and null values are skipped. Each value is stored as
        // text, and SQLite's INTEGER columns turn numeric text back into numbers.
        if (!row.containsKey(key) && value != null) {
            row.put(key, value.toString());
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = args(selectionArgs);
        String where = where(uri, selection, args);
        return db.update("files", values, where, args.toArray(new String[0]));
    }

    /** Deletes the rows and, as the device does, their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The paths are read before the rows are deleted, since the rows hold the only copy of
        // them. The same URI and selection pick both the files and the rows.
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    new File(cursor.getString(0)).delete();
                }
            }
        }
        List<String> args = args(selectionArgs);
        String where = where(uri, selection, args);
        return db.delete("files", where, args.toArray(new String[0]));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Expects the delete request's URIs in EXTRA_CLIP_DATA. They are only recorded here;
        // nothing is deleted until a test calls `answerDeleteRequests`.
        ClipData clip = extras.getParcelable(MediaStore.EXTRA_CLIP_DATA);
        for (int i = 0; i < clip.getItemCount(); i++) {
            deleteRequests.add(clip.getItemAt(i).getUri());
        }
        Bundle result = new Bundle();
        // Returns an immutable PendingIntent whose action is the method name, for the app to
        // launch as the consent screen.
        result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The user's answer to the delete requests; allowed, the system deletes the files and rows. */
    public void answerDeleteRequests(boolean allow) {
        // Allowed, each recorded URI goes through `delete`, which removes both file and row.
        // Refused, nothing is deleted. The list is emptied either way.
        for (Uri uri : deleteRequests) {
            if (allow) {
                delete(uri, null, null);
            }
        }
        deleteRequests.clear();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
