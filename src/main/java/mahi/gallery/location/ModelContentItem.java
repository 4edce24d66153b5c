package mahi.gallery.location;

/**
 * Item row of the location timeline: one photo or video path and whether it is marked.
 */
public class ModelContentItem implements ListItems {
    String al_imagepath;
    boolean checked;

    public ModelContentItem(String al_imagepath) {
        this.al_imagepath = al_imagepath;
    }

    public String getAl_imagepath() {
        return al_imagepath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
