/*
 * Serializable category record with a string id, a name, a string is_active flag and a list of
 * SubCatModel children. The fields are public, so callers can bypass the getters and setters.
 */
package mahi.gallery.SimilarFile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryModel implements Serializable {

    public String id;
    public String name;
    public String is_active;
    /**
     * Starts as an empty list, so the getter returns non-null until setSub_category replaces it,
     * possibly with null; the getter returns this same list, not a copy.
     */
    public ArrayList<SubCatModel> sub_category = new ArrayList<>();

    public String getId() {
        return this.id;
    }

    public String getIs_active() {
        return this.is_active;
    }

    public String getName() {
        return this.name;
    }

    public ArrayList<SubCatModel> getSub_category() {
        return this.sub_category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub_category(ArrayList<SubCatModel> sub_category) {
        this.sub_category = sub_category;
    }
}
