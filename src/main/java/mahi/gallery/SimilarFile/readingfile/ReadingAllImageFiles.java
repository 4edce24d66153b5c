package mahi.gallery.SimilarFile.readingfile;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.ImageItem;
import mahi.gallery.SimilarFile.model.IndividualGroupPhotos;

/**
 * Lists the images in MediaStore in the background and groups those with identical contents into
 * GlobalVarsAndFunctions.groupsOfDuplicateImages, with the totals in DuplicateFoundAndSize.
 */
public class ReadingAllImageFiles extends AsyncTask<Void, Void, List<IndividualGroupPhotos>> {

    private final Context context;
    private final SearchListener searchListener;

    public ReadingAllImageFiles(Context context, SearchListener searchListener) {
        this.context = context;
        this.searchListener = searchListener;
    }

    @Override
    protected void onPreExecute() {
        // Cleared at every start, so an earlier stop does not mute this scan.
        DuplicateFileRemoverSharedPreferences.setScannigStop(context, false);
    }

    @Override
    protected List<IndividualGroupPhotos> doInBackground(Void... voids) {
        List<String> paths = new ArrayList<>();
        List<Long> sizes = new ArrayList<>();
        List<Long> dates = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext() && !DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
                paths.add(cursor.getString(0));
                sizes.add(cursor.getLong(1));
                // date_modified is in seconds.
                dates.add(cursor.getLong(2) * 1000);
                searchListener.updateUi("scanning", String.valueOf(paths.size()));
            }
            cursor.close();
        }
        searchListener.updateUi("sorting", "Finding identical images...");

        List<IndividualGroupPhotos> groups = new ArrayList<>();
        for (List<Integer> sameContent : GlobalVarsAndFunctions.groupIdenticalFiles(context, paths, sizes)) {
            int groupTag = groups.size() + 1;
            List<ImageItem> items = new ArrayList<>();
            for (int index : sameContent) {
                ImageItem item = new ImageItem();
                item.setImage(paths.get(index));
                item.setSizeOfTheFile(sizes.get(index));
                item.setDateAndTime(dates.get(index));
                item.setImageResolution(getResolution(paths.get(index)));
                item.setImageItemGrpTag(groupTag);
                item.setPosition(items.size());
                items.add(item);
            }
            IndividualGroupPhotos group = new IndividualGroupPhotos();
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
    protected void onPostExecute(List<IndividualGroupPhotos> groups) {
        if (DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
            return;
        }
        int duplicates = 0;
        long memoryRegained = 0;
        for (IndividualGroupPhotos group : groups) {
            int extraCopies = group.getIndividualGrpOfDupes().size() - 1;
            duplicates += extraCopies;
            memoryRegained += extraCopies * group.getIndividualGrpOfDupes().get(0).getSizeOfTheFile();
        }
        GlobalVarsAndFunctions.groupsOfDuplicateImages = groups;
        DuplicateFoundAndSize.setTotalDuplicatePhotos(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedPhotos(GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        searchListener.checkScanFinish();
    }

    private static String getResolution(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 ? options.outWidth + " x " + options.outHeight : "NA";
    }
}
