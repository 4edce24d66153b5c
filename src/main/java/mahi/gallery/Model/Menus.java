/*
 * Pairs a display name with an int image value in public fields.
 */
package mahi.gallery.Model;

public class Menus {
    public String name;
    public int image;

    public Menus(String name, int image) {
        this.name = name;
        this.image = image;
    }
}
