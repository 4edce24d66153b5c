package mahi.gallery.location;

/**
 * Header row of the location timeline: one day and one place.
 */
public class ModelHeader implements ListItems {
    String date;
    /**
     * Text from readPlace: a locality, coordinates, or "No location".
     */
    String location;

    public ModelHeader(String date, String location) {
        this.date = date;
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }
}
