package mahi.gallery.SimilarFile.readingfile;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.model.DocumentItem;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupDocuments;

/**
 * Lists the documents (pdf, office and text files) in MediaStore's files table in the background
 * and groups those with identical contents into GlobalVarsAndFunctions.groupsOfDuplicateDocuments,
 * with the totals in DuplicateFoundAndSize.
 */
public class ReadingAllDucoumntFiles extends AsyncTask<Void, Void, List<IndividualGroupDocuments>> {

    private final Context context;
    private final SearchListener searchListener;

    public ReadingAllDucoumntFiles(Context context, SearchListener searchListener) {
        this.context = context;
        this.searchListener = searchListener;
    }

    @Override
    protected void onPreExecute() {
        // Cleared at every start, so an earlier stop does not mute this scan.
        DuplicateFileRemoverSharedPreferences.setScannigStop(context, false);
    }

    @Override
    protected List<IndividualGroupDocuments> doInBackground(Void... voids) {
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
                if (!GlobalVarsAndFunctions.DOCUMENT_EXTENSIONS.contains(extension)) {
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
        searchListener.updateUi("sorting", "Finding identical documents...");

        List<IndividualGroupDocuments> groups = new ArrayList<>();
        for (List<Integer> sameContent : GlobalVarsAndFunctions.groupIdenticalFiles(context, paths, sizes)) {
            int groupTag = groups.size() + 1;
            List<DocumentItem> items = new ArrayList<>();
            for (int index : sameContent) {
                DocumentItem item = new DocumentItem();
                item.setDocument(paths.get(index));
                item.setSizeOfTheFile(sizes.get(index));
                item.setDateAndTime(dates.get(index));
                item.setDocumentItemGrpTag(groupTag);
                item.setPosition(items.size());
                items.add(item);
            }
            IndividualGroupDocuments group = new IndividualGroupDocuments();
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
    protected void onPostExecute(List<IndividualGroupDocuments> groups) {
        if (DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
            return;
        }
        int duplicates = 0;
        long memoryRegained = 0;
        for (IndividualGroupDocuments group : groups) {
            int extraCopies = group.getIndividualGrpOfDupes().size() - 1;
            duplicates += extraCopies;
            memoryRegained += extraCopies * group.getIndividualGrpOfDupes().get(0).getSizeOfTheFile();
        }
        GlobalVarsAndFunctions.groupsOfDuplicateDocuments = groups;
        DuplicateFoundAndSize.setTotalDuplicateDocuments(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedDocuments(GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        searchListener.checkScanFinish();
    }
}
