/*
 * Hosts the main screen: a toolbar, a side drawer and a container whose content callFragment swaps
 * by tag, with the Images dashboard placed first. Each switch is pushed on the back stack under
 * its tag, and onBackStackChanged reads the visible fragment's tag to set the title and choose
 * between a back arrow and a drawer icon. onBackPressed unwinds in a fixed order: drawer, inner
 * selection views, back stack, then an exit flow run after an interstitial callback. Interstitial
 * loading in onCreate shows a short holding dialog, falls back to a second ad unit on failure, and
 * its delayed step is cancelled in onDestroy.
 */
package mahi.gallery.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import cynedor.mahi.cynedor.R;

import mahi.gallery.Advertize.LoadAds;
import mahi.gallery.Fragment.FragmentDashboard;
import mahi.gallery.Fragment.FragmentDrawer;
import mahi.gallery.Fragment.FragmentInnerView;
import mahi.gallery.Fragment.FragmentOurApp;
import mahi.gallery.Fragment.FragmentSettings;
import mahi.gallery.Fragment.FragmentVideos;
import mahi.gallery.Fragment.FragmentVideosInnerView;
import mahi.gallery.MyApplication;
import mahi.gallery.SimilarFile.Activity.SimilarHomeActivity;
import mahi.gallery.WAStatusSaver.WAStatusSaverActivity;
import mahi.gallery.location.LocationWiseActivity;
import mahi.gallery.showAdvertise.AdService;

public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener {
    /**
     * Static fields assigned in onCreate and initView, so they hold the views of the most recently
     * created instance.
     */
    public static MainActivity mainActivityContext;
    public static boolean isFirstTime = false;
    NavigationView navigationView;
    DrawerLayout drawer;
    public static Toolbar toolbar;
    public FragmentDrawer drawerFragment;
    public static TextView navigationTitle;
    public static ImageView btnDelete;
    public static ImageView btnMenu;
    PopupMenu popup;
    public static TextView tv_direct_videos;
    /**
     * Exit sheet is built once in onCreate with its banner, so exit time only needs show().
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Shared by both interstitial loaders to post the delayed show; onDestroy clears every
     * callback on it.
     */
    Handler adHandler = new Handler();
    AppCompatButton btnExit;
    FrameLayout  exitBanner;

    LinearLayout llstatusDraw, llLocationDraw, llsettingDraw, llFavouriteDraw,
            llSimilarDraw, llRate, llShare, llMore, llPolicy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // With MyApplication.show_dialog set, an interstitial is loaded either every time or, in
        // random mode, with a chance of one in (random_max_number + 1).
        if (MyApplication.show_dialog) {

            if (MyApplication.is_random) {
                int ranMin = 0;
                int ranMax = MyApplication.random_max_number;
                // Math.random() is in [0, 1), so the cast yields a whole number from ranMin to
                // ranMax inclusive; with random_max_number 9 the draw is 0 to 9 and the ad loads
                // only when it equals random_ad_show_number.
                int generate_number =
                        (int) (Math.random() * (ranMax - ranMin + 1) + ranMin);


                if (generate_number == MyApplication.random_ad_show_number) {

                    AdmobAdLoard();

                }

            } else {
                AdmobAdLoard();
            }


        }

        bottomSheetDialog = new BottomSheetDialog(MainActivity.this);
        bottomSheetDialog.setContentView(R.layout.exit_layout);

        btnExit = (AppCompatButton) bottomSheetDialog.findViewById(R.id.btnExit);
        exitBanner = (FrameLayout) bottomSheetDialog.findViewById(R.id.adsview2);
        // The banner is requested now, while the sheet is hidden, so it can load before the exit
        // sheet appears.
        LoadAds.AdmobbigBanner(this,exitBanner);


        // finishAffinity closes this activity and all activities below it in the same task.
        btnExit.setOnClickListener(view -> {
            finishAffinity();

        });
        drawer = findViewById(R.id.drawer_layout);
        mainActivityContext = this;
        tv_direct_videos = findViewById(R.id.lbl_title_videos);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setVisibility(View.VISIBLE);
        initBottomBar();
        tv_direct_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Waits 200 ms before hiding the label and switching to the Videos fragment
                // through displayView(1).
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        tv_direct_videos.setVisibility(View.GONE);
                        displayView(1);
                    }
                }, 200);


            }
        });
        startService(new Intent(MainActivity.this, AdService.class));
        // Registered before the first callFragment so the first commit already sets the toolbar
        // icon and title.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // initView must run before callFragment, which writes to navigationTitle assigned there.
        initView();
        callFragment(new FragmentDashboard(), "Images");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delayed interstitial must not show over, or dismiss its dialog from, a gone screen.
        adHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills the static toolbar fields; the delete icon starts hidden and the menu icon opens the
     * header popup.
     */
    public void initView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnMenu = (ImageView) findViewById(R.id.btn_setting_menu);
        btnMenu.setVisibility(View.VISIBLE);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionMenuDialogForMore(v);
            }
        });
        btnDelete = (ImageView) findViewById(R.id.btn_delete);
        btnDelete.setVisibility(View.GONE);
        navigationTitle = (TextView) findViewById(R.id.lbl_title);

    }

    /**
     * Drawer selections arrive here and pass their position unchanged to displayView.
     */
    public void onDrawerItemSelected(View header, int position) {

        displayView(position);

    }

    /**
     * Maps positions to fragments: 0 Images, 1 Videos, 2 Settings, 3 Our Apps, and any other value
     * falls back to Images; for 1 to 3 the direct Videos label is hidden.
     */
    private void displayView(int position) {
        switch (position) {
            case 0:
                callFragment(new FragmentDashboard(), "Images");
                break;
            case 1:
                callFragment(new FragmentVideos(), "Videos");
                tv_direct_videos.setVisibility(View.GONE);
                break;

            case 2:
                callFragment(new FragmentSettings(), "Settings");
                tv_direct_videos.setVisibility(View.GONE);
                break;
            case 3:
                callFragment(new FragmentOurApp(), "Our Apps");
                tv_direct_videos.setVisibility(View.GONE);
                break;

            default:
                callFragment(new FragmentDashboard(), "Images");
                break;
        }

    }

    /**
     * Single source of the support manager for the back-stack operations in this class.
     */
    protected FragmentManager getCurrentFragmentManager() {

        return this.getSupportFragmentManager();
    }

    /**
     * Linear scan of entry names, which are the tags passed to addToBackStack in callFragment;
     * returns the first matching index, or -1 when none matches or the stack is empty.
     */
    public int isFragmentInBackStack(final FragmentManager fragmentManager,
                                     final String fragmentTagName) {

        for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
            if (fragmentTagName.equals(fragmentManager.getBackStackEntryAt(entry).getName())) {
                return entry;
            }
        }
        return -1;
    }

    public void callFragment(Fragment fragment, String tag) {


        // Title is set from the tag right away; onBackStackChanged sets it again once the
        // transaction runs.
        navigationTitle.setText(tag);
        FragmentManager fm = getCurrentFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // if the fragment is already in container
        if (fm.findFragmentByTag(tag) != null) {
            // Remove if the the fragment is in backStack
            final int index = isFragmentInBackStack(fm, tag);
            // An existing fragment with this tag is popped together with every entry above it
            // before the new one is added. Example: stack Images, Videos, Settings; calling Videos
            // pops Videos and Settings, then pushes a fresh Videos, leaving Images, Videos.
            if (index != -1 && fm.getBackStackEntryCount() > index) {
                fm.popBackStack(fm.getBackStackEntryAt(index).getId(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        fragmentTransaction.replace(R.id.container_body, fragment, tag);
        // commitAllowingStateLoss lets the switch run even after state has been saved, at the cost
        // that it may not be restored if the activity is recreated.
        fragmentTransaction.addToBackStack(tag).commitAllowingStateLoss();

    }

    /**
     * True for any tag other than "Images", compared without case; such fragments get a back arrow
     * in onBackStackChanged.
     */
    private boolean backOptionFragment(final String tag) {

        return !tag.equalsIgnoreCase("Images");
    }

    /**
     * Exact complement of backOptionFragment: "Images" in any letter case gets the drawer icon.
     */
    private boolean backOptionWithLogo(final String tag) {

        return tag.equalsIgnoreCase("Images");

    }

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_body);

        // An open drawer takes the press and nothing else happens.
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
            return;
        }

        // Leaving an image folder view resets every selection flag in the shared
        // SplashActivity.al_images lists before popping, so no selection survives into the next
        // opening.
        if (fragment instanceof FragmentInnerView) {

            for (int i = 0; i < SplashActivity.al_images.size(); i++) {
                for (int j = 0; j < SplashActivity.al_images.get(i).getAl_imagepath().size(); j++) {
                    SplashActivity.al_images.get(i).getAl_image_checked().set(j, false);
                }
            }
            getCurrentFragmentManager().popBackStack();

        } else if (fragment instanceof FragmentVideosInnerView) {

            // Same reset for the video selection flags held in FragmentVideos.alVideos.
            for (int i = 0; i < FragmentVideos.alVideos.size(); i++) {
                for (int j = 0; j < FragmentVideos.alVideos.get(i).getAlVideoPath().size(); j++) {
                    FragmentVideos.alVideos.get(i).getAlVideoChecked().set(j, false);
                }
            }
            getCurrentFragmentManager().popBackStack();

        } else if (getCurrentFragmentManager().getBackStackEntryCount() > 1) {

            // The first Images commit is itself a back-stack entry, so more than one entry means
            // another fragment is on top and Back pops it; with one entry left the exit flow below
            // runs.
            getCurrentFragmentManager().popBackStack();

        } else {

            // At the root the exit choice is made inside the callback handed to
            // LoadAds.showactivityInterAd, not directly.
            LoadAds.showactivityInterAd(MainActivity.this, new LoadAds.Callback() {
                @Override
                public void adscallback() {

                    if (LoadAds.isNetworkConnected(MainActivity.this)) {


                        int ranMin = 0;
                        int ranMax = 4;
                        // generate_number is 0 to 4 inclusive, so the rate dialog appears on a
                        // draw of 2, about one time in five, and the exit sheet otherwise.
                        int generate_number =
                                (int) (Math.random() * (ranMax - ranMin + 1) + ranMin);

                        if (generate_number == 2) {
                            openSetRateUsDialog();
                        } else {
                            bottomSheetDialog.show();
                        }

                    } else
                    {

                        // Without a network a plain confirm dialog replaces the exit sheet: Yes
                        // closes the task's activities, No only dismisses.
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.setContentView(R.layout.dialog_exit);
                        dialog.findViewById(R.id.txtBtnYes).setOnClickListener(view -> {

                            finishAffinity();
                        });
                        dialog.findViewById(R.id.txtBtnNo).setOnClickListener(view -> {

                            dialog.dismiss();
                        });
                        dialog.show();
                        // setLayout is applied after show() so the dialog window spans the full
                        // width.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                    }

                }
            });


        }

    }

    @Override
    public void onBackStackChanged() {

        FragmentManager manager = getSupportFragmentManager();

        if (manager != null) {

            // Reads the fragment now in the container; its tag decides title and icon, and a null
            // fragment leaves the toolbar unchanged.
            Fragment fragment = manager.findFragmentById(R.id.container_body);

            if (fragment != null && backOptionFragment(fragment.getTag())) {

                navigationTitle.setText(fragment.getTag());
                toolbar.setNavigationIcon(R.drawable.back_icon);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back arrow routes through onBackPressed so it follows the same
                        // unwinding and selection reset as the system Back key.
                        onBackPressed();
                    }
                });

            } else if (fragment != null && backOptionWithLogo(fragment.getTag())) {

                navigationTitle.setText(fragment.getTag());
                toolbar.setNavigationIcon(R.drawable.menu_icon);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickMenu();
                    }
                });


            }

            if (fragment != null) {
                fragment.getTag().equalsIgnoreCase("Dashboard");

            }
        }
    }

    /**
     * Opens the SideNavigation Menu
     */
    public void onClickMenu() {
        drawer.openDrawer(Gravity.LEFT);
    }

    /**
     * Header option menu; handles the Settings item
     */
    private void openOptionMenuDialogForMore(View view) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(MainActivity.this, R.style.popupMenuStyle);
        popup = new PopupMenu(wrapper, view);
        popup.getMenuInflater().inflate(R.menu.header_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.setting:

                        callFragment(new FragmentSettings(), "Settings");

                        break;

                }

                // Only the Settings item has an action; returning true marks every click as
                // consumed.
                return true;


            }
        });
        popup.show();

    }


    public void openSetRateUsDialog() {
        final AlertDialog alertdialog = new AlertDialog.Builder(MainActivity.this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_dialog_rate_us, null);

        TextView tv_rate_us = (TextView) view.findViewById(R.id.tv_rate);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);

        tv_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First targets the store app package; any exception, such as that app being
                // absent, falls back to an unrestricted view intent for the same web address.
                try {

                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.setPackage("com.android.vending");
                    startActivity(goToMarket);
                } catch (Exception e) {

                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                alertdialog.dismiss();
            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertdialog.dismiss();
                // Exit dismisses the dialog and finishes only this activity, unlike finishAffinity
                // in the other exit paths.
                finish();
            }
        });

        alertdialog.setView(view);

        // Window animation is set before show() so it applies to the dialog's entrance and exit.
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();
    }

    /**
     * All nine drawer rows share this activity as click listener; onClick tells them apart by view
     * id.
     */
    private void initBottomBar() {
        llstatusDraw = findViewById(R.id.llstatusDraw);
        llLocationDraw = findViewById(R.id.llLocationDraw);
        llsettingDraw = findViewById(R.id.llsettingDraw);
        llSimilarDraw = findViewById(R.id.llSimilarDraw);
        llFavouriteDraw = findViewById(R.id.lllikeDraw);
        llRate = findViewById(R.id.llRate);
        llShare = findViewById(R.id.llShare);
        llMore = findViewById(R.id.llMore);
        llPolicy = findViewById(R.id.llPolicy);

        llRate.setOnClickListener(MainActivity.this);
        llShare.setOnClickListener(MainActivity.this);
        llMore.setOnClickListener(MainActivity.this);
        llPolicy.setOnClickListener(MainActivity.this);

        llstatusDraw.setOnClickListener(MainActivity.this);
        llLocationDraw.setOnClickListener(MainActivity.this);
        llsettingDraw.setOnClickListener(MainActivity.this);
        llSimilarDraw.setOnClickListener(MainActivity.this);
        llFavouriteDraw.setOnClickListener(MainActivity.this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llRate:
                try {
                    // A market: URI needs a store app; when no activity can handle it,
                    // ActivityNotFoundException sends the user to the web listing instead.
                    Uri urls = Uri.parse("market://details?id=" + getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, urls));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details" + "?id=" + getPackageName())));
                }
                break;
            case R.id.llShare:
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(com.droidnet.R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: \n\n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                    startActivity(Intent.createChooser(share, "Share Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llPolicy:
                Intent policy = new Intent(this, Privacy_policy.class);
                startActivity(policy);
                break;
            case R.id.llMore:
                callFragment(new FragmentOurApp(), "Our Apps");

                break;
            case R.id.llstatusDraw:
                // Status, location, similar-files and favourites open their activities only from
                // the LoadAds callback; settings and Our Apps swap fragments in place.
                LoadAds.showactivityInterAd(MainActivity.this, new LoadAds.Callback() {
                    @Override
                    public void adscallback() {
                        startActivity(new Intent(MainActivity.this, WAStatusSaverActivity.class));

                    }
                });

                break;
            case R.id.llLocationDraw:

                LoadAds.showactivityInterAd(MainActivity.this, new LoadAds.Callback() {
                    @Override
                    public void adscallback() {
                        startActivity(new Intent(MainActivity.this, LocationWiseActivity.class));

                    }
                });

                break;
            case R.id.llsettingDraw:

                callFragment(new FragmentSettings(), "Settings");
                break;
            case R.id.llSimilarDraw:
                LoadAds.showactivityInterAd(MainActivity.this, new LoadAds.Callback() {
                    @Override
                    public void adscallback() {
                        startActivity(new Intent(MainActivity.this, SimilarHomeActivity.class));

                    }
                });

                break;


            case R.id.lllikeDraw:
                LoadAds.showactivityInterAd(MainActivity.this, new LoadAds.Callback() {
                    @Override
                    public void adscallback() {
                        startActivity(new Intent(MainActivity.this, FavouritesActivity.class));

                    }
                });


                break;


        }
        // Runs after every case, unmatched ids included, so any tapped row closes the drawer.
        drawer.closeDrawer(GravityCompat.START);
    }

    public void AdmobAdLoard() {

        // Loads an interstitial with the ad unit id from resources; the result arrives
        // asynchronously through the callback.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.admob_intersial_id), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                // A holding dialog that Back and outside touches cannot close covers the screen
                // for 1500 ms; the posted Runnable then shows the ad and dismisses the dialog.
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.ads_dia);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

                adHandler.postDelayed(new Runnable() {
                    public void run() {
                        interstitialAd.show(MainActivity.this);
                        dialog.dismiss();
                    }
                }, 1500);

                // Set right after the show is posted and so before the ad appears 1500 ms later;
                // its handlers take no action.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.

                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Fall back to the server ad unit
                ServerAdLoard();
            }
        });


    }

    /**
     * Same flow as AdmobAdLoard but with the ad unit id from MyApplication.server_interstitial_id;
     * a failure here ends the chain with no further attempt.
     */
    public void ServerAdLoard() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, MyApplication.server_interstitial_id, adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.ads_dia);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

                adHandler.postDelayed(new Runnable() {
                    public void run() {
                        interstitialAd.show(MainActivity.this);
                        dialog.dismiss();
                    }
                }, 1500);

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.

                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }
        });


    }

}
