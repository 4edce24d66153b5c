/*
 * Adapts DuplicateFilesActivity to audio files. Groups come from
 * GlobalVarsAndFunctions.groupsOfDuplicateAudios, totals from the audio fields of
 * DuplicateFoundAndSize, and marked files are queued in file_to_be_deleted_audios. Each hook maps
 * straight onto a getter or setter of the audio model. As the AudiosMarkedListener, this screen
 * gets photosCleanedAudios from PopUp after a delete, which recounts through filesDeleted, and
 * updateMarkedAudios, which refreshes the marked count.
 */
package mahi.gallery.SimilarFile.Activity;

import java.util.List;

import mahi.gallery.SimilarFile.Common.PopUp;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.AudiosMarkedListener;
import mahi.gallery.SimilarFile.model.AudioItem;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupAudios;

/**
 * Results of the audio scan, with the duration of each file; a tapped file opens in
 * PreviewAudioActivity.
 */
public class DuplicateAudiosActivity extends DuplicateFilesActivity<IndividualGroupAudios, AudioItem>
        implements AudiosMarkedListener {

    public DuplicateAudiosActivity() {
        // Passes the title, the group class that the list uses to tell group rows from file rows,
        // the preview screen with the extra name it is given, and the shared delete queue.
        super("Duplicate audio files", IndividualGroupAudios.class, PreviewAudioActivity.class, "audioFile",
                GlobalVarsAndFunctions.file_to_be_deleted_audios);
    }

    @Override
    protected List<IndividualGroupAudios> getGroups() {
        return GlobalVarsAndFunctions.groupsOfDuplicateAudios;
    }

    @Override
    protected List<AudioItem> getFiles(IndividualGroupAudios group) {
        return group.getIndividualGrpOfDupes();
    }

    @Override
    protected boolean isGroupMarked(IndividualGroupAudios group) {
        return group.isCheckBox();
    }

    @Override
    protected void setGroupMarked(IndividualGroupAudios group, boolean marked) {
        group.setCheckBox(marked);
    }

    @Override
    protected String getExtension(IndividualGroupAudios group) {
        return group.getGroupExtension();
    }

    @Override
    protected String getPath(AudioItem file) {
        return file.getAudio();
    }

    @Override
    protected boolean isMarked(AudioItem file) {
        return file.isAudioCheckBox();
    }

    @Override
    protected void setMarked(AudioItem file, boolean marked) {
        file.setAudioCheckBox(marked);
    }

    @Override
    protected long getSize(AudioItem file) {
        return file.getSizeOfTheFile();
    }

    @Override
    protected long getDate(AudioItem file) {
        return file.getDateAndTime();
    }

    @Override
    protected String getDetail(AudioItem file) {
        // The trailing spaces separate the duration from the date that the row appends after it.
        return file.getAudioDuration() + "   ";
    }

    @Override
    protected int getTotalDuplicates() {
        return DuplicateFoundAndSize.getTotalDuplicateAudios();
    }

    @Override
    protected String getMemoryRegained() {
        return DuplicateFoundAndSize.getMemoryRegainedAudios();
    }

    @Override
    protected void setTotals(int duplicates, String memoryRegained) {
        DuplicateFoundAndSize.setTotalDuplicateAudios(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedAudios(memoryRegained);
    }

    @Override
    protected void confirmDelete() {
        // Passes this screen in the argument slot the audio screen uses. The image and document
        // screens put theirs in other positions, and the remaining slots stay null.
        new PopUp(this, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_MARKED,
                null, null, this, null, null);
    }

    @Override
    public void photosCleanedAudios(int filesDeleted) {
        // Drops the files no longer on disk, rebuilds the totals and refreshes the list.
        filesDeleted(filesDeleted);
    }

    /**
     * Does nothing; the totals on this screen change only through filesDeleted.
     */
    @Override
    public void updateDuplicateFoundAudios(int audioDuplicatesPresentMapSize) {

    }

    @Override
    public void updateMarkedAudios() {
        showMarked();
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void updateAudioPageDetails(String totalAudios, String audioPresent, int audioDuplicateSize,
                                       Object unusedAudioSize) {

    }
}
