/*
 * Callback contract for image duplicate screens, reporting deletions, duplicate counts, mark
 * refreshes and page totals; any implementer must also be Serializable.
 */
package mahi.gallery.SimilarFile.interfac;

import java.io.Serializable;

public interface ImagesMarkedListener extends Serializable {

    void photosCleanedImages(int filesDeleted);

    void updateDuplicateFoundImages(int photoDuplicatesPresentMapSize);

    void updateMarkedImages();

    void updatePhotoPageDetails(String totalImages, String imagesPresent, int photoDuplicateSize,
                                Object unusedPhotoSize);

}
