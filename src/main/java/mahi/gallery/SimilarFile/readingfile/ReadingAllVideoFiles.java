/*
 * Builds the video category. ReadingAllFiles reads all MediaStore video rows with their duration
 * and groups files of identical content. This subclass creates a VideoItem per file and a group
 * object per set, then publishes the groups with the duplicate count and size in the shared
 * holders.
 */
package mahi.gallery.SimilarFile.readingfile;

import android.content.Context;
import android.provider.MediaStore;

import java.util.List;

import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupVideos;
import mahi.gallery.SimilarFile.model.VideoItem;

/**
 * Groups the identical videos into GlobalVarsAndFunctions.groupsOfDuplicateVideos.
 */
public class ReadingAllVideoFiles extends ReadingAllFiles<IndividualGroupVideos, VideoItem> {

    public ReadingAllVideoFiles(Context context, SearchListener searchListener) {
        // Passing DURATION adds a fourth projection column. ReadingAllFiles reads it at index 3
        // for each accepted row.
        super(context, searchListener, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, MediaStore.Video.Media.DURATION,
                "Finding identical videos...");
    }

    @Override
    VideoItem newFile(String path, long size, long date, long duration, int groupTag, int position) {
        VideoItem item = new VideoItem();
        item.setVideo(path);
        item.setSizeOfTheFile(size);
        item.setDateAndTime(date);
        // The duration is stored as the text getDuration makes from the raw column value.
        item.setVideoDuration(GlobalVarsAndFunctions.getDuration(duration));
        item.setVideoItemGrpTag(groupTag);
        // position is the index inside the group, so the first copy is 0 and a group of three ends
        // at 2.
        item.setPosition(position);
        return item;
    }

    @Override
    IndividualGroupVideos newGroup(int groupTag, String extension, List<VideoItem> files) {
        IndividualGroupVideos group = new IndividualGroupVideos();
        group.setGroupTag(groupTag);
        group.setGroupExtension(extension);
        group.setIndividualGrpOfDupes(files);
        return group;
    }

    @Override
    void setResults(List<IndividualGroupVideos> groups, int duplicates, String memoryRegained) {
        // For example, groups of 2 and 4 copies give 1 + 3 = 4 duplicates.
        GlobalVarsAndFunctions.groupsOfDuplicateVideos = groups;
        DuplicateFoundAndSize.setTotalDuplicateVideos(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedVideos(memoryRegained);
    }
}
