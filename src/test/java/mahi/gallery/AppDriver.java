package mahi.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import mahi.gallery.Activity.IntroActivity;
import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Activity.SplashActivity;

/**
 * Drives the app the way a user does: makes media files on external storage, registers them in
 * the MediaStore stand-in, and follows the activities the app starts.
 */
public final class AppDriver {
    public final MediaStoreStandIn media;

    public AppDriver() {
        Application app = RuntimeEnvironment.getApplication();
        // The app reads MediaStore and external files only with this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        media = MediaStoreStandIn.register();
        // FileProvider keeps its roots statically, but each test has its own storage directory.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** A file under external storage, with the given bytes, registered in MediaStore. */
    public File file(String folder, String name, byte[] content) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // The result is ignored; an existing folder is fine.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        media.add(file);
        return file;
    }

    /** A small PNG image of one colour, registered in MediaStore. */
    public File image(String folder, String name, int color) throws IOException {
        // 8x8 keeps files tiny; PNG is lossless, so each image is the colour exactly.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return file(folder, name, bytes.toByteArray());
    }

    public static void idle() {
        // Runs tasks due now on the main looper; delayed ones wait until the clock is moved.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and shows the activity that the given one started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextScreen(from, type).get();
    }

    /** As next, keeping the activity's lifecycle at hand. */
    public static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> type) {
        // Removes the intent it returns, so each call moves on to another started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start, resume and visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        idle();
        return screen;
    }

    /** From the launcher through the intro (its Start button) to the main screen. */
    public MainActivity startMain() {
        return startMainScreen().get();
    }

    /** As startMain, keeping the main screen's lifecycle at hand. */
    public ActivityController<MainActivity> startMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntroActivity intro = next(splash, IntroActivity.class);
        // Start is pressed only when the intro is set to show.
        if (new SharedPrefStore(intro).getShow_intro()) {
            intro.findViewById(cynedor.mahi.cynedor.R.id.startbtn).performClick();
        }
        return nextScreen(intro, MainActivity.class);
    }

    public File image(String folder, String name) throws IOException {
        return image(folder, name, Color.BLUE);
    }
}
