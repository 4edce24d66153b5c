package mahi.gallery.location;

/**
 * Item row of the location timeline: one photo or video path and whether it is marked.
 */
public class ModelContentItem implements ListItems {
    String path;
    /**
     * Starts unmarked; the activity's long-press and tap handlers change it.
     */
    boolean checked;

    public ModelContentItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
