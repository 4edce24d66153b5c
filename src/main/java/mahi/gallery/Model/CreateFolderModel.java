package mahi.gallery.Model;

/**
 * One target folder offered in the move-to-album dialog: its display name and directory path.
 */
public class CreateFolderModel {
    String Foldername;
    /**
     * Both fields stay null until set, and the path is stored without checking that it exists.
     */
    String FolderPath;

    public String getFoldername() {
        return Foldername;
    }

    public void setFoldername(String foldername) {
        Foldername = foldername;
    }

    public String getFolderPath() {
        return FolderPath;
    }

    public void setFolderPath(String folderPath) {
        FolderPath = folderPath;
    }
}
