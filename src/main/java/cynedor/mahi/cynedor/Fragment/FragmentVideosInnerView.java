/*
 * Shows the videos of one media-store folder in a grid and deletes the ones the user has checked.
 * The folder index comes from a saved preference and is kept in the static int_position_from.
 * FragmentVideos.alVideos is the shared list of folders, each holding parallel lists of paths,
 * thumbnails and checked flags. fnVideosPath rebuilds that list from the media store, grouped by
 * bucket name, and the checkbox callbacks mark entries. deleteImagesDelete then passes each
 * checked entry to deleteFile, which removes the row from the media store off the UI thread and
 * updates the lists and grid on the UI thread.
 */
package cynedor.mahi.cynedor.Fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cynedor.mahi.cynedor.Activity.MainActivity;
import cynedor.mahi.cynedor.Adapter.VideoGridViewAdapter;
import cynedor.mahi.cynedor.Model.ModelVideos;
import cynedor.mahi.cynedor.R;
import cynedor.mahi.cynedor.constants.AppGlobal;

import java.io.File;
import java.util.ArrayList;

public class FragmentVideosInnerView extends Fragment {
    private GridView gridView;
    /**
     * Index into FragmentVideos.alVideos of the folder on screen; every selection and delete
     * method reads it, so it must be set by initView before any of them run.
     */
    public static int int_position_from;
    View view;
    ImageView btnDeleteInnerView;
    VideoGridViewAdapter adapterVideosFolder;
    /**
     * Scratch result of the folder search in fnVideosPath; it is only meaningful for the row being
     * handled at that moment.
     */
    boolean boolean_folder = false;
    TextView noDataFound;
    /**
     * Static so that calls on any instance of this class reach the bar inflated by the most recent
     * onCreateView.
     */
    public static LinearLayout linearBottomBarInnerView1;
    LinearLayout videoInnerBackground;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_inner_view, container, false);
        // The activity-level delete button is hidden because this screen uses its own button in
        // the bottom bar.
        MainActivity.btnDelete.setVisibility(View.GONE);
        initView(view);
        return view;
    }

    public void initView(View view) {
        // This must be assigned before the adapter is built, because getThemeColor, called while
        // the adapter is constructed, paints this view.
        videoInnerBackground = (LinearLayout) view.findViewById(R.id.video_inner_background);
        int_position_from = AppGlobal.getIntegerPreference(MainActivity.mainActivityContext, "video_page_position");
        gridView = (GridView) view.findViewById(R.id.gv_video_folder);
        noDataFound = (TextView) view.findViewById(R.id.video_inner_no_data_found);
        adapterVideosFolder = new VideoGridViewAdapter(getActivity().getApplicationContext(), FragmentVideos.alVideos, int_position_from, getThemeColor(), new FragmentVideosInnerView(), false);
        gridView.setAdapter(adapterVideosFolder);
        adapterVideosFolder.notifyDataSetChanged();
        noDataFound.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        linearBottomBarInnerView1 = (LinearLayout) view.findViewById(R.id.linear_bottom_bar_inner_view);
        // The bar starts hidden and is shown only once at least one video in the folder is
        // checked.
        linearBottomBarInnerView1.setVisibility(View.GONE);
        linearBottomBarInnerView1.bringToFront();
        btnDeleteInnerView = (ImageView) view.findViewById(R.id.btn_delete_inner_view);
        setClickEvent();

    }

    private void setClickEvent() {
        btnDeleteInnerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked in the current folder, no delete starts and only a toast is
                // shown.
                if (deleteImagesFromCheck()) {
                    deleteImagesDelete();
                } else {
                    Toast.makeText(MainActivity.mainActivityContext, "Please select Video", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @SuppressLint("Recycle")
    public ArrayList<ModelVideos> fnVideosPath() {
        // Clearing first empties the old list object as well, so any other holder of that
        // reference also sees it emptied; a new list then replaces it.
        FragmentVideos.alVideos.clear();
        FragmentVideos.alVideos = new ArrayList<>();
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        int folderNamePosition = 0;

        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

        cursor = MainActivity.mainActivityContext.getApplicationContext().getContentResolver().query(uri, projection, null,
                null, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
        if (cursor != null) {
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

            while (cursor.moveToNext()) {
                String absolutePathOfVideo = cursor.getString(column_index_data);
                // A micro-size thumbnail is decoded for every row, whether or not it lands in a
                // new folder, so the scan's cost grows with the number of videos.
                Bitmap thumbnail = createVideoThumbNail(absolutePathOfVideo);
                if (FragmentVideos.alVideos.size() > 0) {
                    // Linear search by bucket name; TextUtils.equals treats two nulls as equal, so
                    // videos with no bucket name share one group. For example, rows x.mp4 in
                    // "Camera", y.mp4 in "Camera" and z.mp4 in "Download" give two entries: Camera
                    // [x, y] and Download [z].
                    for (int i = 0; i < FragmentVideos.alVideos.size(); i++) {
                        if (TextUtils.equals(FragmentVideos.alVideos.get(i).getStr_folder(),
                                cursor.getString(column_index_folder_name))) {
                            boolean_folder = true;
                            // Set only on a match, so it is read only when boolean_folder is true.
                            folderNamePosition = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }
                } else {
                    boolean_folder = false;
                }


                if (boolean_folder) {
                    ArrayList<String> al_path = new ArrayList<>();
                    ArrayList<Bitmap> al_bitmap = new ArrayList<>();

                    // Copies the existing lists, appends the new item and sets the copies back,
                    // which keeps the path and thumbnail lists the same length.
                    al_bitmap.addAll(FragmentVideos.alVideos.get(folderNamePosition).getAlVideoBitmap());
                    al_bitmap.add(thumbnail);

                    al_path.addAll(FragmentVideos.alVideos.get(folderNamePosition).getAlVideoPath());
                    al_path.add(absolutePathOfVideo);
                    FragmentVideos.alVideos.get(folderNamePosition).setAlVideoPath(al_path);
                    FragmentVideos.alVideos.get(folderNamePosition).setAlVideoBitmap(al_bitmap);
                } else {
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.add(absolutePathOfVideo);
                    ArrayList<Bitmap> al_bitmap = new ArrayList<>();
                    al_bitmap.add(thumbnail);
                    ModelVideos obj_model = new ModelVideos();
                    // The first video seen for a bucket creates its entry, and later videos in
                    // that bucket append to it.
                    obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                    obj_model.setAlVideoPath(al_path);
                    obj_model.setAlVideoBitmap(al_bitmap);

                    FragmentVideos.alVideos.add(obj_model);
                }
            }
            for (int i = 0; i < FragmentVideos.alVideos.size(); i++) {
                for (int j = 0; j < FragmentVideos.alVideos.get(i).getAlVideoPath().size(); j++) {
                }
            }
            cursor.close();
        }
        return FragmentVideos.alVideos;
    }

    public Bitmap createVideoThumbNail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
    }

    public boolean getThemeColor() {
        boolean isLightTheme = false;
        // The light theme applies only when a non-empty "theme_position_done" has been saved and
        // "theme_position" is 0; any other state, including no saved preference, falls through to
        // black.
        if (AppGlobal.getStringPreference(MainActivity.mainActivityContext, "theme_position_done") != null &&
                !AppGlobal.getStringPreference(MainActivity.mainActivityContext, "theme_position_done").equalsIgnoreCase("")) {
            if (AppGlobal.getIntegerPreference(MainActivity.mainActivityContext, "theme_position") == 0) {
                isLightTheme = true;
                // Besides returning the flag, this paints both the inner background and the shared
                // activity toolbar.
                videoInnerBackground.setBackgroundColor(Color.parseColor("#ffffff"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                isLightTheme = false;
                videoInnerBackground.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            }
        } else {
            videoInnerBackground.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            isLightTheme = false;
        }
        return isLightTheme;
    }

    public void doDeleteImages(boolean booleanChecked, int position, int folderPosition) {
        // The flag is set in the folder given by folderPosition, but the bar's visibility is then
        // decided from the folder at int_position_from.
        FragmentVideos.alVideos.get(folderPosition).getAlVideoChecked().set(position, booleanChecked);
        if (deleteImagesFromCheck()) {
            linearBottomBarInnerView1.setVisibility(View.VISIBLE);
        } else {
            linearBottomBarInnerView1.setVisibility(View.GONE);
        }
    }

    public void doDeleteImagesLongClick(boolean booleanChecked, int position, int folderPosition) {
        FragmentVideos.alVideos.get(folderPosition).getAlVideoChecked().set(position, booleanChecked);
        // A long click always shows the bar, whatever the flag passed in.
        linearBottomBarInnerView1.setVisibility(View.VISIBLE);
    }

    public boolean deleteImagesFromCheck() {
        boolean booleanReturn = false;
        // The loop runs over the path list's size and reads the checked list at the same index, so
        // the checked list must be at least as long as the path list. An empty folder returns
        // false.
        if (FragmentVideos.alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
            for (int i = 0; i < FragmentVideos.alVideos.get(int_position_from).getAlVideoPath().size(); i++) {
                if (FragmentVideos.alVideos.get(int_position_from).getAlVideoChecked().get(i)) {
                    booleanReturn = true;
                    break;
                }
            }
        }
        return booleanReturn;
    }

    public void deleteImagesDelete() {
        if (FragmentVideos.alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
            // Walks from the last index down, so removing the entry at i moves only entries above
            // i, which this loop has already passed.
            for (int i = FragmentVideos.alVideos.get(int_position_from).getAlVideoPath().size() - 1; i >= 0; i--) {
                if (FragmentVideos.alVideos.get(int_position_from).getAlVideoChecked().get(i)) {
                    deleteFile(FragmentVideos.alVideos.get(int_position_from).getAlVideoPath().get(i), i, false);
                }
            }
            // The bar is hidden as soon as the deletes are started, not when they finish.
            linearBottomBarInnerView1.setVisibility(View.GONE);

        }
    }

    /**
     * Runs the media-store lookup and delete off the UI thread; any change to the shared lists or
     * to views is posted back through runOnUiThread.
     */
    public void deleteFile(final String path, final int position, final boolean boolean_re_can_memroy_card) {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onProgressUpdate(final String... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(final String result) {
                super.onPostExecute(result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(final String... params) {
                String filePath = path;
                Log.e("string Path", ":" + filePath);
                File file = new File(filePath);
                // The media store is matched on its DATA column, which must equal the absolute
                // path exactly; if it doesn't, the not-found branch runs.
                String[] selectionArgs = new String[]{file.getAbsolutePath()};
                String[] projection = new String[]{MediaStore.Video.VideoColumns._ID};
                ContentResolver contentResolver = MainActivity.mainActivityContext.getContentResolver();
                Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Video.VideoColumns.DATA + " = ?",
                        selectionArgs,
                        null);
                if (cursor != null) {


                    if (cursor.moveToFirst()) {
                        // If the folder has no paths left, nothing is deleted and the activity
                        // navigates back.
                        if (FragmentVideos.alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            // Only the media-store row is deleted through the content URI; whether
                            // the file on disk goes too depends on the provider.
                            contentResolver.delete(deleteUri, null, null);

                            MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The path, thumbnail and checked lists are parallel, so the
                                    // same index is removed from all three to keep them aligned.
                                    FragmentVideos.alVideos.get(int_position_from).getAlVideoPath().remove(position);
                                    FragmentVideos.alVideos.get(int_position_from).getAlVideoBitmap().remove(position);
                                    FragmentVideos.alVideos.get(int_position_from).getAlVideoChecked().remove(position);
                                    // When the flag is true, the lists are updated but the grid is
                                    // not rebuilt and there is no back navigation.
                                    if (!boolean_re_can_memroy_card) {
                                        if (FragmentVideos.alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
                                            // This code already runs on the UI thread, where
                                            // runOnUiThread runs the runnable at once, so the
                                            // nested post just runs in place.
                                            MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A fresh adapter is built over the shortened lists
                                                    // instead of notifying the old one; getThemeColor
                                                    // runs again here and repaints the backgrounds.
                                                    adapterVideosFolder = new VideoGridViewAdapter(MainActivity.mainActivityContext.getApplicationContext(), FragmentVideos.alVideos, int_position_from,
                                                            getThemeColor(), new FragmentVideosInnerView(), false);
                                                    gridView.setAdapter(adapterVideosFolder);
                                                }
                                            });
                                        } else {
                                            MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // When the last video in the folder is gone, the
                                                    // screen goes back because there is nothing left to
                                                    // show.
                                                    MainActivity.mainActivityContext.onBackPressed();
                                                }
                                            });
                                        }
                                    }
                                }
                            });

                        } else {
                            MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.mainActivityContext.onBackPressed();
                                }
                            });
                        }


                    } else {
                        // No media-store row matched the path, so the lists stay unchanged and
                        // only a toast is shown.
                        MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.mainActivityContext, "Image Not Found", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // File not found in media store DB
                    }
                }

                if (cursor != null) {
                    cursor.close();
                } else {
                    // A null cursor means the query could not run; the user sees the same
                    // not-found toast.
                    MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.mainActivityContext, "Image Not Found", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                return null;
            }
        }.execute();
    }
}
