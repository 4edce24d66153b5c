/*
 * Drives the duplicate finder end to end under Robolectric. Each test opens the similar-files home
 * from the main screen's drawer, creates files through AppDriver, starts a scan with a home
 * button, runs the scan's queued AsyncTask work by hand, then follows the results screen that was
 * started and reads its list and counters. Setup routes every AsyncTask into the background list,
 * so a scan produces nothing until runBackgroundWork runs, either directly or through
 * scanToResults. Helpers read the results list as strings, answer the latest alert dialog by its
 * message, and compare preview screens with the files on disk.
 */
package mahi.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import cynedor.mahi.cynedor.R;
import mahi.gallery.Activity.MainActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateAudiosActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateDocumentsActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateImageActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateOthersActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateVideosActivity;
import mahi.gallery.SimilarFile.Activity.PreviewAudioActivity;
import mahi.gallery.SimilarFile.Activity.PreviewPhotosActivity;
import mahi.gallery.SimilarFile.Activity.PreviewVideoActivity;
import mahi.gallery.SimilarFile.Activity.ScaninngAudioActivity;
import mahi.gallery.SimilarFile.Activity.ScaninngDocumentActivity;
import mahi.gallery.SimilarFile.Activity.ScaninngImageActivity;
import mahi.gallery.SimilarFile.Activity.ScaninngOtherActivity;
import mahi.gallery.SimilarFile.Activity.ScanningVideoActivity;
import mahi.gallery.SimilarFile.Activity.SimilarHomeActivity;

/**
 * The duplicate finder, from the drawer's Similar item: home, the five scans, their results,
 * deleting marked copies, previews and stopping a scan.
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarFilesTest {
    /**
     * Two contents of equal length that differ only in the last character, so files made from them
     * match in size and can be told apart only by their bytes.
     */
    private static final byte[] SAME = "same content".getBytes();
    private static final byte[] OTHER = "same contenT".getBytes();
    /**
     * Message of the dialog that back shows during a scan; answer fails unless the latest dialog
     * carries exactly this text.
     */
    private static final String STOP = "Do you want to stop scanning?";
    /** Home button, scan screen, results screen, extension, file name prefix. */
    private static final Object[][] OTHER_SCANS = {
            {R.id.btnSimilarVideos, ScanningVideoActivity.class, DuplicateVideosActivity.class, "mp4", "v"},
            {R.id.btnSimilarAudios, ScaninngAudioActivity.class, DuplicateAudiosActivity.class, "mp3", "a"},
            {R.id.btnSimilarDocuments, ScaninngDocumentActivity.class, DuplicateDocumentsActivity.class, "pdf", "d"},
            {R.id.btnSimilarOthers, ScaninngOtherActivity.class, DuplicateOthersActivity.class, "bin", "o"},
    };

    private AppDriver driver;
    /**
     * The similar-files home stays open across several scans in one test, and startScan clicks its
     * buttons each time.
     */
    private SimilarHomeActivity home;
    /** The scans' background work, held until the test runs it. */
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void openTheHomeFromTheDrawer() {
        driver = new AppDriver();
        MainActivity main = driver.startMain();
        main.findViewById(R.id.llSimilarDraw).performClick();
        home = AppDriver.next(main, SimilarHomeActivity.class);
        // Installed after the home is open, so AsyncTasks started from here on, such as each
        // scan's work, are queued into background instead of executing.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    @Test
    public void imageScanCountsTheImagesThenListsTheIdenticalOnesAsOneGroup() throws IOException {
        File a = driver.image("Pictures", "a.png", Color.BLUE);
        driver.image("Pictures", "b.png", Color.BLUE);
        File c = driver.image("Pictures", "c.png", Color.RED);
        // a and c have the same size, so only a byte comparison keeps c out of the group with a
        // and b.
        assertEquals(a.length(), c.length());

        Activity scan = startScan(R.id.btnSimilarImages, ScaninngImageActivity.class);
        runBackgroundWork();
        // The count covers every png the scan looked at, three here, including the one that has no
        // copy.
        assertEquals("3", text(scan, R.id.tvCount));
        DuplicateImageActivity results = AppDriver.next(scan, DuplicateImageActivity.class);
        // The scan screen finishes itself once it has started the results screen.
        assertTrue(scan.isFinishing());

        assertEquals(Arrays.asList("2 identical files (png)", "a.png", "b.png"), rows(results));
        // A group of two keeps one copy, so one file can go, and the space to regain equals that
        // one copy's size.
        assertEquals("Duplicates: 1", text(results, R.id.tvDuplicateCount));
        assertEquals("Space to regain: " + a.length() + " B", text(results, R.id.tvMemoryRegained));
    }

    @Test
    public void theOtherScansEachGroupOnlyTheirOwnCategory() throws IOException {
        // The same bytes in every category: a scan that takes in another category's files
        // makes a bigger group.
        for (String name : new String[]{"v1.mp4", "v2.mp4", "a1.mp3", "a2.mp3", "d1.pdf", "d2.pdf",
                "o1.bin", "o2.bin", "i1.png"}) {
            driver.file("Download", name, SAME);
        }
        // A third file per category with the same size but other bytes, so each scan counts three
        // of its own files yet groups only two.
        for (String name : new String[]{"v3.mp4", "a3.mp3", "d3.pdf", "o3.bin"}) {
            driver.file("Download", name, OTHER);
        }
        // The home stays open, so each row of OTHER_SCANS starts a fresh scan from the same
        // screen; for the video row the expected rows are "2 identical files (mp4)", "v1.mp4",
        // "v2.mp4".
        for (Object[] s : OTHER_SCANS) {
            @SuppressWarnings("unchecked")
            Activity scan = startScan((Integer) s[0], (Class<? extends Activity>) s[1]);
            runBackgroundWork();
            // Three, not more: files with other extensions in the same folder, i1.png included,
            // are left out of this scan's count.
            assertEquals("3", text(scan, R.id.tvCount));
            @SuppressWarnings("unchecked")
            Activity results = AppDriver.next(scan, (Class<? extends Activity>) s[2]);
            assertEquals(Arrays.asList("2 identical files (" + s[3] + ")", s[4] + "1." + s[3], s[4] + "2." + s[3]),
                    rows(results));
            assertEquals("Duplicates: 1", text(results, R.id.tvDuplicateCount));
            // SAME is the 12 bytes of "same content", so each scan expects "Space to regain: 12
            // B".
            assertEquals("Space to regain: " + SAME.length + " B", text(results, R.id.tvMemoryRegained));
        }
    }

    @Test
    public void deletingTheMarkedCopyRemovesItAndUpdatesTheScreen() throws IOException {
        File a = driver.file("Music", "a.mp3", SAME);
        File b = driver.file("Music", "b.mp3", SAME);
        // c matches a and b in size only, so the group holds just a and b.
        File c = driver.file("Music", "c.mp3", OTHER);
        DuplicateAudiosActivity results = scanToResults(R.id.btnSimilarAudios, ScaninngAudioActivity.class,
                DuplicateAudiosActivity.class);
        ListView list = results.findViewById(R.id.lvDuplicates);

        // The group's check box marks every copy but one.
        list.getAdapter().getView(0, null, list).performClick();
        // One file is marked, the copy in row 2; the first file row stays unchecked and is the one
        // kept.
        assertEquals("Delete marked (1)", text(results, R.id.btnDeleteMarked));
        assertFalse(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.cbDuplicate)).isChecked());
        assertTrue(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.cbDuplicate)).isChecked());

        results.findViewById(R.id.btnDeleteMarked).performClick();
        // Deletion waits for a confirmation dialog; the positive button carries it out.
        answer("Do you want to delete the marked files?", DialogInterface.BUTTON_POSITIVE);

        assertTrue(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        // The removed copy's row is gone from the audio MediaStore table as well as from disk.
        assertEquals(Arrays.asList(a.getAbsolutePath(), c.getAbsolutePath()), audioPathsInMediaStore());
        // With b gone, a has no copy left, so the whole group disappears and every counter drops
        // to zero.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, results.findViewById(R.id.tvNoDuplicates).getVisibility());
        assertEquals("Duplicates: 0", text(results, R.id.tvDuplicateCount));
        assertEquals("Space to regain: 0 B", text(results, R.id.tvMemoryRegained));
        assertEquals("Delete marked (0)", text(results, R.id.btnDeleteMarked));
    }

    @Test
    public void tappingAnImageVideoOrAudioOpensItsPreview() throws IOException {
        File image = driver.image("Pictures", "a.png");
        driver.image("Pictures", "b.png");
        File video = driver.file("Movies", "a.mp4", SAME);
        driver.file("Movies", "b.mp4", SAME);
        File audio = driver.file("Music", "a.mp3", OTHER);
        driver.file("Music", "b.mp3", OTHER);
        ContentValues duration = new ContentValues();
        duration.put(MediaStore.Audio.Media.DURATION, 3725000);
        // With no selection the update sets the duration on every audio row: 3725000 ms is 3725 s,
        // which is 1 h 2 min 5 s and is expected as 1:02:05.
        driver.media.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, duration, null, null);

        Activity images = scanToResults(R.id.btnSimilarImages, ScaninngImageActivity.class, DuplicateImageActivity.class);
        Activity imagePreview = tapFirstFile(images, PreviewPhotosActivity.class);
        assertPreview(imagePreview, image, "png");
        // The image preview reads the pixel size, expected as 8 x 8 for the images driver.image
        // makes here.
        assertEquals("8 x 8", text(imagePreview, R.id.imageResolution));

        Activity videos = scanToResults(R.id.btnSimilarVideos, ScanningVideoActivity.class, DuplicateVideosActivity.class);
        Activity videoPreview = tapFirstFile(videos, PreviewVideoActivity.class);
        assertPreview(videoPreview, video, "mp4");
        // The video preview uses the same resolution field and is expected to show NA for this
        // file.
        assertEquals("NA", text(videoPreview, R.id.imageResolution));

        Activity audios = scanToResults(R.id.btnSimilarAudios, ScaninngAudioActivity.class, DuplicateAudiosActivity.class);
        Activity audioPreview = tapFirstFile(audios, PreviewAudioActivity.class);
        assertPreview(audioPreview, audio, "mp3");
        // The audio preview repeats the name in a second field and puts the duration in the
        // resolution field.
        assertEquals("a.mp3", text(audioPreview, R.id.fileName1));
        assertEquals("1:02:05", text(audioPreview, R.id.imageResolution));
    }

    @Test
    public void backDuringAScanAsksToStopAndStoppingLeavesWithoutResultsThenTheNextScanRuns() throws IOException {
        driver.image("Pictures", "a.png");
        driver.image("Pictures", "b.png");
        Activity scan = startScan(R.id.btnSimilarImages, ScaninngImageActivity.class);

        scan.onBackPressed();
        // The negative answer keeps the scan open, so the next back press asks again.
        answer(STOP, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(scan.isFinishing());
        scan.onBackPressed();
        // Stopping finishes the scan screen before any of its queued work has run.
        answer(STOP, DialogInterface.BUTTON_POSITIVE);
        assertTrue(scan.isFinishing());
        // Running the stopped scan's work afterwards must start no results screen and leave the
        // count at 0.
        runBackgroundWork();
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertEquals("0", text(scan, R.id.tvCount));

        // The stop flag is cleared when a scan starts, so the next one reports its results.
        Activity again = startScan(R.id.btnSimilarImages, ScaninngImageActivity.class);
        // This second scan's work was queued on its own, so running it gives results for the same
        // two files.
        runBackgroundWork();
        DuplicateImageActivity results = AppDriver.next(again, DuplicateImageActivity.class);
        assertEquals(Arrays.asList("2 identical files (png)", "a.png", "b.png"), rows(results));
    }

    @Test
    public void filesAreGroupedByEqualSizeThenEqualBytes() throws IOException {
        // 20000 bytes of 7, and a copy differing only in its last byte: equal size but different
        // content, so bigTail stays out of the big group.
        byte[] big = new byte[20000];
        Arrays.fill(big, (byte) 7);
        byte[] bigTail = big.clone();
        bigTail[bigTail.length - 1] = 8;
        // Two 100-byte files for each fill value: same size but different bytes, so they make two
        // groups, not one.
        byte[] x = new byte[100];
        byte[] y = new byte[100];
        Arrays.fill(x, (byte) 'x');
        Arrays.fill(y, (byte) 'y');
        // Files are created interleaved, so the expected groups cannot simply follow creation
        // order.
        driver.file("Download", "big1.bin", big);
        driver.file("Download", "x1.bin", x);
        driver.file("Download", "y1.bin", y);
        driver.file("Download", "bigTail.bin", bigTail);
        driver.file("Download", "big2.bin", big);
        driver.file("Download", "x2.bin", x);
        driver.file("Download", "big3.bin", big);
        driver.file("Download", "y2.bin", y);
        // Empty files are all alike, but there is nothing to regain.
        driver.file("Download", "empty1.bin", new byte[0]);
        driver.file("Download", "empty2.bin", new byte[0]);

        Activity results = scanToResults(R.id.btnSimilarOthers, ScaninngOtherActivity.class, DuplicateOthersActivity.class);
        // The largest files' group is expected first, and the empty pair forms no group.
        assertEquals(Arrays.asList(
                "3 identical files (bin)", "big1.bin", "big2.bin", "big3.bin",
                "2 identical files (bin)", "x1.bin", "x2.bin",
                "2 identical files (bin)", "y1.bin", "y2.bin"), rows(results));
        // Duplicates counts the copies beyond the first in each group, (3-1) + (2-1) + (2-1) = 4;
        // the space is 40200 B, and 40200 / 1024 = 39.258, shown as 39.26 KB.
        assertEquals("Duplicates: 4", text(results, R.id.tvDuplicateCount));
        // 2 x 20000 + 100 + 100 bytes
        assertEquals("Space to regain: 39.26 KB", text(results, R.id.tvMemoryRegained));
    }

    /**
     * Clicks a home button and returns the scan screen it started, with the scan's work still
     * queued.
     */
    private Activity startScan(int button, Class<? extends Activity> scanType) {
        home.findViewById(button).performClick();
        return AppDriver.next(home, scanType);
    }

    /**
     * Starts a scan, runs all of its queued work, and returns the results screen the scan started.
     */
    private <T extends Activity> T scanToResults(int button, Class<? extends Activity> scanType, Class<T> resultsType) {
        Activity scan = startScan(button, scanType);
        runBackgroundWork();
        return AppDriver.next(scan, resultsType);
    }

    /**
     * Takes tasks in the order they were queued and loops until the list stays empty, so work
     * queued by a running task also runs before AppDriver.idle is called.
     */
    private void runBackgroundWork() {
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        AppDriver.idle();
    }

    /**
     * Fails unless the latest alert dialog is showing with exactly this message, then clicks the
     * given DialogInterface button.
     */
    private static void answer(String question, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        AppDriver.idle();
    }

    /**
     * Trimmed, so spaces around the text in the layout do not affect the comparison.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** The list as shown: a group row's text, or a file row's name. */
    private static List<String> rows(Activity results) {
        ListView list = results.findViewById(R.id.lvDuplicates);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no view to recycle, so it reflects the adapter's data
            // at this moment.
            View row = adapter.getView(i, null, list);
            rows.add(row instanceof CheckBox ? ((CheckBox) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.tvDuplicateName)).getText().toString());
        }
        return rows;
    }

    private static <T extends Activity> T tapFirstFile(Activity results, Class<T> previewType) {
        ListView list = results.findViewById(R.id.lvDuplicates);
        // Position 1 is the first file under the first group's header row at 0; the id passed is
        // also 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        return AppDriver.next(results, previewType);
    }

    private static void assertPreview(Activity preview, File file, String type) {
        assertEquals(file.getName(), text(preview, R.id.fileName));
        assertEquals(type, text(preview, R.id.fileType));
        assertEquals(file.length() + " B", text(preview, R.id.fileSize));
        // The expected date uses the modification time cut to whole seconds; for example, 5678 ms
        // becomes 5000.
        String date = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss").format(new Date(file.lastModified() / 1000 * 1000));
        assertEquals(date, text(preview, R.id.modifiedDate));
        assertEquals(file.getAbsolutePath(), text(preview, R.id.path));
    }

    private List<String> audioPathsInMediaStore() {
        List<String> paths = new ArrayList<>();
        // Collects the DATA column, the file path, of every audio row in the order the query
        // returns them.
        try (Cursor cursor = home.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }
}
