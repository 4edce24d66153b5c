package mahi.gallery.SimilarFile.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import mahi.gallery.SimilarFile.interfac.DocumentsMarkedListener;
import mahi.gallery.SimilarFile.model.DocumentItem;
import mahi.gallery.SimilarFile.model.DuplicateFoundAndSize;
import mahi.gallery.SimilarFile.model.IndividualGroupDocuments;

/**
 * Results of the document scan: each group of identical documents with its files, the duplicate
 * count and the space to regain. Marked files are deleted through PopUp.
 */
public class DuplicateDocumentsActivity extends AppCompatActivity implements DocumentsMarkedListener {

    TextView countView, memoryRegainedView;
    Button deleteButton;
    DuplicatesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_files);
        ((TextView) findViewById(R.id.tvDuplicateTitle)).setText("Duplicate documents");
        countView = findViewById(R.id.tvDuplicateCount);
        memoryRegainedView = findViewById(R.id.tvMemoryRegained);
        deleteButton = findViewById(R.id.btnDeleteMarked);
        ListView listView = findViewById(R.id.lvDuplicates);
        listView.setEmptyView(findViewById(R.id.tvNoDuplicates));
        adapter = new DuplicatesAdapter();
        listView.setAdapter(adapter);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMarked();
            }
        });
        showTotals();
        adapter.notifyDataSetChanged();
        updateMarkedDocuments();
    }

    private void showTotals() {
        countView.setText("Duplicates: " + DuplicateFoundAndSize.getTotalDuplicateDocuments());
        memoryRegainedView.setText("Space to regain: " + DuplicateFoundAndSize.getMemoryRegainedDocuments());
    }

    private void deleteMarked() {
        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        for (IndividualGroupDocuments group : GlobalVarsAndFunctions.groupsOfDuplicateDocuments) {
            for (DocumentItem item : group.getIndividualGrpOfDupes()) {
                if (item.isDocumentCheckBox()) {
                    GlobalVarsAndFunctions.file_to_be_deleted_documents.add(item);
                }
            }
        }
        if (GlobalVarsAndFunctions.file_to_be_deleted_documents.isEmpty()) {
            Toast.makeText(this, "Mark the files to delete", Toast.LENGTH_SHORT).show();
            return;
        }
        new PopUp(this, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_MARKED,
                null, null, null, this, null);
    }

    /**
     * Called by PopUp after a delete: drops the files that are gone and the groups left with one
     * file, then counts again.
     */
    @Override
    public void photosCleanedDocuments(int filesDeleted) {
        int duplicates = 0;
        long memoryRegained = 0;
        Iterator<IndividualGroupDocuments> groups = GlobalVarsAndFunctions.groupsOfDuplicateDocuments.iterator();
        while (groups.hasNext()) {
            List<DocumentItem> items = groups.next().getIndividualGrpOfDupes();
            Iterator<DocumentItem> files = items.iterator();
            while (files.hasNext()) {
                if (!new File(files.next().getDocument()).exists()) {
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
        DuplicateFoundAndSize.setTotalDuplicateDocuments(duplicates);
        DuplicateFoundAndSize.setMemoryRegainedDocuments(GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        showTotals();
        adapter.notifyDataSetChanged();
        updateMarkedDocuments();
        Toast.makeText(this, filesDeleted + " files deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateDuplicateFoundDocuments(int documentDuplicatesPresentMapSize) {

    }

    /**
     * Shows the number of marked files on the delete button.
     */
    @Override
    public void updateMarkedDocuments() {
        int marked = 0;
        for (IndividualGroupDocuments group : GlobalVarsAndFunctions.groupsOfDuplicateDocuments) {
            for (DocumentItem item : group.getIndividualGrpOfDupes()) {
                if (item.isDocumentCheckBox()) {
                    marked++;
                }
            }
        }
        deleteButton.setText("Delete marked (" + marked + ")");
    }

    @Override
    public void updateDocumentPageDetails(String totalDocuments, String documentPresent, int documentDuplicateSize,
                                          Object unusedDocumentSize) {

    }

    /**
     * One row per group, followed by one row per file of the group.
     */
    class DuplicatesAdapter extends BaseAdapter {
        private final List<Object> rows = new ArrayList<>();

        @Override
        public void notifyDataSetChanged() {
            rows.clear();
            for (IndividualGroupDocuments group : GlobalVarsAndFunctions.groupsOfDuplicateDocuments) {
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
            return rows.get(position) instanceof IndividualGroupDocuments ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (rows.get(position) instanceof IndividualGroupDocuments) {
                final IndividualGroupDocuments group = (IndividualGroupDocuments) rows.get(position);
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
                        for (DocumentItem item : group.getIndividualGrpOfDupes()) {
                            item.setDocumentCheckBox(group.isCheckBox() && item.getPosition() > 0);
                        }
                        notifyDataSetChanged();
                        updateMarkedDocuments();
                    }
                });
                return groupCheckBox;
            }
            final DocumentItem item = (DocumentItem) rows.get(position);
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_duplicate_file, parent, false);
            ((TextView) view.findViewById(R.id.tvDuplicateName)).setText(GlobalVarsAndFunctions.getFileName(item.getDocument()));
            ((TextView) view.findViewById(R.id.tvDuplicateDetails)).setText(
                    GlobalVarsAndFunctions.getStringSizeLengthFile(item.getSizeOfTheFile()) + "   "
                            + new SimpleDateFormat("MMM dd,yyyy HH:mm:ss").format(new Date(item.getDateAndTime())));
            ((TextView) view.findViewById(R.id.tvDuplicatePath)).setText(item.getDocument());
            CheckBox checkBox = view.findViewById(R.id.cbDuplicate);
            checkBox.setChecked(item.isDocumentCheckBox());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setDocumentCheckBox(((CheckBox) v).isChecked());
                    updateMarkedDocuments();
                }
            });
            return view;
        }
    }
}
