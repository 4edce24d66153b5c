package mahi.gallery.SimilarFile.readingfile;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupOthers;
import mahi.gallery.SimilarFile.model.OtherItem;

/**
 * Lists the files in MediaStore's files table that are no image, video, audio or document, in the
 * background, and groups those with identical contents into
 * GlobalVarsAndFunctions.groupsOfDuplicateOthers, with the totals in DuplicateFoundAndSize.
 */
public class ReadingAllOtherFiles extends AsyncTask<Void, Void, List<IndividualGroupOthers>> {

    private final Context context;
    private final SearchListener searchListener;

    public ReadingAllOtherFiles(Context context, SearchListener searchListener) {
        this.context = context;
        this.searchListener = searchListener;
    }

    @Override
    protected void onPreExecute() {
        // Cleared at every start, so an earlier stop does not mute this scan.
        DuplicateFileRemoverSharedPreferences.setScannigStop(context, false);
    }

    @Override
    protected List<IndividualGroupOthers> doInBackground(Void... voids) {
        List<String> paths = new ArrayList<>();
        List<Long> sizes = new ArrayList<>();
        List<Long> dates = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED},
                MediaStore.Files.FileColumns.MEDIA_TYPE + " NOT IN (?,?,?)",
                new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO)},
                null);
        if (cursor != null) {
            while (cursor.moveToNext() && !DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
                String path = cursor.getString(0);
                String extension = GlobalVarsAndFunctions.getExtension(path).toLowerCase(Locale.ROOT);
                // The files table lists folders too.
                if (GlobalVarsAndFunctions.DOCUMENT_EXTENSIONS.contains(extension) || !new File(path).isFile()) {
                    continue;
                }
                paths.add(path);
                sizes.add(cursor.getLong(1));
                // date_modified is in seconds.
                dates.add(cursor.getLong(2) * 1000);
                searchListener.updateUi("scanning", String.valueOf(paths.size()));
            }
            cursor.close();
        }
        searchListener.updateUi("sorting", "Finding identical files...");

        List<IndividualGroupOthers> groups = new ArrayList<>();
        for (List<Integer> sameContent : GlobalVarsAndFunctions.groupIdenticalFiles(context, paths, sizes)) {
            int groupTag = groups.size() + 1;
            List<OtherItem> items = new ArrayList<>();
            for (int index : sameContent) {
                OtherItem item = new OtherItem();
                item.setOther(paths.get(index));
                item.setSizeOfTheFile(sizes.get(index));
                item.setDateAndTime(dates.get(index));
                item.setOtherItemGrpTag(groupTag);
                item.setPosition(items.size());
                items.add(item);
            }
            IndividualGroupOthers group = new IndividualGroupOthers();
            group.setGroupTag(groupTag);
            group.setGroupExtension(GlobalVarsAndFunctions.getExtension(paths.get(sameContent.get(0))));
            group.setIndividualGrpOfDupes(items);
            groups.add(group);
        }
        return groups;
    }

    /**
     * A stopped scan gives no results and does not report its end.
     */
    @Override
    protected void onPostExecute(List<IndividualGroupOthers> groups) {
        if (DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
            return;
        }
        int duplicates = 0;
        long memoryRegained = 0;
        for (IndividualGroupOthers group : groups) {
            int extraCopies = group.getIndividualGrpOfDupes().size() - 1;
            duplicates += extraCopies;
            memoryRegained += extraCopies * group.getIndividualGrpOfDupes().get(0).getSizeOfTheFile();
        }
        GlobalVarsAndFunctions.groupsOfDuplicateOthers = groups;
        DuplicateFoundAndSize.setTotalDuplicateOthers(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedOthers(GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        searchListener.checkScanFinish();
    }
}
