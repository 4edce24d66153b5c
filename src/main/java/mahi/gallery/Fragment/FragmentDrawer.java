/*
 * Hosts the navigation drawer's menu list and wires a DrawerLayout to an ActionBarDrawerToggle.
 * The activity calls setDrawerListener and setUp; setUp stores the layout and the drawer's
 * container view in static fields. A tap on a menu row goes to the listener with its position,
 * then closes the drawer through those fields, so both calls must come before the first tap.
 * Sliding the drawer fades the toolbar.
 */
package mahi.gallery.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

import mahi.gallery.Adapter.DrawerAdapter;
import mahi.gallery.Model.Menus;

/**
 * Fragment managing the behaviors, interactions and presentation of the navigation
 * drawer.
 */
public class FragmentDrawer extends Fragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private ActionBarDrawerToggle mDrawerToggle;
    public static DrawerLayout mDrawerLayout;
    public static View containerView;
    private static String[] titles;
    private FragmentDrawerListener drawerListener;

    private TextView tv_user, tv_msg;
    private ImageView user_img;

    public FragmentDrawer() {
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }



    /**
     * Builds four fixed menu rows. Their order fixes the positions passed to onDrawerItemSelected:
     * 0 Images, 1 Videos, 2 Settings, 3 Our App.
     */
    private ArrayList<Menus> getData() {
        ArrayList<Menus> data = new ArrayList<>();

        Menus m = new Menus("Images",R.drawable.images);
        data.add(m);
        m = new Menus("Videos",R.drawable.videos);
        data.add(m);
        m = new Menus("Settings",R.drawable.settings);
        data.add(m);
        m = new Menus("Our App",R.drawable.our_apps);
        data.add(m);
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ArrayList<Menus> data = getData();
        context = getActivity();
        ListView lv_nav = (ListView) layout.findViewById(R.id.listView);

        final DrawerAdapter adapter = new DrawerAdapter(getActivity(), data);
        lv_nav.setAdapter(adapter);

        lv_nav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);

            }
        });
        return layout;
    }

    /**
     * frag_id is looked up in the activity, not in this fragment's layout, so the activity's
     * content view must already be set when this is called.
     */
    public void setUp(int frag_id, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(frag_id);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the options menu so it is recreated after the drawer's state changes.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar from fully opaque to half transparent as the drawer opens.
                // Offset 0 gives alpha 1, 0.5 gives 0.75, and a fully open drawer (1) gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Posting defers syncState to the drawer's message queue, so it runs after the current
        // layout pass instead of immediately.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**
     * Closes the drawer only when it is open, so a call on a closed drawer does nothing. It relies
     * on setUp having filled the static fields.
     */
    public void drawerClose(){
        if (mDrawerLayout.isDrawerOpen(containerView)) {
            mDrawerLayout.closeDrawer(containerView);
        }
    }

    public static Context context;

    public interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);

    }

    /**
     * Implemented by the host to receive the tapped row's view and its position in getData's
     * order.
     */
    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }

}
