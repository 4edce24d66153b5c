/*
 * Shows one folder's videos in a grid and lets the user select, share and delete them. onResume
 * reads the "Position" argument, reloads alVideos for that entry of bucketNames, reloads the
 * folder list, and notifies both adapters. Selection lives in the checked lists reached through
 * alVideos at int_position_from. doDeleteImages and doDeleteImagesLongClick change those flags and
 * show or hide the bottom bar. Delete first asks for confirmation. deleteFile then removes each
 * checked video's MediaStore row on a background task and trims the lists on the main thread.
 */
package mahi.gallery.Fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.util.ArrayList;

import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Adapter.VideoGridViewAdapter;
import mahi.gallery.Model.ModelVideos;
import mahi.gallery.constants.AppGlobal;

import static mahi.gallery.Fragment.FragmentVideos.adapterVideosFolder;
import static mahi.gallery.Fragment.FragmentVideos.alVideos;
import static mahi.gallery.Fragment.FragmentVideos.bucketNames;
import static mahi.gallery.Fragment.FragmentVideos.getVideoBuckets;

public class FragmentVideosInnerView extends Fragment {
    /**
     * Bottom bar holding delete and share; shown while at least one video is checked.
     */
    public static LinearLayout linearBottomBarInnerView1;
    /**
     * Index into alVideos that every selection, share and delete method reads. Nothing in this
     * file assigns it, so it keeps its default 0 here.
     */
    public static int int_position_from;
    ImageView btnDeleteInnerView;
    VideoGridViewAdapter adapterVideosFolder1;
    TextView noDataFound;
    private GridView gridView;
    boolean boolean_folder = false;
    View view;
    /**
     * Stays null until onResume finds arguments.
     */
    Integer pos = null;
    LinearLayout videoInnerBackground, linear_delete, linear_share;
    private final String[] projection2 = new String[]{MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_inner_view, container, false);
        // Hides MainActivity's shared delete button while this grid is shown.
        MainActivity.btnDelete.setVisibility(View.GONE);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so arguments without "Position"
            // load the first bucket.
            pos = bundle.getInt("Position");
            // The bucket is reloaded on each resume, before the adapters are notified, so the grid
            // shows the current files.
            getVideos(bucketNames.get(pos));
            // The folder list behind this screen is reloaded too, so its names and paths reflect
            // deletions.
            getVideoBuckets();
            if (alVideos.size() != 0) {
                adapterVideosFolder1.notifyDataSetChanged();
            }
            // This is FragmentVideos' static adapter, imported statically; it must have been built
            // before this runs.
            adapterVideosFolder.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "no videos", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same walk as FragmentVideos.getVideos: newest first, existing files only, each new path
     * appended to three shared lists with a model added for it. It uses this fragment's context.
     */
    public void getVideos(String name) {
        alVideos.clear();
        Cursor mVideoCursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection2, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " =?", new String[]{name}, MediaStore.Video.Media.DATE_ADDED);
        ArrayList<String> alVideoBitmap = new ArrayList<>(mVideoCursor.getCount());
        ArrayList<String> alVideoPath = new ArrayList<>();
        ArrayList<Boolean> alVideoChecked = new ArrayList<>();
        if (mVideoCursor.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;  // Stop if the loading thread was interrupted
                }
                String path = mVideoCursor.getString(mVideoCursor.getColumnIndex(projection2[1]));
                if (new File(path).exists()) {

                    if (!alVideoPath.contains(path)) {
                        alVideoBitmap.add(path);
                        alVideoPath.add(path);
                        ModelVideos modelVideos = new ModelVideos();
                        modelVideos.setAlVideoBitmap(alVideoBitmap);
                        modelVideos.setAlVideoPath(alVideoPath);
                        alVideoChecked.add(false);
                        modelVideos.setAlVideoChecked(alVideoChecked);
                        alVideos.add(modelVideos);
                    }
                }
            } while (mVideoCursor.moveToPrevious());
        }
        mVideoCursor.close();
    }

    public void initView(View view) {
        videoInnerBackground = (LinearLayout) view.findViewById(R.id.video_inner_background);
        gridView = (GridView) view.findViewById(R.id.gv_video_folder);
        noDataFound = (TextView) view.findViewById(R.id.video_inner_no_data_found);
        linear_delete = (LinearLayout) view.findViewById(R.id.linear_delete);
        linear_share = (LinearLayout) view.findViewById(R.id.linear_share);
        // getThemeColor paints videoInnerBackground, so that view is found above first. The
        // adapter gets the shared alVideos, int_position_from, the theme flag, a new
        // FragmentVideosInnerView instance and false.
        adapterVideosFolder1 = new VideoGridViewAdapter(MainActivity.mainActivityContext, alVideos, int_position_from, getThemeColor(), new FragmentVideosInnerView(), false);
        gridView.setAdapter(adapterVideosFolder1);
        adapterVideosFolder1.notifyDataSetChanged();
        // The empty-state text is hidden and the grid shown, whatever alVideos holds.
        noDataFound.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        linearBottomBarInnerView1 = (LinearLayout) view.findViewById(R.id.linear_bottom_bar_inner_view);
        // The bar starts hidden until something is checked; bringToFront draws it above the grid.
        linearBottomBarInnerView1.setVisibility(View.GONE);
        linearBottomBarInnerView1.bringToFront();
        btnDeleteInnerView = (ImageView) view.findViewById(R.id.btn_delete_inner_view);
        setClickEvent();
    }

    private void setClickEvent() {
        linear_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens only when at least one video is checked; otherwise
                // a toast asks for a selection.
                if (deleteImagesFromCheck()) {
                    openDialogBeforeDelete();
                } else {
                    Toast.makeText(MainActivity.mainActivityContext, "Please select Video", Toast.LENGTH_SHORT).show();
                }
            }
        });
        linear_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> files = new ArrayList<Uri>();
                // Builds a content URI for each checked path through FileProvider; the authority
                // must match a provider declared in the manifest.
                if (alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
                    for (int j = 0; j < alVideos.get(int_position_from).getAlVideoPath().size(); j++) {
                        if (alVideos.get(int_position_from).getAlVideoChecked().get(j)) {
                            File f = new File(alVideos.get(int_position_from).getAlVideoPath().get(j));

                            Uri contentUri = FileProvider.getUriForFile(getActivity(), "cynedor.mahi.cynedor.provider", f);
                            files.add(contentUri);
                        }
                    }
                    // When nothing is checked, the chooser still opens with an empty stream list.
                    // Every file is sent with type video/mp4.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("video/mp4");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    // The read grant lets the receiving app open the content URIs.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getActivity().startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            }
        });

    }

    /**
     * Same theme rule as FragmentVideos.getThemeColor, but it reads preferences through
     * MainActivity.mainActivityContext and sets no text color.
     */
    public boolean getThemeColor() {
        if ((AppGlobal.getStringPreference(MainActivity.mainActivityContext, "theme_position_done") != null && !AppGlobal.getStringPreference(MainActivity.mainActivityContext, "theme_position_done").equalsIgnoreCase(""))) {
            if (AppGlobal.getIntegerPreference(MainActivity.mainActivityContext, "theme_position") == 0) {
                videoInnerBackground.setBackgroundColor(Color.parseColor("#ffffff"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                return true;
            } else {
                videoInnerBackground.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));

                return false;
            }
        } else {
            videoInnerBackground.setBackgroundColor(Color.parseColor("#000000"));

            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));

            return false;
        }
    }

    /**
     * Sets one flag in the list at int_position, then shows the bar only if any flag at
     * int_position_from is true.
     */
    public void doDeleteImages(boolean isCheck, int index, int int_position) {
        alVideos.get(int_position).getAlVideoChecked().set(index, isCheck);
        if (deleteImagesFromCheck()) {
            linearBottomBarInnerView1.setVisibility(View.VISIBLE);
        } else {
            linearBottomBarInnerView1.setVisibility(View.GONE);
        }
    }

    public void doDeleteImagesLongClick(boolean isCheck, int index, int int_position) {
        // List.set returns the previous flag, and both branches set the same value again, so the
        // flag ends as isCheck. The bar is then shown whatever the other flags are.
        boolean check = alVideos.get(int_position).getAlVideoChecked().set(index, isCheck);
        if (check) {
            alVideos.get(int_position).getAlVideoChecked().set(index, isCheck);
        } else {
            alVideos.get(int_position).getAlVideoChecked().set(index, isCheck);
        }

        linearBottomBarInnerView1.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true at the first checked flag and false for an empty or all-unchecked list.
     * Example: flags false, true, false return true at index 1.
     */
    public boolean deleteImagesFromCheck() {
        if (alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
            for (int i = 0; i < alVideos.get(int_position_from).getAlVideoPath().size(); i++) {
                if (alVideos.get(int_position_from).getAlVideoChecked().get(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void openDialogBeforeDelete() {
        View dialog_l = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_image, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(dialog_l);
        // card_delete runs the deletion and then dismisses; card_cancel only dismisses.
        dialog_l.findViewById(R.id.card_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImagesDelete();
                dialog.dismiss();
            }
        });
        dialog_l.findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void deleteImagesDelete() {
        if (alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
            // Walks from the last index down, so each removal at k leaves the lower pending
            // indexes pointing at the same videos. Example: with five videos and indexes 1 and 3
            // checked, index 3 is removed first and index 1 still names the same video.
            for (int k = alVideos.get(int_position_from).getAlVideoPath().size() - 1; k >= 0; k--) {
                if (alVideos.get(int_position_from).getAlVideoChecked().get(k)) {
                    deleteFile(alVideos.get(int_position_from).getAlVideoPath().get(k), k, false);
                }
            }
            // The bar is hidden as soon as the tasks are started, not when they finish.
            linearBottomBarInnerView1.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the media row for path, then drops index position from all three parallel lists; the
     * shared lists are edited on the main thread.
     */
    public void deleteFile(final String path, final int position, final boolean reScanMemroyCard) {

        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                Log.e("string Path", ":" + path);

                File file = new File(path);
                // The MediaStore row is matched by its DATA column against the file's absolute
                // path.
                String where = MediaStore.Video.Media.DATA + "=?";
                String[] selectionArgs = new String[]{file.getAbsolutePath()};
                final ContentResolver contentResolver = MainActivity.mainActivityContext.getContentResolver();

                // Only _ID is fetched, which is all the delete URI below needs.
                Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, where, selectionArgs, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        if (alVideos.get(int_position_from).getAlVideoPath().size() > 0) {

                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                            // The row is deleted through its content URI, built from the row's
                            // _ID.
                            contentResolver.delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), null, null);
                            MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Path, bitmap and checked lists must shrink together to keep
                                    // their indexes lined up; the grid reads them on this thread.
                                    alVideos.get(int_position_from).getAlVideoPath().remove(position);
                                    alVideos.get(int_position_from).getAlVideoBitmap().remove(position);
                                    alVideos.get(int_position_from).getAlVideoChecked().remove(position);
                                    // deleteImagesDelete passes false, so the grid refresh or back
                                    // navigation runs. true would only trim the lists.
                                    if (!reScanMemroyCard) {
                                        if (alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
                                            // A fresh adapter is set so the grid shows the
                                            // shortened list.
                                            adapterVideosFolder1 = new VideoGridViewAdapter(MainActivity.mainActivityContext, alVideos, int_position_from, getThemeColor(), new FragmentVideosInnerView(), false);
                                            gridView.setAdapter(adapterVideosFolder1);

                                        } else {

                                            // When the folder's last video is gone, Back returns
                                            // to the folder list.
                                            MainActivity.mainActivityContext.onBackPressed();
                                        }

                                    }
                                }
                            });
                        } else {
                            // If the path list was already empty, Back is posted without deleting
                            // anything.
                            MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.mainActivityContext.onBackPressed();
                                }
                            });
                        }
                        // Checked on the background thread right after the UI work is posted; an
                        // empty alVideos also goes back.
                        if (alVideos.size() == 0) {

                            MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.mainActivityContext.onBackPressed();
                                }
                            });
                        }
                    } else {
                        // No row matched the path, so only a toast is shown.
                        MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.mainActivityContext, "Image Not Found", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                if (cursor != null) {
                    cursor.close();
                } else {
                    // A null cursor also ends in the "Image Not Found" toast.
                    MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.mainActivityContext, "Image Not Found", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }
        };
        // With the default AsyncTask executor, tasks run one after another in the order execute is
        // called, so deletions keep the descending order set by deleteImagesDelete.
        task.execute();

    }

}
