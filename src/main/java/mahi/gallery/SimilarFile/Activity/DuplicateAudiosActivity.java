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
import mahi.gallery.SimilarFile.interfac.AudiosMarkedListener;
import mahi.gallery.SimilarFile.model.AudioItem;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupAudios;

/**
 * Results of the audio scan: each group of identical audio files with its files, the duplicate
 * count and the space to regain. Marked files are deleted through PopUp; a tapped file opens in
 * PreviewAudioActivity.
 */
public class DuplicateAudiosActivity extends AppCompatActivity implements AudiosMarkedListener {

    TextView countView, memoryRegainedView;
    Button deleteButton;
    DuplicatesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_files);
        ((TextView) findViewById(R.id.tvDuplicateTitle)).setText("Duplicate audio files");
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
                if (adapter.getItem(position) instanceof AudioItem) {
                    Intent intent = new Intent(DuplicateAudiosActivity.this, PreviewAudioActivity.class);
                    intent.putExtra("audioFile", (AudioItem) adapter.getItem(position));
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
        updateMarkedAudios();
    }

    private void showTotals() {
        countView.setText("Duplicates: " + DuplicateFoundAndSize.getTotalDuplicateAudios());
        memoryRegainedView.setText("Space to regain: " + DuplicateFoundAndSize.getMemoryRegainedAudios());
    }

    private void deleteMarked() {
        GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
        for (IndividualGroupAudios group : GlobalVarsAndFunctions.groupsOfDuplicateAudios) {
            for (AudioItem item : group.getIndividualGrpOfDupes()) {
                if (item.isAudioCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_audios.add(item);
                }
            }
        }
        if (GlobalVarsAndFunctions.file_to_be_deleted_audios.isEmpty()) {
            Toast.makeText(this, "Mark the files to delete", Toast.LENGTH_SHORT).show();
            return;
        }
        new PopUp(this, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_MARKED,
                null, null, this, null, null);
    }

    /**
     * Called by PopUp after a delete: drops the files that are gone and the groups left with one
     * file, then counts again.
     */
    @Override
    public void photosCleanedAudios(int filesDeleted) {
        int duplicates = 0;
        long memoryRegained = 0;
        Iterator<IndividualGroupAudios> groups = GlobalVarsAndFunctions.groupsOfDuplicateAudios.iterator();
        while (groups.hasNext()) {
            List<AudioItem> items = groups.next().getIndividualGrpOfDupes();
            Iterator<AudioItem> files = items.iterator();
            while (files.hasNext()) {
                if (!new File(files.next().getAudio()).exists()) {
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
        DuplicateFoundAndSize.setTotalDuplicateAudios(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedAudios(GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        showTotals();
        adapter.notifyDataSetChanged();
        updateMarkedAudios();
        Toast.makeText(this, filesDeleted + " files deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateDuplicateFoundAudios(int audioDuplicatesPresentMapSize) {

    }

    /**
     * Shows the number of marked files on the delete button.
     */
    @Override
    public void updateMarkedAudios() {
        int marked = 0;
        for (IndividualGroupAudios group : GlobalVarsAndFunctions.groupsOfDuplicateAudios) {
            for (AudioItem item : group.getIndividualGrpOfDupes()) {
                if (item.isAudioCheckBox()) {
                    marked++;
                }
            }
        }
        deleteButton.setText("Delete marked (" + marked + ")");
    }

    @Override
    public void updateAudioPageDetails(String totalAudios, String audioPresent, int audioDuplicateSize,
                                       Object unusedAudioSize) {

    }

    /**
     * One row per group, followed by one row per file of the group.
     */
    class DuplicatesAdapter extends BaseAdapter {
        private final List<Object> rows = new ArrayList<>();

        @Override
        public void notifyDataSetChanged() {
            rows.clear();
            for (IndividualGroupAudios group : GlobalVarsAndFunctions.groupsOfDuplicateAudios) {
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
            return rows.get(position) instanceof IndividualGroupAudios ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (rows.get(position) instanceof IndividualGroupAudios) {
                final IndividualGroupAudios group = (IndividualGroupAudios) rows.get(position);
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
                        for (AudioItem item : group.getIndividualGrpOfDupes()) {
                            item.setAudioCheckBox(group.isCheckBox() && item.getPosition() > 0);
                        }
                        notifyDataSetChanged();
                        updateMarkedAudios();
                    }
                });
                return groupCheckBox;
            }
            final AudioItem item = (AudioItem) rows.get(position);
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_duplicate_file, parent, false);
            ((TextView) view.findViewById(R.id.tvDuplicateName)).setText(GlobalVarsAndFunctions.getFileName(item.getAudio()));
            ((TextView) view.findViewById(R.id.tvDuplicateDetails)).setText(
                    GlobalVarsAndFunctions.getStringSizeLengthFile(item.getSizeOfTheFile()) + "   "
                            + item.getAudioDuration() + "   "
                            + new SimpleDateFormat("MMM dd,yyyy HH:mm:ss").format(new Date(item.getDateAndTime())));
            ((TextView) view.findViewById(R.id.tvDuplicatePath)).setText(item.getAudio());
            CheckBox checkBox = view.findViewById(R.id.cbDuplicate);
            checkBox.setChecked(item.isAudioCheckBox());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setAudioCheckBox(((CheckBox) v).isChecked());
                    updateMarkedAudios();
                }
            });
            return view;
        }
    }
}
