/*
 * Shows one image and its details on a preview screen, and lets a tap open the file in another
 * app. onCreate relaxes the StrictMode VM policy and configures the shared image loader. It then
 * reads an ImageItem from the intent into string fields through assignValuesToWidgets, and initUi
 * decodes a small bitmap and fills the views. The image, video and audio listener callbacks all
 * have empty bodies. onActivityResult handles the document-tree picker by saving an accepted tree
 * URI or asking again.
 */
package mahi.gallery.SimilarFile.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import mahi.gallery.SimilarFile.commenforduplicate.BitmapLoader;
import mahi.gallery.SimilarFile.commenforduplicate.CommonlyUsed;
import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.customviews.AutoScrollableTextView;
import mahi.gallery.SimilarFile.interfac.AudiosMarkedListener;
import mahi.gallery.SimilarFile.interfac.ImagesMarkedListener;
import mahi.gallery.SimilarFile.interfac.VideosMarkedListener;
import mahi.gallery.SimilarFile.model.ImageItem;

public class PreviewPhotosActivity extends AppCompatActivity implements ImagesMarkedListener, VideosMarkedListener, AudiosMarkedListener, View.OnClickListener {
    String fileName;
    String fileSize ;
    String fileExtension;
    String resolution;
    String modifiedDate;
    String  imagePath;
    Context appContext;
    AutoScrollableTextView pathView;
    TextView fileNameView;
    TextView fileSizeView;
    TextView fileTypeView;
    TextView modifiedDateView;
    ImageView previewImage;
    TextView resolutionView;
    public boolean is_closed;
    /**
     * Filled from the "imageItem" extra; assignValuesToWidgets reads it directly, so the launching
     * intent must carry an ImageItem under that key.
     */
    ImageItem imageItem=null;
    /**
     * Both are fetched from GlobalVarsAndFunctions when the activity object is constructed, before
     * onCreate; onCreate then configures the loader with this activity.
     */
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    @Override
    public void photosCleanedImages(int filesDeleted) {

    }

    @Override
    public void updateMarkedImages() {

    }

    @Override
    public void updateDuplicateFoundImages(int groupsFound) {

    }

    @Override
    public void updatePhotoPageDetails(String totalImages, String imagesPresent, int photoDuplicateSize, Object unusedPhotoSize) {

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


    @Override
    public void updateDuplicateFoundVideos(int groupsFound) {

    }



    @Override
    public void photosCleanedAudios(int filesDeleted) {

    }

    @Override
    public void updateAudioPageDetails(String totalAudios, String audioPresent, int audioDuplicateSize, Object unusedAudioSize) {

    }

    @Override
    public void updateDuplicateFoundAudios(int groupsFound) {

    }

    @Override
    public void updateMarkedAudios() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_similar);
        LinearLayout mAdContainer = (LinearLayout) findViewById(R.id.llBanner);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        CommonlyUsed.logError("preview Activity!!!");

        this.appContext = getApplicationContext();
        GlobalVarsAndFunctions.configureImageLoader(imageLoader,this);

        // assignValuesToWidgets must run first, because initUi reads imagePath and the other
        // string fields it sets.
        assignValuesToWidgets();
        initUi();
    }


    private void assignValuesToWidgets() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            imageItem = (ImageItem) bundle.getSerializable("imageItem");
        }

        fileName= GlobalVarsAndFunctions.getFileName(imageItem.getImage());
        fileExtension= GlobalVarsAndFunctions.getExtension(imageItem.getImage());
        fileSize= GlobalVarsAndFunctions.getStringSizeLengthFile(imageItem.getSizeOfTheFile());
        resolution=imageItem.getImageResolution();
        // Same pattern as the audio preview: epoch milliseconds become abbreviated month, day,
        // comma, year and 24-hour time with a trailing space, in the default locale and time zone.
        modifiedDate=new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(imageItem.getDateAndTime()));
        imagePath = imageItem.getImage();
    }


    private void initUi(){

        previewImage = findViewById(R.id.zoomableImageView);

        fileNameView = findViewById(R.id.fileName);
        fileTypeView = findViewById(R.id.fileType);
        fileSizeView = findViewById(R.id.fileSize);
        resolutionView = findViewById(R.id.imageResolution);
        modifiedDateView = findViewById(R.id.modifiedDate);
        pathView = findViewById(com.potyvideo.library.R.id.path);
        // Asks BitmapLoader for the image at a requested 300 by 300; a null result selects the
        // placeholder branch.
        Bitmap myBitmap = BitmapLoader.loadBitmap(imagePath, 300, 300);
        if (myBitmap != null) {
            previewImage.setImageBitmap(myBitmap);
            previewImage.setEnabled(true);
            previewImage.setClickable(true);
        } else {
            previewImage.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.img_no_media));
            // setOnClickListener below makes the view clickable again, so it is this disabled
            // state that stops a tap on the placeholder from launching a viewer.
            previewImage.setEnabled(false);
            previewImage.setClickable(false);
        }

        fileNameView.setText(fileName);
        fileTypeView.setText(fileExtension);
        fileSizeView.setText(fileSize);
        resolutionView.setText(resolution);
        modifiedDateView.setText(modifiedDate);
        pathView.setText(imagePath);

        previewImage.setOnClickListener(new OpenImageClickListener());
    }

    class OpenImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {


            File imageFile = new File(imagePath);

            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
            startActivity(intent);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Handles the picker the same way as the audio preview, except that an accepted tree only
        // saves the URI and opens no dialog, and a rejected one relaunches the picker without a
        // message.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            DocumentFile externalDirOfTheFile = DocumentFile.fromTreeUri(this, resultData.getData());
            if(CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(appContext, externalDirOfTheFile.getName())) {
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(
                        appContext,
                        String.valueOf(resultData.getData()));
            }else{
                // Asks again with the same request code, so this method runs again until an
                // accepted directory is chosen or the picker is cancelled.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
