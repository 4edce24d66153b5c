package mahi.gallery.SimilarFile.model;

import java.io.Serializable;

/**
 * One image in a duplicate group. It is Serializable, so it can be handed to the preview screen.
 */
public class ImageItem implements Serializable {

    /**
     * Path of the file, as read from the MediaStore data column.
     */
    private String image;
    private boolean imageCheckBox;
    /**
     * Width and height as text, or "NA" when the file does not decode.
     */
    private String imageResolution;
    /**
     * Size in bytes, as MediaStore reports it.
     */
    private long sizeOfTheFile;
    /**
     * Milliseconds since the epoch; the scanner multiplies date_modified seconds by 1000.
     */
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

    public void setImageResolution(String imageResolution) {
        this.imageResolution = imageResolution;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }
}
