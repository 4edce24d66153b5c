/*
 * The app's main screen. It swaps fragment screens in a single container, and a navigation drawer,
 * a toolbar popup menu and the back key switch between them. callFragment tags each fragment,
 * names its back-stack entry with the same string and shows that string as the toolbar title.
 * onBackStackChanged then turns the toolbar button into a drawer opener on "Images" and a back
 * arrow elsewhere. onBackPressed clears selection flags held in shared static lists and exits only
 * on a second press within three seconds, or shows the rate-us dialog when AppGlobal says to.
 */
package cynedor.mahi.cynedor.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import cynedor.mahi.cynedor.Advertize.LoadAds;
import cynedor.mahi.cynedor.Fragment.FragmentDashboard;
import cynedor.mahi.cynedor.Fragment.FragmentDrawer;
import cynedor.mahi.cynedor.Fragment.FragmentInnerView;
import cynedor.mahi.cynedor.Fragment.FragmentOurApp;
import cynedor.mahi.cynedor.Fragment.FragmentSettings;
import cynedor.mahi.cynedor.Fragment.FragmentVideos;
import cynedor.mahi.cynedor.Fragment.FragmentVideosInnerView;
import cynedor.mahi.cynedor.Helper.HomeWatcher;
import cynedor.mahi.cynedor.R;
import cynedor.mahi.cynedor.constants.AppGlobal;
import cynedor.mahi.cynedor.showAdvertise.AdService;

import mahi.gallery.Fragment.FragmentPrivacyPolicy;

public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, FragmentDrawer.FragmentDrawerListener {

    /**
     * These static view references and mainActivityContext are only assigned in onCreate and
     * initView, so they are null until this activity has been created.
     */
    public static ImageView btnMenu, btnDelete, btnSetting;
    public static MainActivity mainActivityContext;
    public static Toolbar toolbar;
    public static TextView navigationTitle;
    public FragmentDrawer drawerFragment;
    DrawerLayout drawer;
    PopupMenu popup;

    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Starts at 0, so the first back press on a root screen always counts as older than three
     * seconds and shows the exit toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mainActivityContext = MainActivity.this;
        startService(new Intent(MainActivity.this, AdService.class));
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // initView must run before callFragment, because callFragment writes the title into
        // navigationTitle, which initView looks up.
        initView();
        callFragment(new FragmentDashboard(), "Images");
    }

    /**
     * After 1.5 seconds, this parses RATEUSTIMING as a number and acts only when it is a multiple
     * of 4. For example, "4.0" gives 4 % 4 == 0, so "5.0" is stored and the dialog opens. With
     * "5.0" nothing happens.
     */
    private void callEvent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Double.parseDouble(AppGlobal.getStringPreference(MainActivity.this, "RATEUSTIMING")) % 4.0 == 0) {
                    AppGlobal.setStringPreference(MainActivity.this, "" + (Double.parseDouble(AppGlobal.getStringPreference(MainActivity.this, "RATEUSTIMING")) + 1), "RATEUSTIMING");
                    callReviewus();
                }
            }
        }, 1500);


    }

    private void callReviewus() {
        openSetRateUsDialog();
    }

    public void ads() {
        new LoadAds(this).LoadFullScreenAdd();
    }

    /**
     * Pressing Home clears the ad service flag and then ends the whole process with
     * System.exit(0), rather than finishing just this activity.
     */
    private void checkHomeButtonPressedOrNot() {
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                AdService.shouldContinue = false;
                System.exit(0);
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }

    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnMenu = (ImageView) findViewById(R.id.btn_setting_menu);
        btnMenu.setVisibility(View.VISIBLE);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOptionMenuDialogForMore(view);
            }
        });
        btnDelete = (ImageView) findViewById(R.id.btn_delete);
        btnDelete.setVisibility(View.GONE);
        navigationTitle = (TextView) findViewById(R.id.lbl_title);
        //Init
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Wires the drawer fragment to this layout's DrawerLayout and toolbar, and registers this
        // activity so that drawer item taps reach onDrawerItemSelected.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
    }


    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Maps drawer positions 0 to 3 to their screens. Any other position falls back to the "Images"
     * dashboard. Each tag string is also used as the toolbar title and the back-stack entry name.
     */
    private void displayView(int position) {
        switch (position) {
            case 0:
                callFragment(new FragmentDashboard(), "Images");
                break;
            case 1:
                callFragment(new FragmentVideos(), "Videos");
                break;
            case 2:
                callFragment(new FragmentSettings(), "Settings");
                break;
            case 3:
                callFragment(new FragmentOurApp(), "Our Apps");
                break;
            default:
                callFragment(new FragmentDashboard(), "Images");
                break;
        }
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
     */
    public void clearBackStack() {
        getCurrentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected FragmentManager getCurrentFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Scans from the bottom of the stack and returns the index of the first entry named
     * fragmentTagName, or -1 if there is none. The tag must be non-null, because equals is called
     * on it.
     */
    public int isFragmentInBackStack(FragmentManager fragmentManager, String fragmentTagName) {
        for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
            if (fragmentTagName.equals(fragmentManager.getBackStackEntryAt(entry).getName())) {
                return entry;
            }
        }
        return -1;
    }

    /**
     * Before adding the new fragment, this pops back to and including an earlier entry with the
     * same tag, so reopening a screen does not stack duplicates. For example, with [Images,
     * Videos, Settings], calling Videos finds index 1, pops down to [Images] and then pushes
     * Videos, giving [Images, Videos].
     */
    public void callFragment(Fragment fragment, String fragmentTagName) {
        navigationTitle.setText(fragmentTagName);
        FragmentManager fragmentManager = getCurrentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(fragmentTagName) != null) {
            if (isFragmentInBackStack(fragmentManager, fragmentTagName) != -1 && fragmentManager.getBackStackEntryCount() > isFragmentInBackStack(fragmentManager, fragmentTagName)) {
                FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(isFragmentInBackStack(fragmentManager, fragmentTagName));
                fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        fragmentTransaction.replace(R.id.container_body, fragment, fragmentTagName);
        fragmentTransaction.addToBackStack(fragmentTagName);
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of the transaction possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * For any non-null tag, exactly one of these two helpers returns true. A null tag makes
     * backOptionFragment true, because equalsIgnoreCase(null) is false.
     */
    private boolean backOptionFragment(String tag) {
        if ("Images".equalsIgnoreCase(tag)) {
            return false;
        } else return true;
    }

    private boolean backOptionWithLogo(String tag) {
        if ("Images".equalsIgnoreCase(tag)) {
            return true;
        } else return false;
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_body);
        // Closing the drawer uses up the press; the fragment handling below does not run.
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
            return;
        }
        // The dashboard is matched by type, whatever the depth of the back stack, so back never
        // pops from it. Back there either prompts for a rating or starts the two-press exit.
        if (currentFragment instanceof FragmentDashboard) {
            if (new AppGlobal().doShowRateUs(MainActivity.this)) {
                openSetRateUsDialog();
            } else if (this.lastBackPressTime < System.currentTimeMillis() - 3000) {
                AppGlobal.toast = Toast.makeText(this, "Press again to leave the app", Toast.LENGTH_SHORT);
                AppGlobal.toast.show();
                this.lastBackPressTime = System.currentTimeMillis();
            } else {
                if (AppGlobal.toast != null) {
                    AppGlobal.toast.cancel();
                }
                // This path, like the generic root path at the bottom, clears the ad service flag
                // before finishing.
                AdService.shouldContinue = false;
                finish();
            }
        } else if (currentFragment instanceof FragmentInnerView) {
            // Every checked flag in the shared image list is reset before leaving the inner view,
            // so selections do not carry over. Each checked list must be at least as long as its
            // path list, or set throws.
            for (int i = 0; i < SplashActivity.al_images.size(); i++) {
                for (int j = 0; j < SplashActivity.al_images.get(i).getAl_imagepath().size(); j++) {
                    SplashActivity.al_images.get(i).getAl_image_checked().set(j, false);
                }
            }
            getCurrentFragmentManager().popBackStack();
        } else if (currentFragment instanceof FragmentVideosInnerView) {
            // This is the same reset for the shared video list, done before popping back to the
            // video screen.
            for (int i = 0; i < FragmentVideos.alVideos.size(); i++) {
                for (int j = 0; j < FragmentVideos.alVideos.get(i).getAlVideoPath().size(); j++) {
                    FragmentVideos.alVideos.get(i).getAlVideoChecked().set(j, false);
                }
            }
            getCurrentFragmentManager().popBackStack();
        } else if (getCurrentFragmentManager().getBackStackEntryCount() > 1)
            getCurrentFragmentManager().popBackStack();
        else {

            // This is reached when the back stack holds one entry or none and the visible fragment
            // is not one of the types above. It uses the same rate-us check and two-press exit as
            // the dashboard.
            if (new AppGlobal().doShowRateUs(MainActivity.this)) {
                openSetRateUsDialog();
            } else if (this.lastBackPressTime < System.currentTimeMillis() - 3000) {
                AppGlobal.toast = Toast.makeText(this, "Press again to leave the app", Toast.LENGTH_SHORT);
                AppGlobal.toast.show();
                this.lastBackPressTime = System.currentTimeMillis();
            } else {
                if (AppGlobal.toast != null) {
                    AppGlobal.toast.cancel();
                }
                AdService.shouldContinue = false;
                finish();
            }
        }


    }

    /**
     * Runs after each back-stack change and syncs the toolbar with whatever fragment is now in the
     * container, using its tag as the title.
     */
    @Override
    public void onBackStackChanged() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager != null) {
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container_body);
            // Non-"Images" screens get a back arrow, and tapping it behaves exactly like the
            // hardware back key.
            if (currentFragment != null && backOptionFragment(currentFragment.getTag())) {
                navigationTitle.setText(currentFragment.getTag());
                toolbar.setNavigationIcon(R.drawable.back_icon);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

            } else if (currentFragment != null && backOptionWithLogo(currentFragment.getTag())) {
                navigationTitle.setText(currentFragment.getTag());
                // The "Images" screen gets the menu icon, which opens the drawer instead of going
                // back.
                toolbar.setNavigationIcon(R.drawable.menu_icon);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickMenu();
                    }
                });

            } else {
                // Given the helper logic above, this branch runs only when the container holds no
                // fragment, and the drawer toggle is set up again.
                drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
            }


            if (currentFragment != null) {
                if ("Dashboard".equalsIgnoreCase(currentFragment.getTag())) {
                }
            }

        }
    }

    /**
     * Opens the left drawer. The toolbar's menu icon on the "Images" screen also calls this.
     */
    @OnClick(R.id.open_menu)
    public void onClickMenu() {
        drawer.openDrawer(Gravity.LEFT);
    }

    private void openOptionMenuDialogForMore(View view) {
        // The theme wrapper makes the popup take popupMenuStyle instead of the activity theme.
        // Returning true marks every item click as handled.
        Context wrapper = new ContextThemeWrapper(this, R.style.popupMenuStyle);
        popup = new PopupMenu(wrapper, view);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.header_menu, popup.getMenu());
        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.setting) {
                    callFragment(new FragmentSettings(), "Settings");
                }
                if (item.getItemId() == R.id.privacypolice) {
                    callFragment(new FragmentPrivacyPolicy(), "Privacy Policy");
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Builds the rate-us dialog from the same layout DialogRateUs uses. All five view ids must
     * exist in that layout, or setOnClickListener throws on a null view.
     */
    public void openSetRateUsDialog() {
        final AlertDialog alertdialog;
        AlertDialog.Builder mybuilder;
        mybuilder = new AlertDialog.Builder(MainActivity.this);
        // The dialog is created first so that the final reference can be captured by each button's
        // listener, and its view is attached afterwards.
        alertdialog = mybuilder.create();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.activity_dialog_rate_us, null);


        TextView rateUsSure = (TextView) dialoglayout.findViewById(R.id.rate_us_sure);
        TextView rateUsMaybeLater = (TextView) dialoglayout.findViewById(R.id.rate_us_maybe_later);
        TextView rateUsNoThanks = (TextView) dialoglayout.findViewById(R.id.rate_us_no_thanks);
        TextView okButton = (TextView) dialoglayout.findViewById(R.id.tvOk);
        TextView laterButton = (TextView) dialoglayout.findViewById(R.id.tvLater);

        rateUsSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                AppGlobal.setStringPreference(MainActivity.this, "Done", "RATEUSTIMING");
                alertdialog.dismiss();
            }
        });

        // "OK" behaves exactly like "Sure": it opens the store listing, stores "Done" and
        // dismisses the dialog.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                AppGlobal.setStringPreference(MainActivity.this, "Done", "RATEUSTIMING");
                alertdialog.dismiss();
            }
        });

        rateUsMaybeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();
                // "Later" dismisses the dialog and also closes the activity, unlike "Maybe later",
                // which only dismisses it; like the other exit paths it clears the ad service flag.
                AdService.shouldContinue = false;
                finish();
            }
        });

        rateUsNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "Done" without opening the store, which is the same value the two rating
                // buttons write.
                AppGlobal.setStringPreference(MainActivity.this, "Done", "RATEUSTIMING");
                alertdialog.dismiss();
            }
        });
        alertdialog.setView(dialoglayout);
        // The window animation is set before show so it applies when the dialog appears.
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();
    }

    /**
     * Opens the store listing the same way the dialog buttons do, but it does not write the
     * RATEUSTIMING preference.
     */
    private void rateUs() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


}
