/*
 * Groups a folder string with a list of image results and a list of Float values, and acts as a
 * grid cell for the asymmetric grid library that always spans one column and one row. The lists
 * are held by reference: setters keep the caller's list and getters hand back that same list, so
 * edits made on either side show through.
 */
package mahi.gallery.Model;

import android.os.Parcel;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

import java.util.ArrayList;

public class ModelImagesDemo implements AsymmetricItem {
    String str_folder;
    ArrayList<ModelImagesDemoResult> al_imagepath;
    ArrayList<Float> al_imagepath_rotation;

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<ModelImagesDemoResult> getAl_imagepath() {
        return al_imagepath;
    }

    public void setAl_imagepath(ArrayList<ModelImagesDemoResult> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }

    public ArrayList<Float> getAl_imagepath_rotation() {
        return al_imagepath_rotation;
    }

    public void setAl_imagepath_rotation(ArrayList<Float> al_imagepath_rotation) {
        this.al_imagepath_rotation = al_imagepath_rotation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }

    @Override
    public int getColumnSpan() {
        return 1;
    }

    @Override
    public int getRowSpan() {
        return 1;
    }
}
