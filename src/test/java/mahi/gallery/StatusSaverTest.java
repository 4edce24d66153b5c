/*
 * Tests the status screen opened from the drawer. Status files are written into two status folders
 * with chosen modification times, and the screen shows them as tiles in a RecyclerView grid.
 * Before looking up a tile by adapter position, the helpers force a layout pass so that assertions
 * see views bound to the current data. tap, longPress and open report what each gesture did. The
 * tests cover which files get tiles, marking by long press, saving marked files into the gallery
 * folder, opening videos and images, and newest-first order across both folders.
 */
package mahi.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cynedor.mahi.cynedor.R;
import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Activity.VideoPlayViewActivity;
import mahi.gallery.WAStatusSaver.WAStatusSaverActivity;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * The two status folder locations the screen reads; readsBothStatusFoldersNewestFirst puts
     * files in both.
     */
    private static final String OLD = "WhatsApp/Media/.Statuses";
    private static final String NEW = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    private final AppDriver app = new AppDriver();
    private WAStatusSaverActivity screen;
    private RecyclerView grid;

    /** A status file made in the given folder, modified at the given time. */
    private File status(String folder, String name, long modified) throws IOException {
        // Videos get distinct text bytes per name, and any other name becomes an image made by
        // app.image.
        File file = name.endsWith(".mp4") ? app.file(folder, name, ("video " + name).getBytes())
                : app.image(folder, name);
        // The modification time in ms decides tile order, newest first.
        file.setLastModified(modified);
        return file;
    }

    /** Opens the screen from the drawer's Status item. */
    private void openFromDrawer() {
        MainActivity main = app.startMain();
        main.findViewById(R.id.llstatusDraw).performClick();
        screen = AppDriver.next(main, WAStatusSaverActivity.class);
        grid = screen.findViewById(R.id.recyclerViewStatus);
    }

    /** The tile at the position, after a layout pass so pending rebinds show. */
    private View tile(int position) {
        // Measuring and laying out at a fixed 480 x 800 makes the RecyclerView attach views;
        // without it findViewByPosition returns null for tiles not yet laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View tile = grid.getLayoutManager().findViewByPosition(position);
        assertNotNull("no tile at " + position, tile);
        return tile;
    }

    private boolean marked(int position) {
        // A tile counts as marked only while its check icon is VISIBLE.
        return tile(position).findViewById(R.id.imageView_wa_checked).getVisibility() == View.VISIBLE;
    }

    private void tap(int position) {
        tile(position).performClick();
        AppDriver.idle();
    }

    private void longPress(int position) {
        tile(position).performLongClick();
        AppDriver.idle();
    }

    /** Taps the tile and returns the intent it started, or null. */
    private Intent open(int position) {
        tap(position);
        // getNextStartedActivity consumes the intent, so each call sees only what this tap
        // started, and null means the tap only changed marks.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsOneTilePerStatusWithThePlayMarkOnVideos() throws IOException {
        status(OLD, "a.jpg", 3000);
        status(OLD, "b.mp4", 2000);
        status(OLD, "c.png", 1000);
        // .nomedia sits in the folder but is expected to get no tile.
        app.file(OLD, ".nomedia", new byte[0]);
        openFromDrawer();
        // tile(0) forces the layout pass so that getChildCount counts bound tiles.
        tile(0);
        assertEquals(3, grid.getChildCount());
        // By time, a.jpg (3000) is at 0, b.mp4 (2000) at 1 and c.png (1000) at 2; image tiles have
        // no play view at all.
        assertNull(tile(0).findViewById(R.id.imageView_wa_play));
        assertEquals(View.VISIBLE, tile(1).findViewById(R.id.imageView_wa_play).getVisibility());
        assertNull(tile(2).findViewById(R.id.imageView_wa_play));
        for (int i = 0; i < 3; i++) {
            assertFalse(marked(i));
        }
    }

    @Test
    public void longPressMarksAndSaveCopiesTheMarkedIntoTheGalleryAndClearsTheMarks() throws IOException {
        File image = status(OLD, "a.jpg", 3000);
        File video = status(OLD, "b.mp4", 2000);
        status(OLD, "c.png", 1000);
        openFromDrawer();
        longPress(0);
        longPress(1);
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(marked(0), marked(1), marked(2)));

        screen.findViewById(R.id.tvSaveStatus).performClick();
        AppDriver.idle();
        // Saved copies land under Pictures/galleryapp on external storage with the same name and
        // the same bytes.
        File gallery = new File(Environment.getExternalStorageDirectory(), "Pictures/galleryapp");
        assertArrayEquals(Files.readAllBytes(image.toPath()),
                Files.readAllBytes(new File(gallery, "a.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(video.toPath()),
                Files.readAllBytes(new File(gallery, "b.mp4").toPath()));
        assertFalse(new File(gallery, "c.png").exists());
        // Saving clears every mark, not only those of the saved tiles.
        assertEquals(Arrays.asList(false, false, false), Arrays.asList(marked(0), marked(1), marked(2)));
    }

    @Test
    public void tapOpensAVideoInThePlayerAndAnImageThroughTheFileProvider() throws IOException {
        File video = status(OLD, "v.mp4", 2000);
        status(OLD, "i.jpg", 1000);
        openFromDrawer();

        // v.mp4 (2000) is newer than i.jpg (1000), so it is tile 0.
        Intent play = open(0);
        assertEquals(VideoPlayViewActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the file path in the "medium" extra.
        assertEquals(video.getPath(), play.getStringExtra("medium"));

        // Images go out through a chooser wrapping an ACTION_VIEW that carries a content URI from
        // the app's file provider with a read grant, not a file path.
        Intent chooser = open(1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("cynedor.mahi.cynedor.provider", uri.getAuthority());
        assertEquals("image/*", view.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION,
                view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void whileTilesAreMarkedATapMarksOrUnmarksInsteadOfOpening() throws IOException {
        status(OLD, "a.mp4", 3000);
        status(OLD, "b.mp4", 2000);
        openFromDrawer();
        longPress(0);
        // The second long press leaves the mark in place instead of toggling it.
        longPress(0);
        assertEquals("a second long-press keeps the mark", true, marked(0));
        // While any tile is marked, a tap only toggles: tile 1 becomes marked and nothing starts.
        assertNull(open(1));
        assertEquals(Arrays.asList(true, true), Arrays.asList(marked(0), marked(1)));
        assertNull(open(0));
        assertNull(open(1));
        assertEquals(Arrays.asList(false, false), Arrays.asList(marked(0), marked(1)));
        assertNotNull("with no marks left a tap opens again", open(1));
    }

    @Test
    public void readsBothStatusFoldersNewestFirst() throws IOException {
        File olderInOld = status(OLD, "1.mp4", 1000);
        // Times interleave across the folders, so the expected order 4000, 3000, 2000, 1000
        // alternates between them.
        File newestInNew = status(NEW, "2.mp4", 4000);
        File newerInOld = status(OLD, "3.mp4", 3000);
        File olderInNew = status(NEW, "4.mp4", 2000);
        openFromDrawer();
        List<String> opened = new ArrayList<>();
        tile(0);
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            opened.add(open(i).getStringExtra("medium"));
        }
        assertEquals(Arrays.asList(newestInNew.getPath(), newerInOld.getPath(), olderInNew.getPath(),
                olderInOld.getPath()), opened);
    }
}
