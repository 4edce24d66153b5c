package mahi.gallery.location;

/**
 * Common type of the rows in the location timeline: ModelHeader or ModelContentItem.
 */
public interface ListItems {
}
