package mahi.gallery.location;

import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cynedor.mahi.cynedor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import mahi.gallery.Activity.ImageViewActivity;
import mahi.gallery.Activity.SplashActivity;
import mahi.gallery.Activity.VideoPlayViewActivity;

/**
 * Photos and videos from MediaStore, newest first, with one header per day and place. A tap opens
 * an item in the app's viewers and a long-press marks it; while items are marked, a tap marks or
 * unmarks.
 */
public class LocationWiseActivity extends AppCompatActivity {

    /**
     * Shared with the adapter, which indexes it by the position stored in each row's tag; filled
     * once by LoadItems and empty until then.
     */
    ArrayList<ListItems> listItems = new ArrayList<>();
    SubPlaceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locationwisedata);

        RecyclerView rvLocation = (RecyclerView) findViewById(R.id.rvLocation);
        // The adapter shares listItems, and its rows carry their position as the view tag.
        adapter = new SubPlaceAdapter(this, listItems, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long-press always marks and never unmarks; it is the only way to start
                // marking.
                int position = (int) view.getTag();
                ((ModelContentItem) listItems.get(position)).setChecked(true);
                adapter.notifyItemChanged(position);
                return true;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                ModelContentItem item = (ModelContentItem) listItems.get(position);
                // While any item is marked, a tap toggles its mark instead of opening it, so
                // unmarking the last item makes taps open items again.
                if (isAnyChecked()) {
                    item.setChecked(!item.isChecked());
                    adapter.notifyItemChanged(position);
                } else {
                    openItem(item.getPath());
                }
            }
        });
        // Three cells per row; the span lookup below gives a header all three.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take the whole width of the grid.
                return adapter.getItemViewType(position) == SubPlaceAdapter.TYPE_HEADER ? layoutManager.getSpanCount() : 1;
            }
        });
        rvLocation.setLayoutManager(layoutManager);
        rvLocation.setAdapter(adapter);

        // Rows appear only once the task finishes, because the MediaStore query and geocoding run
        // in the background.
        new LoadItems().execute();
    }

    /**
     * Header rows are skipped, and the scan covers every row on each tap.
     */
    private boolean isAnyChecked() {
        for (ListItems listItem : listItems) {
            if (listItem instanceof ModelContentItem && ((ModelContentItem) listItem).isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A video goes to VideoPlayViewActivity by path; an image goes to ImageViewActivity by its
     * album and index in SplashActivity.al_images, and is not opened if it is not listed there.
     */
    private void openItem(String path) {
        // Only ".mp4" counts as video, as in SubPlaceAdapter's video badge.
        if (path.toLowerCase().endsWith(".mp4")) {
            Intent intent = new Intent(this, VideoPlayViewActivity.class);
            intent.putExtra("medium", path);
            startActivity(intent);
            return;
        }
        // The first album whose list holds the exact path wins; a path in no album opens nothing.
        for (int i = 0; i < SplashActivity.al_images.size(); i++) {
            int index = SplashActivity.al_images.get(i).getAl_imagepath().indexOf(path);
            if (index >= 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("value", index);
                bundle.putInt("int_position", i);
                Intent intent = new Intent(this, ImageViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        }
    }

    /**
     * The file's EXIF position named by Geocoder (its locality), else the coordinates as text;
     * "No location" when the file has no position.
     */
    private String readPlace(String path) {
        double[] latLong = null;
        try {
            // A file that cannot be read is treated like one with no GPS tags.
            latLong = new ExifInterface(path).getLatLong();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (latLong == null) {
            return "No location";
        }
        // Without a geocoder the coordinates are shown; a lookup that fails or finds no locality
        // falls through to them too.
        if (Geocoder.isPresent()) {
            try {
                // A blocking lookup for one result, which is why readPlace runs in doInBackground.
                List<Address> addresses = new Geocoder(this).getFromLocation(latLong[0], latLong[1], 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                    return addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Locale.US keeps the decimal point a dot on every device, e.g. 12.345678, 76.5 gives
        // "12.3457, 76.5000".
        return String.format(Locale.US, "%.4f, %.4f", latLong[0], latLong[1]);
    }

    /**
     * Reads MediaStore and the places off the main thread, then shows the rows.
     */
    private class LoadItems extends AsyncTask<Void, Void, ArrayList<ListItems>> {

        @Override
        protected ArrayList<ListItems> doInBackground(Void... voids) {
            ArrayList<String> paths = new ArrayList<>();
            final HashMap<String, Long> dates = new HashMap<>();
            // DATA is the file path and DATE_TAKEN is in milliseconds; the same projection is used
            // for images and videos.
            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATE_TAKEN};
            for (Uri uri : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        paths.add(cursor.getString(0));
                        // A path returned twice appears twice in paths but keeps only the date
                        // seen last.
                        dates.put(cursor.getString(0), cursor.getLong(1));
                    }
                    cursor.close();
                }
            }
            // Photos and videos together, newest first.
            Collections.sort(paths, new Comparator<String>() {
                @Override
                public int compare(String path1, String path2) {
                    // Arguments are swapped for newest first; every path has a date, so the
                    // unboxing never meets null.
                    return Long.compare(dates.get(path2), dates.get(path1));
                }
            });

            // Days come one after another, so each header collects its day's items at one place.
            LinkedHashMap<String, ArrayList<ListItems>> groups = new LinkedHashMap<>();
            // Places are cached by path, including "No location", so each file is read and
            // geocoded only once across runs.
            DBHelperLocation dbHelper = new DBHelperLocation(LocationWiseActivity.this);
            for (String path : paths) {
                String place = dbHelper.getPlace(path);
                if (place == null) {
                    place = readPlace(path);
                    dbHelper.addPlace(path, place);
                }
                // Day in the device's time zone, e.g. "05 Mar 2021"; items from different days
                // never share a header.
                String date = DateFormat.format("dd MMM yyyy", dates.get(path)).toString();
                String key = date + "\n" + place;
                // LinkedHashMap keeps first-seen order, so a day at two places gets two headers,
                // each where that place's newest item of the day falls.
                if (!groups.containsKey(key)) {
                    ArrayList<ListItems> group = new ArrayList<>();
                    group.add(new ModelHeader(date, place));
                    groups.put(key, group);
                }
                groups.get(key).add(new ModelContentItem(path));
            }
            // Closed before returning; every lookup and insert is done by this point.
            dbHelper.close();

            ArrayList<ListItems> items = new ArrayList<>();
            for (ArrayList<ListItems> group : groups.values()) {
                items.addAll(group);
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<ListItems> items) {
            // Appends rather than replaces, so this relies on the task running once per activity.
            listItems.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }
}
