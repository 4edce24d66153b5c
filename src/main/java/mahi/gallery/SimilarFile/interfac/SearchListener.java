/*
 * updateUi takes any number of strings, possibly none; checkScanFinish takes no arguments.
 */
package mahi.gallery.SimilarFile.interfac;

public interface SearchListener {

    void updateUi(String... params);
    void checkScanFinish();
}
