/*
 * Callback contract for document duplicate screens, reporting deleted-file counts, page totals,
 * duplicate counts and mark refreshes; implementers must also be Serializable.
 */
package mahi.gallery.SimilarFile.interfac;

import java.io.Serializable;

public interface DocumentsMarkedListener extends Serializable {

    void photosCleanedDocuments(int filesDeleted);

    void updateDocumentPageDetails(String totalDocuments, String documentPresent, int documentDuplicateSize,
                                   Object unusedDocumentSize);

    void updateDuplicateFoundDocuments(int documentDuplicatesPresentMapSize);

    void updateMarkedDocuments();
}
