package mahi.gallery.SimilarFile.Activity;

import android.app.Activity;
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
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mahi.gallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;

/**
 * Results of a scan: each group of identical files (G, holding files F) with its files, the
 * duplicate count and the space to regain. Marked files are deleted through PopUp; a tapped file
 * opens in the preview screen of its category, if it has one. Subclasses tell where the groups,
 * totals and delete queue of their category are kept and how its model types are read and marked.
 */
public abstract class DuplicateFilesActivity<G, F> extends AppCompatActivity {

    TextView countView, memoryRegainedView;
    Button deleteButton;
    DuplicatesAdapter adapter;
    private final String title;
    private final Class<G> groupType;
    private final Class<? extends Activity> previewActivity;
    private final String previewExtra;
    /**
     * This list is shared with PopUp. It is cleared and refilled on each delete request, so it
     * holds only the latest marks.
     */
    private final List<F> deleteQueue;

    /**
     * previewActivity (null for none) gets the tapped file as the extra previewExtra; deleteQueue
     * is the list of GlobalVarsAndFunctions from which PopUp deletes the files of this category.
     */
    protected DuplicateFilesActivity(String title, Class<G> groupType, Class<? extends Activity> previewActivity,
                                     String previewExtra, List<F> deleteQueue) {
        this.title = title;
        this.groupType = groupType;
        this.previewActivity = previewActivity;
        this.previewExtra = previewExtra;
        this.deleteQueue = deleteQueue;
    }

    /**
     * The groups of the last scan of this category, in GlobalVarsAndFunctions.
     */
    protected abstract List<G> getGroups();

    /**
     * This must return the group's own list, because filesDeleted removes gone files from it in
     * place.
     */
    protected abstract List<F> getFiles(G group);

    protected abstract boolean isGroupMarked(G group);

    protected abstract void setGroupMarked(G group, boolean marked);

    protected abstract String getExtension(G group);

    protected abstract String getPath(F file);

    protected abstract boolean isMarked(F file);

    protected abstract void setMarked(F file, boolean marked);

    protected abstract long getSize(F file);

    /**
     * The value is in milliseconds since the epoch, as passed to Date.
     */
    protected abstract long getDate(F file);

    /**
     * What the file row shows between the size and the date, with its separator; "" for nothing.
     */
    protected String getDetail(F file) {
        return "";
    }

    /**
     * Fills the thumbnail of a file row; it stays hidden unless this shows it.
     */
    protected void showThumbnail(View row, F file) {
    }

    /**
     * The totals of this category in DuplicateFoundAndSize.
     */
    protected abstract int getTotalDuplicates();

    protected abstract String getMemoryRegained();

    protected abstract void setTotals(int duplicates, String memoryRegained);

    /**
     * Asks through PopUp to delete the queue, with this screen as the listener of its category.
     */
    protected abstract void confirmDelete();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_files);
        ((TextView) findViewById(R.id.tvDuplicateTitle)).setText(title);
        countView = findViewById(R.id.tvDuplicateCount);
        memoryRegainedView = findViewById(R.id.tvMemoryRegained);
        deleteButton = findViewById(R.id.btnDeleteMarked);
        ListView listView = findViewById(R.id.lvDuplicates);
        listView.setEmptyView(findViewById(R.id.tvNoDuplicates));
        adapter = new DuplicatesAdapter();
        listView.setAdapter(adapter);
        if (previewActivity != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Group rows open nothing. A file row's item must be Serializable, or the cast
                    // throws.
                    if (!groupType.isInstance(adapter.getItem(position))) {
                        Intent intent = new Intent(DuplicateFilesActivity.this, previewActivity);
                        intent.putExtra(previewExtra, (Serializable) adapter.getItem(position));
                        startActivity(intent);
                    }
                }
            });
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMarked();
            }
        });
        // The adapter builds its rows only in notifyDataSetChanged, so that call is needed before
        // the list shows anything.
        showTotals();
        adapter.notifyDataSetChanged();
        showMarked();
    }

    private void showTotals() {
        countView.setText("Duplicates: " + getTotalDuplicates());
        memoryRegainedView.setText("Space to regain: " + getMemoryRegained());
    }

    private void deleteMarked() {
        // The queue is rebuilt from the current marks, so nothing from an earlier request stays in
        // it.
        deleteQueue.clear();
        for (G group : getGroups()) {
            for (F file : getFiles(group)) {
                if (isMarked(file)) {
                    deleteQueue.add(file);
                }
            }
        }
        // With nothing marked, no dialog opens and the queue stays empty.
        if (deleteQueue.isEmpty()) {
            Toast.makeText(this, "Mark the files to delete", Toast.LENGTH_SHORT).show();
            return;
        }
        confirmDelete();
    }

    /**
     * Called through the listener after PopUp deleted files: drops the files that are gone and the
     * groups left with one file, then counts again.
     */
    protected void filesDeleted(int filesDeleted) {
        int duplicates = 0;
        long memoryRegained = 0;
        // Removal goes through the iterators, so the lists are changed without
        // ConcurrentModificationException.
        Iterator<G> groups = getGroups().iterator();
        while (groups.hasNext()) {
            List<F> files = getFiles(groups.next());
            Iterator<F> fileIterator = files.iterator();
            while (fileIterator.hasNext()) {
                // A file counts as gone when it no longer exists on disk, whatever PopUp reported.
                if (!new File(getPath(fileIterator.next())).exists()) {
                    fileIterator.remove();
                }
            }
            // A group with one file or none has nothing left to duplicate, so it is dropped.
            if (files.size() < 2) {
                groups.remove();
                continue;
            }
            duplicates += files.size() - 1;
            // All copies are taken to have the size of the first. For example, 3 files of
            // 2,000,000 bytes give 2 duplicates and 4,000,000 bytes to regain.
            memoryRegained += (files.size() - 1) * getSize(files.get(0));
        }
        setTotals(duplicates, GlobalVarsAndFunctions.getStringSizeLengthFile(memoryRegained));
        showTotals();
        adapter.notifyDataSetChanged();
        showMarked();
        Toast.makeText(this, filesDeleted + " files deleted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the number of marked files on the delete button.
     */
    protected void showMarked() {
        int marked = 0;
        for (G group : getGroups()) {
            for (F file : getFiles(group)) {
                if (isMarked(file)) {
                    marked++;
                }
            }
        }
        deleteButton.setText("Delete marked (" + marked + ")");
    }

    /**
     * One row per group, followed by one row per file of the group.
     */
    class DuplicatesAdapter extends BaseAdapter {
        private final List<Object> rows = new ArrayList<>();

        /**
         * Rows are rebuilt from the groups here, so every change to the groups or files must be
         * followed by this call.
         */
        @Override
        public void notifyDataSetChanged() {
            rows.clear();
            for (G group : getGroups()) {
                rows.add(group);
                rows.addAll(getFiles(group));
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
            // Ids are positions, so they change whenever the rows are rebuilt.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Separate types keep group rows and file rows from being recycled into each other,
            // because getView casts convertView by type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return groupType.isInstance(rows.get(position)) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (groupType.isInstance(rows.get(position))) {
                final G group = groupType.cast(rows.get(position));
                // Thanks to getItemViewType, a recycled convertView here is always a group row.
                CheckBox groupCheckBox = (CheckBox) (convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.row_duplicate_group, parent, false));
                groupCheckBox.setText(getFiles(group).size() + " identical files (" + getExtension(group) + ")");
                groupCheckBox.setChecked(isGroupMarked(group));
                // A new listener is set on each bind, so a recycled checkbox acts on the group it
                // shows now.
                groupCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks every copy but the first one (position 0), so one stays.
                        boolean marked = ((CheckBox) v).isChecked();
                        setGroupMarked(group, marked);
                        List<F> files = getFiles(group);
                        for (int i = 0; i < files.size(); i++) {
                            setMarked(files.get(i), marked && i > 0);
                        }
                        // The rows are rebuilt and redrawn so that the file checkboxes show the
                        // new marks.
                        notifyDataSetChanged();
                        showMarked();
                    }
                });
                return groupCheckBox;
            }
            @SuppressWarnings("unchecked")
            final F file = (F) rows.get(position);
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_duplicate_file, parent, false);
            showThumbnail(view, file);
            ((TextView) view.findViewById(R.id.tvDuplicateName)).setText(GlobalVarsAndFunctions.getFileName(getPath(file)));
            ((TextView) view.findViewById(R.id.tvDuplicateDetails)).setText(
                    GlobalVarsAndFunctions.getStringSizeLengthFile(getSize(file)) + "   " + getDetail(file)
                            + new SimpleDateFormat("MMM dd,yyyy HH:mm:ss").format(new Date(getDate(file))));
            ((TextView) view.findViewById(R.id.tvDuplicatePath)).setText(getPath(file));
            CheckBox checkBox = view.findViewById(R.id.cbDuplicate);
            checkBox.setChecked(isMarked(file));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marking one file leaves the group's checkbox as it is.
                    setMarked(file, ((CheckBox) v).isChecked());
                    showMarked();
                }
            });
            return view;
        }
    }
}
