/*
 * Builds the yes/no dialogs of the duplicate finder on the activity it is given. Every stop
 * dialog, whatever reader is passed in, ends in one path that raises the persisted stop flag,
 * which groupIdenticalFiles checks before each file, and then closes the screen. The delete dialog
 * turns the category's queue into a path list, empties the queue, deletes each file and its
 * MediaStore row, and tells the screen's listener how many files went.
 */
package mahi.gallery.SimilarFile.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.AudiosMarkedListener;
import mahi.gallery.SimilarFile.interfac.DocumentsMarkedListener;
import mahi.gallery.SimilarFile.interfac.ImagesMarkedListener;
import mahi.gallery.SimilarFile.interfac.OtherMarkedListener;
import mahi.gallery.SimilarFile.interfac.VideosMarkedListener;
import mahi.gallery.SimilarFile.model.AudioItem;
import mahi.gallery.SimilarFile.model.DocumentItem;
import mahi.gallery.SimilarFile.model.ImageItem;
import mahi.gallery.SimilarFile.model.OtherItem;
import mahi.gallery.SimilarFile.model.VideoItem;
import mahi.gallery.SimilarFile.readingfile.ReadingAllAudioFiles;
import mahi.gallery.SimilarFile.readingfile.ReadingAllDucoumntFiles;
import mahi.gallery.SimilarFile.readingfile.ReadingAllImageFiles;
import mahi.gallery.SimilarFile.readingfile.ReadingAllOtherFiles;
import mahi.gallery.SimilarFile.readingfile.ReadingAllVideoFiles;

/**
 * Confirmation dialogs of the duplicate finder, shown on the given activity: stopping a scan and
 * deleting the files queued in GlobalVarsAndFunctions.
 */
public class PopUp {

    /**
     * The context is used for the preferences write, while the activity hosts the dialogs, is
     * finished by the stop dialog and supplies the content resolver; the callers shown pass the
     * same activity for both.
     */
    private final Context context;
    private final Activity activity;

    public PopUp(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /*
     * The scan screens hand over a new reader, not the running one, so the stop goes through the
     * shared stop flag that the running reader reads.
     */
    public void showAlertStopScanningImage(ReadingAllImageFiles readingAllImageFiles) {
        showAlertStopScanning();
    }

    public void showAlertStopScanningVideo(ReadingAllVideoFiles readingAllVideoFiles) {
        showAlertStopScanning();
    }

    public void showAlertStopScanningAudio(ReadingAllAudioFiles readingAllAudioFiles) {
        showAlertStopScanning();
    }

    public void showAlertStopScanningDocumnet(ReadingAllDucoumntFiles readingAllDucoumntFiles) {
        showAlertStopScanning();
    }

    public void showAlertStopScanningOther(ReadingAllOtherFiles readingAllOtherFiles) {
        showAlertStopScanning();
    }

    private void showAlertStopScanning() {
        // No has no listener, so pressing it only closes the dialog and the scan goes on.
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to stop scanning?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before the screen closes. SharedPreferences apply
                        // updates the in-memory value at once, so a scan loop in the same process
                        // sees it on its next check. It stays set until a new scan clears it.
                        DuplicateFileRemoverSharedPreferences.setScannigStop(context, true);
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * On yes deletes the files queued for the category whose listener is not null, empties the
     * queue and reports the number deleted to that listener.
     */
    public void deleteAlertPopPreview(String message, final ImagesMarkedListener imagesMarkedListener,
                                      final VideosMarkedListener videosMarkedListener,
                                      final AudiosMarkedListener audiosMarkedListener,
                                      final DocumentsMarkedListener documentsMarkedListener,
                                      final OtherMarkedListener otherMarkedListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the first non-null listener, in the order images, videos, audios,
                        // documents, others, is served, so a caller passes exactly one.
                        List<String> paths = new ArrayList<>();
                        if (imagesMarkedListener != null) {
                            for (ImageItem item : GlobalVarsAndFunctions.file_to_be_deleted_images) {
                                paths.add(item.getImage());
                            }
                            // The queue is emptied before any file is deleted, so it ends empty
                            // even when some deletes fail; failed files are just left out of the
                            // count. For example, three queued paths with one undeletable give the
                            // listener 2 and leave an empty queue.
                            GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
                            imagesMarkedListener.photosCleanedImages(deleteFiles(paths));
                        } else if (videosMarkedListener != null) {
                            for (VideoItem item : GlobalVarsAndFunctions.file_to_be_deleted_videos) {
                                paths.add(item.getVideo());
                            }
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
                            videosMarkedListener.photosCleanedVideos(deleteFiles(paths));
                        } else if (audiosMarkedListener != null) {
                            // The audio preview queues its one file in a list of its own.
                            for (AudioItem item : GlobalVarsAndFunctions.file_to_be_deleted_audios) {
                                paths.add(item.getAudio());
                            }
                            for (AudioItem item : GlobalVarsAndFunctions.file_to_be_deleted_audios_preview) {
                                paths.add(item.getAudio());
                            }
                            // Both audio queues feed one path list and one count, and both are
                            // emptied together.
                            GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
                            GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.clear();
                            audiosMarkedListener.photosCleanedAudios(deleteFiles(paths));
                        } else if (documentsMarkedListener != null) {
                            for (DocumentItem item : GlobalVarsAndFunctions.file_to_be_deleted_documents) {
                                paths.add(item.getDocument());
                            }
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
                            documentsMarkedListener.photosCleanedDocuments(deleteFiles(paths));
                        } else if (otherMarkedListener != null) {
                            for (OtherItem item : GlobalVarsAndFunctions.file_to_be_deleted_others) {
                                paths.add(item.getOther());
                            }
                            GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
                            otherMarkedListener.photosCleanedOthers(deleteFiles(paths));
                        }
                    }
                })
                .show();
    }

    /**
     * Deletes each file and its MediaStore row; returns how many files were deleted.
     */
    private int deleteFiles(List<String> paths) {
        // For example, with paths a and b where only a deletes, a's MediaStore row is removed and
        // 1 is returned.
        int deleted = 0;
        for (String path : paths) {
            if (new File(path).delete()) {
                // Removes the MediaStore row whose DATA column equals the exact path string, and
                // only after the file itself is gone; the resolver's result does not change the
                // count.
                activity.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                        MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                deleted++;
            }
        }
        return deleted;
    }
}
