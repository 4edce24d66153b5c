/*
 * Holds one media entry as a plain mutable bean: an int id, an int type code, a time kept both as
 * a long and as a string, and three strings for bucket id, parent and path, plus a selection flag.
 * Values come in through the seven-argument constructor or the setters and go out through matching
 * getters. Nothing is validated or derived along the way.
 */
package mahi.gallery.Model;

public class MediaModel {
    private int pMediaId;
    private int pMediaType;
    private long pMediaTakenMilli;
    private String pMediaTakenTime;
    private String pMediaBucketId;
    private String pMediaParent;
    private String pMediaPath;
    /**
     * The flag is not a constructor parameter, so every new instance starts unselected until
     * setSelected(true) runs. The no-argument constructor also leaves the numbers at 0 and the
     * strings null.
     */
    private boolean isSelected = false;

    public MediaModel() {}

    /**
     * The long and string time forms are stored separately, and nothing checks that they describe
     * the same moment.
     */
    public MediaModel(int pMediaId, int pMediaType, long pMediaTakenMilli, String pMediaTakenTime, String pMediaBucketId, String pMediaParent, String pMediaPath) {
        this.pMediaId = pMediaId;
        this.pMediaType = pMediaType;
        this.pMediaTakenMilli = pMediaTakenMilli;
        this.pMediaTakenTime = pMediaTakenTime;
        this.pMediaBucketId = pMediaBucketId;
        this.pMediaParent = pMediaParent;
        this.pMediaPath = pMediaPath;
    }

    public int getMediaId() {
        return pMediaId;
    }

    public void setMediaId(int pMediaId) {
        this.pMediaId = pMediaId;
    }

    public int getMediaType() {
        return pMediaType;
    }

    public void setMediaType(int pMediaType) {
        this.pMediaType = pMediaType;
    }

    public long getMediaTakenMilli() {
        return pMediaTakenMilli;
    }

    public void setMediaTakenMilli(long pMediaTakenMilli) {
        this.pMediaTakenMilli = pMediaTakenMilli;
    }

    public String getMediaTakenTime() {
        return pMediaTakenTime;
    }

    public void setMediaTakenTime(String pMediaTakenTime) {
        this.pMediaTakenTime = pMediaTakenTime;
    }

    public String getMediaBucketId() {
        return pMediaBucketId;
    }

    public void setMediaBucketId(String pMediaBucketId) {
        this.pMediaBucketId = pMediaBucketId;
    }

    public String getMediaParent() {
        return pMediaParent;
    }

    public void setMediaParent(String pMediaParent) {
        this.pMediaParent = pMediaParent;
    }

    public String getMediaPath() {
        return pMediaPath;
    }

    public void setMediaPath(String pMediaPath) {
        this.pMediaPath = pMediaPath;
    }

    /**
     * Prints only the id, parent and path, so two entries that differ only in type, times, bucket
     * id or selection print the same.
     */
    @Override
    public String toString() {
        return "ModelMedia{" +
                "pMediaId=" + pMediaId +
                ", pMediaParent='" + pMediaParent + '\'' +
                ", pMediaPath='" + pMediaPath + '\'' +
                '}';
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
