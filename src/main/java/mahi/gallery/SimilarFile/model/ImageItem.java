package mahi.gallery.SimilarFile.model;

import java.io.Serializable;

/**
 * One image in a duplicate group. It is Serializable, so it can be handed to the preview screen.
 */
public class ImageItem implements Serializable {

    private String image;
    private boolean imageCheckBox;
    private int position;
    /**
     * Width and height as text, or "NA" when the file does not decode.
     */
    private String imageResolution;
    /**
     * This tag ties the item to its group, matching the groupTag of its group object.
     */
    private int imageItemGrpTag;
    private long sizeOfTheFile;
    private long dateAndTime;

    public long getDateAndTime() {
        return dateAndTime;
    }

    public String getImage() {
        return image;
    }

    public String getImageResolution() {
        return imageResolution;
    }

    public int getPosition() {
        return position;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public boolean isImageCheckBox() {
        return imageCheckBox;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageCheckBox(boolean imageCheckBox) {
        this.imageCheckBox = imageCheckBox;
    }

    public void setImageItemGrpTag(int imageItemGrpTag) {
        this.imageItemGrpTag = imageItemGrpTag;
    }

    public void setImageResolution(String imageResolution) {
        this.imageResolution = imageResolution;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }
}
