/*
 * Exercises the video parts of the app: the folder list behind the main screen's Videos shortcut,
 * a folder's grid with its selection bar, the preview screen, the player with its full-screen
 * mode, and favourites. Test videos are written through AppDriver and given a date_added in
 * MediaStore, which orders lists newest first, plus a duration that the shadow
 * MediaMetadataRetriever reports. AsyncTasks wait in a PausedExecutorService until runTasks, and
 * settle advances the main looper, so tests settle after clicks that post work. Helpers reach into
 * the player's view tree, read the Glide request behind a cover, and check MediaStore rows by
 * path.
 */
package mahi.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import cynedor.mahi.cynedor.R;
import mahi.gallery.Activity.FavouritesActivity;
import mahi.gallery.Activity.FullScreenVideoActivity;
import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Activity.VideoPlayViewActivity;
import mahi.gallery.Activity.VideoViewActivity;
import mahi.gallery.Helper.DataBaseHelper;

/** The video jobs: folder list, folder grid, preview, and the two players. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * Content of every test video; of its value, only its length is checked, in the share test.
     */
    private static final byte[] BYTES = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
    private final AppDriver driver = new AppDriver();
    private final PausedExecutorService background = new PausedExecutorService();

    {
        // An instance initializer, so each test instance routes AsyncTask work to the paused
        // executor before any screen starts, and nothing runs until background.runAll().
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** A video file registered in MediaStore with the given date_added and a duration. */
    private File video(String folder, String name, long added, long durationMs) throws Exception {
        File f = driver.file(folder, name, BYTES);
        ContentValues v = new ContentValues();
        // DATE_ADDED is in seconds in MediaStore and drives the newest-first order in these lists;
        // the row is found by its _data path.
        v.put(MediaStore.MediaColumns.DATE_ADDED, added);
        driver.media.update(MediaStore.Files.getContentUri("external"), v, "_data=?", new String[]{f.getPath()});
        // The shadow retriever reports durationMs for this path; a file without such an entry has
        // no readable duration.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return f;
    }

    private static void settle() {
        // Runs the main-looper work due within the next 500 ms of virtual time, which covers
        // delayed posts as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the AsyncTasks queued so far (off the main thread), then the main looper. */
    private void runTasks() {
        // Background work runs first and the main looper after, so results that the tasks post
        // back get delivered.
        background.runAll();
        settle();
    }

    /** Main screen, then the toolbar's Videos shortcut. */
    private MainActivity openVideos() {
        MainActivity main = driver.startMain();
        main.findViewById(R.id.lbl_title_videos).performClick();
        settle();
        return main;
    }

    private static AbsListView folders(Activity main) {
        return main.findViewById(R.id.video_folder);
    }

    private static AbsListView grid(Activity main) {
        return main.findViewById(R.id.gv_video_folder);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tapFolder(Activity main, int position) {
        AbsListView list = folders(main);
        // Both the row id and the position passed equal position.
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    private static View tile(Activity main, int position) {
        return grid(main).getChildAt(position).findViewById(R.id.iv_video_view);
    }

    private static void clickDialogButton(int id) {
        // The dialog's buttons are views in a custom layout, looked up by id rather than as
        // DialogInterface buttons.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        settle();
    }

    /** The model of the Glide request shown in an image view (the cover's file). */
    private static Object glideModel(ImageView view) throws Exception {
        Object request = new DrawableImageViewTarget(view).getRequest();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static Intent chosen(Activity from) {
        // Consumes the next started intent, which must be a chooser, and returns the intent it
        // wraps.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static <T extends View> T child(View parent, Class<T> type) {
        // Searches direct children only and returns the first child of the type.
        for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
            if (type.isInstance(((ViewGroup) parent).getChildAt(i))) {
                return type.cast(((ViewGroup) parent).getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + parent);
    }

    /** What plays in a BetterVideoPlayer (bvp): its VideoView's shadow. */
    private static ShadowVideoView playerOf(View bvp) {
        return shadowOf(child(bvp, VideoView.class));
    }

    /** The player toolbar's navigation (back) button. */
    private static View navigationButton(View bvp) {
        // The first ImageButton directly inside the player's Toolbar.
        return child(child(bvp, Toolbar.class), ImageButton.class);
    }

    private static boolean inMediaStore(Activity a, File f) {
        // A video counts as present while any row of the video table has this path in _data.
        try (Cursor c = a.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{f.getPath()}, null)) {
            return c.getCount() > 0;
        }
    }

    /** Videos, the folder at folderIndex, then the tile at tileIndex: the preview screen. */
    private VideoViewActivity openPreview(MainActivity main, int folderIndex, int tileIndex) {
        tapFolder(main, folderIndex);
        tile(main, tileIndex).performClick();
        return AppDriver.next(main, VideoViewActivity.class);
    }

    @Test
    public void videosShortcutListsFoldersNewestFirstWithCountsAndCovers() throws Exception {
        video("Movies", "a.mp4", 100, 1000);
        File newest = video("Movies", "b.mp4", 300, 1000);
        File camera = video("DCIM/Camera", "c.mp4", 200, 1000);
        // A png in Movies is not a video, so it does not raise the count.
        driver.image("Movies", "photo.png");
        // Rows whose files are gone are neither counted nor listed.
        video("Movies", "gone.mp4", 400, 1000).delete();
        // Old holds only a missing file, so it is expected not to appear at all.
        video("Old", "gone.mp4", 500, 1000).delete();

        MainActivity main = openVideos();

        AbsListView list = folders(main);
        // Movies comes first because its newest existing video (300) beats Camera's (200); the
        // deleted rows at 400 and 500 do not count.
        assertEquals(2, list.getChildCount());
        View movies = list.getChildAt(0);
        View dcim = list.getChildAt(1);
        assertEquals("Movies", text(movies, R.id.tv_folder));
        assertEquals("2", text(movies, R.id.tv_foldersize));
        assertEquals("file://" + newest.getPath(), glideModel(movies.findViewById(R.id.iv_image)));
        // DCIM/Camera is labelled by its last segment.
        assertEquals("Camera", text(dcim, R.id.tv_folder));
        assertEquals("1", text(dcim, R.id.tv_foldersize));
        assertEquals("file://" + camera.getPath(), glideModel(dcim.findViewById(R.id.iv_image)));
    }

    @Test
    public void folderTapShowsItsVideosNewestFirstWithDurationsAndTapOpensPreview() throws Exception {
        video("Movies", "other.mp4", 900, 1000);
        File older = video("Camera", "long.mp4", 100, 3725000);
        video("Camera", "short.mp4", 200, 65000);
        MainActivity main = openVideos();

        // Folder 1 is Camera, because Movies holds the newest video (900).
        tapFolder(main, 1);

        AbsListView grid = grid(main);
        assertEquals(2, grid.getChildCount());
        // Newest first, short.mp4 (200) comes before long.mp4 (100); 65000 ms shows as 01:05 and
        // 3725000 ms, which is 1 h 2 min 5 s, as 01:02:05.
        assertEquals("01:05", text(grid.getChildAt(0), R.id.tv_allvideo_time));
        assertEquals("01:02:05", text(grid.getChildAt(1), R.id.tv_allvideo_time));
        tile(main, 1).performClick();
        VideoViewActivity preview = AppDriver.next(main, VideoViewActivity.class);
        assertEquals(older.getPath(), preview.getIntent().getStringExtra("videoPath"));
    }

    @Test
    public void longPressSelectsAndShareSendsTheSelectedVideosThroughTheFileProvider() throws Exception {
        File a = video("Movies", "a.mp4", 100, 1000);
        video("Movies", "b.mp4", 200, 1000);
        MainActivity main = openVideos();
        tapFolder(main, 0);
        View bar = main.findViewById(R.id.linear_bottom_bar_inner_view);
        assertEquals(View.GONE, bar.getVisibility());

        // The grid is newest first, so tile 1 is a.mp4 (100) and b.mp4 sits at 0.
        tile(main, 1).performLongClick();
        settle();

        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, grid(main).getChildAt(1).findViewById(R.id.checked_icon).getVisibility());
        assertEquals(View.GONE, grid(main).getChildAt(0).findViewById(R.id.checked_icon).getVisibility());
        main.findViewById(R.id.linear_share).performClick();
        Intent send = chosen(main);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The wrapped intent must carry the read grant for its content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertEquals("cynedor.mahi.cynedor.provider", uris.get(0).getAuthority());
        // The content URI resolves back to the file's bytes through the provider.
        try (InputStream in = main.getContentResolver().openInputStream(uris.get(0))) {
            assertEquals(BYTES.length, in.readAllBytes().length);
        }
        assertTrue(uris.get(0).getPath().endsWith("/Movies/" + a.getName()));
    }

    @Test
    public void deleteAfterItsDialogRemovesTheSelectedVideos() throws Exception {
        File a = video("Movies", "a.mp4", 100, 1000);
        File b = video("Movies", "b.mp4", 200, 1000);
        File c = video("Movies", "c.mp4", 300, 1000);
        MainActivity main = openVideos();
        tapFolder(main, 0);
        tile(main, 0).performLongClick();
        // Once a long press has started a selection, a plain tap adds a tile; here c.mp4 (tile 0,
        // newest) and a.mp4 (tile 2) end up selected.
        tile(main, 2).performClick();
        settle();

        main.findViewById(R.id.linear_delete).performClick();
        settle();
        // Confirms in the custom dialog, then runs the queued delete task and its main-thread
        // follow-up.
        clickDialogButton(R.id.card_delete);
        runTasks();

        assertFalse(inMediaStore(main, c));
        assertFalse(inMediaStore(main, a));
        assertTrue(inMediaStore(main, b));
        // Only b.mp4 remains, and with the selection emptied the bottom bar hides again.
        assertEquals(1, grid(main).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.linear_bottom_bar_inner_view).getVisibility());
        tile(main, 0).performClick();
        assertEquals(b.getPath(), AppDriver.next(main, VideoViewActivity.class).getIntent().getStringExtra("videoPath"));
    }

    @Test
    public void previewOpensWithAnotherAppSharesAndTogglesFavourite() throws Exception {
        File a = video("Movies", "a.mp4", 100, 1000);
        MainActivity main = openVideos();
        VideoViewActivity preview = openPreview(main, 0, 0);

        preview.findViewById(R.id.iv_bitmap).performClick();
        Intent view = chosen(preview);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(a.getPath(), view.getData().getPath());
        assertEquals("video/*", view.getType());

        preview.findViewById(R.id.linear_share).performClick();
        Intent send = chosen(preview);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing from the preview sends a file Uri, unlike the grid's content URIs.
        assertEquals(Uri.fromFile(a), send.getParcelableExtra(Intent.EXTRA_STREAM));

        ImageView heart = preview.findViewById(R.id.iv_fav);
        preview.findViewById(R.id.linear_fav).performClick();
        // Each tap flips the favourite row in DataBaseHelper and swaps the heart drawable.
        assertTrue(new DataBaseHelper(preview).getFavoriteData(a.getPath()));
        assertEquals(R.drawable.ic_heart_fav, shadowOf(heart.getDrawable()).getCreatedFromResId());
        preview.findViewById(R.id.linear_fav).performClick();
        assertFalse(new DataBaseHelper(preview).getFavoriteData(a.getPath()));
        assertEquals(R.drawable.ic_heart_fav_un, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void previewDeleteRemovesTheVideoOnceTheSystemRequestIsAllowed() throws Exception {
        File a = video("Movies", "a.mp4", 100, 1000);
        MainActivity main = openVideos();
        VideoViewActivity preview = openPreview(main, 0, 0);

        preview.findViewById(R.id.linear_delete).performClick();
        // Deletion from the preview asks the system through an IntentSender and changes nothing
        // until the result comes back.
        ShadowActivity.IntentSenderRequest request = shadowOf(preview).getLastIntentSenderRequest();
        assertNotNull(request);
        assertFalse(preview.isFinishing());
        // driver.media.answerDeleteRequests(true) is set before RESULT_OK is delivered by hand, as
        // the system would deliver it once the user allows the request.
        driver.media.answerDeleteRequests(true);
        shadowOf(preview).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);

        // After the allowed request the preview closes, and both the file and its row are gone.
        assertTrue(preview.isFinishing());
        assertFalse(a.exists());
        assertFalse(inMediaStore(main, a));
    }

    @Test
    public void favouriteVideoPlaysGoesFullScreenAndBackStopsPlayback() throws Exception {
        File a = video("Movies", "a.mp4", 100, 1000);
        MainActivity main = openVideos();
        // Marking the favourite from the preview is what puts the video into the favourites grid.
        openPreview(main, 0, 0).findViewById(R.id.linear_fav).performClick();
        main.findViewById(R.id.lllikeDraw).performClick();
        FavouritesActivity favourites = AppDriver.next(main, FavouritesActivity.class);
        // The favourites screen loads through an AsyncTask, so its grid fills only after runTasks.
        runTasks();
        AbsListView favGrid = favourites.findViewById(R.id.gridViewPhotos);
        favGrid.performItemClick(favGrid.getChildAt(0), 0, 0);
        Intent play = shadowOf(favourites).getNextStartedActivity();
        assertEquals(VideoPlayViewActivity.class.getName(), play.getComponent().getClassName());
        // The player is built from the intent it was started with, since Robolectric does not
        // launch started activities by itself.
        ActivityController<VideoPlayViewActivity> playerScreen = Robolectric.buildActivity(VideoPlayViewActivity.class, play).setup();
        VideoPlayViewActivity player = playerScreen.get();

        ShadowVideoView video = playerOf(player.findViewById(R.id.bvp));
        assertEquals(a.getPath(), video.getVideoURIString());
        // Simulates the VideoView finishing its preparation, which starts playback.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // llEdit stays hidden while the video plays and shows once it pauses.
        assertEquals(View.GONE, player.findViewById(R.id.llEdit).getVisibility());

        player.findViewById(R.id.imgFullscreen).performClick();
        Intent full = shadowOf(player).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), full.getComponent().getClassName());
        // Pausing the player's lifecycle on the way to full screen pauses the video.
        playerScreen.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.llEdit).getVisibility());
        ActivityController<FullScreenVideoActivity> fullScreen = Robolectric.buildActivity(FullScreenVideoActivity.class, full).setup();
        ShadowVideoView fullVideo = playerOf(fullScreen.get().findViewById(R.id.bvp));
        assertEquals(a.getPath(), fullVideo.getVideoURIString());

        // Back: the toolbar arrow closes full screen.
        navigationButton(fullScreen.get().findViewById(R.id.bvp)).performClick();
        assertTrue(fullScreen.get().isFinishing());
        // Back on the resumed player, the back press finishes it and stops the video.
        playerScreen.resume();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void deletingTheLastVideoOfAFolderReturnsToAnUpToDateFolderList() throws Exception {
        video("Movies", "a.mp4", 100, 1000);
        File only = video("Camera", "c.mp4", 200, 1000);
        MainActivity main = openVideos();
        tapFolder(main, 0);
        tile(main, 0).performLongClick();
        main.findViewById(R.id.linear_delete).performClick();
        settle();
        clickDialogButton(R.id.card_delete);
        runTasks();

        assertFalse(inMediaStore(main, only));
        // Removing Camera's only video closes its grid and refreshes the folder list.
        assertNull(grid(main));
        assertEquals(1, folders(main).getChildCount());
        assertEquals("Movies", text(folders(main).getChildAt(0), R.id.tv_folder));
        tapFolder(main, 0);
        assertEquals(1, grid(main).getChildCount());
    }

    @Test
    public void inSelectionTapsToggleTilesAndDeselectingAllLeavesSelection() throws Exception {
        video("Movies", "a.mp4", 100, 1000);
        File newest = video("Movies", "b.mp4", 200, 1000);
        MainActivity main = openVideos();
        tapFolder(main, 0);
        View bar = main.findViewById(R.id.linear_bottom_bar_inner_view);

        tile(main, 0).performLongClick();
        // With one tile selected, a tap toggles another tile instead of opening the preview.
        tile(main, 1).performClick();
        settle();
        assertEquals(View.VISIBLE, grid(main).getChildAt(1).findViewById(R.id.checked_icon).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
        tile(main, 1).performClick();
        // Deselecting both tiles ends the selection: the bar hides, and a plain tap opens a video
        // again, here b.mp4 at tile 0.
        tile(main, 0).performClick();
        settle();

        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, grid(main).getChildAt(0).findViewById(R.id.checked_icon).getVisibility());
        assertEquals(View.GONE, grid(main).getChildAt(1).findViewById(R.id.checked_icon).getVisibility());
        tile(main, 0).performClick();
        assertEquals(newest.getPath(), AppDriver.next(main, VideoViewActivity.class).getIntent().getStringExtra("videoPath"));
    }

    private static ActivityController<VideoPlayViewActivity> player(File video) {
        // Builds the player directly with the "medium" path extra, skipping navigation.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoPlayViewActivity.class).putExtra("medium", video.getPath());
        return Robolectric.buildActivity(VideoPlayViewActivity.class, play).setup();
    }

    @Test
    public void aPlaybackErrorHidesFullScreenAndTellsTheUser() throws Exception {
        VideoPlayViewActivity player = player(video("Movies", "broken.mp4", 100, 1000)).get();

        // Fires the VideoView's error listener the way a failed playback would.
        playerOf(player.findViewById(R.id.bvp)).getOnErrorListener().onError(null, 1, 0);

        assertEquals(View.GONE, player.findViewById(R.id.imgFullscreen).getVisibility());
        assertEquals("can not play this file !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerHandlesRotationItselfKeepingTheVideoAndHidingTheActionBarInLandscape() throws Exception {
        File a = video("Movies", "a.mp4", 100, 1000);
        ActivityController<VideoPlayViewActivity> screen = player(a);
        VideoPlayViewActivity player = screen.get();
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        // configurationChange keeps the same instance only when the activity declares that it
        // handles the change itself; otherwise Robolectric recreates it and assertSame fails.
        screen.configurationChange(landscape);

        assertSame(player, screen.get());
        assertFalse(player.getSupportActionBar().isShowing());
        assertEquals(a.getPath(), playerOf(player.findViewById(R.id.bvp)).getVideoURIString());
        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // Back in portrait, the action bar shows again after the looper runs.
        screen.configurationChange(portrait);
        settle();
        assertTrue(player.getSupportActionBar().isShowing());
    }

    @Test
    public void aLongPressStartsASelectionThatStaysWhenTheFingerLifts() throws Exception {
        video("Movies", "a.mp4", 100, 1000);
        video("Movies", "b.mp4", 200, 1000);
        MainActivity main = openVideos();
        tapFolder(main, 0);
        View tile = tile(main, 0);
        long down = SystemClock.uptimeMillis();
        // A real touch sequence: down, a wait past the long-press timeout, then up at the same
        // point.
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event ends the gesture and must not act as a tap that opens the preview or
        // deselects.
        tile.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();

        assertEquals(View.VISIBLE, grid(main).getChildAt(0).findViewById(R.id.checked_icon).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_bottom_bar_inner_view).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aVideoWithoutADurationShowsNoneInsteadOfTheOneItsTileShowedBefore() throws Exception {
        video("Movies", "a.mp4", 100, 65000);
        // Keeps the controller so the lifecycle can be cycled later in the test.
        ActivityController<MainActivity> screen = driver.startMainScreen();
        MainActivity main = screen.get();
        main.findViewById(R.id.lbl_title_videos).performClick();
        settle();
        tapFolder(main, 0);
        assertEquals("01:05", text(grid(main).getChildAt(0), R.id.tv_allvideo_time));

        // a newer video, whose length cannot be read, arrives while the user is away
        File b = driver.file("Movies", "b.mp4", BYTES);
        // No duration metadata is added for b.mp4, unlike the files made through video().
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATE_ADDED, 200);
        driver.media.update(MediaStore.Files.getContentUri("external"), v, "_data=?", new String[]{b.getPath()});
        // Coming back from the background reloads the grid with b.mp4 as the newest video.
        screen.pause().stop().restart().start().resume();
        settle();

        assertEquals(2, grid(main).getChildCount());
        // The tile now at 0 showed a.mp4's 01:05 before, so it must show empty text rather than
        // that leftover value.
        assertEquals("", text(grid(main).getChildAt(0), R.id.tv_allvideo_time));
        assertEquals("01:05", text(grid(main).getChildAt(1), R.id.tv_allvideo_time));
    }
}
