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
import mahi.gallery.SimilarFile.model.IndividualGroupAudios;
import mahi.gallery.SimilarFile.model.AudioItem;

/**
 * Lists the audio files in MediaStore in the background and groups those with identical contents into
 * GlobalVarsAndFunctions.groupsOfDuplicateAudios, with the totals in DuplicateFoundAndSize.
 */
public class ReadingAllAudioFiles extends AsyncTask<Void, Void, List<IndividualGroupAudios>> {

    private final Context context;
    private final SearchListener searchListener;

    public ReadingAllAudioFiles(Context context, SearchListener searchListener) {
        this.context = context;
        this.searchListener = searchListener;
    }

    @Override
    protected void onPreExecute() {
        // Cleared at every start, so an earlier stop does not mute this scan.
        DuplicateFileRemoverSharedPreferences.setScannigStop(context, false);
    }

    @Override
    protected List<IndividualGroupAudios> doInBackground(Void... voids) {
        List<String> paths = new ArrayList<>();
        List<Long> sizes = new ArrayList<>();
        List<Long> dates = new ArrayList<>();
        List<Long> durations = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Audio.Media.DURATION},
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
        searchListener.updateUi("sorting", "Finding identical audio files...");

        List<IndividualGroupAudios> groups = new ArrayList<>();
        for (List<Integer> sameContent : GlobalVarsAndFunctions.groupIdenticalFiles(context, paths, sizes)) {
            int groupTag = groups.size() + 1;
            List<AudioItem> items = new ArrayList<>();
            for (int index : sameContent) {
                AudioItem item = new AudioItem();
                item.setAudio(paths.get(index));
                item.setSizeOfTheFile(sizes.get(index));
                item.setDateAndTime(dates.get(index));
                item.setAudioDuration(GlobalVarsAndFunctions.getDuration(durations.get(index)));
                item.setAudioItemGrpTag(groupTag);
                item.setPosition(items.size());
                items.add(item);
            }
            IndividualGroupAudios group = new IndividualGroupAudios();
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
    protected void onPostExecute(List<IndividualGroupAudios> groups) {
        if (DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
            return;
        }
        int duplicates = 0;
        long memoryRegained = 0;
        for (IndividualGroupAudios group : groups) {
            int extraCopies = group.getIndividualGrpOfDupes().size() - 1;
            duplicates += extraCopies;
            memoryRegained += extraCopies * group.getIndividualGrpOfDupes().get(0).getSizeOfTheFile();
        }
        GlobalVarsAndFunctions.groupsOfDuplicateAudios = groups;
        DuplicateFoundAndSize.setTotalDuplicateAudios(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedAudios(GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        searchListener.checkScanFinish();
    }
}
