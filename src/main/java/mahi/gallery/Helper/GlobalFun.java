/*
 * Static helpers for the gallery: database paths, a MediaStore photo scan into shared static
 * lists, and file copy, delete and rename that keep MediaStore in step. It also builds share
 * intents, formats file sizes and creates folders for edited images. fetchPhotoData fills
 * PHOTO_ARRAY_LIST. genEditFile combines getTimeNow, createFolders and getEmptyFile to name a new
 * output file.
 */
package mahi.gallery.Helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mahi.gallery.Model.MediaModel;
import mahi.gallery.Model.ModelImages;
import mahi.gallery.location.DBHelperLocation;

import static mahi.gallery.Helper.DataBaseHelper.KEY_ID;
import static mahi.gallery.Helper.DataBaseHelper.MEDIA_BUCKET_ID;
import static mahi.gallery.Helper.DataBaseHelper.MEDIA_PARENT;
import static mahi.gallery.Helper.DataBaseHelper.MEDIA_PATH;
import static mahi.gallery.Helper.DataBaseHelper.MEDIA_TAKEN;
import static mahi.gallery.Helper.DataBaseHelper.MEDIA_TYPE;

public class GlobalFun {

    /**
     * On Android 11 and later returns only the name, so SQLiteOpenHelper places the file in the
     * app's own database folder; before that it returns a path under a galleryapp folder at the
     * external storage root.
     */
    public static String getlocationdatabasepath() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return DBHelperLocation.DB_NAME;
        } else {
            File dbPath = Environment.getExternalStorageDirectory();
            dbPath = new File(dbPath.getAbsolutePath() + "/galleryapp");
            return dbPath.getPath() + "/" + DBHelperLocation.DB_NAME;
        }

    }

    /**
     * Same choice as getlocationdatabasepath, for the favorites database.
     */
    public static String getfavdatabasepath() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return DataBaseHelper.DB_NAME_FAV;
        } else {
            File dbPath = Environment.getExternalStorageDirectory();
            dbPath = new File(dbPath.getAbsolutePath() + "/galleryapp");
            return dbPath.getPath() + "/" + DataBaseHelper.DB_NAME_FAV;
        }

    }

    public static ArrayList<MediaModel> arrayList_photoFromFolder = new ArrayList<>();

    public static ArrayList<MediaModel> arrayListPhotos = new ArrayList<>();


    public static ArrayList<MediaModel> arrayList_videoFromFolder = new ArrayList<>();


    /**
     * Filled by fetchPhotoData; being static, the list and its contents last as long as the
     * process and are shared by every caller.
     */
    public static ArrayList<MediaModel> PHOTO_ARRAY_LIST = new ArrayList<>();

    public static ArrayList<MediaModel> arrayListMomentTime = new ArrayList<>();

    public static ArrayList<String> arrayListFav = new ArrayList<>();

    public static ArrayList<ModelImages> NEW_ARRAYLIST = new ArrayList<>();


    public static void fetchPhotoData(Context context) {

        // These are the MediaStore column names (_id, _data, media_type, datetaken, bucket_id,
        // bucket_display_name), so the DataBaseHelper constants double as the projection; rows
        // come newest-modified first.
        String[] columnName = {KEY_ID, MEDIA_PATH, MEDIA_TYPE, MEDIA_TAKEN
                , MEDIA_BUCKET_ID, MEDIA_PARENT};

        Uri uri = MediaStore.Files.getContentUri("external");

        // media_type=1 limits the query to images. The query may return null, which leaves the
        // list as it was.
        Cursor cursor = context.getContentResolver().query(uri, columnName, "media_type=1", null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) return;
        try {
            // The list is cleared before reading, so an empty query leaves it empty.
            PHOTO_ARRAY_LIST.clear();
            if (cursor.moveToFirst()) {
                Calendar calendar = Calendar.getInstance();
                do {
                    // Rows whose file is gone from disk are skipped, so the list can be shorter
                    // than the cursor.
                    File imgFile = new File(cursor.getString(cursor.getColumnIndex(MEDIA_PATH)));
                    if (imgFile.exists()) {

                        // datetaken is epoch milliseconds; one Calendar is reused for every row
                        // and formatted as day, short month name and year.
                        long date = cursor.getLong(cursor.getColumnIndex(MEDIA_TAKEN));
                        calendar.setTimeInMillis(date);
                        PHOTO_ARRAY_LIST.add(new MediaModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                                cursor.getInt(cursor.getColumnIndex(MEDIA_TYPE)), date,
                                DateFormat.format("dd MMM yyyy", calendar).toString(),
                                cursor.getString(cursor.getColumnIndex(MEDIA_BUCKET_ID)),
                                cursor.getString(cursor.getColumnIndex(MEDIA_PARENT)),
                                cursor.getString(cursor.getColumnIndex(MEDIA_PATH))));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }


    }

    /**
     * Creates Pictures under the external storage root, then a galleryapp folder inside it, one
     * level per mkdir; the File is returned even if creation failed.
     */
    public static File createGalleryDirectory() {
        File albumFolder = new File(Environment.
                getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_PICTURES);
        if (!albumFolder.exists()) {
            albumFolder.mkdir();
        }
        File photoFolder = new File(albumFolder, "galleryapp");
        Log.v("galleryFolder", "" + photoFolder.getPath());
        if (!photoFolder.exists()) {
            photoFolder.mkdir();
        }
        return photoFolder;
    }

    /**
     * The list is sent as EXTRA_STREAM, so its items must be Parcelable, such as content Uris;
     * NEW_TASK lets a non-activity context start it. A null list does nothing.
     */
    public static void shareMultipleFile(Context context, ArrayList arrayListFiles) {
        if (arrayListFiles != null) {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListFiles);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Copy state held in static fields shared by every call to copyFileToOther; each chunk is
     * capped at 1 MiB.
     */
    private static int dBytesRead, dBytesAvailable, dBufferSize, dMaxBufferSize = 1 * 1024 * 1024;
    private static byte[] dBuffer;
    private static FileInputStream dFileInputStream;


    /**
     * Copies PathFrom to PathTo, truncating any existing target, in chunks sized by what
     * available() reports, capped at 1 MiB. Example, if available() reports the bytes left each
     * time: 2.5 MiB is read as 1 MiB, 1 MiB and 0.5 MiB. Then available() gives 0, the next read
     * asks for 0 bytes, returns 0 and ends the loop. Returns true on success and false if any step
     * throws.
     */
    public static boolean copyFileToOther(String PathFrom, String PathTo) {
        DataOutputStream dos = null;
        try {
            File sourceFile = new File(PathFrom);
            dos = new DataOutputStream(new FileOutputStream(new File(PathTo)));
            dFileInputStream = new FileInputStream(sourceFile);
            dBytesAvailable = dFileInputStream.available();
            dBufferSize = Math.min(dBytesAvailable, dMaxBufferSize);
            dBuffer = new byte[dBufferSize];
            dBytesRead = dFileInputStream.read(dBuffer, 0, dBufferSize);
            while (dBytesRead > 0) {
                // Writes only the bytes this read returned, which may be fewer than the chunk.
                dos.write(dBuffer, 0, dBytesRead);
                dBytesAvailable = dFileInputStream.available();
                dBufferSize = Math.min(dBytesAvailable, dMaxBufferSize);
                dBytesRead = dFileInputStream.read(dBuffer, 0, dBufferSize);
            }
            dFileInputStream.close();
            dos.close();

            // Streams are closed again in finally, so an exception does not leave them open.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dFileInputStream != null) dFileInputStream.close();
                if (dos != null) dos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Shared formatter with a 12-hour clock and AM/PM marker, in US English.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);


    /**
     * Asks the media scanner to index file: from KitKat by broadcasting
     * ACTION_MEDIA_SCANNER_SCAN_FILE with its file Uri, and before that through
     * MediaScannerConnection with an empty completion callback.
     */
    public static void refreshMediaStore(final Context ctx, final File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            ctx.sendBroadcast(mediaScanIntent);
        } else {
            MediaScannerConnection.scanFile(ctx, new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }


    /**
     * Returns false at once if the path does not exist. Otherwise the MediaStore row with that
     * _data is deleted first, which can remove the file itself. File.delete is tried only if the
     * file is still there, and true means the file is gone.
     */
    public static boolean deleteFile(Context context, String path) {

        File file = new File(path);
        if (file.exists()) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = MediaStore.Files.getContentUri("external");
            String where = MediaStore.Images.Media.DATA + "=?";
            resolver.delete(uri, where, new String[]{path});
            if (!file.exists()) {
                return true;
            } else {
                if (file.delete()) {
                    return true;
                }
            }

        }
        return false;
    }

    public static Activity audioListActivity;


    /**
     * Renames within the same folder; for example /a/x.jpg with y.jpg becomes /a/y.jpg. Returns
     * null if the source is missing, the target already exists or renameTo fails. On success it
     * rewrites _data in the matching MediaStore rows, shows a toast and returns the new absolute
     * path.
     */
    public static String renameFile(Context context, String Path, String newName) {
        File file = new File(Path);
        File newFile = new File(file.getParent() + File.separator + newName);
        if (file.exists() && !newFile.exists()) {
            boolean renamed = file.renameTo(newFile);
            if (renamed && newFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
                context.getContentResolver().update(MediaStore.Files.getContentUri("external"), values, MediaStore.MediaColumns.DATA + "=?", new String[]{Path});
                Toast.makeText(context, "Rename successfully", Toast.LENGTH_SHORT).show();
                return newFile.getAbsolutePath();
            }

            return null;
        }
        return null;
    }


    /**
     * Uses the default locale; two calls in the same second give the same text, so names from
     * genEditFile can repeat.
     */
    public static String getTimeNow() {
        // HH is the 24-hour clock, so names taken 12 hours apart differ.
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }




    /**
     * Picks the unit from the whole part of log base 1024 of size and shows up to two decimals.
     * Example: 1536 gives 1.06, so group 1 and 1536/1024 = 1.5, printed "1.5 KB"; 1023 gives group
     * 0 and "1023 B". Zero or negative sizes give "0" with no unit.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("###0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }



    /**
     * Returns a galleryapp folder under public Pictures, or under the storage root before FROYO.
     * An existing folder is reused, and a plain file with that name is deleted so the folder can
     * be made. If there is no base directory or mkdirs fails, the external storage root is
     * returned instead.
     */
    public static File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }

        if (baseDir == null)
            return Environment.getExternalStorageDirectory();

        File aviaryFolder = new File(baseDir, "galleryapp");

        if (aviaryFolder.isDirectory())
            return aviaryFolder;
        if (aviaryFolder.isFile())
            aviaryFolder.delete();

        if (aviaryFolder.mkdirs())
            return aviaryFolder;

        return Environment.getExternalStorageDirectory();
    }

    /**
     * Only builds a File named IMG_ plus getTimeNow() plus .jpg; nothing is written to disk here.
     */
    public static File genEditFile() {
        return getEmptyFile("IMG_" + GlobalFun.getTimeNow() + ".jpg");
    }

    /**
     * Returns a File for name inside the folder from createFolders, or null if that folder is null
     * or missing; the file itself is not created.
     */
    public static File getEmptyFile(String name) {

        File dstFolder = createFolders();

        if (dstFolder != null && dstFolder.exists()) {
            return new File(dstFolder, name);
        }

        return null;
    }

}
