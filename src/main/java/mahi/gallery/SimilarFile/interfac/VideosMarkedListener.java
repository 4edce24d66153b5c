/*
 * Callback contract for video duplicate screens, reporting deletions, duplicate counts, mark
 * refreshes and page totals; any implementer must also be Serializable.
 */
package mahi.gallery.SimilarFile.interfac;

import java.io.Serializable;

public interface VideosMarkedListener extends Serializable {

    void photosCleanedVideos(int filesDeleted);

    void updateDuplicateFoundVideos(int videoDuplicatesPresentMapSize);

    void updateMarkedVideos();

    void updateVideoPageDetails(String totalVideos, String videosPresent, int videoDuplicateSize,
                                Object unusedVideoSize);
}
