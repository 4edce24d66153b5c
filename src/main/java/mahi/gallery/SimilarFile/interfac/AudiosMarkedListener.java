/*
 * Callback contract for audio duplicate screens, reporting deletions, page totals, duplicate
 * counts and mark refreshes; any implementer must also be Serializable.
 */
package mahi.gallery.SimilarFile.interfac;

import java.io.Serializable;

public interface AudiosMarkedListener extends Serializable {

    void photosCleanedAudios(int filesDeleted);

    void updateAudioPageDetails(String totalAudios, String audioPresent, int audioDuplicateSize,
                                Object unusedAudioSize);

    void updateDuplicateFoundAudios(int audioDuplicatesPresentMapSize);

    void updateMarkedAudios();


}
