/*
 * Starts the app by requesting an interstitial ad and then checking the storage read permission.
 * Once the permission is granted, or the request has been answered, it builds the album list in
 * al_images from MediaStore, opens IntroActivity and closes itself. The ad loads in the background
 * and reaches mInterstitialAd only through its callback, so readers of that field must allow for
 * null. Albums are built before IntroActivity starts, so any screen it opens finds al_images
 * already filled.
 */
package mahi.gallery.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;
import java.util.HashMap;

import mahi.gallery.Model.ModelImages;

/**
 * Launcher: asks for the media read permission, reads the image albums from MediaStore into
 * al_images, requests the interstitial that LoadAds shows later, then opens the intro.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Albums in MediaStore order, newest image first; other screens read and replace this list.
     */
    public static ArrayList<ModelImages> al_images = new ArrayList<>();
    /**
     * Stays null until an interstitial has loaded.
     */
    public static InterstitialAd mInterstitialAd;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    private static final int REQUEST_READ_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started first so that the ad request runs while the permission is still being decided.
        loadInterstitial();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openIntro();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Goes on to the intro whether or not the permission was granted, because grantResults is
        // not read.
        openIntro();
    }

    private void openIntro() {
        loadAlbums();
        startActivity(new Intent(this, IntroActivity.class));
        // finish takes the splash off the back stack, so Back from the intro does not return here.
        finish();
    }

    /**
     * Groups the images by bucket, as FragmentInnerView.fn_imagespath does: every image starts
     * unchecked and unrotated.
     */
    private void loadAlbums() {
        // Replaces the shared list with a new one, so lists that other code took earlier are left
        // untouched.
        al_images = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Column 0 is the file path (DATA) and column 1 the album name, as read below. Rows come
        // newest first by DATE_TAKEN, so each album lists its newest image first, and albums are
        // ordered by their newest image.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            // With no cursor, al_images stays empty.
            return;
        }
        HashMap<String, ModelImages> albums = new HashMap<>();
        while (cursor.moveToNext()) {
            // HashMap accepts a null key, so images with no bucket name all share one album.
            String folder = cursor.getString(1);
            ModelImages album = albums.get(folder);
            if (album == null) {
                album = new ModelImages();
                album.setStr_folder(folder);
                album.setAl_imagepath(new ArrayList<>());
                album.setAl_image_checked(new ArrayList<>());
                album.setAl_imagepath_rotation(new ArrayList<>());
                albums.put(folder, album);
                // Each album is added only once, on its first image, so the album order follows
                // the cursor.
                al_images.add(album);
            }
            // The three lists grow together, so index i points to the same image in each of them.
            album.getAl_imagepath().add(cursor.getString(0));
            album.getAl_image_checked().add(false);
            album.getAl_imagepath_rotation().add(0f);
        }
        cursor.close();
    }

    private void loadInterstitial() {
        // Returns at once, and the result only sets the static field later through the callback.
        InterstitialAd.load(this, getString(R.string.admob_intersial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clears any ad kept from an earlier load.
                        mInterstitialAd = null;
                    }
                });
    }
}
