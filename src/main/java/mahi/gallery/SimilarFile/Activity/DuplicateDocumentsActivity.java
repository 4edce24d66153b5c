/*
 * Adapts DuplicateFilesActivity to documents, reading groups from
 * GlobalVarsAndFunctions.groupsOfDuplicateDocuments and totals from the document fields of
 * DuplicateFoundAndSize. Marked files are queued in file_to_be_deleted_documents. The rows keep
 * the base class's empty detail and hidden thumbnail. As the DocumentsMarkedListener, it gets
 * PopUp's callbacks after a delete and when marks change.
 */
package mahi.gallery.SimilarFile.Activity;

import java.util.List;

import mahi.gallery.SimilarFile.Common.PopUp;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.DocumentsMarkedListener;
import mahi.gallery.SimilarFile.model.DocumentItem;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupDocuments;

/**
 * Results of the document scan.
 */
public class DuplicateDocumentsActivity extends DuplicateFilesActivity<IndividualGroupDocuments, DocumentItem>
        implements DocumentsMarkedListener {

    public DuplicateDocumentsActivity() {
        // With a null preview class and extra, the base class sets no item click listener, so
        // tapping a row does nothing.
        super("Duplicate documents", IndividualGroupDocuments.class, null, null,
                GlobalVarsAndFunctions.file_to_be_deleted_documents);
    }

    @Override
    protected List<IndividualGroupDocuments> getGroups() {
        return GlobalVarsAndFunctions.groupsOfDuplicateDocuments;
    }

    @Override
    protected List<DocumentItem> getFiles(IndividualGroupDocuments group) {
        return group.getIndividualGrpOfDupes();
    }

    @Override
    protected boolean isGroupMarked(IndividualGroupDocuments group) {
        return group.isCheckBox();
    }

    @Override
    protected void setGroupMarked(IndividualGroupDocuments group, boolean marked) {
        group.setCheckBox(marked);
    }

    @Override
    protected String getExtension(IndividualGroupDocuments group) {
        return group.getGroupExtension();
    }

    @Override
    protected String getPath(DocumentItem file) {
        return file.getDocument();
    }

    @Override
    protected boolean isMarked(DocumentItem file) {
        return file.isDocumentCheckBox();
    }

    @Override
    protected void setMarked(DocumentItem file, boolean marked) {
        file.setDocumentCheckBox(marked);
    }

    @Override
    protected long getSize(DocumentItem file) {
        return file.getSizeOfTheFile();
    }

    /**
     * The row formats this value with new Date, so it is read as milliseconds since the epoch.
     */
    @Override
    protected long getDate(DocumentItem file) {
        return file.getDateAndTime();
    }

    @Override
    protected int getTotalDuplicates() {
        return DuplicateFoundAndSize.getTotalDuplicateDocuments();
    }

    @Override
    protected String getMemoryRegained() {
        return DuplicateFoundAndSize.getMemoryRegainedDocuments();
    }

    /**
     * Written by filesDeleted after a delete, then read back by showTotals for the header.
     */
    @Override
    protected void setTotals(int duplicates, String memoryRegained) {
        DuplicateFoundAndSize.setTotalDuplicateDocuments(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedDocuments(memoryRegained);
    }

    @Override
    protected void confirmDelete() {
        // Passes this screen in the slot the document screen uses, one position after the audio
        // screen's slot.
        new PopUp(this, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_MARKED,
                null, null, null, this, null);
    }

    @Override
    public void photosCleanedDocuments(int filesDeleted) {
        // Drops the files no longer on disk, recounts what remains and refreshes the list.
        filesDeleted(filesDeleted);
    }

    /**
     * Does nothing; the totals change only through filesDeleted.
     */
    @Override
    public void updateDuplicateFoundDocuments(int documentDuplicatesPresentMapSize) {

    }

    @Override
    public void updateMarkedDocuments() {
        showMarked();
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void updateDocumentPageDetails(String totalDocuments, String documentPresent, int documentDuplicateSize,
                                          Object unusedDocumentSize) {

    }
}
