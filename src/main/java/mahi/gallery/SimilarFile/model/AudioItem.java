/*
 * Mutable, Serializable record for one audio entry in a duplicate listing. It holds a string
 * value, a checked flag, a duration string, a position, a group tag, a size and a timestamp. Every
 * setter stores its argument as given, with no validation, so nulls and negative numbers pass
 * straight through. Until set, the strings read null, the flag false and the numbers zero.
 */
package mahi.gallery.SimilarFile.model;

import java.io.Serializable;

public class AudioItem implements Serializable {

    private String audio;
    private boolean audioCheckBox;
    private String audioDuration;
    private int position;
    /**
     * Defaults to 0, so any item whose tag is never set shares tag 0 with every other untagged
     * item.
     */
    private int audioItemGrpTag;
    private long sizeOfTheFile;
    private long dateAndTime;

    public String getAudio() {
        return audio;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public int getAudioItemGrpTag() {
        return audioItemGrpTag;
    }

    public long getDateAndTime() {
        return dateAndTime;
    }

    public int getPosition() {
        return position;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public boolean isAudioCheckBox() {
        return audioCheckBox;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioCheckBox(boolean audioCheckBox) {
        this.audioCheckBox = audioCheckBox;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioItemGrpTag(int audioItemGrpTag) {
        this.audioItemGrpTag = audioItemGrpTag;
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
}
