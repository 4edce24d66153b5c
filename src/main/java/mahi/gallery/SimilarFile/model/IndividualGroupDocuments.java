/*
 * Groups a list of DocumentItem duplicates with a group-level checked flag, an int tag and an
 * extension string. Setters store values unchecked, and defaults are null, false and 0.
 */
package mahi.gallery.SimilarFile.model;

import java.util.List;

public class IndividualGroupDocuments {

    /**
     * The setter keeps the caller's list reference and the getter returns it, so edits through
     * either side are shared; it is null until set.
     */
    private List<DocumentItem> individualGrpOfDupes;
    private boolean checkBox;
    private int groupTag;
    private String groupExtension;

    public String getGroupExtension() {
        return groupExtension;
    }

    public int getGroupTag() {
        return groupTag;
    }

    public List<DocumentItem> getIndividualGrpOfDupes() {
        return individualGrpOfDupes;
    }

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }

    public void setGroupExtension(String groupExtension) {
        this.groupExtension = groupExtension;
    }

    public void setGroupTag(int groupTag) {
        this.groupTag = groupTag;
    }

    public void setIndividualGrpOfDupes(List<DocumentItem> individualGrpOfDupes) {
        this.individualGrpOfDupes = individualGrpOfDupes;
    }
}
