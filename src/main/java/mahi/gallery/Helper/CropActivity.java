/*
 * Lets the user crop the bitmap held in ImageViewActivity.mainCache and set the result as the
 * device wallpaper. onCreate makes the window full screen and builds a CropImageView. It adds that
 * view to the root layout at a size from ScaleForScreen, and setCropper then loads the bitmap and
 * locks the crop box to the current wallpaper's proportions. SaveOnClick connects the save button
 * to WallpaperManager.setBitmap with the cropped image. The cancel button, the back key and a
 * Home-press listener close the screen.
 */
package mahi.gallery.Helper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;

import cynedor.mahi.cynedor.R;

import java.io.IOException;

import mahi.gallery.Activity.ImageViewActivity;

public class CropActivity extends AppCompatActivity {

    public final String TAG = "CropActivity";

    /**
     * Created empty in onCreate; setCropper later gives it the bitmap and aspect ratio, and the
     * save handler reads the crop from it.
     */
    private CropImageView cropImageView;

    private Handler mHandler;

    private RelativeLayout mRoot;

    /**
     * The bitmap being cropped, taken from ImageViewActivity.mainCache; that field must hold a
     * bitmap before launch, because setCropper reads its width and height.
     */
    private Bitmap raw_bitmap;

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // must be called before set contentView
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop);

        mRoot = (RelativeLayout) findViewById(R.id.crop_activity_root);

        raw_bitmap = getBitmap(ImageViewActivity.mainCache);

        cropImageView = createCropper(this, raw_bitmap);
        // Pressing Home ends the whole process through System.exit, not just this activity.
        checkHomeButtonPressedOrNot ();

        // The screen's pixel size bounds the cropper view; ScaleForScreen returns it unchanged
        // when it fits the default display size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        addViewOnRoot(mRoot , cropImageView , width , height);

        setCropper(cropImageView , raw_bitmap ,getIntent());

        SaveOnClick();

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int msgId = message.what;
            }
        };
    }

    private void checkHomeButtonPressedOrNot() {

         HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                System.exit(0);
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }

    private void SaveOnClick() {

        findViewById(R.id.crop_activity_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WallpaperManager mWallpaperManager = WallpaperManager.getInstance(CropActivity.this);

                try {
                    // getCroppedImage returns only the area inside the crop box, whose shape
                    // setCropper fixed to the wallpaper's proportions.
                    mWallpaperManager.setBitmap(cropImageView.getCroppedImage());
                    // Finishing is delayed by 200 ms after the wallpaper call returns; if
                    // setBitmap throws, the activity stays open and says so.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },200);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(CropActivity.this, "Wallpaper not set", Toast.LENGTH_SHORT).show();
                }
            }
        });


        findViewById(R.id.crop_activity_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the bitmap into the cropper and fixes the crop box to the width-to-height ratio of the
     * current wallpaper drawable, so the saved crop has the same proportions as the wallpaper it
     * replaces.
     */
    @SuppressLint("NewApi")
    private void setCropper(CropImageView cropper, Bitmap bitmap, Intent intent) {

        Point point = ScaleForScreen(bitmap.getWidth(), bitmap.getHeight());

        cropper.setImageBitmap(bitmap);

        intent.getIntExtra("aspectX", point.x);
        intent.getIntExtra("aspectY", point.y);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();

        cropper.setAspectRatio(wallpaperDrawable.getIntrinsicWidth(), wallpaperDrawable.getIntrinsicHeight());
        cropper.setFixedAspectRatio(true);


    }

    /**
     * Sizes the view through ScaleForScreen and centers it in root; inserting at index 0 puts it
     * first in drawing order, so children already in the layout draw over it.
     */
    private void addViewOnRoot(ViewGroup root, View view, int imgWidth, int imgHeight) {
        Point point = ScaleForScreen(imgWidth, imgHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(point.x , point.y);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(0,0,0,0);

        root.addView(view, 0, layoutParams);
    }

    /**
     * Returns width and height unchanged when both fit the display; otherwise scales both by one
     * factor so the side that overflows more matches the screen. Example on a 1080x1920 display
     * (ratio 0.5625): 2000x1000 has ratio 2, so width becomes 1080 and height 1000*1080/2000 =
     * 540; 1000x3000 has ratio 0.33, so height becomes 1920 and width 1000*1920/3000 = 640.
     */
    private Point ScaleForScreen(int width, int height) {
        Point displayPoint = getDefaultDisplaySize(new Point());
        int displayWidth = displayPoint.x;
        int displayHeight = displayPoint.y;
        float displayRatio = (float) displayWidth / (float) displayHeight;

        float ratio = (float) width / (float) height;

        if (width <= displayWidth && height <= displayHeight) {
            return new Point(width, height);
        } else {

            if (ratio > displayRatio) {   //image is wider
                return new Point(displayWidth ,(int) ((float) height * ((float) displayWidth / (float) width)));
            } else {
                return new Point((int) ((float) width * ((float) displayHeight / (float) height)), displayHeight);
            }
        }
    }

    @SuppressLint("NewApi")
    private Point getDefaultDisplaySize(Point size) {
        Display d = getWindowManager().getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            d.getSize(size);
        } else {
            size.set(d.getWidth(), d.getHeight());
        }

        return size;
    }

    private static Bitmap getBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * Builds an empty CropImageView; the image is loaded later in setCropper.
     */
    private CropImageView createCropper(Context context, Bitmap bitmap) {
        return new CropImageView(context);
    }
}
