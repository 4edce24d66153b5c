/*
 * Drives the Location screen the drawer opens and checks what it lists and what its taps do. Each
 * test builds real JPEG files, some with an EXIF position, plus a small video file, and registers
 * them with `driver.media`; a file's last-modified time is the time it was taken. `open` sends the
 * screen's AsyncTask work to a paused executor, runs that work, then idles the main looper. `rows`
 * and `headers` then read the grid back as text, so the assertions compare plain lists.
 */
package mahi.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import cynedor.mahi.cynedor.R;
import mahi.gallery.Activity.ImageViewActivity;
import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Activity.SplashActivity;
import mahi.gallery.Activity.VideoPlayViewActivity;
import mahi.gallery.location.LocationWiseActivity;

/** The drawer's Location screen: photos and videos by day and place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LocationTest {
    /**
     * Latitude and longitude pairs written into EXIF; the `*_TEXT` strings are how the screen
     * shows them when no place name is found.
     */
    static final double[] PARIS = {48.8566, 2.3522};
    static final double[] ROME = {41.9028, 12.4964};
    static final String PARIS_TEXT = "48.8566, 2.3522";
    static final String ROME_TEXT = "41.9028, 12.4964";

    private final AppDriver driver = new AppDriver();
    /**
     * Holds the screen's AsyncTask work until `open` runs it, so loading finishes at a known point
     * instead of racing the assertions.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    /** 2024-03-day at the hour, local time. */
    private static long at(int day, int hour) {
        // `clear()` zeroes the seconds and milliseconds, so the result is exact; for example,
        // `at(9, 12)` is 9 March 2024 at 12:00 local time, shown in headers as "09 Mar 2024".
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    /** A real JPEG, with an EXIF position when latLong is given, taken at the time, in MediaStore. */
    private File photo(String folder, String name, long taken, double[] latLong) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // An 8×8 black image is enough to be a valid JPEG that ExifInterface can rewrite.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        if (latLong != null) {
            setPosition(file, latLong);
        }
        // Set after the EXIF write, because `saveAttributes` rewrites the file and would move its
        // modified time. It must also come before `media.add`, which takes the date taken from the
        // file.
        file.setLastModified(taken);
        driver.media.add(file);
        return file;
    }

    private static void setPosition(File file, double[] latLong) throws IOException {
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setLatLong(latLong[0], latLong[1]);
        exif.saveAttributes();
    }

    /** Paris (9 Mar, Camera), a video (9 Mar), Rome (5 Mar, Trips) and a plain photo (5 Mar, Camera). */
    private void fourFiles() throws IOException {
        photo("DCIM/Camera", "paris.jpg", at(9, 12), PARIS);
        // A video with no position, timed between the Paris and Rome photos, so its day gets a "No
        // location" header.
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        clip.getParentFile().mkdirs();
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        clip.setLastModified(at(9, 10));
        driver.media.add(clip);
        photo("DCIM/Trips", "rome.jpg", at(5, 12), ROME);
        photo("DCIM/Camera", "plain.jpg", at(5, 10), null);
    }

    /** Taps the drawer's Location item and shows the screen once its loading is done. */
    private LocationWiseActivity open(MainActivity main) {
        // Must run before the click, so the AsyncTask that the new screen starts lands in
        // `background` and not on a real executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        main.findViewById(R.id.llLocationDraw).performClick();
        LocationWiseActivity screen = AppDriver.next(main, LocationWiseActivity.class);
        // Runs the loading work; `settle` then delivers its result, which is posted to the main
        // thread, and lets the list lay out.
        background.runAll();
        settle();
        return screen;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(LocationWiseActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rvLocation);
        // `findViewHolderForAdapterPosition` gives null for rows that are not laid out; the
        // class's tall `h2000dp` screen keeps every row on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row as shown: "date | place" for a header, else the file (under external storage) a tap opens. */
    private List<String> rows(LocationWiseActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rvLocation);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(screen, i);
            if (header(row) != null) {
                rows.add(header(row));
            } else {
                // A file row is read by tapping it; `opened` takes the started intent off the
                // shadow's queue, so each row's intent is read once.
                row.performClick();
                rows.add(opened(screen));
            }
        }
        return rows;
    }

    private static String opened(LocationWiseActivity screen) {
        // Null when the tap started nothing, as happens while rows are marked.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Videos carry their path in "medium". Images carry an album index ("int_position") and an
        // index within that album ("value") into `SplashActivity.al_images`, and this line
        // resolves them to the path.
        String path = intent.hasExtra("medium") ? intent.getStringExtra("medium")
                : SplashActivity.al_images.get(intent.getIntExtra("int_position", -1))
                .getAl_imagepath().get(intent.getIntExtra("value", -1));
        // Removes the storage root and its separator; for example, "<root>/Movies/clip.mp4"
        // becomes "Movies/clip.mp4".
        return path.substring(Environment.getExternalStorageDirectory().getPath().length() + 1);
    }

    @Test
    public void listsTheFilesUnderTheirDayAndPlace() throws IOException {
        fourFiles();
        LocationWiseActivity screen = open(driver.startMain());
        // Days run newest first. Within a day, the headers follow the times of their files: Paris
        // at 12:00 comes before the video at 10:00.
        assertEquals(Arrays.asList(
                "09 Mar 2024 | " + PARIS_TEXT, "DCIM/Camera/paris.jpg",
                "09 Mar 2024 | No location", "Movies/clip.mp4",
                "05 Mar 2024 | " + ROME_TEXT, "DCIM/Trips/rome.jpg",
                "05 Mar 2024 | No location", "DCIM/Camera/plain.jpg"), rows(screen));
        // A grid of three, the headers spanning its width.
        int width = screen.findViewById(R.id.rvLocation).getWidth();
        assertEquals(width, row(screen, 0).getWidth());
        // Item cells are about a third of the width; the tolerance of `width / 12` allows for cell
        // padding and rounding.
        assertEquals(width / 3, row(screen, 1).getWidth(), width / 12);
    }

    @Test
    public void tapOpensTheViewerAndLongPressMarks() throws IOException {
        fourFiles();
        LocationWiseActivity screen = open(driver.startMain());

        // Albums newest first: Camera (paris, plain) then Trips (rome).
        row(screen, 7).performClick();
        Intent image = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(0, image.getIntExtra("int_position", -1));
        assertEquals(1, image.getIntExtra("value", -1));
        // rome is the only image in album 1 (Trips), so its indices are 1 and 0.
        row(screen, 5).performClick();
        image = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, image.getIntExtra("int_position", -1));
        assertEquals(0, image.getIntExtra("value", -1));

        row(screen, 3).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4").getPath(),
                video.getStringExtra("medium"));

        // A long press marks the row, and `llSelected` shows over it.
        row(screen, 5).performLongClick();
        settle();
        View selected = row(screen, 5).findViewById(R.id.llSelected);
        assertEquals(View.VISIBLE, selected.getVisibility());
        // A tap on a marked row unmarks it instead of opening it, which is why no activity has
        // been started.
        selected.performClick();
        settle();
        assertEquals(View.GONE, row(screen, 5).findViewById(R.id.llSelected).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // With nothing marked, a tap opens again.
        row(screen, 5).performClick();
        assertEquals("DCIM/Trips/rome.jpg", opened(screen));
    }

    @Test
    public void thePlaceIsReadOnceAndKept() throws IOException {
        // The first `open` reads the Paris position. The EXIF is then overwritten with Rome, but
        // the second `open` still shows Paris, so the position read the first time is kept. The
        // new rome.jpg shows that new files are still read.
        File paris = photo("DCIM/Camera", "paris.jpg", at(9, 12), PARIS);
        MainActivity main = driver.startMain();
        open(main).finish();

        setPosition(paris, ROME);
        photo("DCIM/Trips", "rome.jpg", at(5, 12), ROME);
        LocationWiseActivity again = open(main);
        assertEquals(Arrays.asList("09 Mar 2024 | " + PARIS_TEXT, "05 Mar 2024 | " + ROME_TEXT),
                headers(again));
    }

    @Test
    @Config(shadows = AnsweringGeocoder.class)
    public void theGeocodersNameIsShownElseTheCoordinates() throws IOException {
        photo("DCIM/Camera", "paris.jpg", at(9, 12), PARIS);
        photo("DCIM/Camera", "rome.jpg", at(8, 12), ROME);
        // This position matches neither city, so the shadow geocoder throws, and the header falls
        // back to coordinates with four decimals.
        photo("DCIM/Camera", "sea.jpg", at(7, 12), new double[]{10.5, -30.25});
        LocationWiseActivity screen = open(driver.startMain());
        // Paris gets its locality name. Rome's address has no locality, so its coordinates are
        // shown, as with a failure.
        assertEquals(Arrays.asList("09 Mar 2024 | Paris", "08 Mar 2024 | " + ROME_TEXT,
                "07 Mar 2024 | 10.5000, -30.2500"), headers(screen));
    }

    @Test
    public void filesWithoutAPositionShareOneHeaderPerDay() throws IOException {
        photo("DCIM/Camera", "plain.jpg", at(5, 12), null);
        photo("DCIM/Trips", "rome.jpg", at(5, 11), ROME);
        // Deleted after being added, so its row stays in the store but its position cannot be
        // read. It joins the day's single "No location" header, after plain.jpg, even though the
        // located rome.jpg falls between them in time.
        photo("DCIM/Camera", "gone.jpg", at(5, 10), PARIS).delete();
        LocationWiseActivity screen = open(driver.startMain());
        assertEquals(Arrays.asList(
                "05 Mar 2024 | No location", "DCIM/Camera/plain.jpg", "DCIM/Camera/gone.jpg",
                "05 Mar 2024 | " + ROME_TEXT, "DCIM/Trips/rome.jpg"), rows(screen));
    }

    private List<String> headers(LocationWiseActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rvLocation);
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String header = header(row(screen, i));
            if (header != null) {
                headers.add(header);
            }
        }
        return headers;
    }

    private static String header(View row) {
        TextView date = row.findViewById(R.id.txtHeader);
        // Only header rows contain `txtHeader`, so a missing view marks a file row, and the method
        // gives null for it.
        return date == null ? null : date.getText() + " | " + ((TextView) row.findViewById(R.id.tvLocate)).getText();
    }

    /** A geocoder that names Paris, gives Rome an address without a locality and fails elsewhere. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available, so the screen asks it for place names.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            Address address = new Address(Locale.US);
            // Only the latitude is compared, within 0.01 degrees. A Paris match gets a locality, a
            // Rome match gets an empty address, and any other latitude gets an IOException.
            if (Math.abs(latitude - PARIS[0]) < 0.01) {
                address.setLocality("Paris");
            } else if (Math.abs(latitude - ROME[0]) > 0.01) {
                throw new IOException("grpc failed");
            }
            return Collections.singletonList(address);
        }
    }
}
