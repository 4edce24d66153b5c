/*
 * Robolectric tests that drive the favourites screen through the UI, as a user would. Each test
 * has AppDriver make image or video files and register them in MediaStore. startMain then walks
 * from the launcher to the main screen, `favourite` marks each image with the viewer's heart, and
 * `openFavourites` opens the screen under test. Selection is driven through the grid: `longPress`
 * sends real touch events to start the action mode, `tap` clicks a cell, and `menu` runs an
 * action-mode item. The helpers share the fields `main` and `fav` and read the static lists
 * `SplashActivity.al_images` and `GlobalFun.arrayListFav`, so `startMain` must run before
 * `favourite`, and `openFavourites` before any grid helper.
 */
package mahi.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import cynedor.mahi.cynedor.R;
import mahi.gallery.Activity.FavouritesActivity;
import mahi.gallery.Activity.ImageViewActivity;
import mahi.gallery.Activity.ImageViewScreenActivity;
import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Activity.SplashActivity;
import mahi.gallery.Activity.VideoPlayViewActivity;
import mahi.gallery.Activity.VideoViewActivity;
import mahi.gallery.Helper.DataBaseHelper;
import mahi.gallery.Helper.GlobalFun;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private AppDriver app;
    private MainActivity main;
    private FavouritesActivity fav;

    @Before
    public void setUp() {
        // AsyncTask background work runs inline on the calling thread, so once the main looper is
        // idled the posted results are already applied.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A fresh driver per test grants storage permission and starts an empty media registry
        // before any file is made.
        app = new AppDriver();
    }

    /**
     * Returns the index in al_images of the album whose folder name matches, e.g. "Trips" for
     * Pictures/Trips. Callers use it as a position in the home folder list and the copy dialog, so
     * those lists are taken to follow al_images order. A missing album fails with a clear message
     * rather than an index error.
     */
    private static int album(String name) {
        for (int i = 0; i < SplashActivity.al_images.size(); i++) {
            if (SplashActivity.al_images.get(i).getStr_folder().equals(name)) return i;
        }
        throw new AssertionError("no album " + name);
    }

    /** Home: album -> its grid -> tap the image -> the viewer's heart; then back home. */
    private void favourite(File image) {
        int a = album(image.getParentFile().getName());
        // n is the image's place in its album. It is used as a child index in the album grid,
        // which holds only while every cell of the album is laid out.
        int n = SplashActivity.al_images.get(a).getAl_imagepath().indexOf(image.getAbsolutePath());
        RecyclerView folders = main.findViewById(R.id.gv_folder);
        folders.findViewHolderForAdapterPosition(a).itemView.findViewById(R.id.llMain).performClick();
        AppDriver.idle();
        // Looked up again after the album tap, now read as the album's GridView rather than the
        // folder RecyclerView.
        GridView grid = main.findViewById(R.id.gv_folder);
        grid.getChildAt(n).findViewById(R.id.iv_image).performClick();
        // Asserts that the tap started ImageViewActivity, then builds and shows it with that
        // intent.
        ImageViewActivity viewer = AppDriver.next(main, ImageViewActivity.class);
        viewer.findViewById(R.id.linear_fav).performClick();
        viewer.finish();
        // Back takes main from the album grid to the folder list, so the next call finds the
        // folder RecyclerView again.
        main.onBackPressed();
        AppDriver.idle();
    }

    /** Home's Videos link -> the (only) video folder -> tap the video -> the viewer's heart. */
    private void favouriteVideo() {
        main.findViewById(R.id.lbl_title_videos).performClick();
        // Advances the main looper's clock by 300 ms, so work posted with a delay after the Videos
        // tap runs before the folder list is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ListView folders = main.findViewById(R.id.video_folder);
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        AppDriver.idle();
        GridView grid = main.findViewById(R.id.gv_video_folder);
        grid.getChildAt(0).findViewById(R.id.iv_video_view).performClick();
        VideoViewActivity viewer = AppDriver.next(main, VideoViewActivity.class);
        viewer.findViewById(R.id.linear_fav).performClick();
        // Unlike `favourite`, main is left on the video grid, so tests call this after any
        // `favourite` call and just before `openFavourites`.
        viewer.finish();
    }

    private FavouritesActivity openFavourites() {
        main.findViewById(R.id.lllikeDraw).performClick();
        fav = AppDriver.next(main, FavouritesActivity.class);
        return fav;
    }

    /** Makes the images, starts the app, favourites them in this order and opens Favourites. */
    private GridView favourites(File... images) {
        main = app.startMain();
        for (File image : images) favourite(image);
        openFavourites();
        return fav.findViewById(R.id.gridViewPhotos);
    }

    private static void longPress(GridView grid, int position) {
        View cell = grid.getChildAt(position);
        // Cell coordinates are relative to the grid, so the centre of the child is also the touch
        // point the grid expects.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing past the tap and long-press timeouts lets the long-press callback posted on
        // ACTION_DOWN fire before the finger is lifted. A tap would have fired instead if
        // ACTION_UP came first.
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // The up event keeps the down time t, so it belongs to the same gesture.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    private static void tap(GridView grid, int position) {
        // Calls the grid's item-click listener directly, using the position as the id, without a
        // touch sequence.
        grid.performItemClick(grid.getChildAt(position), position, position);
        AppDriver.idle();
    }

    private void menu(int id) {
        // A missing action mode fails with "no selection" instead of a NullPointerException on
        // `getMenu`.
        assertNotNull("no selection", fav.dActionMode);
        // Runs the menu item's action as if it were chosen from the action bar.
        fav.dActionMode.getMenu().performIdentifierAction(id, 0);
        AppDriver.idle();
    }

    private static boolean marked(GridView grid, int position) {
        // A cell counts as marked when its llSelected overlay is visible. This reads the laid-out
        // child, so the position must be on screen.
        return grid.getChildAt(position).findViewById(R.id.llSelected).getVisibility() == View.VISIBLE;
    }

    private static ArrayList<String> favList() {
        // A copy, so later changes to the shared list do not alter the value being compared.
        return new ArrayList<>(GlobalFun.arrayListFav);
    }

    @Test
    public void showsNoDataWithoutFavouritesAndListsThemNewestFirst() throws Exception {
        File a = app.image("DCIM/Camera", "a.png");
        File b = app.image("Pictures/Trips", "b.png");
        File gone = app.image("Pictures/Old", "c.png");
        main = app.startMain();
        openFavourites();
        // With no favourites, the empty-state text shows and the grid has no items.
        assertEquals(View.VISIBLE, fav.findViewById(R.id.tvNodata).getVisibility());
        assertEquals(0, ((GridView) fav.findViewById(R.id.gridViewPhotos)).getCount());
        // Closing the screen lets the later `openFavourites` build a new one that loads the
        // favourites made in between.
        fav.finish();

        favourite(a);
        favourite(gone);
        favourite(b);
        // gone's file is deleted after it is favourited, so its record exists but its file does
        // not.
        assertTrue(gone.delete());
        GridView grid = openFavourites().findViewById(R.id.gridViewPhotos);
        assertEquals(View.GONE, fav.findViewById(R.id.tvNodata).getVisibility());
        assertEquals(2, grid.getCount());
        assertEquals(2, grid.getChildCount());
        ArrayList<String> expected = new ArrayList<>();
        expected.add(b.getAbsolutePath());
        expected.add(a.getAbsolutePath());
        // Expected is b then a: newest favourite first, and the entry whose file is missing is
        // left out.
        assertEquals(expected, favList());
    }

    @Test
    public void tapOpensTheImageViewerAtThatFile() throws Exception {
        File a = app.image("DCIM/Camera", "a.png");
        File b = app.image("Pictures/Trips", "b.png");
        GridView grid = favourites(a, b);
        // Position 1 is a, since b was favourited later and comes first.
        tap(grid, 1);
        Intent intent = shadowOf(fav).peekNextStartedActivity();
        assertEquals("fav", intent.getStringExtra("image_type"));
        ImageViewScreenActivity viewer = AppDriver.next(fav, ImageViewScreenActivity.class);
        ViewPager pager = viewer.findViewById(R.id.image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the tapped index and pages over the shared favourites list: two
        // pages, the second being a.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(a.getAbsolutePath(), GlobalFun.arrayListFav.get(pager.getCurrentItem()));
    }

    @Test
    public void tapOpensAVideoInThePlayer() throws Exception {
        File video = app.file("Movies/Clips", "clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        main = app.startMain();
        favouriteVideo();
        GridView grid = openFavourites().findViewById(R.id.gridViewPhotos);
        tap(grid, 0);
        // Tapping a video sends its path as the "medium" extra. next then checks that the target
        // is VideoPlayViewActivity.
        assertEquals(video.getAbsolutePath(), shadowOf(fav).peekNextStartedActivity().getStringExtra("medium"));
        AppDriver.next(fav, VideoPlayViewActivity.class);
    }

    @Test
    public void longPressStartsSelectionAndTapsThenAddToIt() throws Exception {
        GridView grid = favourites(app.image("DCIM/Camera", "a.png"), app.image("Pictures/Trips", "b.png"),
                app.image("Pictures/Old", "c.png"));
        assertNull(fav.dActionMode);
        longPress(grid, 1);
        assertNotNull(fav.dActionMode);
        // The action-mode title counts the marked cells.
        assertEquals("1 Selected", fav.dActionMode.getTitle().toString());
        assertTrue(marked(grid, 1));
        assertFalse(marked(grid, 0));
        tap(grid, 2);
        assertEquals("2 Selected", fav.dActionMode.getTitle().toString());
        assertTrue(marked(grid, 2));
        // While a selection is active, a tap adds to it instead of opening the viewer, so no
        // activity was started.
        assertNull(shadowOf(fav).getNextStartedActivity());
    }

    @Test
    public void selectAllThenClear() throws Exception {
        GridView grid = favourites(app.image("DCIM/Camera", "a.png"), app.image("Pictures/Trips", "b.png"),
                app.image("Pictures/Old", "c.png"));
        longPress(grid, 0);
        // The same menu item works as a toggle: with some cells marked, it marks all three.
        menu(R.id.menu_select);
        assertEquals("3 Selected", fav.dActionMode.getTitle().toString());
        assertEquals(3, grid.getCheckedItemCount());
        assertTrue(marked(grid, 0) && marked(grid, 1) && marked(grid, 2));
        // Pressed again with everything marked, it clears all the marks and ends the action mode.
        menu(R.id.menu_select);
        assertEquals(0, grid.getCheckedItemCount());
        assertNull(fav.dActionMode);
        assertFalse(marked(grid, 0) || marked(grid, 1) || marked(grid, 2));
    }

    @Test
    public void shareSendsTheSelectedFiles() throws Exception {
        File a = app.image("DCIM/Camera", "a.png");
        File b = app.image("Pictures/Trips", "b.png");
        File c = app.image("Pictures/Old", "c.png");
        GridView grid = favourites(a, b, c);
        longPress(grid, 0);
        // The marked cells are 0 (c, the newest) and 2 (a). Here grid order and marking order
        // agree, so the expected stream order c then a fits both.
        tap(grid, 2);
        menu(R.id.menu_share);
        assertNull(fav.dActionMode);
        Intent share = shadowOf(fav).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // Each file is shared as a FileProvider content URI under the app's authority, with the
        // external-storage path mapped to "external".
        assertEquals("content://cynedor.mahi.cynedor.provider/external/Pictures/Old/c.png", streams.get(0).toString());
        assertEquals("content://cynedor.mahi.cynedor.provider/external/DCIM/Camera/a.png", streams.get(1).toString());
    }

    @Test
    public void copyCopiesTheSelectionIntoAChosenAlbum() throws Exception {
        File a = app.image("DCIM/Camera", "a.png");
        File b = app.image("Pictures/Trips", "b.png");
        GridView grid = favourites(a);
        longPress(grid, 0);
        menu(R.id.menu_copy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView albums = dialog.findViewById(R.id.lvFolder);
        int trips = album("Trips");
        // The copy dialog lists the albums at their al_images positions, so the Trips index picks
        // that album.
        albums.performItemClick(albums.getChildAt(trips), trips, trips);
        AppDriver.idle();
        // The copy keeps the file name, so a.png lands next to b.png in the Trips folder.
        File copy = new File(b.getParentFile(), "a.png");
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("Copy successful", ShadowToast.getTextOfLatestToast());
        assertNull(fav.dActionMode);
        assertFalse(dialog.isShowing());
        // after a copy, emptying the list reloads it and shows tvNodata instead of closing
        longPress(grid, 0);
        menu(R.id.menu_unfav);
        assertFalse(fav.isFinishing());
        assertEquals(View.VISIBLE, fav.findViewById(R.id.tvNodata).getVisibility());
    }

    @Test
    public void copyIntoANewFolderUnderPicturesGalleryapp() throws Exception {
        File a = app.image("DCIM/Camera", "a.png");
        GridView grid = favourites(a);
        longPress(grid, 0);
        menu(R.id.menu_copy);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCreateNew).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        // Confirming with an empty name sets an error on the field and keeps the dialog open.
        name.findViewById(R.id.txtDialogConfirm).performClick();
        assertNotNull(((EditText) name.findViewById(R.id.txtNewAlbum)).getError());
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.txtNewAlbum)).setText("Best");
        name.findViewById(R.id.txtDialogConfirm).performClick();
        AppDriver.idle();
        // A new album is created under Pictures/galleryapp in external storage, named as typed.
        File copy = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/galleryapp/Best/a.png");
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(copy.toPath()));
        assertFalse(name.isShowing());
    }

    @Test
    public void unfavouriteKeepsTheFilesDropsTheRecordsAndClosesWhenNoneRemain() throws Exception {
        File a = app.image("DCIM/Camera", "a.png");
        File b = app.image("Pictures/Trips", "b.png");
        GridView grid = favourites(a, b);
        // Position 1 is a, favourited first and so listed last.
        longPress(grid, 1);
        menu(R.id.menu_unfav);
        assertEquals("Remove from favourite", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());
        // Unfavouriting deletes only the database record; the file itself stays on disk.
        assertFalse(new DataBaseHelper(fav).getFavoriteData(a.getAbsolutePath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, grid.getCount());
        // One favourite remains, so the screen stays open; removing the last one below makes it
        // finish.
        assertFalse(fav.isFinishing());
        longPress(grid, 0);
        menu(R.id.menu_unfav);
        assertTrue(b.exists());
        assertFalse(new DataBaseHelper(fav).getFavoriteData(b.getAbsolutePath()));
        assertTrue(fav.isFinishing());
    }

    @Test
    public void privateRenamesToARandomNameAndDropsTheFavourite() throws Exception {
        File a = app.image("DCIM/Camera", "a.png");
        File b = app.image("Pictures/Trips", "b.png");
        byte[] bytes = Files.readAllBytes(a.toPath());
        GridView grid = favourites(a, b);
        // Position 1 is a, the older favourite.
        longPress(grid, 1);
        menu(R.id.menu_private);
        assertEquals("Added to private", ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists());
        File[] left = a.getParentFile().listFiles();
        assertEquals(1, left.length);
        // The assertion message is the file name, so a failure shows what the name turned out to
        // be.
        assertTrue(left[0].getName(), left[0].getName().matches("[a-z0-9]{30}"));
        // The file is renamed within its own folder to 30 lowercase letters or digits, with its
        // bytes unchanged.
        assertArrayEquals(bytes, Files.readAllBytes(left[0].toPath()));
        assertFalse(fav.isFinishing());
        // the shared photo list, reloaded after each move, keeps none of the moved images
        assertEquals(1, GlobalFun.PHOTO_ARRAY_LIST.size());
        longPress(grid, 0);
        menu(R.id.menu_private);
        // Moving the second image to private empties the shared photo list and closes the screen.
        assertTrue(GlobalFun.PHOTO_ARRAY_LIST.isEmpty());
        assertTrue(fav.isFinishing());
    }

    @Test
    public void comingBackToTheScreenEndsTheSelectionInsteadOfCrashing() throws Exception {
        GridView grid = favourites(app.image("DCIM/Camera", "a.png"), app.image("Pictures/Trips", "b.png"));
        longPress(grid, 0);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(fav);
        // A pause and resume while cells are marked ends the action mode, but the list keeps both
        // items.
        instrumentation.callActivityOnResume(fav);
        AppDriver.idle();
        assertNull(fav.dActionMode);
        assertEquals(2, grid.getCount());
        // Selection still starts normally after the resume.
        longPress(grid, 1);
        assertEquals("1 Selected", fav.dActionMode.getTitle().toString());
        assertTrue(marked(grid, 1));
    }

    @Test
    public void aFavouriteVideoShowsThePlayMarkAndAnImageDoesNot() throws Exception {
        File image = app.image("DCIM/Camera", "a.png");
        app.file("Movies/Clips", "clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        main = app.startMain();
        favourite(image);
        favouriteVideo();
        GridView grid = openFavourites().findViewById(R.id.gridViewPhotos);
        // The video was favourited last, so it sits at position 0. Its cell shows the play mark
        // with a drawable set.
        ImageView mark = grid.getChildAt(0).findViewById(R.id.imgVideo);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertNotNull(mark.getDrawable());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.imgVideo).getVisibility());
    }

    @Test
    public void aCopyIntoAFolderThatCannotBeMadeIsReportedAsFailed() throws Exception {
        GridView grid = favourites(app.image("DCIM/Camera", "a.png"));
        longPress(grid, 0);
        menu(R.id.menu_copy);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCreateNew).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.txtNewAlbum)).setText("Best/Of");
        name.findViewById(R.id.txtDialogConfirm).performClick();
        AppDriver.idle();
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/galleryapp/Best/Of/a.png").exists());
        // The failure is reported by toast instead of a success message.
        assertEquals("Copy failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyIntoTheAlbumTheImageIsAlreadyInKeepsTheImage() throws Exception {
        File a = app.image("DCIM/Camera", "a.png");
        byte[] bytes = Files.readAllBytes(a.toPath());
        GridView grid = favourites(a);
        longPress(grid, 0);
        menu(R.id.menu_copy);
        GridView albums = ShadowDialog.getLatestDialog().findViewById(R.id.lvFolder);
        int camera = album("Camera");
        // The chosen album is the image's own folder, so source and target are the same path.
        albums.performItemClick(albums.getChildAt(camera), camera, camera);
        AppDriver.idle();
        // The image's bytes are unchanged, and the copy is still reported as successful.
        assertArrayEquals(bytes, Files.readAllBytes(a.toPath()));
        assertEquals("Copy successful", ShadowToast.getTextOfLatestToast());
    }
}
