/*
 * Lists the device's video folders. getVideoBuckets queries MediaStore videos sorted by date added
 * and walks them from newest to oldest. It keeps one entry for each bucket name whose file still
 * exists, and fills the static bucketNames and bitmapList in step. onCreateView builds the list
 * adapter from those lists, alVideos and the theme flag. Tapping a folder shows an interstitial
 * through LoadAds; its callback fills alVideos for that bucket and adds FragmentVideosInnerView
 * with the tapped position. FragmentVideosInnerView reads these static lists and calls
 * notifyDataSetChanged on adapterVideosFolder.
 */
package mahi.gallery.Fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Adapter.AdapterVideosFolder;
import mahi.gallery.Advertize.LoadAds;
import mahi.gallery.Model.ModelVideos;
import mahi.gallery.constants.AppGlobal;

public class FragmentVideos extends Fragment {
    View view;
    /**
     * Passed to the folder adapter as its position argument; nothing in this file changes it from
     * 0.
     */
    int int_position = 0;
    ListView videoFolder;
    LinearLayout videosBackground;

    static TextView noDataFound;
    /**
     * getThemeColor sets this view's text color, so onCreateView looks it up before initView and
     * the adapter call getThemeColor.
     */
    static TextView tv_no_videos;
    /**
     * Static so FragmentVideosInnerView can call notifyDataSetChanged on it after it reloads the
     * buckets.
     */
    public static AdapterVideosFolder adapterVideosFolder;
    /**
     * Index 0 is the bucket name and index 1 the file path; getVideoBuckets reads the columns by
     * these indexes.
     */
    public static String[] projection = new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};

    public FragmentVideos() {
    }

    /**
     * bucketNames and bitmapList are parallel: index i holds a folder name and the path of the
     * newest existing video kept for it.
     */
    public static List<String> bucketNames = new ArrayList<>();
    public static List<String> bitmapList = new ArrayList<>();
    private final String[] projection2 = new String[]{MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};
    /**
     * Holds one ModelVideos for each video of the folder last loaded; getVideos here and in
     * FragmentVideosInnerView clear and refill it.
     */
    public static ArrayList<ModelVideos> alVideos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_videos, container, false);
        tv_no_videos = (TextView) view.findViewById(R.id.tv_no_videos);

        // Buckets are loaded before the adapter is built because the adapter is handed these same
        // list objects.
        getVideoBuckets();
        MainActivity.btnDelete.setVisibility(View.GONE);
        // initView must run before getThemeColor, which paints videosBackground, the view that
        // initView finds.
        initView(view);
        // getThemeColor returns true for the light theme and false otherwise, and the adapter
        // receives that flag.
        adapterVideosFolder = new AdapterVideosFolder(getActivity().getApplicationContext(), bucketNames, bitmapList, alVideos, getThemeColor(), int_position);
        videoFolder.setAdapter(adapterVideosFolder);
        adapterVideosFolder.notifyDataSetChanged();
        // initView already set its own item listener on this list; this one replaces it, so only
        // this listener takes effect.
        videoFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Navigation happens only inside adscallback, so the folder opens once LoadAds
                // calls back.
                LoadAds.showactivityInterAd(getActivity(), new LoadAds.Callback() {
                    @Override
                    public void adscallback() {
                        // position indexes bucketNames; alVideos is filled here, and the inner
                        // fragment fills it again in its onResume.
                        getVideos(bucketNames.get(position));
                        FragmentVideosInnerView innerFragment = new FragmentVideosInnerView();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        // add keeps this list underneath the new fragment, and addToBackStack lets
                        // Back return to it.
                        transaction.add(R.id.fragment_container, innerFragment);
                        transaction.addToBackStack(null);
                        Bundle bundle = new Bundle();
                        // "Position" is the key that FragmentVideosInnerView.onResume reads to
                        // reload the bucket.
                        bundle.putInt("Position", position);
                        innerFragment.setArguments(bundle);
                        transaction.detach(innerFragment);
                        transaction.attach(innerFragment);
                        transaction.commit();
                    }
                });
            }
        });


        // Reapplies the theme colors; the returned flag is not used here.
        getThemeColor();

        return view;
    }

    /**
     * Rebuilds alVideos for one bucket. Rows come sorted by DATE_ADDED ascending and are walked
     * from the last row back, so the newest video comes first. For each existing path not seen
     * yet, the path goes onto three growing lists and a new ModelVideos is handed those same three
     * list objects. Example: a bucket with three existing files gives alVideos three models, each
     * handed lists that end up holding three entries.
     */
    public void getVideos(String name) {
        alVideos.clear();
        Cursor mVideoCursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection2, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " =?", new String[]{name}, MediaStore.Video.Media.DATE_ADDED);
        ArrayList<String> alVideoBitmap = new ArrayList<>(mVideoCursor.getCount());
        ArrayList<String> alVideoPath = new ArrayList<>();
        ArrayList<Boolean> alVideoChecked = new ArrayList<>();
        if (mVideoCursor.moveToLast()) {
            do {
                // On interrupt, alVideos keeps only the models added so far.
                if (Thread.interrupted()) {
                    return;  // Stop if the loading thread was interrupted
                }
                String path = mVideoCursor.getString(mVideoCursor.getColumnIndex(projection2[1]));
                // Rows whose file is no longer on disk are skipped.
                if (new File(path).exists()) {

                    // contains is a linear scan; a repeated path adds no second model.
                    if (!alVideoPath.contains(path)) {
                        alVideoBitmap.add(path);
                        alVideoPath.add(path);
                        ModelVideos modelVideos = new ModelVideos();
                        modelVideos.setAlVideoBitmap(alVideoBitmap);
                        modelVideos.setAlVideoPath(alVideoPath);
                        // Each video starts unchecked, and its flag sits at the same index as its
                        // path.
                        alVideoChecked.add(false);
                        modelVideos.setAlVideoChecked(alVideoChecked);
                        alVideos.add(modelVideos);
                    }
                }
            } while (mVideoCursor.moveToPrevious());
        }
        mVideoCursor.close();
    }

    /**
     * Finds the layout's views, loads a small banner into fl_video_banner, and sets an item
     * listener that passes the tapped index under "value" to MainActivity.callFragment along with
     * the bucket name.
     */
    public void initView(View view) {
        videosBackground = (LinearLayout) view.findViewById(R.id.videos_background);
        videoFolder = (ListView) view.findViewById(R.id.video_folder);
        noDataFound = (TextView) view.findViewById(R.id.videosf_no_data_found);
        LoadAds.AdmobsmallBanner(getActivity(), (FrameLayout)view.findViewById(R.id.fl_video_banner));
        videoFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("value", position);
                Fragment fragment = new FragmentVideosInnerView();
                fragment.setArguments(bundle);
                ((MainActivity) getActivity()).callFragment(fragment, bucketNames.get(position));
            }
        });
    }

    /**
     * Static, and uses MainActivity.mainActivityContext instead of a fragment context, so
     * FragmentVideosInnerView can call it. The walk runs newest first, so the first path kept for
     * an album is its most recently added existing video, and albums come out ordered by their
     * newest video. Example: album A with videos added at times 1, 2 and 3, all existing, keeps
     * the path of video 3.
     */
    public static void getVideoBuckets() {
        // The lists are cleared first, so an interrupt return leaves them empty.
        bucketNames.clear();
        bitmapList.clear();
        Cursor mVideoCursor = MainActivity.mainActivityContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED);
        ArrayList<String> albumList = new ArrayList<>(mVideoCursor.getCount());
        ArrayList<String> fileList = new ArrayList<>(mVideoCursor.getCount());
        // albumSet gives the duplicate check, while albumList keeps the order of first sight.
        HashSet<String> albumSet = new HashSet<>();

        if (mVideoCursor.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;  // Stop if the loading thread was interrupted
                }
                String album = mVideoCursor.getString(mVideoCursor.getColumnIndex(projection[0]));
                String file = mVideoCursor.getString(mVideoCursor.getColumnIndex(projection[1]));
                if (new File(file).exists()) {
                    if (!albumSet.contains(album)) {
                        albumList.add(album);
                        fileList.add(file);
                        albumSet.add(album);

                    }
                }
            } while (mVideoCursor.moveToPrevious());
        }
        mVideoCursor.close();

        bucketNames.clear();
        bitmapList.clear();
        // Both lists are refilled from the collected lists, so index i still pairs an album with
        // its file.
        bucketNames.addAll(albumList);
        bitmapList.addAll(fileList);
    }

    /**
     * A non-empty "theme_position_done" preference means a theme was chosen. Then "theme_position"
     * 0 gives a white background and toolbar with black text and returns true. Any other value, or
     * no saved choice, gives black with white text and returns false.
     */
    public boolean getThemeColor() {
        if ((AppGlobal.getStringPreference(getActivity(), "theme_position_done") != null && !AppGlobal.getStringPreference(getActivity(), "theme_position_done").equalsIgnoreCase(""))) {
            if (AppGlobal.getIntegerPreference(getActivity(), "theme_position") == 0) {
                videosBackground.setBackgroundColor(Color.parseColor("#ffffff"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_no_videos.setTextColor(Color.parseColor("#000000"));
                return true;
            } else {
                videosBackground.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
                tv_no_videos.setTextColor(Color.parseColor("#ffffff"));
                return false;
            }
        } else {
            videosBackground.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            tv_no_videos.setTextColor(Color.parseColor("#ffffff"));
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
