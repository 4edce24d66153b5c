package mahi.gallery.SimilarFile.readingfile;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupVideos;
import mahi.gallery.SimilarFile.model.VideoItem;

/**
 * Lists the videos in MediaStore in the background and groups those with identical contents into
 * GlobalVarsAndFunctions.groupsOfDuplicateVideos, with the totals in DuplicateFoundAndSize.
 */
public class ReadingAllVideoFiles extends AsyncTask<Void, Void, List<IndividualGroupVideos>> {

    private final Context context;
    private final SearchListener searchListener;

    public ReadingAllVideoFiles(Context context, SearchListener searchListener) {
        this.context = context;
        this.searchListener = searchListener;
    }

    @Override
    protected void onPreExecute() {
        // Cleared at every start, so an earlier stop does not mute this scan.
        DuplicateFileRemoverSharedPreferences.setScannigStop(context, false);
    }

    @Override
    protected List<IndividualGroupVideos> doInBackground(Void... voids) {
        List<String> paths = new ArrayList<>();
        List<Long> sizes = new ArrayList<>();
        List<Long> dates = new ArrayList<>();
        List<Long> durations = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Video.Media.DURATION},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext() && !DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
                paths.add(cursor.getString(0));
                sizes.add(cursor.getLong(1));
                // date_modified is in seconds.
                dates.add(cursor.getLong(2) * 1000);
                durations.add(cursor.getLong(3));
                searchListener.updateUi("scanning", String.valueOf(paths.size()));
            }
            cursor.close();
        }
        searchListener.updateUi("sorting", "Finding identical videos...");

        List<IndividualGroupVideos> groups = new ArrayList<>();
        for (List<Integer> sameContent : GlobalVarsAndFunctions.groupIdenticalFiles(context, paths, sizes)) {
            int groupTag = groups.size() + 1;
            List<VideoItem> items = new ArrayList<>();
            for (int index : sameContent) {
                VideoItem item = new VideoItem();
                item.setVideo(paths.get(index));
                item.setSizeOfTheFile(sizes.get(index));
                item.setDateAndTime(dates.get(index));
                item.setVideoDuration(GlobalVarsAndFunctions.getDuration(durations.get(index)));
                item.setVideoItemGrpTag(groupTag);
                item.setPosition(items.size());
                items.add(item);
            }
            IndividualGroupVideos group = new IndividualGroupVideos();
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
    protected void onPostExecute(List<IndividualGroupVideos> groups) {
        if (DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
            return;
        }
        int duplicates = 0;
        long memoryRegained = 0;
        for (IndividualGroupVideos group : groups) {
            int extraCopies = group.getIndividualGrpOfDupes().size() - 1;
            duplicates += extraCopies;
            memoryRegained += extraCopies * group.getIndividualGrpOfDupes().get(0).getSizeOfTheFile();
        }
        GlobalVarsAndFunctions.groupsOfDuplicateVideos = groups;
        DuplicateFoundAndSize.setTotalDuplicateVideos(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedVideos(GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        searchListener.checkScanFinish();
    }
}
