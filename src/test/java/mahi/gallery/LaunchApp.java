package mahi.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import mahi.gallery.Activity.MainActivity;

/**
 * Starts the app in its host here (README: "Start"): a few images in MediaStore, the launcher
 * through the intro to the home screen, and a screenshot of it in target/screenshot-home.png.
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppDriver app = new AppDriver();
        app.image("Camera", "red.png", Color.RED);
        app.image("Camera", "green.png", Color.GREEN);
        app.image("Screenshots", "blue.png", Color.BLUE);
        MainActivity main = app.startMain();
        // Twenty rounds of 50 ms give those threads about a second, and idling after each lets
        // their results reach the views on the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50); // Glide decodes the thumbnails on its own threads
            AppDriver.idle();
        }
        View screen = main.getWindow().getDecorView();
        // The decor view covers the whole window, so the shot has the window's size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File out = new File(System.getProperty("user.dir"), "target/screenshot-home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Home screen: " + out);
    }
}
