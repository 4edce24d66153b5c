/*
 * Shows the details of one audio file on a read-only preview screen. onCreate reads an AudioItem
 * from the launching intent. assignValuesToWidgets turns it into display strings held in fields,
 * and initUi copies those strings into the layout's views. When the document-tree picker returns
 * under GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE, onActivityResult saves the granted
 * tree URI and opens the single-file delete prompt, with this activity as the AudiosMarkedListener
 * that the prompt receives.
 */
package mahi.gallery.SimilarFile.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import cynedor.mahi.cynedor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import mahi.gallery.SimilarFile.Common.PopUp;
import mahi.gallery.SimilarFile.commenforduplicate.CommonlyUsed;
import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.customviews.AutoScrollableTextView;
import mahi.gallery.SimilarFile.interfac.AudiosMarkedListener;
import mahi.gallery.SimilarFile.model.AudioItem;

public class PreviewAudioActivity extends AppCompatActivity implements AudiosMarkedListener, View.OnClickListener {
    Context context;
    String fileName;
    String fileSize ;
    String fileExtension;
    String audioDuration;
    String modifiedDate;
    String  audioPath;
    Context appContext;
    AutoScrollableTextView pathView;
    TextView fileNameView;
    TextView fileSizeView;
    TextView fileTypeView;
    TextView modifiedDateView;
    TextView previewFileNameView;
    ImageView zoomableImage;
    TextView durationView;
    public boolean is_closed;
    /**
     * Set to this activity in initUi and handed to the delete prompt by showDeleteDialog, so
     * initUi has to have run before any delete dialog is shown.
     */
    AudiosMarkedListener audiosMarkedListener;
    /**
     * Stays null unless the intent extras carry an AudioItem under the key "audioFile";
     * assignValuesToWidgets reads it directly, so the launching intent must supply that extra.
     */
    AudioItem audioItem=null;
    ImageButton backButton;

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
    public void photosCleanedAudios(int filesDeleted) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_audio);
        LinearLayout mAdContainer = (LinearLayout) findViewById(R.id.llBanner);

        appContext = getApplicationContext();



        // Order matters: assignValuesToWidgets fills the string fields that initUi then writes
        // into the views.
        assignValuesToWidgets();
        initUi();
    }


    private void assignValuesToWidgets() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            audioItem = (AudioItem) bundle.getSerializable("audioFile");
        }

        fileName= GlobalVarsAndFunctions.getFileName(audioItem.getAudio());
        fileExtension= GlobalVarsAndFunctions.getExtension(audioItem.getAudio());
        fileSize= GlobalVarsAndFunctions.getStringSizeLengthFile(audioItem.getSizeOfTheFile());
       audioDuration =audioItem.getAudioDuration();
        // getDateAndTime is treated as milliseconds since the epoch and formatted in the device's
        // default locale and time zone: abbreviated month, two-digit day, a comma with no space
        // after it, four-digit year and 24-hour time, ending with a trailing space.
        modifiedDate=new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(audioItem.getDateAndTime()));
        audioPath = audioItem.getAudio();
    }


    private void initUi(){

        backButton=findViewById(R.id.backpress_audio);
        zoomableImage = findViewById(R.id.zoomableImageView);

        fileNameView = findViewById(R.id.fileName);
        fileTypeView = findViewById(R.id.fileType);
        fileSizeView = findViewById(R.id.fileSize);
        // The duration goes into the view whose id is imageResolution.
        durationView = findViewById(R.id.imageResolution);
        modifiedDateView = findViewById(R.id.modifiedDate);
        pathView = findViewById(com.potyvideo.library.R.id.path);
        previewFileNameView = findViewById(R.id.fileName1);


        previewFileNameView.setText(fileName);
        fileNameView.setText(fileName);
        fileTypeView.setText(fileExtension);
        fileSizeView.setText(fileSize);
        durationView.setText(audioDuration);
        modifiedDateView.setText(modifiedDate);
        pathView.setText(audioPath);

        audiosMarkedListener = this;
        zoomableImage.setOnClickListener(new PreviewImageClickListener(PreviewAudioActivity.this));
    }

    class PreviewImageClickListener implements View.OnClickListener {
        PreviewImageClickListener(PreviewAudioActivity previewAudioActivity) {

        }

        @Override
        public void onClick(View v) {

        }
    }

    private void showDeleteDialog() {

            // Each call appends this item to the static list
            // GlobalVarsAndFunctions.file_to_be_deleted_audios_preview; nothing here removes it,
            // so showing the dialog twice adds the item twice.
            GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.add(audioItem);
            PopUp popUp = new PopUp(context,PreviewAudioActivity.this);
            popUp.deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_AUDIO_SINGLE , null , null , audiosMarkedListener,null,null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent uriDataIntent) {
        super.onActivityResult(requestCode, resultCode, uriDataIntent);
        // Results for other request codes, and cancelled picks, fall through with only the
        // superclass handling.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            DocumentFile externalDirOfTheFile = DocumentFile.fromTreeUri(PreviewAudioActivity.this, uriDataIntent.getData());
            // The chosen tree is judged only by its directory name, through
            // CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper.
            if(CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(appContext, externalDirOfTheFile.getName()) ){
                // Stores the tree URI's string form in shared preferences before the delete dialog
                // opens for the previewed file.
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(
                        appContext,
                        String.valueOf(uriDataIntent.getData()));

                showDeleteDialog();
            }else{
                Toast.makeText(appContext,"Please select parent external storage dir",Toast.LENGTH_SHORT).show();
                // Relaunches the picker with the same request code, so this method runs again on
                // the new choice; the cycle ends only when an accepted directory is picked or the
                // picker is cancelled.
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
