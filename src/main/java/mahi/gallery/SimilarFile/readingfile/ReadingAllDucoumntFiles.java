/*
 * Builds the document category of the duplicate scan. The files table is read with the non-media
 * selection, and only paths with a document extension are kept. ReadingAllFiles groups identical
 * ones, and this subclass wraps them in document models and stores the groups and totals.
 */
package mahi.gallery.SimilarFile.readingfile;

import android.content.Context;

import java.util.List;

import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.model.DocumentItem;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupDocuments;

/**
 * Groups the identical documents (pdf, office and text files) into
 * GlobalVarsAndFunctions.groupsOfDuplicateDocuments.
 */
public class ReadingAllDucoumntFiles extends ReadingAllFiles<IndividualGroupDocuments, DocumentItem> {

    public ReadingAllDucoumntFiles(Context context, SearchListener searchListener) {
        // This is the same query the other-files scan uses. The two split the rows by accepts, so
        // a file lands in at most one of them.
        super(context, searchListener, FILES_URI, NOT_MEDIA, NOT_MEDIA_TYPES, null,
                "Finding identical documents...");
    }

    @Override
    boolean accepts(String path) {
        // The extension is lowercased before the lookup, so upper- and lower-case extensions are
        // treated alike.
        return isDocument(path);
    }

    @Override
    DocumentItem newFile(String path, long size, long date, long duration, int groupTag, int position) {
        DocumentItem item = new DocumentItem();
        // No duration column is read, so the duration argument is always 0 and is left unused
        // here.
        item.setDocument(path);
        item.setSizeOfTheFile(size);
        item.setDateAndTime(date);
        item.setDocumentItemGrpTag(groupTag);
        item.setPosition(position);
        return item;
    }

    @Override
    IndividualGroupDocuments newGroup(int groupTag, String extension, List<DocumentItem> files) {
        IndividualGroupDocuments group = new IndividualGroupDocuments();
        group.setGroupTag(groupTag);
        group.setGroupExtension(extension);
        group.setIndividualGrpOfDupes(files);
        return group;
    }

    @Override
    void setResults(List<IndividualGroupDocuments> groups, int duplicates, String memoryRegained) {
        // This replaces the previous document groups as a whole. memoryRegained arrives already
        // formatted as text by getStringSizeLengthFile.
        GlobalVarsAndFunctions.groupsOfDuplicateDocuments = groups;
        DuplicateFoundAndSize.setTotalDuplicateDocuments(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedDocuments(memoryRegained);
    }
}
