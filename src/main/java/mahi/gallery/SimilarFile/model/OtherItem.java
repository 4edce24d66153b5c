/*
 * Mutable, Serializable record for one entry in the other-files category. It holds a string value,
 * a checked flag, a position, a group tag, a size and a timestamp. Setters store values unchecked.
 * Until set, the string reads null, the flag false and the numbers zero.
 */
package mahi.gallery.SimilarFile.model;

import java.io.Serializable;

public class OtherItem implements Serializable {

    private String other;
    private boolean otherCheckBox;
    private int position;
    /**
     * Defaults to 0, so untagged items share tag 0 with one another.
     */
    private int otherItemGrpTag;
    private long sizeOfTheFile;
    private long dateAndTime;

    public long getDateAndTime() {
        return dateAndTime;
    }

    public String getOther() {
        return other;
    }

    public int getOtherItemGrpTag() {
        return otherItemGrpTag;
    }

    public int getPosition() {
        return position;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public boolean isOtherCheckBox() {
        return otherCheckBox;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setOtherCheckBox(boolean otherCheckBox) {
        this.otherCheckBox = otherCheckBox;
    }

    public void setOtherItemGrpTag(int otherItemGrpTag) {
        this.otherItemGrpTag = otherItemGrpTag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }
}
