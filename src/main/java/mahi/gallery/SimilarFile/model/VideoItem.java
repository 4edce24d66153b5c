/*
 * Mutable, Serializable record for one video entry in a duplicate listing. It holds a string
 * value, a checked flag, a position, a duration string, a group tag, a size and a timestamp. Every
 * setter stores its argument as given, with no validation. Until set, the strings read null, the
 * flag false and the numbers zero.
 */
package mahi.gallery.SimilarFile.model;

import java.io.Serializable;

public class VideoItem implements Serializable {

    private String video;
    private boolean videoCheckBox;
    private int position;
    private String videoDuration;
    /**
     * Defaults to 0, so any item whose tag is never set shares tag 0 with every other untagged
     * item.
     */
    private int videoItemGrpTag;
    private long sizeOfTheFile;
    private long dateAndTime;

    public long getDateAndTime() {
        return dateAndTime;
    }

    public int getPosition() {
        return position;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public int getVideoItemGrpTag() {
        return videoItemGrpTag;
    }

    public boolean isVideoCheckBox() {
        return videoCheckBox;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSizeOfTheFile(long sizeOfTheFile) {
        this.sizeOfTheFile = sizeOfTheFile;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoCheckBox(boolean videoCheckBox) {
        this.videoCheckBox = videoCheckBox;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoItemGrpTag(int videoItemGrpTag) {
        this.videoItemGrpTag = videoItemGrpTag;
    }

}
