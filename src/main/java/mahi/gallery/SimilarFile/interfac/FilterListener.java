/*
 * Three callbacks that each pass on a java.security.cert.Extension, the type this file imports.
 */
package mahi.gallery.SimilarFile.interfac;

import java.security.cert.Extension;

public interface FilterListener {


    void getExtension(Extension extension);

    void getExtensionOthers(Extension extension);

    void getExtensionDocuments(Extension extension);
}
