package mahi.gallery.SimilarFile.readingfile;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.SearchListener;

/**
 * Lists the files of one category in MediaStore in the background and groups those with identical
 * contents (groups G of files F); the subclass builds its model objects and keeps the groups in
 * GlobalVarsAndFunctions, with the totals in DuplicateFoundAndSize.
 */
public abstract class ReadingAllFiles<G, F> extends AsyncTask<Void, Void, List<G>> {

    /**
     * The files table on the external volume lists every file, folders included.
     */
    static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    /**
     * Selects the rows of the files table that are no image, video or audio.
     */
    static final String NOT_MEDIA = MediaStore.Files.FileColumns.MEDIA_TYPE + " NOT IN (?,?,?)";
    /**
     * Order must match the three placeholders in NOT_MEDIA. The values are strings because
     * selection arguments are strings.
     */
    static final String[] NOT_MEDIA_TYPES = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO)};

    private final Context context;
    private final SearchListener searchListener;
    private final Uri uri;
    private final String selection;
    private final String[] selectionArgs;
    private final String durationColumn;
    private final String sortingText;
    /**
     * These accumulate over one doInBackground run and are never reset. An AsyncTask instance can
     * execute only once.
     */
    private int duplicates;
    private long memoryRegained;

    /**
     * Reads the rows of uri that match selection; durationColumn, when not null, is read too.
     * sortingText is shown while identical files are looked for.
     */
    ReadingAllFiles(Context context, SearchListener searchListener, Uri uri, String selection,
                    String[] selectionArgs, String durationColumn, String sortingText) {
        this.context = context;
        this.searchListener = searchListener;
        this.uri = uri;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.durationColumn = durationColumn;
        this.sortingText = sortingText;
    }

    /**
     * Whether the file belongs to this category; all listed files do unless a subclass says no.
     */
    boolean accepts(String path) {
        return true;
    }

    /**
     * The model object of one file; duration is 0 without a duration column.
     */
    abstract F newFile(String path, long size, long date, long duration, int groupTag, int position);

    /**
     * groupTag starts at 1. The extension is taken from the group's first file.
     */
    abstract G newGroup(int groupTag, String extension, List<F> files);

    /**
     * Keeps the groups and totals of a scan that was not stopped.
     */
    abstract void setResults(List<G> groups, int duplicates, String memoryRegained);

    /**
     * Locale.ROOT keeps locale case rules, such as a dotless i, from changing the match.
     */
    static boolean isDocument(String path) {
        return GlobalVarsAndFunctions.DOCUMENT_EXTENSIONS.contains(
                GlobalVarsAndFunctions.getExtension(path).toLowerCase(Locale.ROOT));
    }

    @Override
    protected void onPreExecute() {
        // Cleared at every start, so an earlier stop does not mute this scan.
        DuplicateFileRemoverSharedPreferences.setScannigStop(context, false);
    }

    @Override
    protected List<G> doInBackground(Void... voids) {
        List<String> paths = new ArrayList<>();
        List<Long> sizes = new ArrayList<>();
        List<Long> dates = new ArrayList<>();
        List<Long> durations = new ArrayList<>();
        // The column order is fixed: 0 path, 1 size, 2 date, 3 duration. The cursor reads them by
        // these indexes.
        String[] projection = durationColumn == null
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED, durationColumn};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            // The stop flag is checked on every row. Grouping still runs on the rows already read,
            // and onPostExecute drops the result.
            while (cursor.moveToNext() && !DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
                String path = cursor.getString(0);
                if (!accepts(path)) {
                    continue;
                }
                // The four lists grow together, so one index names the same file in each.
                paths.add(path);
                sizes.add(cursor.getLong(1));
                // date_modified is in seconds.
                dates.add(cursor.getLong(2) * 1000);
                // This is 0 without a duration column, as newFile expects.
                durations.add(durationColumn == null ? 0 : cursor.getLong(3));
                searchListener.updateUi("scanning", String.valueOf(paths.size()));
            }
            cursor.close();
        }
        searchListener.updateUi("sorting", sortingText);

        List<G> groups = new ArrayList<>();
        // Each inner list holds indexes into paths and sizes of files with identical contents.
        for (List<Integer> sameContent : GlobalVarsAndFunctions.groupIdenticalFiles(context, paths, sizes)) {
            // Tags count from 1 in group order.
            int groupTag = groups.size() + 1;
            List<F> files = new ArrayList<>();
            for (int index : sameContent) {
                files.add(newFile(paths.get(index), sizes.get(index), dates.get(index), durations.get(index),
                        groupTag, files.size()));
            }
            groups.add(newGroup(groupTag, GlobalVarsAndFunctions.getExtension(paths.get(sameContent.get(0))), files));
            // One copy per group is kept. Three identical 2 MB files give 2 duplicates and 4 MB
            // regained.
            int extraCopies = sameContent.size() - 1;
            duplicates += extraCopies;
            // The first file's size stands for every copy, since their contents are identical. The
            // int times long product is computed as a long.
            memoryRegained += extraCopies * sizes.get(sameContent.get(0));
        }
        return groups;
    }

    /**
     * A stopped scan gives no results and does not report its end.
     */
    @Override
    protected void onPostExecute(List<G> groups) {
        if (DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
            return;
        }
        // memoryRegained is in bytes and is turned into display text.
        setResults(groups, duplicates, GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        searchListener.checkScanFinish();
    }
}
