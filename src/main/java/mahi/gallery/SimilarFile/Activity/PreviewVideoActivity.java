/*
 * Shows a details screen for one video, which arrives in the launching intent as a serialized
 * VideoItem under the "videoItem" extra. onCreate first copies the item's name, extension,
 * formatted size, duration, modification time and path into string fields. It then binds the
 * layout's views and fills them from those fields, so the two steps must stay in that order. The
 * screen also handles the result of a storage-tree picker: it saves the chosen tree URI in shared
 * preferences when the tree passes a check, and reopens the picker when it does not.
 */
package mahi.gallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cynedor.mahi.cynedor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import mahi.gallery.SimilarFile.commenforduplicate.CommonlyUsed;
import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.customviews.AutoScrollableTextView;
import mahi.gallery.SimilarFile.interfac.VideosMarkedListener;
import mahi.gallery.SimilarFile.model.VideoItem;

public class PreviewVideoActivity extends AppCompatActivity implements VideosMarkedListener, View.OnClickListener {

    public boolean is_closed;

    ImageView thumbnailView;
    TextView fileNameView, fileTypeView, fileSizeView, resolutionView, modifiedDateView;
    ImageView playVideoView;
    /**
     * Display strings set by assignValuesToWidgets and read by initUi; they stay null until the
     * former has run.
     */
    String fileName, fileExtension, fileSizeText, videoDuration, modifiedDateText, videoPath;
    AutoScrollableTextView pathView;
    Context appContext;
    /**
     * Stays null when the intent carries no extras.
     */
    VideoItem videoItem = null;
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        appContext = getApplicationContext();
        // Must come before initUi, which reads the string fields this call sets.
        assignValuesToWidgets();
        initUi();
        // The header's back button finishes the activity and returns to whatever launched it.
        findViewById(R.id.backpress_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Reads the VideoItem and turns its raw values into display text through
     * GlobalVarsAndFunctions helpers. The video's path string is the source for the file name, the
     * extension and the path shown on screen.
     */
    private void assignValuesToWidgets() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            videoItem = (VideoItem) args.getSerializable("videoItem");
        }
        fileName = GlobalVarsAndFunctions.getFileName(videoItem.getVideo());
        fileExtension = GlobalVarsAndFunctions.getExtension(videoItem.getVideo());
        // The numeric size is turned into a readable size string by the helper.
        fileSizeText = GlobalVarsAndFunctions.getStringSizeLengthFile(videoItem.getSizeOfTheFile());
        videoDuration = videoItem.getVideoDuration();
        // The stored time is taken as milliseconds since the epoch. It is formatted in the
        // device's default locale and time zone as month abbreviation, two-digit day, comma, year
        // and 24-hour time, with a trailing space.
        modifiedDateText = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(videoItem.getDateAndTime()));
        videoPath = videoItem.getVideo();
    }

    /**
     * Binds the widgets and fills them, so it expects assignValuesToWidgets to have run first.
     */
    private void initUi() {

        ImageButton backpress_home = findViewById(R.id.backpress_home);
        thumbnailView = findViewById(R.id.zoomableImageView);
        fileNameView = findViewById(R.id.fileName);
        fileTypeView = findViewById(R.id.fileType);
        fileSizeView = findViewById(R.id.fileSize);
        resolutionView = findViewById(R.id.imageResolution);
        modifiedDateView = findViewById(R.id.modifiedDate);
        // This view's id comes from the com.potyvideo.library resources rather than the app's own
        // R class.
        pathView = findViewById(com.potyvideo.library.R.id.path);
        playVideoView = findViewById(R.id.playVideo);

        int totalNumberOfFiles = getIntent().getIntExtra("totalNumberOfFiles", 0);
        // Built from the file path at micro size; ThumbnailUtils returns null when it cannot
        // extract a frame.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
        fileNameView.setText(fileName);
        fileTypeView.setText(fileExtension);
        fileSizeView.setText(fileSizeText);
        // The duration string goes into the view whose id is imageResolution.
        resolutionView.setText(videoDuration);
        // A duration of exactly "NA" (the check is case-sensitive) shows a no-media placeholder
        // drawable instead of the thumbnail.
        if (videoDuration.equals("NA")) {
            thumbnailView.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.img_no_media));
        } else {
            thumbnailView.setImageBitmap(bitmap);
        }
        modifiedDateView.setText(modifiedDateText);
        pathView.setText(videoPath);

        playVideoView.setOnClickListener(new playvideo());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == RESULT_OK) {
            DocumentFile selectedStorageAccessFrameWorkFile =
                    DocumentFile.fromTreeUri(PreviewVideoActivity.this, data.getData());
            // Only the tree's display name is passed to the check, not its full URI.
            String selectedStorageAccessFrameWorkPath = selectedStorageAccessFrameWorkFile.getName();

            // When the name is accepted, the tree URI is stored as a string in shared preferences
            // for later use.
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(appContext, selectedStorageAccessFrameWorkPath)) {
                String uriPermission = String.valueOf(data.getData());
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(appContext,
                        uriPermission);
            } else {
                // A rejected choice shows a toast and relaunches the picker with the same request
                // code. This method then runs again, until the user picks an accepted tree or
                // cancels.
                Toast.makeText(appContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }

    @Override
    public void updateDuplicateFoundVideos(int size) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backpress_home) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateMarkedVideos() {

    }

    @Override
    public void photosCleanedVideos(int filesDeleted) {

    }

    @Override
    public void updateVideoPageDetails(String totalVideos, String videosPresent, int videoDuplicateSize, Object unusedVideoSize) {

    }

    class playvideo implements View.OnClickListener {

        @Override
        public void onClick(View view) {

        }
    }
}
