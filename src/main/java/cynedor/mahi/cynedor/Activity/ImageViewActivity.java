/*
 * Full-screen image viewer that pages through the image paths of one folder in the shared
 * SplashActivity.al_images list. The folder comes from the "int_position" extra and the starting
 * page from the "value" extra. onCreate picks a page transition from stored preferences, then
 * initView builds the pager and keeps the file name and date labels in step with the selected
 * page. The header and bottom bars toggle when an image is tapped and offer slideshow, transition
 * choice, rotation, share, delete and wallpaper cropping. Rotation and delete change the shared
 * folder lists in place, then rebuild the adapter and restore the page, while a Handler-posted
 * Runnable drives the slideshow.
 */
package cynedor.mahi.cynedor.Activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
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

import cynedor.mahi.cynedor.R;
import cynedor.mahi.cynedor.Adapter.ExtendedViewPager;
import cynedor.mahi.cynedor.Advertize.LoadAds;
import cynedor.mahi.cynedor.Helper.CropActivity;
import cynedor.mahi.cynedor.Helper.FixedSpeedScroller;
import cynedor.mahi.cynedor.Helper.HomeWatcher;
import cynedor.mahi.cynedor.Model.ModelImages;
import cynedor.mahi.cynedor.constants.AppGlobal;
import cynedor.mahi.cynedor.showAdvertise.AdService;
import cynedor.mahi.cynedor.widget.TouchImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewActivity extends AppCompatActivity {

    /**
     * MIME type sent with the crop intent in IntentCropAndSetWallpaper.
     */
    private static final String IMAGE_TYPE = "image/*";
    /**
     * Created together with animateViewPager in runnable(), so it stays null until the slideshow
     * is first started; onDestroy checks for that.
     */
    private Handler handler;
    private Runnable animateViewPager;
    /**
     * Pause in milliseconds between slideshow steps, 3000 ms being three seconds per image.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 3000;
    ExtendedViewPager mViewPager;
    ImageView btnSlideShow, btnBack, btnShare, btnDelete, btnMore, btnAnimate;
    CustomPagerAdapter mCustomPagerAdapter;
    ArrayList<ModelImages> al_images = new ArrayList<>();
    /**
     * Index of the folder inside SplashActivity.al_images; every path, rotation and count lookup
     * in this activity goes through it, and it stays 0 when the intent has no extras.
     */
    int int_position = 0;
    FixedSpeedScroller scroller;
    /**
     * Starting page inside the folder, read from the "value" extra; the pager's current item is
     * used after startup instead.
     */
    int position = 0;
    /**
     * Filled only when a stored transition exists, and its order matters because the stored
     * integer is an index into it.
     */
    ArrayList<ViewPager.PageTransformer> pageTransformerArrayList = new ArrayList<>();
    ViewPager.PageTransformer pageTransformer;
    boolean boolean_folder;
    LinearLayout linearShare, linearDelete, linearHeaderBar, linearBottomBar, linearAnimate;
    TextView lblTitleMain, lblTitleSub;
    PopupMenu popup;
    /**
     * Tracks whether the header and bottom bars are shown; it starts false to match the bars being
     * set to GONE in setClickEvent.
     */
    boolean isHeaderVisible = false;
    /**
     * Only assigned by writeInContentProvider; it is sent as the data URI of the crop intent.
     */
    private Uri SavedUri;
    private Bitmap mBitmapMain;
    /**
     * True while the slideshow is off; the slideshow Runnable checks it before each step, so
     * flipping it stops the loop.
     */
    boolean stopSliding = true;
    /**
     * Reflective handle on ViewPager's private scroller field; it stays null if the lookup fails,
     * and it is reused to set the scroller again whenever the slideshow changes the scroll
     * duration.
     */
    Field mScroller = null;
    /**
     * Format pattern for saved photo names; %s receives the text after the last "@" of the
     * bitmap's toString.
     */
    public String SAVE_NAME_MOFA = "mofa_%s";
    /**
     * Static, so the decoded wallpaper bitmap is held at class level across activity instances
     * until the next decode replaces it.
     */
    public static Bitmap mainCache = null;

    /**
     * This method is use for create view Intent get extra for positions
     *
     * @param savedInstanceState
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        // setStatusBarColor only exists from Lollipop on, and it only takes effect with the
        // translucent-status flag cleared and system bar backgrounds enabled, hence the two flag
        // calls first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor("#000000"));
        }

        // The stored index is used only when "animation_position_done" holds a non-empty string;
        // the twelve transformers are added in a fixed order, so for example a stored 2 selects
        // CubeOutTransformer, and a value outside 0..11 makes get throw IndexOutOfBoundsException.
        if (AppGlobal.getStringPreference(ImageViewActivity.this, "animation_position_done") != null && !AppGlobal.getStringPreference(ImageViewActivity.this, "animation_position_done").equals("")) {
            int animation_position = AppGlobal.getIntegerPreference(ImageViewActivity.this, "animation_position");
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
            pageTransformer = pageTransformerArrayList.get(animation_position);
        } else {
            // With no stored choice the list stays empty and the plain default transition is used.
            pageTransformer = new DefaultTransformer();
        }

        // Missing extras leave both indexes at 0, meaning the first folder and its first page.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int_position = extras.getInt("int_position");
            position = extras.getInt("value");
        }
        // initView must run after pageTransformer is chosen, because it hands
        // pagerTransformation() to the pager.
        initView();
        ads();
    }

    /**
     * Loads a full screen ad
     */
    public void ads() {
        // Each call builds a new LoadAds and requests a full-screen ad; it is called from
        // onCreate, on every fifth page selection and before the delete dialog opens.
        LoadAds loadAds = new LoadAds(ImageViewActivity.this);
        loadAds.LoadFullScreenAdd();
    }

    /**
     * Exits the app when the user presses the home button
     */
    private void checkHomeButtonPressedOrNot() {
        Log.e("Home", " : pressing");
        // Registers a HomeWatcher whose listener clears AdService.shouldContinue and ends the
        // whole process with System.exit(0), both on a short and on a long home press; nothing is
        // watched until startWatch is called.
        HomeWatcher mHomeWatcher;
        mHomeWatcher = new HomeWatcher(this);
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
        });
        mHomeWatcher.startWatch();
    }

    /**
     * This method using for declare view intialize view
     */
    public void initView() {
        linearShare = (LinearLayout) findViewById(R.id.linear_share);
        linearDelete = (LinearLayout) findViewById(R.id.linear_delete);
        linearHeaderBar = (LinearLayout) findViewById(R.id.linear_header_bar);
        linearBottomBar = (LinearLayout) findViewById(R.id.linear_bottom_bar);
        linearAnimate = (LinearLayout) findViewById(R.id.linear_animate);
        // The bars are brought to the front so they are drawn above the pager pages.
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


        // The adapter reads the shared SplashActivity list and folder index directly, so removals
        // made by deleteFile change what it reports.
        mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, SplashActivity.al_images, int_position);
        mViewPager = (ExtendedViewPager) findViewById(R.id.image_pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        // The start page is set after setAdapter, since the pager only knows its page count once
        // it has an adapter.
        mViewPager.setCurrentItem(position);
        // Reverse drawing order is false here, while transitions picked from the menu are
        // installed with true.
        mViewPager.setPageTransformer(false, pagerTransformation());

        // Replaces ViewPager's private scroller by reflection with a FixedSpeedScroller at 500 ms,
        // so every page change takes a fixed time; if the field is not found, the exception is
        // printed and the pager keeps its own scroller.
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new FixedSpeedScroller(ImageViewActivity.this, new DecelerateInterpolator());
            scroller.setmDuration(500);
            mScroller.set(mViewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Labels for the starting page: the title is the text after the last "/", so
        // "folder/photo.jpg" shows "photo.jpg", and the subtitle is the file's last-modified time
        // as "dd-MMMM-yyyy"; a missing file reports time zero.
        File file = new File(SplashActivity.al_images.get(int_position).getAl_imagepath().get(position));
        Date lastModified = new Date(file.lastModified());
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMMM-yyyy");
        String formattedDate = formatter.format(lastModified);

        String fileName;
        fileName = SplashActivity.al_images.get(int_position).getAl_imagepath().get(position).substring(SplashActivity.al_images.get(int_position).getAl_imagepath().get(position).lastIndexOf("/") + 1);

        lblTitleMain.setText("" + fileName);
        lblTitleSub.setText("" + formatter.format(lastModified));


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Pages 0, 5, 10 and so on request a full-screen ad, including a return to page 0.
                if (position % 5 == 0) {
                    ads();
                }

                // Same label update as in initView, but for the newly selected page.
                File file = new File(SplashActivity.al_images.get(int_position).getAl_imagepath().get(position));
                Date lastModified = new Date(file.lastModified());
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMMM-yyyy");
                String formattedDate = formatter.format(lastModified);

                String fileName;
                fileName = SplashActivity.al_images.get(int_position).getAl_imagepath().get(position).substring(SplashActivity.al_images.get(int_position).getAl_imagepath().get(position).lastIndexOf("/") + 1);

                lblTitleMain.setText("" + fileName);
                lblTitleSub.setText("" + formatter.format(lastModified));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setClickEvent();
    }

    /**
     * Sets the click listeners of the header and bottom bar buttons
     */
    public void setClickEvent() {
        btnSlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the slideshow slows each scroll to 2000 ms and sets the scroller into
                // the pager again, switches the icon to pause, builds the Runnable and posts it
                // with no delay so the first step runs at once.
                if (stopSliding) {
                    stopSliding = false;
                    scroller.setmDuration(2000);
                    try {
                        mScroller.set(mViewPager, scroller);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    btnSlideShow.setImageResource(R.drawable.pause_btn);
                    // The runnable reads the image count of the current folder at each step, so
                    // the slideshow still wraps back to the first image after a delete.
                    runnable();
                    handler.postDelayed(animateViewPager, 0);
                } else {
                    // Stopping restores the 500 ms swipe speed and removes any pending step; a
                    // step already running also sees stopSliding and does not post itself again.
                    stopSliding = true;
                    btnSlideShow.setImageResource(R.drawable.play_btn);
                    scroller.setmDuration(500);
                    try {
                        mScroller.set(mViewPager, scroller);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    handler.removeCallbacks(animateViewPager);
                }
            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionMenuDialogForMore(v);
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnAnimate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOptionMenuDialog(view);
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the pager's current item rather than the start position, so the image
                // shared is the one on screen.
                shareFile(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads();
                // Path and page are captured when the button is tapped, so the dialog acts on that
                // image even if the pager moves before confirming.
                openDialogBeforeDelete(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()), mViewPager.getCurrentItem());
            }
        });
        // Bars start hidden, matching isHeaderVisible being false.
        linearHeaderBar.setVisibility(View.GONE);
        linearBottomBar.setVisibility(View.GONE);
    }


    /**
     * This method for get animations from list and show to get popup menu
     *
     * @param view Current View
     */
    private void openOptionMenuDialog(View view) {
        // Wrapping the activity in popupMenuStyle is what themes the popup.
        Context wrapper = new ContextThemeWrapper(ImageViewActivity.this, R.style.popupMenuStyle);
        popup = new PopupMenu(wrapper, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.animation_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each menu id maps to one transformer: it is stored in pageTransformer and then
                // installed through pagerTransformation() with reverse drawing order; the choice
                // is not written to the preferences, so a new viewer starts from the stored one.
                if (item.getItemId() == R.id.accordion_transformation) {
                    pageTransformer = new AccordionTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.backGround_to_foreground_transformation) {
                    pageTransformer = new BackgroundToForegroundTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.cube_out_transformer) {
                    pageTransformer = new CubeOutTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.default_transformer) {
                    pageTransformer = new DefaultTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.foreground_to_background) {
                    pageTransformer = new ForegroundToBackgroundTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.rotate_down) {
                    pageTransformer = new RotateDownTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.rotate_up) {
                    pageTransformer = new RotateUpTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.stack) {
                    pageTransformer = new StackTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.tablet) {
                    pageTransformer = new TabletTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.zoom_in) {
                    pageTransformer = new ZoomInTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.zoom_outside) {
                    pageTransformer = new ZoomOutSlideTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.zoom_out) {
                    pageTransformer = new ZoomOutTranformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                }
                // Returns true for every item, marking the click as handled even when no id
                // matched.
                return true;
            }
        });
        popup.show();
    }

    /**
     * Some options shows like set wallpapaer some options
     *
     * @param view
     */
    private void openOptionMenuDialogForMore(View view) {
        Context wrapper = new ContextThemeWrapper(ImageViewActivity.this, R.style.popupMenuStyle);
        popup = new PopupMenu(wrapper, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.more_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The page shown now; ImageViewActivity.this.int_position is the folder index
                // inside SplashActivity.al_images.
                int currentPage = mViewPager.getCurrentItem();
                // Rotation is kept per image in a list parallel to the paths, so the same index is
                // used; each left turn subtracts 90, for example 0 to -90 to -180, with no
                // wrapping to 0..360. The adapter is rebuilt because rotation is only applied when
                // pages are created, and setCurrentItem brings back the same image since a new
                // adapter resets the pager.
                if (item.getItemId() == R.id.rotate_left) {
                    SplashActivity.al_images.get(ImageViewActivity.this.int_position).getAl_imagepath_rotation().set(currentPage, SplashActivity.al_images.get(ImageViewActivity.this.int_position).getAl_imagepath_rotation().get(mViewPager.getCurrentItem()) - 90.0f);

                    mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, SplashActivity.al_images, ImageViewActivity.this.int_position);
                    mViewPager.setAdapter(mCustomPagerAdapter);


                    mViewPager.setCurrentItem(currentPage);

                } else if (item.getItemId() == R.id.rotate_right) {
                    // Mirror of the left turn, adding 90 to the stored angle of the current image
                    // before rebuilding the adapter and restoring the page.
                    SplashActivity.al_images.get(ImageViewActivity.this.int_position).getAl_imagepath_rotation().set(currentPage, SplashActivity.al_images.get(ImageViewActivity.this.int_position).getAl_imagepath_rotation().get(mViewPager.getCurrentItem()) + 90.0f);
                    mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, SplashActivity.al_images, ImageViewActivity.this.int_position);
                    mViewPager.setAdapter(mCustomPagerAdapter);

                    mViewPager.setCurrentItem(currentPage);

                } else if (item.getItemId() == R.id.set_wallpaper) {
                    try {
                        // The current image path goes to the crop flow; an IOException is only
                        // logged.
                        setWallpaper(SplashActivity.al_images.get(ImageViewActivity.this.int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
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
        // Returns whatever pageTransformer holds, so callers assign that field before handing this
        // to the pager.
        return pageTransformer;
    }

    /**
     * Adapter of the view pager that shows the images in full screen
     */
    public class CustomPagerAdapter extends PagerAdapter {
        TouchImageView img;
        PhotoViewAttacher pAttacher;
        Context mContext;
        LayoutInflater mLayoutInflater;
        /**
         * Folder index fixed at construction and hiding the activity field of the same name;
         * following another folder needs a new adapter.
         */
        int int_position;
        /**
         * Same list object that was passed in, not a copy, so changes made elsewhere show through.
         */
        ArrayList<ModelImages> modelImagesArrayList1;
        public CustomPagerAdapter(Context context, ArrayList<ModelImages> modelImages, int folderIndex) {
            int_position = folderIndex;
            mContext = context;
            modelImagesArrayList1 = modelImages;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Page count is the number of paths in the folder, read on each call, so removals show
            // up once the pager asks again.
            return modelImagesArrayList1.get(int_position).getAl_imagepath().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is the object returned by instantiateItem, so identity comparison
            // is enough; the cast assumes pager_item has a LinearLayout root, as destroyItem does
            // too.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            final TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.imageView);
            // Glide loads the path as a file URI and decodes a bitmap limited to 1600 by 1600
            // pixels, setting it on the view when loading finishes, which can happen after the
            // page is already shown.
            Glide.with(mContext).load("file://" + modelImagesArrayList1.get(int_position).getAl_imagepath().get(position)).asBitmap().override(1600, 1600)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation animation) {
                            super.onResourceReady(resource, animation);
                            imageView.setImageBitmap(resource);
                        }
                    });
            // The view itself is rotated, using the angle stored at the same index as the path;
            // the bitmap is not changed.
            imageView.setRotation(modelImagesArrayList1.get(int_position).getAl_imagepath_rotation().get(position));
            // A tap on any page flips both bars together and flips isHeaderVisible; bringing them
            // to the front each time keeps them above pages added to the pager later.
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
            // The inflated view is both added to the container and returned as the page key that
            // isViewFromObject compares.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * open dialog box be for delete of some file
     *
     * @param path     path for file
     * @param position position of the image in the list
     */
    public void openDialogBeforeDelete(final String path, final int position) {
        // The dialog uses a custom layout with two cards: the delete card runs deleteFile, shows a
        // toast based on its result and dismisses either way, and the cancel card only dismisses.
        View view = LayoutInflater.from(ImageViewActivity.this).inflate(R.layout.dialog_delete_image, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(ImageViewActivity.this).create();
        deleteDialog.setView(view);
        view.findViewById(R.id.card_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteFile(path, position)) {
                    Toast.makeText(ImageViewActivity.this, "successfully deleted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ImageViewActivity.this, "Deletion failed", Toast.LENGTH_SHORT).show();
                }
                deleteDialog.dismiss();
            }
        });
        view.findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Delete file method for delete file from the media store as well as from the list
     *
     * @param string_path
     * @param position
     * @return false if the image was not found in the media store
     */
    public boolean deleteFile(String string_path, int position) {
        Log.e("string Path", ":" + string_path);
        // The result starts true and only turns false when the query gives no cursor or no
        // matching MediaStore row.
        boolean deleted_in_MediaStore = true;
        File file1 = new File(string_path);
        // Finds the MediaStore row whose DATA column equals the file's absolute path; only its id
        // is requested.
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + " = ?",
                new String[]{file1.getAbsolutePath()}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Path and rotation are removed at the same index so the two parallel lists stay
                // aligned, then the row is deleted by its id URI; the delete count is not checked,
                // so true is returned whenever the row was found.
                if (SplashActivity.al_images.get(int_position).getAl_imagepath().size() > 0) {
                    SplashActivity.al_images.get(int_position).getAl_imagepath().remove(position);
                    SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().remove(position);
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    getContentResolver().delete(deleteUri, null, null);
                    // When images remain, the adapter is rebuilt and the pager returns to the same
                    // index, which now holds the next image: deleting page 2 of 5 shows the former
                    // page 3 at index 2. Deleting the last page of 5 asks for index 4 with only 4
                    // pages left, and the pager clamps to the new last page.
                    if (SplashActivity.al_images.get(int_position).getAl_imagepath().size() > 0) {
                        mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, SplashActivity.al_images, int_position);
                        mViewPager.setAdapter(mCustomPagerAdapter);
                        mViewPager.setCurrentItem(position);
                    } else {
                        // The folder is now empty, so the viewer closes.
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                Toast.makeText(ImageViewActivity.this, "Image Not Found", Toast.LENGTH_SHORT).show();
                deleted_in_MediaStore = false;
            }
        } else {
            deleted_in_MediaStore = false;
        }

        // The cursor is closed whenever one was returned; a null cursor instead shows the
        // not-found toast here.
        if (cursor != null)
            cursor.close();
        else
            Toast.makeText(ImageViewActivity.this, "Image Not Found", Toast.LENGTH_SHORT).show();
        return deleted_in_MediaStore;
    }

    /**
     * Share Image
     *
     * @param str_file_path
     */
    public void shareFile(String str_file_path) {
        // Sends the file with ACTION_SEND as a file URI built from the path; the type is fixed to
        // image/png whatever the file's extension, and the chooser title is "send".
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "Title");
        Uri uri = Uri.fromFile(new File(str_file_path));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/png");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "send"));
    }

    /**
     * Set image as a wallpaper
     *
     * @param str_file_path
     * @throws IOException
     */
    public void setWallpaper(String str_file_path) throws IOException {
        // Only hands the path on to the crop flow.
        IntentCropAndSetWallpaper(str_file_path);
    }

    /**
     * Opens the crop activity to set the image as wallpaper
     *
     * @param image_path
     */
    private void IntentCropAndSetWallpaper(String image_path) {

        // Decodes the whole file at full size into the static mainCache before the crop screen
        // opens.
        mainCache = BitmapFactory.decodeFile(image_path);

        /**
         * Get the desired wallpaper width and height
         */
        int i_width = getWallpaperDesiredMinimumWidth();
        int i_height = getWallpaperDesiredMinimumHeight();

        /**
         * Get selected device display size
         */
        Point point = new Point();
        getDefaultDisplaySize(point);

        // Ratios of display size to desired wallpaper size, for example a 1080-pixel-wide display
        // with a desired width of 2160 gives 0.5.
        float fl_x = (float) point.x / i_width;
        float fl_y = (float) point.y / i_height;

        // The action string is set, but setClass makes this an explicit intent to CropActivity;
        // the extras ask for output and aspect equal to the desired wallpaper size, scaling up
        // when needed and returning the data, and the data URI is SavedUri.
        Intent intent = new Intent("com.android.camera.action.CROP").setClass(this, CropActivity.class).setDataAndType(SavedUri, IMAGE_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).putExtra("outputX", i_width).putExtra("outputY", i_height).putExtra("aspectX", i_width)
                .putExtra("aspectY", i_height).putExtra("spotlightX", fl_x).putExtra("spotlightY", fl_y).putExtra("scale", true)
                .putExtra("scaleUpIfNeeded", true).putExtra("return-data", true).putExtra("showWhenLocked", true).putExtra("set-as-wallpaper", true);
        // Any failure to start the crop screen is printed, and the viewer stays open.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a MediaStore row for image_path with a ".png" title and display name from
     * getSavedPhotoName, and stores the returned URI in SavedUri for the crop intent. DATE_ADDED
     * and DATE_MODIFIED are in seconds while DATE_TAKEN gets milliseconds, 1000 times the same
     * value. mBitmapMain must be set first, because the name is built from it.
     */
    private void writeInContentProvider(String image_path) {
        ContentValues values = new ContentValues();
        ContentResolver contentResolved = this.getBaseContext().getContentResolver();

        values.put(MediaStore.Images.ImageColumns.DATA, image_path);
        values.put(MediaStore.Images.Media.TITLE, wrapPNG(getSavedPhotoName()));
        values.put(MediaStore.Images.Media.DISPLAY_NAME, wrapPNG(getSavedPhotoName()));
        long time = getTime();
        values.put(MediaStore.Images.Media.DATE_ADDED, time);
        values.put(MediaStore.Images.Media.DATE_TAKEN, 1000 * time);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        SavedUri = contentResolved.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private String wrapPNG(String photo_name) {
        // Appends the extension, so "mofa_1a2b" becomes "mofa_1a2b.png".
        return photo_name + ".png";
    }

    private String getSavedPhotoName() {
        // Takes the text after the last "@" in the bitmap's toString, so
        // "android.graphics.Bitmap@1a2b" gives "mofa_1a2b"; without any "@", split returns the
        // whole string as its only part, and that is used.
        String ori_bitmap = mBitmapMain.toString();
        String[] bitmapNameParts = ori_bitmap.split("@");
        return String.format(SAVE_NAME_MOFA, bitmapNameParts[bitmapNameParts.length - 1]);
    }

    private long getTime() {
        // Current Unix time in whole seconds.
        return System.currentTimeMillis() / 1000L;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private Point getDefaultDisplaySize(Point point) {
        Display d = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            d.getSize(point);
        } else {
            point.set(d.getWidth(), d.getHeight());
        }
        return point;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WallpaperManager wpm;
        switch (requestCode) {
            case 0:
                wpm = WallpaperManager.getInstance(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slideshow step reposts itself, so it is removed once the viewer is gone.
        if (handler != null)
            handler.removeCallbacks(animateViewPager);
    }

    public static Uri getImageContentUri(Context context, java.io.File imageFile) {
        // Maps a file to a MediaStore content URI: an existing row gives its id appended to the
        // external images base URI, for example id 42 ends in "/42". With no row, an existing file
        // gets a new row holding only its path and the inserted URI is returned, and a missing
        // file gives null. The cursor is closed on each path before returning.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Builds the slideshow step, but does not start it. It creates a new Handler on the calling
     * thread. For example, with 4 pages the pages go 0, 1, 2, 3, then back to 0, and so on; the
     * page count is read at each step, so it follows deletes made during the slideshow.
     */
    public void runnable() {
        handler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                try {
                    if (!stopSliding) {
                        // On the last page the slideshow wraps to page 0, otherwise it scrolls one
                        // page forward, so with 4 pages it goes 0, 1, 2, 3, 0.
                        if (mViewPager.getCurrentItem() == mCustomPagerAdapter.getCount() - 1) {
                            mViewPager.setCurrentItem(0);
                        } else {
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                        }
                        // The next step is posted only while the slideshow runs, so stopSliding
                        // set to true ends the loop after the current step; an exception thrown
                        // before this line also ends it, since the catch does not post again.
                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
