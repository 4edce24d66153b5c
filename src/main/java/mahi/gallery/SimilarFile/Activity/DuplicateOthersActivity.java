/*
 * Shows the duplicate groups found by the other-file scan by supplying the accessors that the
 * generic DuplicateFilesActivity calls. Groups come from the static lists in
 * GlobalVarsAndFunctions, marks are read and written on the group and item objects themselves, and
 * totals live in DuplicateFoundAndSize. Deleting goes through PopUp, which empties the others
 * queue and reports the count back through photosCleanedOthers.
 */
package mahi.gallery.SimilarFile.Activity;

import java.util.List;

import mahi.gallery.SimilarFile.Common.PopUp;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.OtherMarkedListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupOthers;
import mahi.gallery.SimilarFile.model.OtherItem;

/**
 * Results of the scan of other files.
 */
public class DuplicateOthersActivity extends DuplicateFilesActivity<IndividualGroupOthers, OtherItem>
        implements OtherMarkedListener {

    public DuplicateOthersActivity() {
        // Passes null for the preview screen and its extra key, where the video screen passes
        // PreviewVideoActivity, and hands over the others queue that the delete dialog drains.
        super("Duplicate other files", IndividualGroupOthers.class, null, null,
                GlobalVarsAndFunctions.file_to_be_deleted_others);
    }

    @Override
    protected List<IndividualGroupOthers> getGroups() {
        // Returns the live shared list, not a copy, so marks set on this screen change the scan's
        // own group objects.
        return GlobalVarsAndFunctions.groupsOfDuplicateOthers;
    }

    @Override
    protected List<OtherItem> getFiles(IndividualGroupOthers group) {
        return group.getIndividualGrpOfDupes();
    }

    @Override
    protected boolean isGroupMarked(IndividualGroupOthers group) {
        return group.isCheckBox();
    }

    @Override
    protected void setGroupMarked(IndividualGroupOthers group, boolean marked) {
        group.setCheckBox(marked);
    }

    @Override
    protected String getExtension(IndividualGroupOthers group) {
        return group.getGroupExtension();
    }

    @Override
    protected String getPath(OtherItem file) {
        return file.getOther();
    }

    @Override
    protected boolean isMarked(OtherItem file) {
        return file.isOtherCheckBox();
    }

    @Override
    protected void setMarked(OtherItem file, boolean marked) {
        file.setOtherCheckBox(marked);
    }

    @Override
    protected long getSize(OtherItem file) {
        return file.getSizeOfTheFile();
    }

    @Override
    protected long getDate(OtherItem file) {
        return file.getDateAndTime();
    }

    @Override
    protected int getTotalDuplicates() {
        return DuplicateFoundAndSize.getTotalDuplicateOthers();
    }

    @Override
    protected String getMemoryRegained() {
        return DuplicateFoundAndSize.getMemoryRegainedOthers();
    }

    @Override
    protected void setTotals(int duplicates, String memoryRegained) {
        // Both values sit in static fields of DuplicateFoundAndSize, so the two getters above
        // return whatever was set last, from any screen.
        DuplicateFoundAndSize.setTotalDuplicateOthers(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedOthers(memoryRegained);
    }

    @Override
    protected void confirmDelete() {
        // This screen fills the last listener slot, so PopUp takes its others branch; the other
        // four slots must stay null, because PopUp serves the first non-null listener in its
        // order.
        new PopUp(this, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_MARKED,
                null, null, null, null, this);
    }

    @Override
    public void photosCleanedOthers(int filesDeleted) {
        // The count covers only files actually removed, and by the time it arrives the others
        // queue has already been emptied.
        filesDeleted(filesDeleted);
    }

    @Override
    public void updateDuplicateFoundOthers(int otherDuplicatesPresentMapSize) {

    }

    @Override
    public void updateMarkedOthers() {
        showMarked();
    }

    @Override
    public void updateOtherPageDetails(String totalOthers, String othersPresent, int otherDuplicateSize,
                                       Object unusedOtherSize) {

    }
}
