/*
 * Adapts DuplicateFilesActivity to images, reading groups from
 * GlobalVarsAndFunctions.groupsOfDuplicateImages and totals from the photo fields of
 * DuplicateFoundAndSize. Marked images are queued in file_to_be_deleted_images. Each file row
 * shows a thumbnail through the shared image loader, plus the image's resolution. A tapped image
 * opens PreviewPhotosActivity with the ImageItem as the "imageItem" extra. As the
 * ImagesMarkedListener, this screen gets PopUp's callbacks after a delete and when marks change.
 */
package mahi.gallery.SimilarFile.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import cynedor.mahi.cynedor.R;

import java.util.List;

import mahi.gallery.SimilarFile.Common.PopUp;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.ImagesMarkedListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.ImageItem;
import mahi.gallery.SimilarFile.model.IndividualGroupPhotos;

/**
 * Results of the image scan, with a thumbnail and the resolution of each image; a tapped image
 * opens in PreviewPhotosActivity.
 */
public class DuplicateImageActivity extends DuplicateFilesActivity<IndividualGroupPhotos, ImageItem>
        implements ImagesMarkedListener {

    /**
     * The shared loader and display options are taken when the activity object is built, before
     * onCreate runs.
     */
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    public DuplicateImageActivity() {
        super("Duplicate images", IndividualGroupPhotos.class, PreviewPhotosActivity.class, "imageItem",
                GlobalVarsAndFunctions.file_to_be_deleted_images);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set up the list, but list rows are laid out only after
        // onCreate returns, so the loader is configured before the first thumbnail is asked for.
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, this);
    }

    @Override
    protected List<IndividualGroupPhotos> getGroups() {
        return GlobalVarsAndFunctions.groupsOfDuplicateImages;
    }

    @Override
    protected List<ImageItem> getFiles(IndividualGroupPhotos group) {
        return group.getIndividualGrpOfDupes();
    }

    @Override
    protected boolean isGroupMarked(IndividualGroupPhotos group) {
        return group.isCheckBox();
    }

    @Override
    protected void setGroupMarked(IndividualGroupPhotos group, boolean marked) {
        group.setCheckBox(marked);
    }

    @Override
    protected String getExtension(IndividualGroupPhotos group) {
        return group.getGroupExtension();
    }

    @Override
    protected String getPath(ImageItem file) {
        return file.getImage();
    }

    @Override
    protected boolean isMarked(ImageItem file) {
        return file.isImageCheckBox();
    }

    @Override
    protected void setMarked(ImageItem file, boolean marked) {
        file.setImageCheckBox(marked);
    }

    @Override
    protected long getSize(ImageItem file) {
        return file.getSizeOfTheFile();
    }

    @Override
    protected long getDate(ImageItem file) {
        return file.getDateAndTime();
    }

    @Override
    protected String getDetail(ImageItem file) {
        // The trailing spaces separate the resolution from the date that follows it in the row.
        return file.getImageResolution() + "   ";
    }

    @Override
    protected void showThumbnail(View row, ImageItem file) {
        ImageView thumbnailView = row.findViewById(R.id.ivDuplicateThumbnail);
        // The row layout keeps the thumbnail hidden, so every image row shows it again, and a
        // reused row still displays it.
        thumbnailView.setVisibility(View.VISIBLE);
        // Scheme.FILE.wrap turns the path into a file URI the loader accepts; the image then
        // arrives in the view asynchronously.
        imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(file.getImage()), thumbnailView, options);
    }

    @Override
    protected int getTotalDuplicates() {
        return DuplicateFoundAndSize.getTotalDuplicatePhotos();
    }

    @Override
    protected String getMemoryRegained() {
        return DuplicateFoundAndSize.getMemoryRegainedPhotos();
    }

    @Override
    protected void setTotals(int duplicates, String memoryRegained) {
        DuplicateFoundAndSize.setTotalDuplicatePhotos(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedPhotos(memoryRegained);
    }

    @Override
    protected void confirmDelete() {
        // This screen goes in the first listener slot, right after the message; the audio and
        // document screens use later slots.
        new PopUp(this, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_MARKED,
                this, null, null, null, null);
    }

    @Override
    public void photosCleanedImages(int filesDeleted) {
        // Drops the files no longer on disk, recounts the groups and totals, and refreshes the
        // list.
        filesDeleted(filesDeleted);
    }

    /**
     * Does nothing; the totals here change only through filesDeleted.
     */
    @Override
    public void updateDuplicateFoundImages(int photoDuplicatesPresentMapSize) {

    }

    @Override
    public void updateMarkedImages() {
        // Recounts the marked images for the delete button.
        showMarked();
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void updatePhotoPageDetails(String totalImages, String imagesPresent, int photoDuplicateSize,
                                       Object unusedPhotoSize) {

    }
}
