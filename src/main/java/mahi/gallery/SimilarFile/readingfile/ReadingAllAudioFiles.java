/*
 * Builds the audio category of the duplicate scan. ReadingAllFiles reads every MediaStore audio
 * row with its duration in the background and groups files of identical content. This subclass
 * turns each matched file and group into audio models and stores the finished groups and totals.
 */
package mahi.gallery.SimilarFile.readingfile;

import android.content.Context;
import android.provider.MediaStore;

import java.util.List;

import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.model.AudioItem;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupAudios;

/**
 * Groups the identical audio files into GlobalVarsAndFunctions.groupsOfDuplicateAudios.
 */
public class ReadingAllAudioFiles extends ReadingAllFiles<IndividualGroupAudios, AudioItem> {

    public ReadingAllAudioFiles(Context context, SearchListener searchListener) {
        // There is no selection, so every external audio row is read. The DURATION column joins
        // the projection, so each file's real duration reaches newFile instead of 0.
        super(context, searchListener, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, MediaStore.Audio.Media.DURATION,
                "Finding identical audio files...");
    }

    @Override
    AudioItem newFile(String path, long size, long date, long duration, int groupTag, int position) {
        AudioItem item = new AudioItem();
        item.setAudio(path);
        item.setSizeOfTheFile(size);
        item.setDateAndTime(date);
        // The raw value of the DURATION column is converted by GlobalVarsAndFunctions.getDuration
        // before it is stored.
        item.setAudioDuration(GlobalVarsAndFunctions.getDuration(duration));
        // groupTag counts from 1 in the order the groups are built. position is the file's index
        // inside its group, starting at 0.
        item.setAudioItemGrpTag(groupTag);
        item.setPosition(position);
        return item;
    }

    @Override
    IndividualGroupAudios newGroup(int groupTag, String extension, List<AudioItem> files) {
        IndividualGroupAudios group = new IndividualGroupAudios();
        group.setGroupTag(groupTag);
        group.setGroupExtension(extension);
        group.setIndividualGrpOfDupes(files);
        return group;
    }

    @Override
    void setResults(List<IndividualGroupAudios> groups, int duplicates, String memoryRegained) {
        // This is called only when the scan was not stopped. duplicates counts extra copies, so a
        // group of three identical files adds 2.
        GlobalVarsAndFunctions.groupsOfDuplicateAudios = groups;
        DuplicateFoundAndSize.setTotalDuplicateAudios(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedAudios(memoryRegained);
    }
}
