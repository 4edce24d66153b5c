/*
 * Mutable, Serializable record for one document entry in a duplicate listing. It holds a string
 * value, a checked flag, a position, a group tag, a size and a timestamp. Setters store values
 * unchecked. Until set, the string reads null, the flag false and the numbers zero.
 */
package mahi.gallery.SimilarFile.model;

import java.io.Serializable;

public class DocumentItem implements Serializable {

    private String document;
    private boolean documentCheckBox;
    private int position;
    /**
     * Defaults to 0, so untagged items all share tag 0 with one another.
     */
    private int documentItemGrpTag;
    private long sizeOfTheFile;
    private long dateAndTime;

    public long getDateAndTime() {
        return dateAndTime;
    }

    public String getDocument() {
        return document;
    }

    public int getDocumentItemGrpTag() {
        return documentItemGrpTag;
    }

    public int getPosition() {
        return position;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public boolean isDocumentCheckBox() {
        return documentCheckBox;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setDocumentCheckBox(boolean documentCheckBox) {
        this.documentCheckBox = documentCheckBox;
    }

    public void setDocumentItemGrpTag(int documentItemGrpTag) {
        this.documentItemGrpTag = documentItemGrpTag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }
}
