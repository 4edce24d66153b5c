/*
 * Holds the duplicate finder's process-wide state as static lists: one list of result groups per
 * category, read by the result screens, and the deletion queues that the screens fill and PopUp
 * empties. It also provides helpers for image loading, file names, sizes and durations. Its core
 * is groupIdenticalFiles, which buckets files by size, splits each bucket by byte comparison
 * through isSameContent, and polls the stop flag between files so that a stopped scan returns
 * early.
 */
package mahi.gallery.SimilarFile.commenforduplicate;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cynedor.mahi.cynedor.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mahi.gallery.SimilarFile.model.AudioItem;
import mahi.gallery.SimilarFile.model.DocumentItem;
import mahi.gallery.SimilarFile.model.ImageItem;
import mahi.gallery.SimilarFile.model.IndividualGroupAudios;
import mahi.gallery.SimilarFile.model.IndividualGroupDocuments;
import mahi.gallery.SimilarFile.model.IndividualGroupOthers;
import mahi.gallery.SimilarFile.model.IndividualGroupPhotos;
import mahi.gallery.SimilarFile.model.IndividualGroupVideos;
import mahi.gallery.SimilarFile.model.OtherItem;
import mahi.gallery.SimilarFile.model.VideoItem;

/**
 * State shared by the duplicate finder's screens (the groups of the last scan of each category and
 * the files queued for deletion) and the helpers they use.
 */
public class GlobalVarsAndFunctions {

    public static final int REQUEST_CODE_OPEN_DOCUMENT_TREE = 42;

    public static final String DELETE_ALERT_MESSAGE_AUDIO_SINGLE = "Do you want to delete this audio file?";
    public static final String DELETE_ALERT_MESSAGE_MARKED = "Do you want to delete the marked files?";

    /**
     * Extensions of the files the document scan takes; the other scan takes the rest.
     */
    public static final List<String> DOCUMENT_EXTENSIONS = Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");

    /**
     * These lists are static and mutable, so every screen sees the same lists; clearing or
     * replacing one changes what the result screens read.
     */
    public static List<IndividualGroupPhotos> groupsOfDuplicateImages = new ArrayList<>();
    public static List<IndividualGroupVideos> groupsOfDuplicateVideos = new ArrayList<>();
    public static List<IndividualGroupAudios> groupsOfDuplicateAudios = new ArrayList<>();
    public static List<IndividualGroupDocuments> groupsOfDuplicateDocuments = new ArrayList<>();
    public static List<IndividualGroupOthers> groupsOfDuplicateOthers = new ArrayList<>();

    /**
     * Files queued for PopUp.deleteAlertPopPreview; it empties them after deleting.
     */
    public static List<ImageItem> file_to_be_deleted_images = new ArrayList<>();
    public static List<VideoItem> file_to_be_deleted_videos = new ArrayList<>();
    public static List<AudioItem> file_to_be_deleted_audios = new ArrayList<>();
    /**
     * A separate queue for the audio preview; PopUp deletes and empties it together with
     * file_to_be_deleted_audios.
     */
    public static List<AudioItem> file_to_be_deleted_audios_preview = new ArrayList<>();
    public static List<DocumentItem> file_to_be_deleted_documents = new ArrayList<>();
    public static List<OtherItem> file_to_be_deleted_others = new ArrayList<>();

    public static ImageLoader getImageLoadingInstance() {
        return ImageLoader.getInstance();
    }

    public static DisplayImageOptions getOptions() {
        // Built anew on each call. A failed load shows img_no_media, loaded images stay in the
        // memory cache, and EXIF orientation is applied.
        return new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.img_no_media)
                .cacheInMemory(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * The loader must be configured once before it displays anything.
     */
    public static void configureImageLoader(ImageLoader imageLoader, Context context) {
        // The guard turns repeat calls into no-ops, and using the application context keeps the
        // configuration from holding on to an activity.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1, so the whole path is returned; "/sdcard/a/b.txt"
        // gives "b.txt".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The text after the last dot of the file name, or "" when it has none.
     */
    public static String getExtension(String path) {
        String fileName = getFileName(path);
        // Only the file name is searched, so a dot in a folder name is ignored. "x.tar.gz" gives
        // "gz", ".nomedia" gives "nomedia", and letter case is kept.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static String getStringSizeLengthFile(long size) {
        // The decimal separator follows the default locale. 1023 gives "1023 B", and 1536 gives
        // 1536/1024 = "1.50 KB".
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024f) + " KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024f * 1024)) + " MB";
        }
        return format.format(size / (1024f * 1024 * 1024)) + " GB";
    }

    /**
     * A MediaStore duration in ms as m:ss or h:mm:ss, "NA" when it is unknown.
     */
    public static String getDuration(long durationMs) {
        if (durationMs <= 0) {
            return "NA";
        }
        // Milliseconds are cut to whole seconds: 3725000 gives 3725 s, shown as "1:02:05", and
        // 65000 gives "1:05". Locale.US keeps the digits ASCII.
        long seconds = durationMs / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Groups the files whose contents are identical: equal size first, then equal bytes. Returns
     * the indexes of each group of two or more files, and what it has so far once the scan is
     * stopped. Empty files are left out (nothing to regain, and they include every .nomedia).
     */
    public static List<List<Integer>> groupIdenticalFiles(Context context, List<String> paths, List<Long> sizes) {
        // Indexes point into the parallel paths and sizes lists, which must be the same length.
        // LinkedHashMap keeps sizes in first-seen order, so groups come out in that order.
        Map<Long, List<Integer>> bySize = new LinkedHashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            List<Integer> sameSize = bySize.get(sizes.get(i));
            if (sameSize == null) {
                sameSize = new ArrayList<>();
                bySize.put(sizes.get(i), sameSize);
            }
            sameSize.add(i);
        }
        List<List<Integer>> groups = new ArrayList<>();
        for (Map.Entry<Long, List<Integer>> entry : bySize.entrySet()) {
            // A size held by only one file cannot have a duplicate, so such files are never read
            // from disk.
            if (entry.getKey() == 0 || entry.getValue().size() < 2) {
                continue;
            }
            List<List<Integer>> sameContents = new ArrayList<>();
            for (int index : entry.getValue()) {
                // A stop returns only the groups from finished buckets; the current bucket's
                // partial matches are dropped.
                if (DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
                    return groups;
                }
                List<Integer> match = null;
                // Each file is compared only with the first file of each content group, which is
                // enough because equal contents is transitive; n distinct files of one size cost
                // up to n(n-1)/2 comparisons. For sizes [10,20,10,10] with files 0 and 3 equal,
                // bucket 10 holds 0, 2 and 3: 0 opens a group, 2 differs from 0 and opens another,
                // and 3 matches 0, giving [[0,3]].
                for (List<Integer> sameContent : sameContents) {
                    if (isSameContent(paths.get(sameContent.get(0)), paths.get(index))) {
                        match = sameContent;
                        break;
                    }
                }
                if (match == null) {
                    match = new ArrayList<>();
                    sameContents.add(match);
                }
                match.add(index);
            }
            for (List<Integer> sameContent : sameContents) {
                if (sameContent.size() > 1) {
                    groups.add(sameContent);
                }
            }
        }
        return groups;
    }

    /**
     * Byte by byte comparison; a file that cannot be read matches nothing.
     */
    private static boolean isSameContent(String firstPath, String secondPath) {
        try (InputStream first = new FileInputStream(firstPath);
             InputStream second = new FileInputStream(secondPath)) {
            byte[] firstBuffer = new byte[8192];
            byte[] secondBuffer = new byte[8192];
            int read;
            while ((read = first.read(firstBuffer)) != -1) {
                int offset = 0;
                // The second stream may return fewer bytes per read, so it is read until it holds
                // as many bytes as the first read gave; if it ends early, the second file is
                // shorter and the files differ.
                while (offset < read) {
                    int readSecond = second.read(secondBuffer, offset, read - offset);
                    if (readSecond == -1) {
                        return false;
                    }
                    offset += readSecond;
                }
                for (int i = 0; i < read; i++) {
                    if (firstBuffer[i] != secondBuffer[i]) {
                        return false;
                    }
                }
            }
            // The first file has ended, so the files match only if the second has no bytes left
            // either.
            return second.read() == -1;
        } catch (IOException e) {
            // This covers a file that cannot be opened as well as a read error: the pair is logged
            // and treated as different.
            CommonlyUsed.logError("Cannot compare " + firstPath + " with " + secondPath + ": " + e);
            return false;
        }
    }
}
