/*
 * Builds the image category. ReadingAllFiles reads all MediaStore image rows and groups files of
 * identical content. This subclass creates one ImageItem per file, with its resolution, and stores
 * the groups and totals in the shared holders.
 */
package mahi.gallery.SimilarFile.readingfile;

import android.content.Context;
import android.provider.MediaStore;

import java.util.List;

import mahi.gallery.SimilarFile.commenforduplicate.BitmapLoader;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.ImageItem;
import mahi.gallery.SimilarFile.model.IndividualGroupPhotos;

/**
 * Groups the identical images into GlobalVarsAndFunctions.groupsOfDuplicateImages.
 */
public class ReadingAllImageFiles extends ReadingAllFiles<IndividualGroupPhotos, ImageItem> {

    public ReadingAllImageFiles(Context context, SearchListener searchListener) {
        // With no selection and no duration column, every external image row is read and duration
        // stays 0.
        super(context, searchListener, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                "Finding identical images...");
    }

    @Override
    ImageItem newFile(String path, long size, long date, long duration, int groupTag, int position) {
        ImageItem item = new ImageItem();
        item.setImage(path);
        item.setSizeOfTheFile(size);
        item.setDateAndTime(date);
        // The resolution is read from the file itself through BitmapLoader, once for each file in
        // a duplicate group. This runs on the background thread, because newFile is called inside
        // doInBackground.
        item.setImageResolution(BitmapLoader.getResolution(path));
        return item;
    }

    @Override
    IndividualGroupPhotos newGroup(int groupTag, String extension, List<ImageItem> files) {
        IndividualGroupPhotos group = new IndividualGroupPhotos();
        group.setGroupTag(groupTag);
        group.setGroupExtension(extension);
        group.setIndividualGrpOfDupes(files);
        return group;
    }

    @Override
    void setResults(List<IndividualGroupPhotos> groups, int duplicates, String memoryRegained) {
        // For example, a group of two copies of a 3 MB image adds 1 duplicate and 3 MB to the
        // regained size, since one copy is kept.
        GlobalVarsAndFunctions.groupsOfDuplicateImages = groups;
        DuplicateFoundAndSize.setTotalDuplicatePhotos(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedPhotos(memoryRegained);
    }
}
