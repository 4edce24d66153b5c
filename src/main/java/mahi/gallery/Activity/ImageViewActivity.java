/*
 * Shows the images of one album full screen in a swipeable pager, reading paths and per-image
 * rotations from the shared SplashActivity.al_images list at index int_position. onCreate picks
 * the page transition from saved preferences and reads the album and start image from the intent.
 * initView then wires the views and a slower reflective scroller, and onResume builds the adapter.
 * Tapping an image toggles header and bottom bars offering slideshow, transition choice, rotation,
 * wallpaper, favourite, share and delete. Every edit changes the shared lists first, then rebuilds
 * the adapter and restores the current page, because pages already built keep the old data.
 */
package mahi.gallery.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eftimoff.viewpagertransformers.AccordionTransformer;
import com.eftimoff.viewpagertransformers.BackgroundToForegroundTransformer;
import com.eftimoff.viewpagertransformers.CubeOutTransformer;
import com.eftimoff.viewpagertransformers.DefaultTransformer;
import com.eftimoff.viewpagertransformers.ForegroundToBackgroundTransformer;
import com.eftimoff.viewpagertransformers.RotateDownTransformer;
import com.eftimoff.viewpagertransformers.RotateUpTransformer;
import com.eftimoff.viewpagertransformers.StackTransformer;
import com.eftimoff.viewpagertransformers.TabletTransformer;
import com.eftimoff.viewpagertransformers.ZoomInTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutSlideTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutTranformer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cynedor.mahi.cynedor.R;
import mahi.gallery.Adapter.ExtendedViewPager;
import mahi.gallery.Helper.CropActivity;
import mahi.gallery.Helper.DataBaseHelper;
import mahi.gallery.Helper.FixedSpeedScroller;
import mahi.gallery.Helper.HomeWatcher;
import mahi.gallery.Model.ModelImages;
import mahi.gallery.constants.AppGlobal;
import mahi.gallery.showAdvertise.AdService;
import mahi.gallery.widget.TouchImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewActivity extends AppCompatActivity {

    /**
     * Only ever cleared in this class; the pages read SplashActivity.al_images instead.
     */
    ArrayList<ModelImages> al_images = new ArrayList<>();
    /**
     * Index of the album inside SplashActivity.al_images, from the "int_position" extra; the
     * adapter and every click handler use it to reach the path and rotation lists.
     */
    int int_position = 0;
    CustomPagerAdapter mCustomPagerAdapter;
    ExtendedViewPager mViewPager;
    PopupMenu popup;
    /**
     * Image index within the album: the "value" extra at first, then the pager's current item
     * captured on each later resume.
     */
    int position = 0;
    /**
     * Replaces the pager's own scroller; its duration is 500 while browsing and 2000 while the
     * slideshow runs.
     */
    FixedSpeedScroller scroller;
    LinearLayout linearAnimate, linearHeaderBar, linearBottomBar, linearShare, linearDelete, linearmore, linearfav;
    /**
     * The transition applied to the pager, handed over through pagerTransformation(); the
     * animation popup replaces it.
     */
    ViewPager.PageTransformer pageTransformer;
    ArrayList<ViewPager.PageTransformer> pageTransformerArrayList = new ArrayList<>();
    /**
     * Tracks whether the header and bottom bars are shown; false matches the GONE state set at the
     * end of setClickEvent.
     */
    boolean isHeaderVisible = false;
    Boolean check = false;
    TextView lblTitleMain, lblTitleSub;
    ImageView btnAnimate, btnSlideShow, btnDelete, btnShare, btnMore, btnBack,
            iv_fav;
    public DataBaseHelper dbHelper;
    /**
     * Bitmap decoded for the wallpaper crop; being static it is shared by all instances and
     * outlives this activity.
     */
    public static Bitmap mainCache;
    private Bitmap mBitmapMain;
    /**
     * Pause in milliseconds between slideshow steps.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 3000;
    /**
     * True while the slideshow is off; the runnable checks it before each step, so setting it
     * stops the loop even with a post still queued.
     */
    boolean stopSliding = true;
    private Runnable animateViewPager;
    private Handler handler;
    /**
     * Reflective handle to ViewPager's private scroller field, reused by the slideshow toggle to
     * re-install the scroller after its duration changes.
     */
    Field mScroller = null;

    /**
     * Chooses the page transition and reads the intent extras before initView, because initView
     * passes pagerTransformation() to the pager and needs the album and image indexes to fill the
     * title.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        // setStatusBarColor exists only from Lollipop, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
        // be set for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }

        // The list is built only once the "animation_position_done" preference holds text;
        // otherwise the default transition is used and the stored index is ignored.
        if (AppGlobal.getStringPreference(this, "animation_position_done") != null
                && !AppGlobal.getStringPreference(this, "animation_position_done").equalsIgnoreCase("")) {
            // Selects by position in the fixed order added below, so 0 gives AccordionTransformer
            // and 2 gives CubeOutTransformer; the stored value must lie from 0 to 11 or get
            // throws.
            int pos = AppGlobal.getIntegerPreference(this, "animation_position");
            pageTransformerArrayList.add(new AccordionTransformer());
            pageTransformerArrayList.add(new BackgroundToForegroundTransformer());
            pageTransformerArrayList.add(new CubeOutTransformer());
            pageTransformerArrayList.add(new DefaultTransformer());
            pageTransformerArrayList.add(new ForegroundToBackgroundTransformer());
            pageTransformerArrayList.add(new RotateDownTransformer());
            pageTransformerArrayList.add(new RotateUpTransformer());
            pageTransformerArrayList.add(new StackTransformer());
            pageTransformerArrayList.add(new TabletTransformer());
            pageTransformerArrayList.add(new ZoomInTransformer());
            pageTransformerArrayList.add(new ZoomOutSlideTransformer());
            pageTransformerArrayList.add(new ZoomOutTranformer());
            pageTransformer = pageTransformerArrayList.get(pos);
        } else {
            pageTransformer = new DefaultTransformer();
        }

        // Missing extras leave both indexes at 0, the first image of the first album.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int_position = bundle.getInt("int_position");
            position = bundle.getInt("value");
        }

        initView();

    }

    /**
     * Registers a HomeWatcher whose short and long press callbacks both clear
     * AdService.shouldContinue and then end the whole process with System.exit(0); startWatch
     * begins the listening.
     */
    private void checkHomeButtonPressedOrNot() {
        Log.e("Home", " : pressing");
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
                                                  @Override
                                                  public void onHomePressed() {
                                                      Log.e("Home", " : pressed");
                                                      AdService.shouldContinue = false;

                                                      System.exit(0);
                                                  }

                                                  @Override
                                                  public void onHomeLongPressed() {
                                                      Log.e("Home", " : pressed");
                                                      AdService.shouldContinue = false;
                                                      System.exit(0);
                                                  }
                                              }
        );
        mHomeWatcher.startWatch();
    }


    /**
     * Binds the views, installs the slower scroller, fills the title for the starting image,
     * listens for page changes and finally attaches the click handlers. No adapter is set here;
     * onResume does that.
     */
    public void initView() {
        linearShare = (LinearLayout) findViewById(R.id.linear_share);
        linearDelete = (LinearLayout) findViewById(R.id.linear_delete);
        linearHeaderBar = (LinearLayout) findViewById(R.id.linear_header_bar);
        linearBottomBar = (LinearLayout) findViewById(R.id.linear_bottom_bar);
        linearAnimate = (LinearLayout) findViewById(R.id.linear_animate);
        linearmore = (LinearLayout) findViewById(R.id.linear_more);
        linearfav = (LinearLayout) findViewById(R.id.linear_fav);
        // Raises both bars above the pager in their parent so they draw over the image when
        // visible.
        linearHeaderBar.bringToFront();
        linearBottomBar.bringToFront();
        lblTitleMain = (TextView) findViewById(R.id.lbl_title_main);
        lblTitleSub = (TextView) findViewById(R.id.lbl_title_sub);
        btnSlideShow = (ImageView) findViewById(R.id.btn_slide_show);
        btnBack = (ImageView) findViewById(R.id.btn_back);
        btnShare = (ImageView) findViewById(R.id.btn_share);
        btnDelete = (ImageView) findViewById(R.id.btn_delete);
        btnMore = (ImageView) findViewById(R.id.btn_more);
        btnAnimate = (ImageView) findViewById(R.id.btn_animate);
        iv_fav = (ImageView) findViewById(R.id.iv_fav);
        dbHelper = new DataBaseHelper(ImageViewActivity.this);
        mViewPager = (ExtendedViewPager) findViewById(R.id.image_pager);
        // false keeps normal drawing order, while transitions chosen from the popup later pass
        // true.
        mViewPager.setPageTransformer(false, pagerTransformation());

        try {
            // swap the pager's private scroller to control the paging speed
            mScroller = ViewPager.class.getDeclaredField("mScroller");

            mScroller.setAccessible(true);

            // The decelerate interpolator makes each scripted page change slow down as it settles.
            Interpolator sInterpolator = new DecelerateInterpolator();
            scroller = new FixedSpeedScroller(this, sInterpolator);
            scroller.setmDuration(500);
            // Applies only to this pager instance; a failed lookup or access leaves the default
            // scroller in place and just prints the stack trace.
            mScroller.set(mViewPager, scroller);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Sets the heart icon from the database entry for the pager's current item.
        favourite();
        // The subtitle shows the file's last-modified time, read from the path of the starting
        // image.
        File file = new File(SplashActivity.al_images.get(int_position).getAl_imagepath().get(position));
        Date lastModified = new Date(file.lastModified());
        // The pattern prints a two-digit day, the full month name and a four-digit year, separated
        // by hyphens.
        DateFormat format = new SimpleDateFormat("dd-MMMM-yyyy");
        String formattedDate = format.format(lastModified);

        String fileNamePath = SplashActivity.al_images.get(int_position).getAl_imagepath().get(position);
        // Keeps the text after the last slash, so "dir/a.jpg" becomes "a.jpg"; with no slash
        // lastIndexOf gives -1, plus 1 is 0, and the whole path is kept.
        String filename = fileNamePath.substring(fileNamePath.lastIndexOf("/") + 1);
        lblTitleMain.setText("" + filename);
        lblTitleSub.setText("" + format.format(lastModified));

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The parameter hides the field of the same name, so the field is not updated here;
            // only the title, date and heart icon are refreshed for the newly shown page.
            @Override
            public void onPageSelected(final int position) {
                int cycledPosition = position % 5;

                File file = new File(SplashActivity.al_images.get(int_position).getAl_imagepath().get(position));
                Date lastModified = new Date(file.lastModified());
                DateFormat format = new SimpleDateFormat("dd-MMMM-yyyy");
                String formattedDate = format.format(lastModified);

                String fileNamePath = SplashActivity.al_images.get(int_position).getAl_imagepath().get(position);
                String filename = fileNamePath.substring(fileNamePath.lastIndexOf("/") + 1);
                lblTitleMain.setText("" + filename);
                lblTitleSub.setText("" + format.format(lastModified));
                favourite();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setClickEvent();
    }

    /**
     * The adapter is rebuilt on every resume; the pager opens at the image passed in the intent and
     * later comes back to the one last viewed.
     */
    @Override
    public void onResume() {
        // On the first resume the adapter is still null, so the index from the intent is used;
        // after that the page being viewed is kept before the rebuild.
        if (mCustomPagerAdapter != null) position = mViewPager.getCurrentItem();

        al_images.clear();

        // A fresh adapter on each resume picks up any change made to the shared album lists while
        // this screen was hidden.
        mCustomPagerAdapter = new CustomPagerAdapter(this, SplashActivity.al_images, int_position);
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.setCurrentItem(position);
        super.onResume();
    }

    /**
     * Attaches all button handlers and then hides both bars, matching the initial false in
     * isHeaderVisible.
     */
    public void setClickEvent() {


        btnSlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting: a longer duration makes each automatic step glide, and the scroller is
                // set again so the pager uses it. Stopping reverses both and removes pending
                // steps.
                if (stopSliding) {
                    stopSliding = false;
                    scroller.setmDuration(2000);
                    try {
                        mScroller.set(mViewPager, scroller);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    btnSlideShow.setImageResource(R.drawable.pause_btn);
                    // Each step reads the album size again, so the slideshow still wraps after a
                    // delete.
                    runnable();
                    // A zero delay makes the first step happen right away instead of after the
                    // three-second pause.
                    handler.postDelayed(animateViewPager, 0);
                } else {
                    stopSliding = true;
                    btnSlideShow.setImageResource(R.drawable.playbtn);
                    scroller.setmDuration(500);
                    try {
                        mScroller.set(mViewPager, scroller);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // The flag alone would stop the loop at its next run; removing callbacks drops
                    // the pending post at once.
                    handler.removeCallbacks(animateViewPager);
                }

            }
        });

        linearmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOptionMenuDialogForMore(view);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        linearAnimate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOptionMenuDialog(view);
            }
        });

        linearfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the current page's path in the favourites table and flips it; clearing
                // the background with 0 before setting the new drawable resets the old one.
                if (dbHelper.getFavoriteData(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()))) {
                    dbHelper.removeFromFavorite(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
                    iv_fav.setBackgroundResource(0);
                    iv_fav.setBackgroundResource(R.drawable.ic_heart_fav_un);
                    Toast.makeText(ImageViewActivity.this, "Remove from Favourite", Toast.LENGTH_SHORT).show();
                } else {
                    dbHelper.addToFavorite(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
                    iv_fav.setBackgroundResource(0);
                    iv_fav.setBackgroundResource(R.drawable.ic_heart_fav);
                    Toast.makeText(ImageViewActivity.this, "Add to Favourite", Toast.LENGTH_SHORT).show();
                }
            }
        });

        linearShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FileProvider.getUriForFile throws IllegalArgumentException when the file is not
                // under a path configured for that authority, and the authority must match the
                // provider declared for the app.
                File imagePath = new File(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
                Uri contentUri = FileProvider.getUriForFile(ImageViewActivity.this, "cynedor.mahi.cynedor.provider", imagePath);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Without this flag the chosen app could not open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });

        linearDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the path and the page index so the delete path can remove the
                // matching entries from the shared lists.
                openDialogBeforeDelete(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()),
                        mViewPager.getCurrentItem());
            }
        });

        linearHeaderBar.setVisibility(View.GONE);
        linearBottomBar.setVisibility(View.GONE);
    }


    /**
     * Each menu item builds a new transformer, stores it in pageTransformer and applies it with
     * reverse drawing order. The choice lasts only while this activity lives; nothing here writes
     * the preferences that onCreate reads.
     */
    private void openOptionMenuDialog(View view) {
        // The wrapper applies popupMenuStyle to the popup without changing the activity's theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.popupMenuStyle);
        popup = new PopupMenu(wrapper, view);
        popup.getMenuInflater().inflate(R.menu.animation_menu, popup.getMenu());


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == (R.id.accordion_transformation)) {
                    pageTransformer = new AccordionTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.backGround_to_foreground_transformation)) {
                    pageTransformer = new BackgroundToForegroundTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.cube_out_transformer)) {
                    pageTransformer = new CubeOutTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.default_transformer)) {
                    pageTransformer = new DefaultTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.foreground_to_background)) {
                    pageTransformer = new ForegroundToBackgroundTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.rotate_down)) {
                    pageTransformer = new RotateDownTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.rotate_up)) {
                    pageTransformer = new RotateUpTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.stack)) {
                    pageTransformer = new StackTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.tablet)) {
                    pageTransformer = new TabletTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.zoom_in)) {
                    pageTransformer = new ZoomInTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.zoom_outside)) {
                    pageTransformer = new ZoomOutSlideTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == (R.id.zoom_out)) {
                    pageTransformer = new ZoomOutTranformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Rotation changes the stored angle in the shared rotation list rather than the file, so it
     * survives adapter rebuilds and later resumes.
     */
    private void openOptionMenuDialogForMore(View view) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.popupMenuStyle);
        popup = new PopupMenu(wrapper, view);
        popup.getMenuInflater().inflate(R.menu.more_menu, popup.getMenu());


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int currentPosition = mViewPager.getCurrentItem();
                if (item.getItemId() == (R.id.rotate_left)) {
                    // Subtracts 90 degrees with no wrap, so two left turns from 0 store -180;
                    // setRotation accepts any angle.
                    SplashActivity.al_images.get(int_position).getAl_imagepath_rotation()
                            .set(currentPosition, SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().
                                    get(mViewPager.getCurrentItem()) - 90F);

                    // Pages already built keep their old rotation, so a new adapter is set and the
                    // same index selected again to show the new angle.
                    mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, SplashActivity.al_images, int_position);
                    mViewPager.setAdapter(mCustomPagerAdapter);
                    mViewPager.setCurrentItem(currentPosition);

                } else if (item.getItemId() == (R.id.rotate_right)) {

                    // Adds 90 degrees, so from -90 one right turn returns to 0.
                    SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().
                            set(currentPosition, SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().
                                    get(mViewPager.getCurrentItem()) + 90F);
                    mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, SplashActivity.al_images, int_position);
                    mViewPager.setAdapter(mCustomPagerAdapter);
                    mViewPager.setCurrentItem(currentPosition);
                } else if (item.getItemId() == (R.id.set_wallpaper)) {

                    try {
                        // Any IOException is logged and the menu still closes normally.
                        setWallpaper(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
                    } catch (IOException e) {
                        Log.e("setWallpaperError", " : " + e);
                        e.printStackTrace();
                    }
                }

                return true;
            }
        });
        popup.show();

    }


    public ViewPager.PageTransformer pagerTransformation() {
        return pageTransformer;
    }

    /**
     * From Android 11 the system shows its own confirmation through MediaStore.createDeleteRequest
     * and the shared lists are trimmed in onActivityResult; older versions show a custom dialog
     * and delete directly through deleteFile.
     */
    public void openDialogBeforeDelete(final String dPath, final int dpostion) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentResolver contentResolver=getContentResolver();
            // Looks up the media id of the current page's path; when no row matches the id is 0,
            // which is appended to the images URI as is.
            long id= getFilePathToMediaID(new File(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem())).getAbsolutePath(),this);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
            List<Uri> contentUri= new ArrayList<>();
            contentUri.add(uri);
            PendingIntent pendingIntent=MediaStore.createDeleteRequest(contentResolver,contentUri);

            try {
                // Request code 123 is the one onActivityResult checks before removing the image
                // from the lists.
                startIntentSenderForResult(pendingIntent.getIntentSender(),123,null,0, 0, 0, null);
            }catch (IntentSender.SendIntentException e){
                e.printStackTrace();
                Log.i("DELEETREQ", "openDialogBeforeDelete: "+e.getLocalizedMessage());
            }

        } else {
            LayoutInflater layoutInflaterr = LayoutInflater.from(this);
            View view_delete = layoutInflaterr.inflate(R.layout.dialog_delete_image, null);


            // The delete card reports the result with a toast and dismisses; the cancel card only
            // dismisses.
            final AlertDialog alertDialog_delete = new AlertDialog.Builder(this).create();
            alertDialog_delete.setView(view_delete);

            view_delete.findViewById(R.id.card_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteFile(dPath, dpostion)) {
                        Toast.makeText(ImageViewActivity.this, "successfully deleted", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ImageViewActivity.this, "Deletion failed", Toast.LENGTH_SHORT).show();
                    }
                    alertDialog_delete.dismiss();
                }
            });
            view_delete.findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog_delete.dismiss();
                }
            });
            alertDialog_delete.show();
        }
    }

    /**
     * Queries the external Files collection for rows whose data column equals the path and returns
     * the id of the last match, or 0 when there is no match or the query returns no cursor.
     */
    public long getFilePathToMediaID(String filePath, Context context) {
        ContentResolver cr = context.getContentResolver();

        Uri uri = MediaStore.Files.getContentUri("external");

        // The Audio column constants hold the same "_data" and "_id" names as the general media
        // columns, so they work on the Files collection.
        String selection = MediaStore.Audio.AudioColumns.DATA;

        String[] selectionArgs = {filePath};

        String[] projection = {MediaStore.Audio.AudioColumns._ID};

        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, null);

        long id = 0;

        if (cursor != null) {

            while (cursor.moveToNext()) {

                int idIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID);

                // The id is read as text and parsed; the loop keeps overwriting id, so the last
                // matching row wins.
                id = Long.parseLong(cursor.getString(idIndex));

            }
            cursor.close();

        }

        return id;

    }

    /**
     * Returns true whenever a MediaStore row matches the path, even when that empties the album
     * and the activity finishes, since output is reset to isDeleted after the cursor closes; it
     * returns false when no row matches or the query gives no cursor.
     */
    public boolean deleteFile(String sPath, int dpostion) {
        Log.e("string Path", ":" + sPath);
        File file = new File(sPath);
        boolean output = false;
        boolean isDeleted = true;
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (null != c) {

            if (c.moveToFirst()) {
                // Path and rotation are removed at the same index so both lists stay aligned; the
                // adapter reads them by one shared position.
                if (SplashActivity.al_images.get(int_position).getAl_imagepath().size() > 0) {
                    SplashActivity.al_images.get(int_position).getAl_imagepath().remove(dpostion);
                    SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().remove(dpostion);
                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    // The row is deleted by its content URI, built from the id in the first
                    // matching row.
                    contentResolver.delete(deleteUri, null, null);
                    if (SplashActivity.al_images.get(int_position).getAl_imagepath().size() > 0) {
                        al_images.clear();

                        mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, SplashActivity.al_images, int_position);
                        mViewPager.setAdapter(mCustomPagerAdapter);
                        // Selecting the same index shows the image that moved into the freed slot;
                        // if the last image was deleted, ViewPager clamps the index to the new
                        // last page.
                        mViewPager.setCurrentItem(dpostion);
                    } else {
                        output = false;
                        // An emptied album has nothing left to page through, so the viewer closes.
                        finish();
                    }
                } else {
                    output = false;
                    finish();
                }
            } else {
                Toast.makeText(ImageViewActivity.this, "Image Not Found", Toast.LENGTH_SHORT).show();
                isDeleted = false;
            }
        } else {
            isDeleted = false;
        }

        if (c != null) {
            c.close();
            output = isDeleted;
        } else {
            Toast.makeText(ImageViewActivity.this, "Image Not Found", Toast.LENGTH_SHORT).show();
        }
        return output;
    }

    /**
     * Format for saved photo names, where %s takes the suffix chosen in getSavedPhotoName.
     */
    public String SAVE_NAME_MOFA = "mofa_%s";
    private static final String IMAGE_TYPE = "image/*";
    private Uri SavedUri;

    /**
     * Starts the crop screen for the given path; the IOException in the signature is left to
     * callers.
     */
    public void setWallpaper(String finalPath) throws IOException {
        IntentCropAndSetWallpaper(finalPath);
    }

    /**
     * The crop screen is named directly with setClass, so the action string does not decide which
     * activity opens. The extras pass the wallpaper size as output size and aspect, and the
     * spotlight ratios relate display to wallpaper size.
     */
    private void IntentCropAndSetWallpaper(String path) {
        // Decodes the full file into the static cache, where it stays after this call returns.
        mainCache = BitmapFactory.decodeFile(path);
        int width = getWallpaperDesiredMinimumWidth();
        int height = getWallpaperDesiredMinimumHeight();
        Point point = getDefaultDisplaySize(new Point());
        // Display size divided by the desired wallpaper size; a 1080 by 2340 display with a 2160
        // by 2340 wallpaper gives 0.5 and 1.0.
        float spotlightX = ((float) point.x) / ((float) width);
        float spotlightY = ((float) point.y) / ((float) height);
        // The data URI comes from SavedUri, which writeInContentProvider fills.
        Intent intent = new Intent("com.android.camera.action.CROP").setClass(this, CropActivity.class).setDataAndType(this.SavedUri, IMAGE_TYPE).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).putExtra("outputX", width).putExtra("outputY", height).putExtra("aspectX", width).putExtra("aspectY", height).putExtra("spotlightX", spotlightX).putExtra("spotlightY", spotlightY).putExtra("scale", true).putExtra("scaleUpIfNeeded", true).putExtra("return-data", true).putExtra("showWhenLocked", true).putExtra("set-as-wallpaper", true);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a MediaStore row for the given path as a PNG, named from getSavedPhotoName, and
     * stores the returned URI in SavedUri for the crop intent.
     */
    private void writeInContentProvider(String finalPath) {
        ContentValues values = new ContentValues();
        ContentResolver resolver = getBaseContext().getContentResolver();
        values.put(MediaStore.Images.Media.DATA, finalPath);
        values.put(MediaStore.Images.ImageColumns.TITLE, wrapPNG(getSavedPhotoName()));
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, wrapPNG(getSavedPhotoName()));
        long time = getTime();
        // DATE_ADDED and DATE_MODIFIED are written in seconds, while DATE_TAKEN gets milliseconds,
        // hence the factor of 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, Long.valueOf(time));
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, Long.valueOf(1000 * time));
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, Long.valueOf(time));
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        this.SavedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private String wrapPNG(String name) {
        return name + ".png";
    }

    /**
     * Object.toString gives the class name, an @ sign and a hex hash, so the part after the last @
     * is used; a suffix 1a2b yields "mofa_1a2b".
     */
    private String getSavedPhotoName() {
        String[] split = this.mBitmapMain.toString().split("@");
        return String.format(this.SAVE_NAME_MOFA, split[split.length - 1]);
    }

    /**
     * Whole seconds since the epoch; the millisecond part is dropped by integer division.
     */
    private long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Fills and returns the same Point; getSize exists from Honeycomb MR2, and older versions use
     * the separate width and height getters.
     */
    private Point getDefaultDisplaySize(Point point) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            defaultDisplay.getSize(point);
        } else {
            point.set(defaultDisplay.getWidth(), defaultDisplay.getHeight());
        }
        return point;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            WallpaperManager.getInstance(this);
        }

        // The system confirmed and performed the delete, so the current entry is dropped from both
        // shared lists, as in deleteFile. The pager is then rebuilt at the same index, or the
        // viewer closes if the album is now empty.
        if (resultCode == RESULT_OK && requestCode == 123){
            int currentPosition = mViewPager.getCurrentItem();
            SplashActivity.al_images.get(int_position).getAl_imagepath().remove(currentPosition);
            SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().remove(currentPosition);
            if (SplashActivity.al_images.get(int_position).getAl_imagepath().size() > 0) {
                al_images.clear();
                mCustomPagerAdapter=new CustomPagerAdapter(ImageViewActivity.this,SplashActivity.al_images,int_position);
                mViewPager.setAdapter(mCustomPagerAdapter);
                mViewPager.setCurrentItem(currentPosition);
            }else finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running slideshow must not keep stepping the pager of a gone screen.
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
    }

    /**
     * Builds one page per path of the chosen album. getCount reads the list size live, so the page
     * count follows removals made in the shared list.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<ModelImages> images;
        TouchImageView touchImage;
        PhotoViewAttacher photoViewAttacher;
        /**
         * Its own copy of the album index, hiding the activity field of the same name inside this
         * class.
         */
        int int_position;


        public CustomPagerAdapter(Context context, ArrayList<ModelImages> images, int int_position) {
            this.int_position = int_position;
            mContext = context;
            this.images = images;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return images.get(int_position).getAl_imagepath().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so identity
            // comparison is enough; the pager_item root must be a LinearLayout for this cast and
            // the one in destroyItem.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            final TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.imageView);



            // Loads the file as a bitmap scaled to fit within 1600 by 1600 to limit memory, then
            // sets it on the view when ready.
            Glide.with(mContext)
                    .asBitmap()
                    .load("file://" + images.get(int_position).getAl_imagepath().get(position))
                    .override(1600, 1600)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }
                    });
            // Rotation comes from the list aligned with the paths, so both lists must have the
            // same length for every index the pager asks for.
            imageView.setRotation(images.get(int_position).getAl_imagepath_rotation().get(position));

            // Each tap flips the bars between visible and gone, raising them first so they stay
            // above the page.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isHeaderVisible) {
                        isHeaderVisible = false;
                        linearHeaderBar.bringToFront();
                        linearBottomBar.bringToFront();
                        linearHeaderBar.setVisibility(View.GONE);
                        linearBottomBar.setVisibility(View.GONE);

                    } else {
                        isHeaderVisible = true;
                        linearHeaderBar.bringToFront();
                        linearBottomBar.bringToFront();
                        linearHeaderBar.setVisibility(View.VISIBLE);
                        linearBottomBar.setVisibility(View.VISIBLE);

                    }
                }
            });

            // The inflated view is added to the pager and returned as its key object.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }


    /**
     * Returns the content URI of an image path. It reuses the MediaStore row when one matches;
     * otherwise it inserts a new row holding only the path if the file exists, and returns null if
     * it does not.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // The cursor is closed on both branches before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    /**
     * Creates a fresh Handler on the calling thread's looper and a runnable that steps the pager,
     * then posts itself again every ANIM_VIEWPAGER_DELAY milliseconds while the slideshow is on.
     */
    public void runnable() {
        handler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                try {


                    if (!stopSliding) {

                        // Wraps around at the end: with five images, a step from index 4 goes to
                        // 0.
                        if (mViewPager.getCurrentItem() == mCustomPagerAdapter.getCount() - 1) {
                            mViewPager.setCurrentItem(0);
                        } else {
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                        }
                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        };
    }

    /**
     * Shows a filled heart when the current page's path is in the favourites table and an empty
     * one otherwise; it runs at start and after each page change.
     */
    public void favourite() {
        if (dbHelper.getFavoriteData(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()))) {
            iv_fav.setBackgroundResource(0);
            iv_fav.setBackgroundResource(R.drawable.ic_heart_fav);
        } else {
            iv_fav.setBackgroundResource(0);
            iv_fav.setBackgroundResource(R.drawable.ic_heart_fav_un);
        }
    }


}
