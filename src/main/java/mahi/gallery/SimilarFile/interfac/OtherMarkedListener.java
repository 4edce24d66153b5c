/*
 * Callback contract for the other-files category; unlike the audio, image, video and document
 * listeners, it does not extend Serializable.
 */
package mahi.gallery.SimilarFile.interfac;

public interface OtherMarkedListener{

    void photosCleanedOthers(int filesDeleted);

    void updateDuplicateFoundOthers(int otherDuplicatesPresentMapSize);

    void updateMarkedOthers();

    void updateOtherPageDetails(String totalOthers, String othersPresent, int otherDuplicateSize,
                                Object unusedOtherSize);



}
