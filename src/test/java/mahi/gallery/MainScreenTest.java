/*
 * Checks the main screen's start-area actions: the toolbar's drawer icon and overflow menu, each
 * drawer item, back at the root both offline and online, the settings choice dialogs, and back
 * while the drawer is open. Each test gets a fresh `AppDriver` and starts `MainActivity` through
 * it. It then reads results from started intents, the latest dialog or popup, the fragment in
 * `container_body` and the toolbar title.
 */
package mahi.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import cynedor.mahi.cynedor.R;
import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Activity.Privacy_policy;
import mahi.gallery.Fragment.FragmentOurApp;
import mahi.gallery.Fragment.FragmentSettings;
import mahi.gallery.constants.AppGlobal;

/** The start area's jobs on the main screen: albums, toolbar, drawer, exit and settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    /**
     * Idles the main looper first, so pending fragment transactions are committed before
     * `container_body` is looked up.
     */
    private static Fragment shown(MainActivity main) {
        AppDriver.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void menuIconOpensTheDrawerAndOverflowOpensSettings() {
        MainActivity main = app.startMain();
        // Taps every ImageButton child of the static toolbar; the drawer's navigation icon is one
        // of them.
        for (int i = 0; i < MainActivity.toolbar.getChildCount(); i++) {
            if (MainActivity.toolbar.getChildAt(i) instanceof ImageButton) {
                MainActivity.toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides in as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        main.findViewById(R.id.btn_setting_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the `setting` item, just as picking it
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.setting));
        assertTrue(shown(main) instanceof FragmentSettings);
        assertEquals("Settings", ((TextView) main.findViewById(R.id.lbl_title)).getText().toString());
    }

    @Test
    public void drawerItemsRateShareShowPolicyMoreAndSettings() {
        MainActivity main = app.startMain();
        main.findViewById(R.id.llRate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=cynedor.mahi.cynedor"), rate.getData());

        main.findViewById(R.id.llShare).performClick();
        // Share goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Gallery", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=cynedor.mahi.cynedor"));

        main.findViewById(R.id.llPolicy).performClick();
        Privacy_policy policy = AppDriver.next(main, Privacy_policy.class);
        assertEquals("Gallery", ((TextView) policy.findViewById(R.id.tv_privacy_1)).getText().toString());
        WebView web = policy.findViewById(R.id.PrivacyWebView);
        // The policy page is loaded as HTML data, not from a URL, so the shadow's last loaded data
        // holds the page and its MIME type.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<h3>Privacy Policy</h3>"));
        assertEquals("text/html; charset=utf-8", shadowOf(web).getLastLoadData().mimeType);

        main.findViewById(R.id.llMore).performClick();
        assertTrue(shown(main) instanceof FragmentOurApp);
        assertEquals("Our Apps", ((TextView) main.findViewById(R.id.lbl_title)).getText().toString());
        main.findViewById(R.id.llsettingDraw).performClick();
        assertTrue(shown(main) instanceof FragmentSettings);
    }

    @Test
    public void backAtTheRootOfflineAsksAndExits() {
        MainActivity main = app.startMain();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts as offline, and back at the root shows the yes/no
        // exit dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.onBackPressed();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBtnYes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAtTheRootOnlineShowsTheExitSheetOrTheRateDialog() {
        MainActivity main = app.startMain();
        main.onBackPressed();
        AppDriver.idle();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // Online, back shows either the rate dialog or the exit sheet; each path is answered with
        // its own exit control, and both must finish the activity.
        if (rate != null && rate.isShowing()) {
            rate.findViewById(R.id.tv_exit).performClick();
        } else {
            ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        }
        assertTrue(main.isFinishing());
    }

    /**
     * Taps a settings row and returns the list in the choice dialog that opens; `list_bank` holds
     * the options.
     */
    private static ListView choices(MainActivity main, int row) {
        main.findViewById(row).performClick();
        AppDriver.idle();
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_bank);
    }

    @Test
    public void settingsStoreTheAnimationAndTheThemeRecolours() {
        MainActivity main = app.startMain();
        main.findViewById(R.id.llsettingDraw).performClick();
        AppDriver.idle();
        ListView animations = choices(main, R.id.lin_animation);
        // Picks position 2; both the stored "animation_position" preference and the label ("Cube")
        // must follow.
        animations.performItemClick(null, 2, 2);
        assertEquals(2, AppGlobal.getIntegerPreference(main, "animation_position"));
        assertEquals("Cube", ((TextView) main.findViewById(R.id.settings_animation)).getText().toString());

        // Theme position 0 is White; both the settings background and the shared toolbar are
        // recoloured.
        choices(main, R.id.lin_theme).performItemClick(null, 0, 0);
        assertEquals(Color.WHITE, ((ColorDrawable) main.findViewById(R.id.linear_fragment_setting).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) MainActivity.toolbar.getBackground()).getColor());
        assertEquals("White", ((TextView) main.findViewById(R.id.settings_theme)).getText().toString());
    }

    @Test
    public void settingsListsStayTheSameAfterVisitingAnotherScreen() {
        MainActivity main = app.startMain();
        main.findViewById(R.id.llsettingDraw).performClick();
        AppDriver.idle();
        main.findViewById(R.id.llMore).performClick();
        AppDriver.idle();
        main.onBackPressed();
        AppDriver.idle();
        // After leaving the settings and coming back, the lists must still hold 12 animations and
        // 2 themes, so their entries are not added a second time.
        assertEquals(12, choices(main, R.id.lin_animation).getAdapter().getCount());
        assertEquals(2, choices(main, R.id.lin_theme).getAdapter().getCount());
    }

    /** Lets the drawer slide, drawing frames as the screen does. */
    private static void drawFrames(MainActivity main) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesTheDrawer() {
        MainActivity main = app.startMain();
        main.findViewById(R.id.llsettingDraw).performClick();
        assertTrue(shown(main) instanceof FragmentSettings);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened in code, so the first back press meets an open drawer.
        drawer.openDrawer(GravityCompat.START);
        drawFrames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back only closes the drawer, leaving Settings shown with its title. The second
        // back leaves Settings.
        main.onBackPressed();
        drawFrames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(main) instanceof FragmentSettings);
        assertEquals("Settings", ((TextView) main.findViewById(R.id.lbl_title)).getText().toString());
        main.onBackPressed();
        assertFalse(shown(main) instanceof FragmentSettings);
    }
}
