package mahi.gallery.SimilarFile.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mahi.gallery.SimilarFile.Common.PopUp;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.ImagesMarkedListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.ImageItem;
import mahi.gallery.SimilarFile.model.IndividualGroupPhotos;

/**
 * Results of the image scan: each group of identical images with its files, the duplicate count
 * and the space to regain. Marked files are deleted through PopUp; a tapped image opens in
 * PreviewPhotosActivity.
 */
public class DuplicateImageActivity extends AppCompatActivity implements ImagesMarkedListener {

    TextView countView, memoryRegainedView;
    Button deleteButton;
    DuplicatesAdapter adapter;
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_files);
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, this);
        ((TextView) findViewById(R.id.tvDuplicateTitle)).setText("Duplicate images");
        countView = findViewById(R.id.tvDuplicateCount);
        memoryRegainedView = findViewById(R.id.tvMemoryRegained);
        deleteButton = findViewById(R.id.btnDeleteMarked);
        ListView listView = findViewById(R.id.lvDuplicates);
        listView.setEmptyView(findViewById(R.id.tvNoDuplicates));
        adapter = new DuplicatesAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getItem(position) instanceof ImageItem) {
                    Intent intent = new Intent(DuplicateImageActivity.this, PreviewPhotosActivity.class);
                    intent.putExtra("imageItem", (ImageItem) adapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMarked();
            }
        });
        showTotals();
        adapter.notifyDataSetChanged();
        updateMarkedImages();
    }

    private void showTotals() {
        countView.setText("Duplicates: " + DuplicateFoundAndSize.getTotalDuplicatePhotos());
        memoryRegainedView.setText("Space to regain: " + DuplicateFoundAndSize.getMemoryRegainedPhotos());
    }

    private void deleteMarked() {
        GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
        for (IndividualGroupPhotos group : GlobalVarsAndFunctions.groupsOfDuplicateImages) {
            for (ImageItem item : group.getIndividualGrpOfDupes()) {
                if (item.isImageCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_images.add(item);
                }
            }
        }
        if (GlobalVarsAndFunctions.file_to_be_deleted_images.isEmpty()) {
            Toast.makeText(this, "Mark the files to delete", Toast.LENGTH_SHORT).show();
            return;
        }
        new PopUp(this, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_MARKED,
                this, null, null, null, null);
    }

    /**
     * Called by PopUp after a delete: drops the files that are gone and the groups left with one
     * file, then counts again.
     */
    @Override
    public void photosCleanedImages(int filesDeleted) {
        int duplicates = 0;
        long memoryRegained = 0;
        Iterator<IndividualGroupPhotos> groups = GlobalVarsAndFunctions.groupsOfDuplicateImages.iterator();
        while (groups.hasNext()) {
            List<ImageItem> items = groups.next().getIndividualGrpOfDupes();
            Iterator<ImageItem> files = items.iterator();
            while (files.hasNext()) {
                if (!new File(files.next().getImage()).exists()) {
                    files.remove();
                }
            }
            if (items.size() < 2) {
                groups.remove();
                continue;
            }
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setPosition(i);
            }
            duplicates += items.size() - 1;
            memoryRegained += (items.size() - 1) * items.get(0).getSizeOfTheFile();
        }
        DuplicateFoundAndSize.setTotalDuplicatePhotos(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedPhotos(GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        showTotals();
        adapter.notifyDataSetChanged();
        updateMarkedImages();
        Toast.makeText(this, filesDeleted + " files deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateDuplicateFoundImages(int photoDuplicatesPresentMapSize) {

    }

    /**
     * Shows the number of marked files on the delete button.
     */
    @Override
    public void updateMarkedImages() {
        int marked = 0;
        for (IndividualGroupPhotos group : GlobalVarsAndFunctions.groupsOfDuplicateImages) {
            for (ImageItem item : group.getIndividualGrpOfDupes()) {
                if (item.isImageCheckBox()) {
                    marked++;
                }
            }
        }
        deleteButton.setText("Delete marked (" + marked + ")");
    }

    @Override
    public void updatePhotoPageDetails(String totalImages, String imagesPresent, int photoDuplicateSize,
                                       Object unusedPhotoSize) {

    }

    /**
     * One row per group, followed by one row per file of the group.
     */
    class DuplicatesAdapter extends BaseAdapter {
        private final List<Object> rows = new ArrayList<>();

        @Override
        public void notifyDataSetChanged() {
            rows.clear();
            for (IndividualGroupPhotos group : GlobalVarsAndFunctions.groupsOfDuplicateImages) {
                rows.add(group);
                rows.addAll(group.getIndividualGrpOfDupes());
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof IndividualGroupPhotos ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (rows.get(position) instanceof IndividualGroupPhotos) {
                final IndividualGroupPhotos group = (IndividualGroupPhotos) rows.get(position);
                CheckBox groupCheckBox = (CheckBox) (convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.row_duplicate_group, parent, false));
                groupCheckBox.setText(group.getIndividualGrpOfDupes().size() + " identical files ("
                        + group.getGroupExtension() + ")");
                groupCheckBox.setChecked(group.isCheckBox());
                groupCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks every copy but the first one, so one stays.
                        group.setCheckBox(((CheckBox) v).isChecked());
                        for (ImageItem item : group.getIndividualGrpOfDupes()) {
                            item.setImageCheckBox(group.isCheckBox() && item.getPosition() > 0);
                        }
                        notifyDataSetChanged();
                        updateMarkedImages();
                    }
                });
                return groupCheckBox;
            }
            final ImageItem item = (ImageItem) rows.get(position);
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_duplicate_file, parent, false);
            ImageView thumbnailView = view.findViewById(R.id.ivDuplicateThumbnail);
            thumbnailView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(item.getImage()), thumbnailView, options);
            ((TextView) view.findViewById(R.id.tvDuplicateName)).setText(GlobalVarsAndFunctions.getFileName(item.getImage()));
            ((TextView) view.findViewById(R.id.tvDuplicateDetails)).setText(
                    GlobalVarsAndFunctions.getStringSizeLengthFile(item.getSizeOfTheFile()) + "   "
                            + item.getImageResolution() + "   "
                            + new SimpleDateFormat("MMM dd,yyyy HH:mm:ss").format(new Date(item.getDateAndTime())));
            ((TextView) view.findViewById(R.id.tvDuplicatePath)).setText(item.getImage());
            CheckBox checkBox = view.findViewById(R.id.cbDuplicate);
            checkBox.setChecked(item.isImageCheckBox());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setImageCheckBox(((CheckBox) v).isChecked());
                    updateMarkedImages();
                }
            });
            return view;
        }
    }
}
