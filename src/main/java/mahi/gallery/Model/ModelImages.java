package mahi.gallery.Model;

import java.util.ArrayList;

/**
 * One album: its folder name and per-image lists, where index i of each list is the same image.
 * Setters store the caller's list reference, and callers change the lists in place.
 */
public class ModelImages {
    String str_folder;
    /**
     * The three lists must keep equal length. Adding or removing at index i in one needs the same
     * change in the other two.
     */
    ArrayList<String> al_imagepath;
    ArrayList<Boolean> al_image_checked;
    ArrayList<Float> al_imagepath_rotation;

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    /**
     * This returns the stored list itself, so a change here shows in every holder of this album.
     */
    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }

    public ArrayList<Boolean> getAl_image_checked() {
        return al_image_checked;
    }

    public void setAl_image_checked(ArrayList<Boolean> al_image_checked) {
        this.al_image_checked = al_image_checked;
    }

    public ArrayList<Float> getAl_imagepath_rotation() {
        return al_imagepath_rotation;
    }

    public void setAl_imagepath_rotation(ArrayList<Float> al_imagepath_rotation) {
        this.al_imagepath_rotation = al_imagepath_rotation;
    }
}
