/*
 * Bundles a folder string with four lists: path strings, Float values, bitmap strings and Boolean
 * flags. With no constructor, every field starts null, so a getter returns null until its setter
 * has run. Setters keep the caller's list itself rather than a copy, and the class does not keep
 * the four lists the same length.
 */
package mahi.gallery.Model;

import java.util.ArrayList;

public class ModelVideos {
    String str_folder;
    ArrayList<String> alVideoPath;
    ArrayList<Float> alVideoPathPosition;
    ArrayList<String> alVideoBitmap;
    ArrayList<Boolean> alVideoChecked;

    public ArrayList<Boolean> getAlVideoChecked() {
        return alVideoChecked;
    }

    public void setAlVideoChecked(ArrayList<Boolean> alVideoChecked) {
        this.alVideoChecked = alVideoChecked;
    }

    public ArrayList<String> getAlVideoBitmap() {
        return alVideoBitmap;
    }

    public void setAlVideoBitmap(ArrayList<String> alVideoBitmap) {
        this.alVideoBitmap = alVideoBitmap;
    }

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAlVideoPath() {
        return alVideoPath;
    }

    public void setAlVideoPath(ArrayList<String> alVideoPath) {
        this.alVideoPath = alVideoPath;
    }

    public ArrayList<Float> getAlVideoPathPosition() {
        return alVideoPathPosition;
    }

    public void setAlVideoPathPosition(ArrayList<Float> alVideoPathPosition) {
        this.alVideoPathPosition = alVideoPathPosition;
    }
}
