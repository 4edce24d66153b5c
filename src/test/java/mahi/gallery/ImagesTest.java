/*
 * Drives the gallery app under Robolectric the way a user would, then checks what the screens, the
 * media store, the favourites database and the wallpaper show afterwards. Each test builds albums
 * as image files whose date-taken values drop one by one, starts MainActivity, and then works
 * through helpers that scroll the home list, tap or long-press grid cells, and open the image
 * viewer from the intent the grid starts. The helpers share the fields main, media and taken. Any
 * helper that reads views needs main to be started first, except viewerAt, which starts it when it
 * is null. The Wallpaper shadow keeps the wallpaper bitmap in a static field, and setUp resets it
 * before each test.
 */
package mahi.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cynedor.mahi.cynedor.R;
import mahi.gallery.Activity.ImageViewActivity;
import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Helper.CropActivity;
import mahi.gallery.Helper.DataBaseHelper;
import mahi.gallery.constants.AppGlobal;
import mahi.gallery.widget.TouchImageView;

/** Images: the home screen's albums, an album's grid, the image viewer and the wallpaper crop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImagesTest.Wallpaper.class)
public class ImagesTest {

    /**
     * Made fresh for each test in setUp. It creates the image files, starts MainActivity and
     * supplies the media object.
     */
    private AppDriver driver;
    /**
     * The driver's media store object. album writes DATE_TAKEN into it, inMediaStore and mediaUri
     * query it, and the viewer delete tests read and answer its deleteRequests.
     */
    private MediaStoreStandIn media;
    /**
     * The MainActivity most recently started. It is null until a test, openGrid or viewerAt starts
     * one. Every view helper that reads the home list or the grid looks inside it, so restarting
     * it drops any selection or open album.
     */
    private MainActivity main;
    /**
     * Date-taken value for the next image, lowered by one after each use. For example,
     * album("Trip", 2) followed by album("Pets", 1) stamps 2_000_000_000_000, 1_999_999_999_999
     * and 1_999_999_999_998.
     */
    private long taken = 2_000_000_000_000L;

    /**
     * Runs before every test. The static wallpaper is rebuilt here because the crop test replaces
     * it and the field outlives a single test.
     */
    @Before
    public void setUp() {
        driver = new AppDriver();
        media = driver.media;
        // AsyncTasks run in place, so a tap's background work is done when the tap returns
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The shadow reports this bitmap's size, 100 by 200, as the desired minimum wallpaper
        // size, and that 1:2 ratio sets the crop checked in the wallpaper test.
        Wallpaper.current = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
    }

    // ---- the jobs ----

    @Test
    public void homeListsEachAlbumWithThumbnailsAndCountAndOpensItsGrid() throws Exception {
        // Trip is made first, so all five of its images carry larger date-taken values than the
        // two Pets images.
        album("Trip", 5);
        album("Pets", 2);
        main = driver.startMain();

        // These assertions check the row layout for five images against two: Trip gets the "2+"
        // label and a visible third thumbnail, while Pets hides the label and leaves its third
        // card invisible.
        assertEquals(List.of("Trip", "Pets"), shownAlbums());
        View trip = albumRow("Trip");
        assertEquals("2+", text(trip, R.id.tv_folder2));
        assertEquals(View.VISIBLE, trip.findViewById(R.id.iv_image3).getVisibility());
        View pets = albumRow("Pets");
        assertEquals(View.GONE, pets.findViewById(R.id.tv_folder2).getVisibility());
        assertEquals(View.INVISIBLE, pets.findViewById(R.id.photos_folder_card3).getVisibility());
        ImageView thumbnail = pets.findViewById(R.id.iv_image);
        // The thumbnail's drawable appears only after loading finishes off the main thread, so the
        // test polls for it rather than asserting at once.
        waitFor(() -> thumbnail.getDrawable() != null);

        // The home list and the album grid share the id gv_folder. Opening an album swaps the
        // RecyclerView for a GridView, and grid and viewerAt rely on that swap.
        openAlbum("Pets");
        assertEquals(2, grid().getChildCount());
        assertEquals("Pets", text(main, R.id.lbl_title));
        // With the grid shown, the stored page_position is 1. Going back home shows the title
        // "Images" again, as the delete-all test checks.
        assertEquals(1, AppGlobal.getIntegerPreference(main, "page_position"));
    }

    /**
     * Opening the viewer from the second of three cells lands the pager on item 1 and titles it
     * with the second file's name.
     */
    @Test
    public void gridTapOpensTheViewerAtThatImage() throws IOException {
        List<File> files = album("Trip", 3);
        ImageViewActivity viewer = openViewer("Trip", 1);
        assertEquals(1, pager(viewer).getCurrentItem());
        assertEquals(files.get(1).getName(), text(viewer, R.id.lbl_title_main));
    }

    /**
     * While a selection exists, a tap toggles a cell instead of opening it. Clearing the last
     * selected cell hides the bar and returns taps to opening the viewer.
     */
    @Test
    public void gridLongPressSelectsAndShowsTheBarThenTapsToggleUntilTheLastIsCleared() throws IOException {
        album("Trip", 3);
        openGrid("Trip");
        View bar = main.findViewById(R.id.linear_bottom_bar_inner_view);
        assertEquals(View.GONE, bar.getVisibility());
        longPress(0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, tick(0).getVisibility());
        assertEquals(View.GONE, tick(2).getVisibility());

        tapCell(1);
        assertEquals(View.VISIBLE, tick(1).getVisibility());
        tapCell(0);
        assertEquals(View.GONE, tick(0).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        tapCell(1);
        assertEquals(View.GONE, bar.getVisibility());
        // None of the three taps made during the selection started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // With nothing left selected, a plain tap starts the viewer again.
        tapCell(2);
        assertEquals(ImageViewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Cells 0 and 2 are selected. The started intent carries the real send intent inside
     * EXTRA_INTENT.
     */
    @Test
    public void gridShareSendsTheSelectedFilesThroughTheFileProvider() throws IOException {
        List<File> files = album("Trip", 3);
        openGrid("Trip");
        longPress(0);
        tapCell(2);

        main.findViewById(R.id.linear_share).performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(List.of(shared(files.get(0)), shared(files.get(2))), streams);
        // The read grant lets the receiving app open the FileProvider content URIs it is handed.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Cancel closes the dialog and keeps the selection, so the second Delete inside deleteSelected
     * still acts on image 1.
     */
    @Test
    public void gridDeleteAfterItsDialogRemovesTheSelectedFromMediaStoreAndGrid() throws IOException {
        List<File> files = album("Trip", 3);
        openGrid("Trip");
        longPress(1);
        main.findViewById(R.id.linear_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.card_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(inMediaStore(files.get(1)));

        deleteSelected();
        assertFalse(inMediaStore(files.get(1)));
        assertTrue(inMediaStore(files.get(0)));
        // Two of the three cells remain, and the bar hides because the deleted image was the whole
        // selection.
        assertEquals(2, grid().getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.linear_bottom_bar_inner_view).getVisibility());
    }

    /**
     * Trip has three images and Pets has one. Row 0 of the folder dialog is Pets, so Trip0.png is
     * moved there.
     */
    @Test
    public void gridMoveToAlbumMovesTheSelectedIntoTheChosenAlbumAndCreateFolderMakesOne() throws IOException {
        List<File> trip = album("Trip", 3);
        album("Pets", 1);
        openGrid("Trip");
        longPress(0);
        main.findViewById(R.id.linear_animate).performClick();
        ListView folders = dialogList();
        assertEquals(List.of("Pets", "Trip"), rows(folders));
        shadowOf(folders).performItemClick(0);
        settle();

        // The grandparent of Pictures/Trip/Trip0.png is Pictures, so the file is expected at
        // Pictures/Pets/Trip0.png.
        File moved = new File(trip.get(0).getParentFile().getParentFile(), "Pets/" + trip.get(0).getName());
        assertTrue(moved.exists());
        assertTrue(inMediaStore(moved));
        assertFalse(inMediaStore(trip.get(0)));
        // The home screen is showing again, and Pets now holds two images, so its second card is
        // visible.
        assertEquals(List.of("Trip", "Pets"), shownAlbums());
        assertEquals(View.VISIBLE, albumRow("Pets").findViewById(R.id.photos_folder_card2).getVisibility());

        // After the first move, Trip's position 0 holds Trip1.png, the newest image left in it.
        openAlbum("Trip");
        longPress(0);
        main.findViewById(R.id.linear_animate).performClick();
        // Idling lets the folder dialog appear before its create-folder button is clicked.
        AppDriver.idle();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.bank_list_create_folder).performClick();
        AlertDialog create = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.create_folder_name)).setText("Best");
        create.findViewById(R.id.create_folder_ok).performClick();
        folders = dialogList();
        // The new folder Best is listed first, so row 0 moves Trip1.png into it.
        assertEquals(List.of("Best", "Pets", "Trip"), rows(folders));
        shadowOf(folders).performItemClick(0);
        settle();
        // Best is created directly under external storage, not under Pictures.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Best/" + trip.get(1).getName()).exists());
        assertEquals(List.of("Trip", "Pets", "Best"), shownAlbums());
    }

    /**
     * The viewer opens with both bars hidden, each tap toggles both bars together, and a forward
     * swipe moves the pager one page.
     */
    @Test
    public void viewerSwipesAndATapShowsAndHidesTheBars() throws IOException {
        List<File> files = album("Trip", 3);
        ImageViewActivity viewer = openViewer("Trip", 0);
        View header = viewer.findViewById(R.id.linear_header_bar);
        View bottom = viewer.findViewById(R.id.linear_bottom_bar);
        assertEquals(View.GONE, header.getVisibility());

        tap(pager(viewer));
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        tap(pager(viewer));
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());

        swipe(pager(viewer), true);
        assertEquals(1, pager(viewer).getCurrentItem());
        assertEquals(files.get(1).getName(), text(viewer, R.id.lbl_title_main));
    }

    @Test
    public void viewerFavouriteTogglesTheHeartAndTheRecordOfTheShownImage() throws IOException {
        // File 0 is marked as a favourite before the viewer opens, so the heart can be checked on
        // a page the viewer never marked itself.
        List<File> files = album("Trip", 3);
        DataBaseHelper favourites = new DataBaseHelper(RuntimeEnvironment.getApplication());
        favourites.addToFavorite(files.get(0).getPath());
        ImageViewActivity viewer = openViewer("Trip", 1);
        View fav = viewer.findViewById(R.id.iv_fav);
        // The heart is identified by the resource id its background drawable was created from:
        // ic_heart_fav for filled and ic_heart_fav_un for empty.
        assertEquals(R.drawable.ic_heart_fav_un, shadowOf(fav.getBackground()).getCreatedFromResId());

        viewer.findViewById(R.id.linear_fav).performClick();
        assertTrue(favourites.getFavoriteData(files.get(1).getPath()));
        assertEquals(R.drawable.ic_heart_fav, shadowOf(fav.getBackground()).getCreatedFromResId());
        // Swiping forward to file 2 shows an empty heart, and swiping back twice to file 0 shows
        // its stored favourite.
        swipe(pager(viewer), true);
        assertEquals(R.drawable.ic_heart_fav_un, shadowOf(fav.getBackground()).getCreatedFromResId());
        swipe(pager(viewer), false);
        swipe(pager(viewer), false);
        assertEquals(R.drawable.ic_heart_fav, shadowOf(fav.getBackground()).getCreatedFromResId());

        // The click acts on the shown image, file 0, so it removes only that record and leaves
        // file 1's in place.
        viewer.findViewById(R.id.linear_fav).performClick();
        assertFalse(favourites.getFavoriteData(files.get(0).getPath()));
        assertTrue(favourites.getFavoriteData(files.get(1).getPath()));
        assertEquals(R.drawable.ic_heart_fav_un, shadowOf(fav.getBackground()).getCreatedFromResId());
    }

    @Test
    public void viewerShareSendsTheShownImage() throws IOException {
        // For a single image, the intent is ACTION_SEND with one stream URI instead of a list.
        List<File> files = album("Trip", 2);
        ImageViewActivity viewer = openViewer("Trip", 1);

        viewer.findViewById(R.id.linear_share).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(shared(files.get(1)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void viewerDeleteAsksTheSystemAndOnceAllowedShowsTheNextImage() throws IOException {
        // The test keeps the ActivityController so the viewer can be paused and given the delete
        // result.
        List<File> files = album("Trip", 3);
        ActivityController<ImageViewActivity> viewer = viewerAt("Trip", 0);
        swipe(pager(viewer.get()), true);

        viewer.get().findViewById(R.id.linear_delete).performClick();
        // The viewer asks the system to delete file 1's media URI, built from its _id, and does
        // not delete the row itself.
        assertEquals(List.of(mediaUri(files.get(1))), media.deleteRequests);
        answerDeleteRequest(viewer, true);

        assertFalse(inMediaStore(files.get(1)));
        // After the delete, the pager holds two pages and stays on item 1, which now shows file 2.
        assertEquals(2, pager(viewer.get()).getAdapter().getCount());
        assertEquals(1, pager(viewer.get()).getCurrentItem());
        assertEquals(files.get(2).getName(), text(viewer.get(), R.id.lbl_title_main));
    }

    @Test
    public void viewerRotateLeftAndRightTurnTheShownImage() throws IOException {
        // Rotation is checked on the shown TouchImageView. Left gives -90, and two rights from
        // there give +90.
        album("Trip", 2);
        ImageViewActivity viewer = openViewer("Trip", 1);

        moreMenu(viewer, R.id.rotate_left);
        assertEquals(-90f, currentImage(viewer).getRotation(), 0f);
        moreMenu(viewer, R.id.rotate_right);
        moreMenu(viewer, R.id.rotate_right);
        assertEquals(90f, currentImage(viewer).getRotation(), 0f);
        assertEquals(1, pager(viewer).getCurrentItem());
    }

    @Test
    public void viewerSlideshowAdvancesPagesWrapsAroundAndTogglesItsIcon() throws IOException {
        // The slideshow starts on item 1 of 3.
        album("Trip", 3);
        ImageViewActivity viewer = openViewer("Trip", 1);
        ImageView button = viewer.findViewById(R.id.btn_slide_show);

        // The first step runs as soon as the looper idles, taking the pager from 1 to 2. Three
        // more seconds of looper time take it from 2 back to 0.
        button.performClick();
        AppDriver.idle();
        assertEquals(R.drawable.pause_btn, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(2, pager(viewer).getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, pager(viewer).getCurrentItem());

        // The second click stops the slideshow and restores the play icon, and ten more seconds
        // leave the pager on 0.
        button.performClick();
        assertEquals(R.drawable.playbtn, shadowOf(button.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, pager(viewer).getCurrentItem());
    }

    @Test
    public void viewerAnimateMenuAndTheStoredAnimationSetThePageTransformer() throws IOException {
        // With the default animation, a drag does not turn the page, so the rotation read is 0.
        album("Trip", 3);
        ImageViewActivity viewer = openViewer("Trip", 0);
        assertEquals(0f, dragAndGetRotationY(viewer), 0f);

        viewer.findViewById(R.id.linear_animate).performClick();
        // Cube-out turns the shown page during the drag, which gives it a negative Y rotation.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.cube_out_transformer, 0);
        assertTrue(dragAndGetRotationY(viewer) < 0f);

        // Settings stores the animation ("Cube", the third) that the next viewer starts with
        main.onBackPressed();
        main.findViewById(R.id.llsettingDraw).performClick();
        settle();
        main.findViewById(R.id.lin_animation).performClick();
        shadowOf(dialogList()).performItemClick(2);
        main.onBackPressed();
        settle();
        // main is on the home screen now, so viewerAt opens the album first. The new viewer reads
        // the stored animation.
        assertTrue(dragAndGetRotationY(openViewer("Trip", 0)) < 0f);
    }

    @Test
    public void setWallpaperCropsAndSaveSetsTheCroppedBitmapWhileCancelLeaves() throws IOException {
        // Album images come from driver.image, so they share its image size.
        album("Trip", 1);
        ImageViewActivity viewer = openViewer("Trip", 0);
        Bitmap before = Wallpaper.current;

        moreMenu(viewer, R.id.set_wallpaper);
        CropActivity crop = AppDriver.next(viewer, CropActivity.class);
        // Cancel finishes the crop screen and leaves the static bitmap unchanged.
        crop.findViewById(R.id.crop_activity_cancel).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(before, Wallpaper.current);

        moreMenu(viewer, R.id.set_wallpaper);
        crop = AppDriver.next(viewer, CropActivity.class);
        crop.findViewById(R.id.crop_activity_save).performClick();
        // Settling lets the save's posted work finish before the test checks that the screen is
        // closing.
        settle();
        assertTrue(crop.isFinishing());
        // the 8x8 image, cropped to the shape (1:2) of the wallpaper it replaces
        assertEquals(4, Wallpaper.current.getWidth());
        // The full height of 8 is kept, and the width becomes 8 × 100 / 200 = 4.
        assertEquals(8, Wallpaper.current.getHeight());
    }

    @Test
    public void cameraButtonFinishesMainOnlyWhenACameraAppIsFound() throws IOException {
        // With no app that handles ACTION_IMAGE_CAPTURE, the tap starts nothing and main stays
        // open.
        album("Trip", 1);
        main = driver.startMain();
        View camera = main.findViewById(R.id.camera_floating_btn);
        camera.performClick();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        ComponentName app = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // The DEFAULT category is added because lookups for activities to start match only filters
        // that carry it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, filter);
        camera.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The camera app found by the capture lookup is launched with ACTION_MAIN, not the capture
        // action, and main finishes.
        assertEquals(app, started.getComponent());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(main.isFinishing());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void homeShowsASingleAlbumAndEveryOneOfFourteenBetweenTheAdRows() throws IOException {
        // A single album is listed on its own.
        album("Only", 1);
        main = driver.startMain();
        assertEquals(List.of("Only"), shownAlbums());

        // The expected list is Only, then Album1 to Album13: 14 names in the order they were made.
        // A fresh MainActivity is started after all the albums exist.
        List<String> names = new ArrayList<>(List.of("Only"));
        for (int i = 1; i < 14; i++) {
            album("Album" + i, 1);
            names.add("Album" + i);
        }
        main = driver.startMain();
        assertEquals(names, shownAlbums());
    }

    @Test
    public void gridDeletingAllOfAnAlbumGoesHomeWithoutIt() throws IOException {
        // Both of Trip's images are selected, so the delete empties the album.
        List<File> trip = album("Trip", 2);
        album("Pets", 1);
        openGrid("Trip");
        longPress(0);
        tapCell(1);
        deleteSelected();
        assertFalse(inMediaStore(trip.get(0)));
        assertFalse(inMediaStore(trip.get(1)));
        // Emptying the open album returns to the home screen, whose title is "Images", and drops
        // the album's row.
        assertEquals("Images", text(main, R.id.lbl_title));
        assertEquals(List.of("Pets"), shownAlbums());

        // and the last album
        openAlbum("Pets");
        longPress(0);
        deleteSelected();
        assertEquals("Images", text(main, R.id.lbl_title));
        assertEquals(List.of(), shownAlbums());
    }

    @Test
    public void viewerDeleteDeniedKeepsTheImageAndAllowedOnTheLastOneClosesTheViewer() throws IOException {
        List<File> files = album("Trip", 1);
        ActivityController<ImageViewActivity> viewer = viewerAt("Trip", 0);

        // A denied request leaves the row, the single page and the open viewer untouched.
        viewer.get().findViewById(R.id.linear_delete).performClick();
        answerDeleteRequest(viewer, false);
        assertTrue(inMediaStore(files.get(0)));
        assertEquals(1, pager(viewer.get()).getAdapter().getCount());
        assertFalse(viewer.get().isFinishing());

        viewer.get().findViewById(R.id.linear_delete).performClick();
        // Allowing the delete of the only image closes the viewer.
        answerDeleteRequest(viewer, true);
        assertTrue(viewer.get().isFinishing());
    }

    @Test
    public void aRotationStaysWithItsImageWhenAnEarlierOneIsDeleted() throws IOException {
        album("Trip", 3);
        // The viewer opens on Trip1.png and turns it right.
        ActivityController<ImageViewActivity> viewer = viewerAt("Trip", 1);
        moreMenu(viewer.get(), R.id.rotate_right);
        viewer.get().onBackPressed();
        // The viewer is torn down, and main is still on Trip's grid, so longPress(0) selects
        // Trip0.png.
        viewer.pause().stop().destroy();

        // the grid deletes the first image: the turned one is now first
        longPress(0);
        deleteSelected();
        // Reopened at position 0, the viewer shows Trip1.png with its +90.
        viewer = viewerAt("Trip", 0);
        assertEquals(90f, currentImage(viewer.get()).getRotation(), 0f);

        // the viewer turns the last one, then deletes the first
        swipe(pager(viewer.get()), true);
        moreMenu(viewer.get(), R.id.rotate_left);
        swipe(pager(viewer.get()), false);
        viewer.get().findViewById(R.id.linear_delete).performClick();
        answerDeleteRequest(viewer, true);
        assertEquals(-90f, currentImage(viewer.get()).getRotation(), 0f);
    }

    @Test
    public void aZoomedImagePansUnderADragInsteadOfPaging() throws Exception {
        album("Trip", 2);
        ImageViewActivity viewer = openViewer("Trip", 0);
        // The image must hold its drawable before zooming, or there is nothing to scale.
        TouchImageView image = currentImage(viewer);
        waitFor(() -> image.getDrawable() != null);

        pinchOut(pager(viewer));
        // The matrix is copied so later changes to the view's matrix don't alter the saved value.
        Matrix zoomed = new Matrix(image.getImageMatrix());
        swipe(pager(viewer), true);
        // Zoomed in, the drag moves the image inside its page, so the pager stays on 0 and the
        // matrix changes.
        assertEquals(0, pager(viewer).getCurrentItem());
        assertNotEquals(zoomed, image.getImageMatrix());
    }

    // ---- helpers ----

    /** An album of n images under Pictures/folder, shown in the order made (newest first). */
    private List<File> album(String folder, int n) throws IOException {
        // For example, album("Trip", 3) makes Trip0.png, Trip1.png and Trip2.png under
        // Pictures/Trip.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = driver.image("Pictures/" + folder, folder + i + ".png");
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATE_TAKEN, taken--);
            // The update matches only a row whose DATA column equals the file's absolute path, so
            // it changes nothing unless the media object already has a row for the file.
            media.update(MediaStore.Files.getContentUri("external"), values,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            files.add(file);
        }
        return files;
    }

    private static void settle() {
        // Moves the main looper's clock forward by 500 ms and runs every task that falls due,
        // including delayed posts and animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits (up to 30 s) for work of other threads, Glide's, that ends on the main thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the fake looper by 500 ms and sleeps 20 ms of real time, so other
        // threads can finish. The final assert fails once 30 real seconds have passed.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View parent, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Same as the View overload, but looks in the activity's content.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The album names a user sees scrolling the home screen from top to bottom. */
    private List<String> shownAlbums() {
        // Scrolling 60 px at a time meets the same row many times. The set keeps the first-seen
        // order and drops the repeats, so two albums with the same name would show as one.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        scrollAlbums(row -> {
            names.add(text(row, R.id.tv_folder));
            // Returning false keeps scrolling to the end of the list.
            return false;
        });
        return new ArrayList<>(names);
    }

    private View albumRow(String name) {
        // A one-element array lets the lambda store the match. Returning true stops scrolling with
        // the row on screen, so the caller can click it.
        View[] found = new View[1];
        scrollAlbums(row -> {
            if (text(row, R.id.tv_folder).equals(name)) found[0] = row;
            return found[0] != null;
        });
        // The message names the album when no row matches.
        assertNotNull("no album row " + name, found[0]);
        return found[0];
    }

    /** Scrolls the home screen's list from the top until a whole album row satisfies the test. */
    private void scrollAlbums(Predicate<View> test) {
        RecyclerView list = main.findViewById(R.id.gv_folder);
        // The list is scrolled back to the top and laid out before any row is read.
        list.scrollToPosition(0);
        settle();
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Rows without tv_folder are skipped, and so are rows whose bottom edge lies past
                // the list's height.
                if (row.findViewById(R.id.tv_folder) != null && row.getBottom() <= list.getHeight()
                        && test.test(row)) return;
            }
            // Once the list can't scroll further down, the last screen has been checked and the
            // scan ends without a match.
            if (!list.canScrollVertically(1)) return;
            list.scrollBy(0, 60);
        }
    }

    private void openAlbum(String name) {
        // Settling lets the grid replace the list before callers read it.
        albumRow(name).performClick();
        settle();
    }

    private void openGrid(String album) {
        // A new MainActivity is started each time, so any earlier selection or open album is gone.
        main = driver.startMain();
        openAlbum(album);
    }

    private GridView grid() {
        return main.findViewById(R.id.gv_folder);
    }

    private View cell(int position) {
        // position is an adapter position, and the child index is offset by the first visible one.
        // For example, with 3 first visible, position 4 is child 1. Only visible cells can be
        // reached.
        return grid().getChildAt(position - grid().getFirstVisiblePosition()).findViewById(R.id.iv_image);
    }

    private View tick(int position) {
        // The tick is a sibling of the image, inside the cell's parent view.
        return ((View) cell(position).getParent()).findViewById(R.id.checked_icon);
    }

    private void longPress(int position) {
        // Settling after the press lets the selection bar and ticks update before they are read.
        cell(position).performLongClick();
        settle();
    }

    private void tapCell(int position) {
        // Settling lets a started activity or the toggled tick show before the next step.
        cell(position).performClick();
        settle();
    }

    /** The selection bar's Delete, confirmed in its dialog. */
    private void deleteSelected() {
        main.findViewById(R.id.linear_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // card_delete confirms the delete, and the dialog must close once the work has settled.
        dialog.findViewById(R.id.card_delete).performClick();
        settle();
        assertFalse(dialog.isShowing());
    }

    private ImageViewActivity openViewer(String album, int position) {
        // The controller is dropped, so tests that must answer a delete request use viewerAt
        // instead.
        return viewerAt(album, position).get();
    }

    /** Taps the album's image (opening the app and album unless shown), keeping the viewer's lifecycle. */
    private ActivityController<ImageViewActivity> viewerAt(String album, int position) {
        // A grid already on screen is reused as is, so callers must be showing the wanted album's
        // grid or the home screen.
        if (main == null) main = driver.startMain();
        if (!(main.findViewById(R.id.gv_folder) instanceof GridView)) openAlbum(album);
        cell(position).performClick();
        // The grid only records the start request, so the viewer is built from that intent and
        // taken through create, start and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ImageViewActivity> viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup();
        settle();
        return viewer;
    }

    /** The system's delete consent over the viewer, answered by the user; allowed, the system deletes. */
    private void answerDeleteRequest(ActivityController<ImageViewActivity> viewer, boolean allow) {
        // The viewer must have sent an IntentSender request with code 123.
        assertEquals(123, shadowOf(viewer.get()).getLastIntentSenderRequest().requestCode);
        // The viewer is paused while the system prompt covers it.
        viewer.pause();
        // The media object settles the pending requests before the result arrives, so the viewer
        // finds the store already updated when it handles the result.
        media.answerDeleteRequests(allow);
        // The result comes back under the same code 123, as RESULT_OK when allowed or
        // RESULT_CANCELED when denied.
        shadowOf(viewer.get()).callOnActivityResult(123, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        viewer.resume();
        settle();
    }

    private static ViewPager pager(Activity viewer) {
        // The pager that pages through the album's images.
        return viewer.findViewById(R.id.image_pager);
    }

    private static TouchImageView currentImage(Activity viewer) {
        // The pager keeps neighbouring pages as children as well. The shown page is the one whose
        // left edge equals the pager's scrollX.
        ViewPager pager = pager(viewer);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.imageView);
            }
        }
        // Nothing matches while the pager is between pages.
        throw new AssertionError("no page shown");
    }

    private static void tap(View view) {
        // A DOWN and an UP at the centre 50 ms apart, sharing one downTime, so the view reads a
        // single tap.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    /** A finger's swipe across most of the view, to the next page or back to the previous. */
    private static void swipe(View view, boolean forward) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // to mirrors from across the width. For a width of 400, a forward swipe runs from 340 to
        // 60, and a backward one from 60 to 340.
        float from = view.getWidth() * (forward ? 0.85f : 0.15f), to = view.getWidth() - from;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten MOVE events 10 ms apart, each covering a tenth of the distance. The first forward
        // step for a width of 400 lands at 312.
        for (int step = 1; step <= 10; step++) {
            float x = from + (to - from) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The UP comes at 110 ms, after the last MOVE at 100 ms, at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, to, y, 0));
        settle();
    }

    /** Two fingers spreading apart from the middle of the view. */
    private static void pinchOut(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Shifting 1 into the pointer-index bits marks the second pointer, index 1, as the one
        // going down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The first finger touches 20 px left of centre. From then on, fingers places both
        // pointers around the centre.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        view.dispatchTouchEvent(fingers(now, 10, MotionEvent.ACTION_POINTER_DOWN | second, x, y, 20));
        for (int step = 1; step <= 10; step++) {
            // The half-gap grows by 12 px per step, from 20 to 140, so the fingers spread from 40
            // to 280 px apart.
            view.dispatchTouchEvent(fingers(now, 10 + step * 10, MotionEvent.ACTION_MOVE, x, y, 20 + step * 12));
        }
        view.dispatchTouchEvent(fingers(now, 130, MotionEvent.ACTION_POINTER_UP | second, x, y, 140));
        // The first finger lifts last, at its final spot 140 px left of centre.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 140, MotionEvent.ACTION_UP, x - 140, y, 0));
        settle();
    }

    private static MotionEvent fingers(long down, long after, int action, float x, float y, float half) {
        // Builds a two-pointer event. Pointer 0 sits half to the left of x and pointer 1 half to
        // the right, both at y. For x 240 and half 20, they sit at 220 and 260.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? x - half : x + half;
            at[i].y = y;
            at[i].pressure = at[i].size = 1;
        }
        // After the pointer arrays come metaState 0, buttonState 0, x and y precision 1, then
        // deviceId, edgeFlags, source and flags, all 0.
        return MotionEvent.obtain(down, down + after, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Drags the pager a quarter page towards the next and back; how the shown page turned on the way. */
    private static float dragAndGetRotationY(Activity viewer) {
        ViewPager pager = pager(viewer);
        // The image's parent is taken as the page view that the page transformer turns.
        View page = (View) currentImage(viewer).getParent();
        int item = pager.getCurrentItem();
        pager.beginFakeDrag();
        // A negative drag of a quarter width pulls toward the next page, and the rotation is read
        // at that midpoint.
        pager.fakeDragBy(-pager.getWidth() / 4f);
        float rotation = page.getRotationY();
        pager.fakeDragBy(pager.getWidth() / 4f);
        pager.endFakeDrag();
        // Dragging back and setting the item without animation leaves the viewer where it began,
        // so later checks are unaffected.
        pager.setCurrentItem(item, false);
        settle();
        return rotation;
    }

    private static void moreMenu(Activity viewer, int item) {
        // linear_more opens the popup, and the item is run by its id on the latest popup menu.
        viewer.findViewById(R.id.linear_more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        AppDriver.idle();
    }

    private static ListView dialogList() {
        // Idling first lets the dialog appear before its list is looked up.
        AppDriver.idle();
        return ShadowAlertDialog.getLatestDialog().findViewById(R.id.list_bank);
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter rather than read from visible children, so
            // rows off screen are counted too.
            names.add(text(list.getAdapter().getView(i, null, list), R.id.animation_title));
        }
        return names;
    }

    private static Uri shared(File file) {
        // The authority must match the app's provider, or the URIs won't equal the ones in the
        // send intents.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "cynedor.mahi.cynedor.provider", file);
    }

    private boolean inMediaStore(File file) {
        // Checks the images table, which is a different URI from the files table that album
        // updates.
        try (Cursor cursor = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            return cursor.getCount() > 0;
        }
    }

    private Uri mediaUri(File file) {
        // The row's _id from the files table becomes an images media URI. Without a row, getLong
        // fails.
        try (Cursor cursor = media.query(MediaStore.Files.getContentUri("external"), new String[]{"_id"},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            cursor.moveToFirst();
            return Uri.parse("content://media/external/images/media/" + cursor.getLong(0));
        }
    }

    /** The wallpaper service (Robolectric's own shadow fails to load on SDK 35), with its bitmap. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static so the test and every shadowed WallpaperManager share one bitmap. setUp sets it
         * before any use.
         */
        static Bitmap current;

        /**
         * Wraps whatever bitmap is current, so it reflects the latest saved wallpaper.
         */
        @Implementation
        protected Drawable getDrawable() {
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), current);
        }

        /**
         * Records the saved bitmap, ignores the crop hint, backup and which arguments, and returns
         * 1 rather than 0.
         */
        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            current = bitmap;
            return 1;
        }

        /**
         * The desired minimum width and height follow the current bitmap, which is what gives the
         * crop its shape.
         */
        @Implementation
        protected int getDesiredMinimumWidth() {
            return current.getWidth();
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return current.getHeight();
        }
    }

    @Test
    public void leavingTheViewerDuringASlideshowStopsItsSteps() throws IOException {
        // Starting at 0, the slideshow's first step moves the pager to 1 at once.
        album("Trip", 3);
        ActivityController<ImageViewActivity> viewer = viewerAt("Trip", 0);
        viewer.get().findViewById(R.id.btn_slide_show).performClick();
        AppDriver.idle();
        assertEquals(1, pager(viewer.get()).getCurrentItem());

        // After the viewer is destroyed, four seconds of looper time leave the pager on 1, so no
        // further steps ran.
        viewer.get().onBackPressed();
        viewer.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager(viewer.get()).getCurrentItem());
    }

    @Test
    public void aSlideshowStillWrapsAroundAfterAnImageIsDeleted() throws IOException {
        album("Trip", 3);
        // The slideshow starts at 0, and its first step moves to image 1, which is then deleted.
        ActivityController<ImageViewActivity> viewer = viewerAt("Trip", 0);
        viewer.get().findViewById(R.id.btn_slide_show).performClick();
        AppDriver.idle();
        viewer.get().findViewById(R.id.linear_delete).performClick();
        answerDeleteRequest(viewer, true);
        // Two pages remain and the pager stays on 1, the last page, so the next step must wrap
        // around to 0.
        assertEquals(1, pager(viewer.get()).getCurrentItem());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, pager(viewer.get()).getCurrentItem());
    }

    @Test
    public void aLongPressStartsASelectionThatStaysWhenTheFingerLifts() throws IOException {
        album("Trip", 2);
        openGrid("Trip");
        View cell = cell(0);
        // A real touch is sent: DOWN, then the looper advances 100 ms past the long-press timeout,
        // then UP.
        long down = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        cell.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();

        // The UP that follows the long press leaves the cell selected and does not count as a tap
        // that opens the viewer.
        assertEquals(View.VISIBLE, tick(0).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_bottom_bar_inner_view).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void movingAnImageIntoTheAlbumItIsAlreadyInKeepsTheImage() throws IOException {
        List<File> trip = album("Trip", 2);
        album("Pets", 1);
        // The length is taken before the move so the test can confirm the file survived unchanged.
        long size = trip.get(0).length();
        openGrid("Trip");
        longPress(0);
        main.findViewById(R.id.linear_animate).performClick();
        ListView folders = dialogList();
        assertEquals(List.of("Pets", "Trip"), rows(folders));
        // Row 1 is Trip, the album the image is already in.
        shadowOf(folders).performItemClick(1);
        settle();

        assertEquals(size, trip.get(0).length());
        assertTrue(inMediaStore(trip.get(0)));
        assertEquals(List.of("Trip", "Pets"), shownAlbums());
        openAlbum("Trip");
        // Trip still shows both of its images.
        assertEquals(2, grid().getChildCount());
    }
}
