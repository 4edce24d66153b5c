/*
 * Checks first-run behaviour. On a fresh start the splash hands over to the intro, where two next
 * clicks reach page 2 and only the start button shows, and start opens the main screen. A second
 * splash in the same test still goes through the intro, which finishes at once and opens the main
 * screen, so the first run is remembered between starts.
 */
package mahi.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cynedor.mahi.cynedor.R;
import mahi.gallery.Activity.IntroActivity;
import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartWalksTheIntroAndASecondStartSkipsIt() {
        new AppDriver();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes itself after starting the intro.
        assertTrue(splash.isFinishing());
        IntroActivity intro = AppDriver.next(splash, IntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.introViewPager);
        View next = intro.findViewById(R.id.nextbtn);
        View start = intro.findViewById(R.id.startbtn);
        assertEquals(View.GONE, start.getVisibility());
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        start.performClick();
        AppDriver.next(intro, MainActivity.class);

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        intro = AppDriver.next(splash, IntroActivity.class);
        assertTrue(intro.isFinishing());
        AppDriver.next(intro, MainActivity.class);
    }
}
