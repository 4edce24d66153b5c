/*
 * Shows a video's thumbnail with open, share, delete and favourite actions for the file path in
 * the "videoPath" extra. Tapping the thumbnail hands the video to an external app through a
 * chooser and sets checkopen, which onBackPressed reads. From Android 11 on, deletion goes through
 * a MediaStore delete request whose confirmed result closes the activity in onActivityResult
 * (request code 123). Older versions show a custom dialog and delete the file directly. Favourite
 * state lives in DataBaseHelper, keyed by the same path. Most of the player, controller and
 * surface interface methods return fixed values or do nothing, while surfaceDestroyed and
 * onCompletion finish the activity.
 */
package mahi.gallery.Activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mahi.gallery.Helper.DataBaseHelper;

public class VideoViewActivity extends AppCompatActivity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaController.MediaPlayerControl,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

    ImageView btn_delete;
    ImageView btn_share;
    LinearLayout linear_delete;
    LinearLayout linear_share;
    /**
     * Set when the thumbnail opens the video in another app, and cleared by onBackPressed in place
     * of calling finish.
     */
    Boolean checkopen = false;
    LinearLayout linearfav;
    ImageView iv_fav;

    public DataBaseHelper dbHelper;

    /**
     * File path from the "videoPath" extra, used by the open, share, delete and favourite actions.
     */
    String path;
    ImageView iv_videoplayer;
    ImageView iv_bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        iv_videoplayer = (ImageView) findViewById(R.id.iv_playervideo);
        btn_delete = (ImageView) findViewById(R.id.btn_delete_video);
        btn_share = (ImageView) findViewById(R.id.btn_share_video);
        linear_delete = (LinearLayout) findViewById(R.id.linear_delete);
        linear_share = (LinearLayout) findViewById(R.id.linear_share);
        linearfav = (LinearLayout) findViewById(R.id.linear_fav);
        iv_fav = (ImageView) findViewById(R.id.iv_fav);

        dbHelper = new DataBaseHelper(this);

        // setStatusBarColor exists only from API 21, so the black status bar is applied only from
        // Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            path = extras.getString("videoPath");

            // Passed straight to Glide, so it can be anything Glide loads from a string, such as a
            // file path or URL.
            String videobitmap = extras.getString("videobitmap");
            iv_bitmap = (ImageView) findViewById(R.id.iv_bitmap);

            Glide.with(this).load(videobitmap).into(iv_bitmap);
        }

        iv_bitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkopen = true;

                Intent intent = new Intent(Intent.ACTION_VIEW, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(Uri.parse(path), "video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "Open with"));
            }
        });

        linear_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareFile(path);

            }
        });
        linear_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogBeforeDelete(path);

            }
        });

        linearfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read from the database on every tap, so the row and the heart icon
                // flip together: a favourite is removed and gets the outline icon, anything else
                // is added and gets the filled icon.
                boolean isfavorite = dbHelper.getFavoriteData(path);

                if (isfavorite)
                {
                    dbHelper.removeFromFavorite(path);
                    iv_fav.setImageResource(R.drawable.ic_heart_fav_un);
                    Toast.makeText(VideoViewActivity.this, "Remove from Favourite", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    dbHelper.addToFavorite(path);
                    iv_fav.setImageResource(R.drawable.ic_heart_fav);
                    Toast.makeText(VideoViewActivity.this, "Add to Favourite", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void openDialogBeforeDelete(String path) {

        // From Android 11 on, the system asks the user to confirm the deletion
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentResolver contentResolver = getContentResolver();
            // The MediaStore row is looked up by absolute path, and if no row matches, the id is 0
            // and the content URI ends in /0.
            long mediaId = getFilePathToMediaID(new File(path).getAbsolutePath(), this);
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), mediaId);

            List<Uri> uriList = new ArrayList<>();
            uriList.add(contentUri);

            // The returned PendingIntent opens the system confirmation, and 123 must match the
            // request code checked in onActivityResult.
            PendingIntent editPendingIntent = MediaStore.createDeleteRequest(contentResolver, uriList);
            try {
                startIntentSenderForResult(editPendingIntent.getIntentSender(), 123, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                Log.i("DELEETREQ", "openDialogBeforeDelete: " + e.getLocalizedMessage());
            }
        }
        else {

            // Before Android 11, the dialog's delete card removes the file with File.delete and
            // closes the viewer whatever that call returns, while the cancel card only dismisses
            // the dialog.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_image, null);
            AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
            deleteDialog.setView(view);
            view.findViewById(R.id.card_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new File(path).delete();
                    VideoViewActivity.this.finish();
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




    }
    /**
     * Returns the _ID of the MediaStore Files row whose DATA column equals filePath. If several
     * rows match, the last one read wins. The result is 0 when nothing matches or the query
     * returns null.
     */
    public long getFilePathToMediaID( String filePath, Context context ) {
        long id=0;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.DATA + "=?";

        String[] selectionArgs = { filePath };
        String[] projection = { MediaStore.Files.FileColumns._ID };
        Cursor cursor = cr.query( uri, projection, selection, selectionArgs, null );
        if( cursor != null ) {
            while( cursor.moveToNext() ) {
                int idIndex = cursor.getColumnIndex( MediaStore.Files.FileColumns._ID );
                // The _ID is read as a string and parsed, and each row overwrites id, so only the
                // last match is kept.
                id = Long.parseLong( cursor.getString( idIndex ) );
            }
            cursor.close();
        }
        return id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed delete request closes the viewer, and a cancelled one leaves it open.
        if (resultCode == RESULT_OK && requestCode == 123){
            finish();
        }
    }

    public void shareFile(String path) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Title");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        sharingIntent.setType("video/mp4");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, "send"));
    }

    /**
     * The MediaPlayerControl methods from here on report no duration, position, buffering or
     * playback, and pause, seekTo and start do nothing.
     */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(int pos) {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public void pause() {

    }

    /**
     * These capability flags report true even though pause and seekTo above have empty bodies.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the activity never consumes touch events that its views leave
        // unhandled.
        return false;
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void start() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After super.onBackPressed, a pending external open only clears the flag, and otherwise
        // finish is also called.
        if (checkopen == true) {
            checkopen = false;
        } else {
            finish();
        }

    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Destruction of any surface this activity is registered with closes the activity.
        finish();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion of any MediaPlayer that uses this activity as its listener closes the
        // activity.
        finish();
    }

}
