/*
 * Mutable pair of an extension string and a checkbox flag; a new instance holds a null string and
 * an unchecked flag.
 */
package mahi.gallery.SimilarFile.model;

public class Extension {

    private String extension;
    private boolean checkbox;

    public String getExtension() {
        return extension;
    }

    public boolean isCheckbox() {
        return checkbox;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
