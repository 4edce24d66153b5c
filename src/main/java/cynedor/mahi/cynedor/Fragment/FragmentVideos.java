/*
 * Lists the device's videos grouped by folder and opens an inner view for a tapped folder.
 * onCreateView binds the views, schedules a background task and creates that task. It also hooks
 * the back key to cancel the task. The task reuses the static alVideos list when it already holds
 * folders and queries the media store only when the list is empty. onPostExecute then attaches a
 * folder adapter or shows the empty-state text. alVideos is public static, so its folder models,
 * with their path, thumbnail and checked lists, outlive any one fragment instance.
 */
package cynedor.mahi.cynedor.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cynedor.mahi.cynedor.Activity.MainActivity;
import cynedor.mahi.cynedor.Adapter.AdapterVideosFolder;
import cynedor.mahi.cynedor.Model.ModelVideos;
import cynedor.mahi.cynedor.R;
import cynedor.mahi.cynedor.constants.AppGlobal;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class FragmentVideos extends Fragment {
    View view;
    /**
     * Folders appear in first-seen order of the date-sorted query. Inside a folder the path,
     * bitmap and checked lists run in parallel and share one index.
     */
    public static ArrayList<ModelVideos> alVideos = new ArrayList<>();
    /**
     * Scratch flag for fnVideosPath, telling whether the current row's folder already exists in
     * alVideos.
     */
    boolean boolean_folder = false;
    /**
     * An AsyncTask instance can be executed only once, so each onCreateView creates a new one.
     */
    Yureka yureka;
    LinearLayout videosBackground;
    ListView videoFolder;
    TextView noDataFound;
    AdapterVideosFolder adapterVideosFolder;
    public FragmentVideos() {
    }
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_videos, container, false);
        MainActivity.btnDelete.setVisibility(View.GONE);
        initView(view);
        yureka = new Yureka();
        // The root view takes focus so the key listener below receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On back the task is cancelled, but false is returned, so the normal back
                // handling still runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Log.e("asynctask", " :: cancelled");
                        if (yureka != null)
                            yureka.cancel(true);
                        return false;
                    }
                }
                return false;
            }
        });
        return view;
    }
    public void initView(View v){
        videosBackground = (LinearLayout)v.findViewById(R.id.videos_background);
        videoFolder = (ListView)v.findViewById(R.id.video_folder);
        noDataFound = (TextView)v.findViewById(R.id.videosf_no_data_found);
        videoFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("value", position);

                AppGlobal.setIntegerPreference(getActivity(),position,"video_page_position");
                Fragment fragment = new FragmentVideosInnerView();
                // The position indexes alVideos because the adapter is built from that list. It is
                // both saved as video_page_position and passed as "value", and the folder name
                // becomes the title.
                fragment.setArguments(bundle);
                ((MainActivity) getActivity()).callFragment(fragment,alVideos.get(position).getStr_folder());

            }
        });
        getThemeColor();
        // The task starts 250 ms later on the main thread. Because initView runs before
        // onCreateView assigns yureka, this delay is what lets the field be set before execute()
        // is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                yureka.execute();
            }
        }, 250);
    }
    /**
     * Runs on the background thread. It reads the file path and folder name of every external
     * video, newest DATE_TAKEN first, builds one ModelVideos per distinct folder name and decodes
     * a thumbnail for each row, so the work grows with the number of videos.
     */
    @SuppressLint("Recycle")
    public ArrayList<ModelVideos> fnVideosPath() {
        alVideos.clear();
        alVideos = new ArrayList<>();

        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        String PathOfVideo;
        Bitmap bmThumbnail;
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        // Null selection and arguments mean every video row is returned. The projection limits the
        // columns to the two read below.
        cursor = getActivity().getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        if (cursor != null) {
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int folderIndex = 0;
            while (cursor.moveToNext()) {
                PathOfVideo = cursor.getString(column_index_data);
                bmThumbnail = createVideoThumbNail(PathOfVideo);
                // Folders are matched by a linear search on name; TextUtils.equals treats two null
                // names as equal. folderIndex keeps the last match and is used only when
                // boolean_folder is true.
                if (alVideos.size() > 0) {

                    for (int i = 0; i < alVideos.size(); i++) {

                        if (TextUtils.equals(alVideos.get(i).getStr_folder(), cursor.getString(column_index_folder_name))) {
                            boolean_folder = true;
                            folderIndex = i;

                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }
                } else {
                    boolean_folder = false;
                }


                // For an existing folder its lists are copied, then the new path and thumbnail are
                // appended, and the checked list is rebuilt all false at the new length, so all
                // three stay the same size. For example, a folder with 2 paths ends with 3 paths,
                // 3 bitmaps and [false, false, false].
                if (boolean_folder) {

                    ArrayList<String> al_path = new ArrayList<>();
                    ArrayList<Bitmap> al_bitmap = new ArrayList<>();
                    al_bitmap.addAll(alVideos.get(folderIndex).getAlVideoBitmap());
                    al_bitmap.add(bmThumbnail);
                    al_path.addAll(alVideos.get(folderIndex).getAlVideoPath());
                    al_path.add(PathOfVideo);
                    alVideos.get(folderIndex).setAlVideoPath(al_path);
                    alVideos.get(folderIndex).setAlVideoBitmap(al_bitmap);
                    ArrayList<Boolean> al_videochecked = new ArrayList<>();
                    for (int j = 0; j < alVideos.get(folderIndex).getAlVideoPath().size(); j++) {
                        al_videochecked.add(false);
                    }

                    alVideos.get(folderIndex).setAlVideoChecked(al_videochecked);

                } else {

                    // The first video of a folder gets a new model with one path, one bitmap and
                    // one unchecked flag, appended at the end. Folder order therefore follows each
                    // folder's newest video.
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.add(PathOfVideo);

                    ArrayList<Bitmap> al_bitmap = new ArrayList<>();
                    al_bitmap.add(bmThumbnail);

                    ModelVideos obj_model = new ModelVideos();

                    obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                    obj_model.setAlVideoPath(al_path);
                    obj_model.setAlVideoBitmap(al_bitmap);

                    ArrayList<Boolean> al_videochecked = new ArrayList<>();
                    al_videochecked.add(false);
                    obj_model.setAlVideoChecked(al_videochecked);

                    alVideos.add(obj_model);
                }
            }
            // The cursor is closed only when the query returned one; a null cursor leaves alVideos
            // empty.
            cursor.close();
        }
        for (int i = 0; i < alVideos.size(); i++) {
            for (int j = 0; j < alVideos.get(i).getAlVideoPath().size(); j++) {
            }
        }
        return alVideos;
    }
    /**
     * MICRO_KIND requests the smallest thumbnail size. ThumbnailUtils returns null for a file it
     * cannot decode, and that null is stored as is in the folder's bitmap list.
     */
    public Bitmap createVideoThumbNail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path,
                MediaStore.Video.Thumbnails.MICRO_KIND);
    }
    /**
     * Loads the folder list off the UI thread with a progress dialog around the work. Its result
     * is the same static alVideos list.
     */
    public class Yureka extends AsyncTask<String, String, ArrayList<ModelVideos>> {
        String TAG = getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            try {

                // The dialog is shown through MainActivity's static activity reference. If that
                // throws, the stack trace is printed and the task still continues.
                MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppGlobal.showProgressDialog(getActivity(),"Please wait while Loading...");
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG + " PreExceute", "On pre Exceute......");
        }

        @Override
        protected ArrayList<ModelVideos> doInBackground(String... params) {
            Log.e(TAG + " DoINBackGround", "On doInBackground...");
            // A non-empty alVideos is returned unchanged, so coming back to this screen skips the
            // media scan. Only an empty list triggers fnVideosPath.
            if(alVideos.size()>0){
                Log.e("sizeOfVideoList", ":: "+alVideos.size());
            }else {
                alVideos = fnVideosPath();
            }
            return alVideos;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            Log.e(TAG + " onProgressUpdate", "You are in progress update ... " + text[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<ModelVideos> result) {
            // If the fragment is detached when the task finishes there is no activity to update,
            // so the result is dropped.
            if(getActivity() == null){
                return;
            }
            // With folders, the dialog is hidden and a new adapter over alVideos receives
            // getThemeColor()'s result, which is true for the White theme. With none, the dialog
            // is hidden and the list is swapped for the no-data text.
            if(result.size()>0){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppGlobal.hideProgressDialog(getActivity());
                        adapterVideosFolder = new AdapterVideosFolder(getActivity().getApplicationContext(),alVideos,getThemeColor());
                        videoFolder.setAdapter(adapterVideosFolder);
                        adapterVideosFolder.notifyDataSetChanged();
                    }
                });
            }else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppGlobal.hideProgressDialog(getActivity());
                        noDataFound.setVisibility(View.VISIBLE);
                        videoFolder.setVisibility(View.GONE);
                    }
                });
            }

            Log.e(TAG + " onPostExecute", "" + result);
        }
    }
    /**
     * Paints the background and the shared toolbar. It returns true only when the theme marker is
     * set and theme_position is 0, and that is the flag the folder adapter receives.
     */
    public boolean getThemeColor(){
        if(AppGlobal.getStringPreference(getActivity(), "theme_position_done")!=null && !AppGlobal.getStringPreference(getActivity(), "theme_position_done").equalsIgnoreCase("")) {
            if(AppGlobal.getIntegerPreference(getActivity(),"theme_position")==0) {
                videosBackground.setBackgroundColor(Color.parseColor("#ffffff"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                return true;
            }else {
                videosBackground.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
                return false;
            }
        }else {
            videosBackground.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            return false;
        }
    }

}
