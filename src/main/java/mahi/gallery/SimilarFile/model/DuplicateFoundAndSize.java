/*
 * Process-wide static store of duplicate-scan results for photos, videos, audios, documents and
 * others. For each category it keeps a memory-regained string, a total duplicate count and a
 * separate notification count. Every field is public and static, so all code shares one copy, and
 * a write through either the field or its setter is seen by every later reader. Nothing here
 * synchronizes access. Before any setter runs, the strings read null and the counts read 0.
 */
package mahi.gallery.SimilarFile.model;

public class DuplicateFoundAndSize {


    /**
     * Kept as a String, not a number, so no arithmetic on it happens in this class; it stays null
     * until a value is set.
     */
    public static String memoryRegainedPhotos;
    /**
     * Each total starts at 0, and its setter accepts any int, including negative values.
     */
    public static int totalDuplicatePhotos;

    public static String memoryRegainedVideos;
    public static int totalDuplicateVideos;

    public static String memoryRegainedAudios;
    public static int totalDuplicateAudios;

    public static String memoryRegainedDocuments;
    public static int totalDuplicateDocuments;

    public static String memoryRegainedOthers;
    public static int totalDuplicateOthers;


    public static String getMemoryRegainedAudios() {
        return memoryRegainedAudios;
    }

    public static String getMemoryRegainedDocuments() {
        return memoryRegainedDocuments;
    }

    public static String getMemoryRegainedOthers() {
        return memoryRegainedOthers;
    }

    public static String getMemoryRegainedPhotos() {
        return memoryRegainedPhotos;
    }

    public static String getMemoryRegainedVideos() {
        return memoryRegainedVideos;
    }

    public static int getTotalDuplicateAudios() {
        return totalDuplicateAudios;
    }

    public static int getTotalDuplicateDocuments() {
        return totalDuplicateDocuments;
    }

    public static int getTotalDuplicateOthers() {
        return totalDuplicateOthers;
    }

    public static int getTotalDuplicatePhotos() {
        return totalDuplicatePhotos;
    }

    public static int getTotalDuplicateVideos() {
        return totalDuplicateVideos;
    }

    public static void setMemoryRegainedAudios(String memoryRegainedAudios) {
        DuplicateFoundAndSize.memoryRegainedAudios = memoryRegainedAudios;
    }

    public static void setMemoryRegainedDocuments(String memoryRegainedDocuments) {
        DuplicateFoundAndSize.memoryRegainedDocuments = memoryRegainedDocuments;
    }

    public static void setMemoryRegainedOthers(String memoryRegainedOthers) {
        DuplicateFoundAndSize.memoryRegainedOthers = memoryRegainedOthers;
    }

    public static void setMemoryRegainedPhotos(String memoryRegainedPhotos) {
        DuplicateFoundAndSize.memoryRegainedPhotos = memoryRegainedPhotos;
    }

    public static void setMemoryRegainedVideos(String memoryRegainedVideos) {
        DuplicateFoundAndSize.memoryRegainedVideos = memoryRegainedVideos;
    }

    public static void setTotalDuplicateAudios(int totalDuplicateAudios) {
        DuplicateFoundAndSize.totalDuplicateAudios = totalDuplicateAudios;
    }

    public static void setTotalDuplicateDocuments(int totalDuplicateDocuments) {
        DuplicateFoundAndSize.totalDuplicateDocuments = totalDuplicateDocuments;
    }

    public static void setTotalDuplicateOthers(int totalDuplicateOthers) {
        DuplicateFoundAndSize.totalDuplicateOthers = totalDuplicateOthers;
    }

    public static void setTotalDuplicatePhotos(int totalDuplicatePhotos) {
        DuplicateFoundAndSize.totalDuplicatePhotos = totalDuplicatePhotos;
    }

    public static void setTotalDuplicateVideos(int totalDuplicateVideos) {
        DuplicateFoundAndSize.totalDuplicateVideos = totalDuplicateVideos;
    }

    /**
     * Notification counts are separate from the matching total counts. No setter updates the
     * other, so for example totalDuplicatePhotos can be 5 while this remains 0.
     */
    public static int notificationTotalDuplicatePhotos;
    public static int getNotificationTotalDuplicatePhotos() {
        return notificationTotalDuplicatePhotos;
    }

    public static void setNotificationTotalDuplicatePhotos(int notificationTotalDuplicatePhotos) {
        DuplicateFoundAndSize.notificationTotalDuplicatePhotos = notificationTotalDuplicatePhotos;
    }

    /**
     * Kept apart from totalDuplicateVideos in the same way; it starts at 0.
     */
    public static int notificationTotalDuplicateVideos;
    public static int getNotificationTotalDuplicateVideos() {
        return notificationTotalDuplicateVideos;
    }

    public static void setNotificationTotalDuplicateVideos(int notificationTotalDuplicateVideos) {
        DuplicateFoundAndSize.notificationTotalDuplicateVideos = notificationTotalDuplicateVideos;
    }

    /**
     * Kept apart from totalDuplicateAudios; it starts at 0.
     */
    public static int notificationTotalDuplicateAudios;
    public static int getNotificationTotalDuplicateAudios() {
        return notificationTotalDuplicateAudios;
    }

    public static void setNotificationTotalDuplicateAudios(int notificationTotalDuplicateAudios) {
        DuplicateFoundAndSize.notificationTotalDuplicateAudios = notificationTotalDuplicateAudios;
    }

    /**
     * Kept apart from totalDuplicateOthers; it starts at 0.
     */
    public static int notificationTotalDuplicateOthers;
    public static int getNotificationTotalDuplicateOthers() {
        return notificationTotalDuplicateOthers;
    }

    public static void setNotificationTotalDuplicateOthers(int notificationTotalDuplicateOthers) {
        DuplicateFoundAndSize.notificationTotalDuplicateOthers = notificationTotalDuplicateOthers;
    }

    /**
     * Kept apart from totalDuplicateDocuments; it starts at 0.
     */
    public static int notificationTotalDuplicateDocuments;

    public static int getNotificationTotalDuplicateDocuments() {
        return notificationTotalDuplicateDocuments;
    }

    public static void setNotificationTotalDuplicateDocuments(int notificationTotalDuplicateDocuments) {
        DuplicateFoundAndSize.notificationTotalDuplicateDocuments = notificationTotalDuplicateDocuments;
    }
}
