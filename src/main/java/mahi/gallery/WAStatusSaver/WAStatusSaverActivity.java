/*
 * Collects image and video status files from two possible WhatsApp folders, sorts them newest
 * first and shows them in a three-column grid. The activity owns both the status list and the
 * checked list and hands them to WAStatusAdapter by reference. Because of that, every change it
 * makes is followed by a notify call. A long press starts selection; while anything is checked,
 * taps toggle tiles, and otherwise a tap opens the file.
 */
package mahi.gallery.WAStatusSaver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mahi.gallery.Activity.VideoPlayViewActivity;
import mahi.gallery.Helper.GlobalFun;
import mahi.gallery.WAStatusSaver.recycler.RecyclerClick_Listener;
import mahi.gallery.WAStatusSaver.recycler.WAStatusAdapter;

/**
 * Shows the image and video statuses from WhatsApp's status folders, newest first, and saves the
 * marked ones into the app's gallery folder.
 */
public class WAStatusSaverActivity extends AppCompatActivity implements RecyclerClick_Listener {

    RecyclerView recyclerViewStatus;
    WAStatusAdapter statusAdapter;
    /**
     * This list is shared with the adapter, and its order is the tile order. So positions reported
     * by the adapter index straight into it.
     */
    ArrayList<File> arrayListStatus = new ArrayList<>();
    /**
     * An empty list means selection mode is off. onClick uses this to choose between toggling a
     * tile and opening it.
     */
    ArrayList<File> arrayListChecked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa_status_saver);

        File storage = Environment.getExternalStorageDirectory();
        // Older WhatsApp builds keep statuses in the first folder, newer ones in the second.
        addStatusFiles(new File(storage, "WhatsApp/Media/.Statuses"));
        addStatusFiles(new File(storage, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"));
        // Comparing f2 before f1 gives descending lastModified, so the newest status comes first.
        // Files from both folders are merged into one order.
        Collections.sort(arrayListStatus, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });

        recyclerViewStatus = findViewById(R.id.recyclerViewStatus);
        recyclerViewStatus.setLayoutManager(new GridLayoutManager(this, 3));
        statusAdapter = new WAStatusAdapter(this, arrayListStatus, arrayListChecked, this);
        recyclerViewStatus.setAdapter(statusAdapter);

        findViewById(R.id.tvSaveStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCheckedStatus();
            }
        });
    }

    private void addStatusFiles(File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or unreadable. That is normal when
        // only one of the two folder layouts exists.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // Only .jpg, .jpeg, .png and .mp4 names pass, in any case, so other entries in the
            // folder are left out.
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || WAStatusAdapter.isVideo(file)) {
                arrayListStatus.add(file);
            }
        }
    }

    private void saveCheckedStatus() {
        File galleryFolder = GlobalFun.createGalleryDirectory();
        for (File file : arrayListChecked) {
            File savedFile = new File(galleryFolder, file.getName());
            // The copy keeps the status's file name. The media store is told about the new file
            // only when the copy reports success, so it shows up in the gallery.
            if (GlobalFun.copyFileToOther(file.getPath(), savedFile.getPath())) {
                GlobalFun.refreshMediaStore(this, savedFile);
            }
        }
        arrayListChecked.clear();
        // A full refresh is needed because every tile that was checked must drop its overlay at
        // once.
        statusAdapter.notifyDataSetChanged();
        Toast.makeText(this, "Saved to gallery", Toast.LENGTH_SHORT).show();
    }

    private void toggleChecked(int position) {
        File file = arrayListStatus.get(position);
        // remove returns true when the file was checked. So one call both unchecks it and tells
        // whether it has to be added instead.
        if (!arrayListChecked.remove(file)) {
            arrayListChecked.add(file);
        }
        statusAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View view, int position) {
        // For example, a long press on tile 2 checks it. A tap on tile 5 then checks 5, and a tap
        // on 2 unchecks it. Once 5 is unchecked too, taps open files again.
        if (!arrayListChecked.isEmpty()) {
            toggleChecked(position);
            return;
        }
        File file = arrayListStatus.get(position);
        if (WAStatusAdapter.isVideo(file)) {
            Intent intent = new Intent(this, VideoPlayViewActivity.class);
            intent.putExtra("medium", file.getPath());
            startActivity(intent);
        } else {
            // Other apps get a content URI from the app's FileProvider with a temporary read
            // grant. Plain file URIs cannot be handed to other apps on recent Android versions.
            Uri contentUri = FileProvider.getUriForFile(this, "cynedor.mahi.cynedor.provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Open with"));
        }
    }

    @Override
    public void onLongClick(View view, int position) {
        // A long press only ever checks a tile, so holding an already checked tile leaves it
        // checked.
        if (!arrayListChecked.contains(arrayListStatus.get(position))) {
            toggleChecked(position);
        }
    }
}
