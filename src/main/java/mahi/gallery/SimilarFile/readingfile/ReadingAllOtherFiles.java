/*
 * Builds the catch-all category. It takes rows of the files table that are not image, video or
 * audio, and drops documents and anything that is not a regular file. ReadingAllFiles groups the
 * rest by identical content, and they are stored as other-file models with their totals.
 */
package mahi.gallery.SimilarFile.readingfile;

import android.content.Context;

import java.io.File;
import java.util.List;

import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupOthers;
import mahi.gallery.SimilarFile.model.OtherItem;

/**
 * Groups the identical files that are no image, video, audio or document into
 * GlobalVarsAndFunctions.groupsOfDuplicateOthers.
 */
public class ReadingAllOtherFiles extends ReadingAllFiles<IndividualGroupOthers, OtherItem> {

    public ReadingAllOtherFiles(Context context, SearchListener searchListener) {
        // This shares its query with the document scan. accepts decides which of the two keeps
        // each row.
        super(context, searchListener, FILES_URI, NOT_MEDIA, NOT_MEDIA_TYPES, null,
                "Finding identical files...");
    }

    @Override
    boolean accepts(String path) {
        // The files table lists folders too.
        return !isDocument(path) && new File(path).isFile();
    }

    @Override
    OtherItem newFile(String path, long size, long date, long duration, int groupTag, int position) {
        OtherItem item = new OtherItem();
        // date is in milliseconds, converted by ReadingAllFiles from the seconds stored in
        // date_modified.
        item.setOther(path);
        item.setSizeOfTheFile(size);
        item.setDateAndTime(date);
        item.setOtherItemGrpTag(groupTag);
        item.setPosition(position);
        return item;
    }

    @Override
    IndividualGroupOthers newGroup(int groupTag, String extension, List<OtherItem> files) {
        IndividualGroupOthers group = new IndividualGroupOthers();
        group.setGroupTag(groupTag);
        group.setGroupExtension(extension);
        group.setIndividualGrpOfDupes(files);
        return group;
    }

    @Override
    void setResults(List<IndividualGroupOthers> groups, int duplicates, String memoryRegained) {
        // This is only reached for a scan that was not stopped, so a stopped scan leaves the
        // previous results for other files in place.
        GlobalVarsAndFunctions.groupsOfDuplicateOthers = groups;
        DuplicateFoundAndSize.setTotalDuplicateOthers(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedOthers(memoryRegained);
    }
}
