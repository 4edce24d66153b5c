/*
 * Shows the duplicate groups found by the video scan through the accessors the generic
 * DuplicateFilesActivity calls, adding each video's duration as a per-file detail. Groups are read
 * from GlobalVarsAndFunctions and totals are kept in DuplicateFoundAndSize. Deletion runs through
 * PopUp, which drains the videos queue and reports back through photosCleanedVideos.
 */
package mahi.gallery.SimilarFile.Activity;

import java.util.List;

import mahi.gallery.SimilarFile.Common.PopUp;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.VideosMarkedListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupVideos;
import mahi.gallery.SimilarFile.model.VideoItem;

/**
 * Results of the video scan, with the duration of each video; a tapped video opens in
 * PreviewVideoActivity.
 */
public class DuplicateVideosActivity extends DuplicateFilesActivity<IndividualGroupVideos, VideoItem>
        implements VideosMarkedListener {

    public DuplicateVideosActivity() {
        // Unlike the other-file screen, passes PreviewVideoActivity with the extra key "videoItem"
        // for opening a tapped video, together with the videos deletion queue.
        super("Duplicate videos", IndividualGroupVideos.class, PreviewVideoActivity.class, "videoItem",
                GlobalVarsAndFunctions.file_to_be_deleted_videos);
    }

    @Override
    protected List<IndividualGroupVideos> getGroups() {
        // Returns the live shared list, not a copy, so mark changes act on the scan's own groups.
        return GlobalVarsAndFunctions.groupsOfDuplicateVideos;
    }

    @Override
    protected List<VideoItem> getFiles(IndividualGroupVideos group) {
        return group.getIndividualGrpOfDupes();
    }

    @Override
    protected boolean isGroupMarked(IndividualGroupVideos group) {
        return group.isCheckBox();
    }

    @Override
    protected void setGroupMarked(IndividualGroupVideos group, boolean marked) {
        group.setCheckBox(marked);
    }

    @Override
    protected String getExtension(IndividualGroupVideos group) {
        return group.getGroupExtension();
    }

    @Override
    protected String getPath(VideoItem file) {
        return file.getVideo();
    }

    @Override
    protected boolean isMarked(VideoItem file) {
        return file.isVideoCheckBox();
    }

    @Override
    protected void setMarked(VideoItem file, boolean marked) {
        file.setVideoCheckBox(marked);
    }

    @Override
    protected long getSize(VideoItem file) {
        return file.getSizeOfTheFile();
    }

    @Override
    protected long getDate(VideoItem file) {
        return file.getDateAndTime();
    }

    @Override
    protected String getDetail(VideoItem file) {
        // Returns the duration text with three trailing spaces as the extra per-file detail; the
        // other-file screen does not override this method.
        return file.getVideoDuration() + "   ";
    }

    @Override
    protected int getTotalDuplicates() {
        return DuplicateFoundAndSize.getTotalDuplicateVideos();
    }

    @Override
    protected String getMemoryRegained() {
        return DuplicateFoundAndSize.getMemoryRegainedVideos();
    }

    @Override
    protected void setTotals(int duplicates, String memoryRegained) {
        // Stored in static fields of DuplicateFoundAndSize, so the getters above return the last
        // values set here.
        DuplicateFoundAndSize.setTotalDuplicateVideos(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedVideos(memoryRegained);
    }

    @Override
    protected void confirmDelete() {
        // This screen fills the second slot, the video listener, so PopUp deletes from the videos
        // queue and then calls photosCleanedVideos.
        new PopUp(this, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_MARKED,
                null, this, null, null, null);
    }

    @Override
    public void photosCleanedVideos(int filesDeleted) {
        // The number passed in counts only the files that were really deleted, and the videos
        // queue is already empty by then.
        filesDeleted(filesDeleted);
    }

    @Override
    public void updateDuplicateFoundVideos(int videoDuplicatesPresentMapSize) {

    }

    @Override
    public void updateMarkedVideos() {
        showMarked();
    }

    @Override
    public void updateVideoPageDetails(String totalVideos, String videosPresent, int videoDuplicateSize,
                                       Object unusedVideoSize) {

    }
}
