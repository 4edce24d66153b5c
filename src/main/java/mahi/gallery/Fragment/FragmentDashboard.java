/*
 * Shows the media folders from the shared SplashActivity.al_images list in a vertical
 * RecyclerView. It colours the list background and MainActivity's shared toolbar by the saved
 * theme, and places a big banner ad in flNativeAds. Tapping a folder row goes through
 * LoadAds.showfragmentInterAd first, and only its callback saves the row's index and opens
 * FragmentInnerView for that folder through MainActivity.callFragment. The camera button hands off
 * to the device's camera app and finishes the host activity. onResume and onPause toggle
 * MainActivity's direct-videos view, so it is visible only while this fragment is resumed.
 */
package mahi.gallery.Fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cynedor.mahi.cynedor.R;

import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Activity.SplashActivity;
import mahi.gallery.Adapter.AdapterPhotosFolder2;
import mahi.gallery.Advertize.LoadAds;
import mahi.gallery.constants.AppGlobal;

public class FragmentDashboard extends Fragment {

    View view;
    ImageView cameraFloatingBtn;
    LinearLayout dashboardBackground;
    LayoutInflater inflater;
    RecyclerView gv_folder;
    AdapterPhotosFolder2 obj_adapter;
    FrameLayout frameLayout;

    public FragmentDashboard() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        initView(view);
        return view;
    }

    /**
     * The order of steps matters: getThemeColor runs while the adapter is built and paints
     * dashboardBackground, so that view must be looked up before the adapter is created.
     */
    public void initView(View view) {
        inflater = LayoutInflater.from(getActivity());
        cameraFloatingBtn = (ImageView) view.findViewById(R.id.camera_floating_btn);
        // Hides the activity-wide delete button, shared through a static field, each time this
        // dashboard is built.
        MainActivity.btnDelete.setVisibility(View.GONE);
        frameLayout = (FrameLayout) view.findViewById(R.id.flNativeAds);
        dashboardBackground = (LinearLayout) view.findViewById(R.id.dashboard_background);
        gv_folder = (RecyclerView) view.findViewById(R.id.gv_folder);
        gv_folder.setLayoutManager(new LinearLayoutManager(getActivity()));
        cameraFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCamera();
            }
        });

        // Each row's tag must hold its index into SplashActivity.al_images, because the click
        // handler unboxes it as an Integer. The index is saved as page_position, passed as the
        // "value" argument, and used to look up the folder name shown as the title. For example,
        // tag 2 opens al_images.get(2).
        obj_adapter = new AdapterPhotosFolder2(getActivity(), SplashActivity.al_images, getThemeColor(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoadAds.showfragmentInterAd(getActivity(), new LoadAds.Callback() {
                    @Override
                    public void adscallback() {
                        Bundle args = new Bundle();
                        args.putInt("value", (Integer) v.getTag());
                        AppGlobal.setIntegerPreference(getActivity(), (int) v.getTag(), "page_position");
                        Fragment fragment = new FragmentInnerView();
                        fragment.setArguments(args);
                        ((MainActivity) getActivity()).callFragment(fragment, SplashActivity.al_images.get((int) v.getTag()).getStr_folder());
                    }
                });
            }
        });

        gv_folder.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();

        LoadAds.AdmobbigBanner(getActivity(),frameLayout);

    }


    @Override
    public void onResume() {
        super.onResume();
        MainActivity.tv_direct_videos.setVisibility(View.VISIBLE);
        // Redraws the rows from the shared image list each time the fragment returns to the
        // foreground.
        obj_adapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        MainActivity.tv_direct_videos.setVisibility(View.GONE);
        super.onPause();
    }

    /**
     * Finds the activity that answers an image-capture intent, then starts it as a plain launcher
     * entry. The camera therefore opens as an app and returns no picture here. The host activity
     * is finished right after. Any failure, including no handler being found, is caught and only
     * logged.
     */
    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            ResolveInfo info = getActivity().getPackageManager().resolveActivity(intent, 0);
            Intent launchIntent = new Intent();
            launchIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            launchIntent.setAction(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(launchIntent);
            getActivity().finish();
        } catch (Exception e) {
            Log.e("TAG", "Unable to launch camera: " + e);
        }
    }


    /**
     * Returns true only when a theme was saved and theme_position is 0 (White), and paints both
     * backgrounds white. A saved non-zero position, or no saved theme, paints them black and
     * returns false.
     */
    public boolean getThemeColor() {
        if (AppGlobal.getStringPreference(getActivity(), "theme_position_done") != null &&
                !AppGlobal.getStringPreference(getActivity(), "theme_position_done").equalsIgnoreCase("")) {
            if (AppGlobal.getIntegerPreference(getActivity(), "theme_position") == 0) {
                dashboardBackground.setBackgroundColor(Color.parseColor("#ffffff"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                return true;
            } else {
                dashboardBackground.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
                return false;
            }
        } else {
            dashboardBackground.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            return false;
        }
    }
}
