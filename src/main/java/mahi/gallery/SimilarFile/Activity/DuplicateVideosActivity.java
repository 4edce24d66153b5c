package mahi.gallery.SimilarFile.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mahi.gallery.SimilarFile.Common.PopUp;
import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import mahi.gallery.SimilarFile.interfac.VideosMarkedListener;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupVideos;
import mahi.gallery.SimilarFile.model.VideoItem;

/**
 * Results of the video scan: each group of identical videos with its files, the duplicate count
 * and the space to regain. Marked files are deleted through PopUp; a tapped video opens in
 * PreviewVideoActivity.
 */
public class DuplicateVideosActivity extends AppCompatActivity implements VideosMarkedListener {

    TextView countView, memoryRegainedView;
    Button deleteButton;
    DuplicatesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_files);
        ((TextView) findViewById(R.id.tvDuplicateTitle)).setText("Duplicate videos");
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
                if (adapter.getItem(position) instanceof VideoItem) {
                    Intent intent = new Intent(DuplicateVideosActivity.this, PreviewVideoActivity.class);
                    intent.putExtra("videoItem", (VideoItem) adapter.getItem(position));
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
        updateMarkedVideos();
    }

    private void showTotals() {
        countView.setText("Duplicates: " + DuplicateFoundAndSize.getTotalDuplicateVideos());
        memoryRegainedView.setText("Space to regain: " + DuplicateFoundAndSize.getMemoryRegainedVideos());
    }

    private void deleteMarked() {
        GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
        for (IndividualGroupVideos group : GlobalVarsAndFunctions.groupsOfDuplicateVideos) {
            for (VideoItem item : group.getIndividualGrpOfDupes()) {
                if (item.isVideoCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_videos.add(item);
                }
            }
        }
        if (GlobalVarsAndFunctions.file_to_be_deleted_videos.isEmpty()) {
            Toast.makeText(this, "Mark the files to delete", Toast.LENGTH_SHORT).show();
            return;
        }
        new PopUp(this, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_MARKED,
                null, this, null, null, null);
    }

    /**
     * Called by PopUp after a delete: drops the files that are gone and the groups left with one
     * file, then counts again.
     */
    @Override
    public void photosCleanedVideos(int filesDeleted) {
        int duplicates = 0;
        long memoryRegained = 0;
        Iterator<IndividualGroupVideos> groups = GlobalVarsAndFunctions.groupsOfDuplicateVideos.iterator();
        while (groups.hasNext()) {
            List<VideoItem> items = groups.next().getIndividualGrpOfDupes();
            Iterator<VideoItem> files = items.iterator();
            while (files.hasNext()) {
                if (!new File(files.next().getVideo()).exists()) {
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
        DuplicateFoundAndSize.setTotalDuplicateVideos(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedVideos(GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        showTotals();
        adapter.notifyDataSetChanged();
        updateMarkedVideos();
        Toast.makeText(this, filesDeleted + " files deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateDuplicateFoundVideos(int videoDuplicatesPresentMapSize) {

    }

    /**
     * Shows the number of marked files on the delete button.
     */
    @Override
    public void updateMarkedVideos() {
        int marked = 0;
        for (IndividualGroupVideos group : GlobalVarsAndFunctions.groupsOfDuplicateVideos) {
            for (VideoItem item : group.getIndividualGrpOfDupes()) {
                if (item.isVideoCheckBox()) {
                    marked++;
                }
            }
        }
        deleteButton.setText("Delete marked (" + marked + ")");
    }

    @Override
    public void updateVideoPageDetails(String totalVideos, String videosPresent, int videoDuplicateSize,
                                       Object unusedVideoSize) {

    }

    /**
     * One row per group, followed by one row per file of the group.
     */
    class DuplicatesAdapter extends BaseAdapter {
        private final List<Object> rows = new ArrayList<>();

        @Override
        public void notifyDataSetChanged() {
            rows.clear();
            for (IndividualGroupVideos group : GlobalVarsAndFunctions.groupsOfDuplicateVideos) {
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
            return rows.get(position) instanceof IndividualGroupVideos ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (rows.get(position) instanceof IndividualGroupVideos) {
                final IndividualGroupVideos group = (IndividualGroupVideos) rows.get(position);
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
                        for (VideoItem item : group.getIndividualGrpOfDupes()) {
                            item.setVideoCheckBox(group.isCheckBox() && item.getPosition() > 0);
                        }
                        notifyDataSetChanged();
                        updateMarkedVideos();
                    }
                });
                return groupCheckBox;
            }
            final VideoItem item = (VideoItem) rows.get(position);
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_duplicate_file, parent, false);
            ((TextView) view.findViewById(R.id.tvDuplicateName)).setText(GlobalVarsAndFunctions.getFileName(item.getVideo()));
            ((TextView) view.findViewById(R.id.tvDuplicateDetails)).setText(
                    GlobalVarsAndFunctions.getStringSizeLengthFile(item.getSizeOfTheFile()) + "   "
                            + item.getVideoDuration() + "   "
                            + new SimpleDateFormat("MMM dd,yyyy HH:mm:ss").format(new Date(item.getDateAndTime())));
            ((TextView) view.findViewById(R.id.tvDuplicatePath)).setText(item.getVideo());
            CheckBox checkBox = view.findViewById(R.id.cbDuplicate);
            checkBox.setChecked(item.isVideoCheckBox());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setVideoCheckBox(((CheckBox) v).isChecked());
                    updateMarkedVideos();
                }
            });
            return view;
        }
    }
}
