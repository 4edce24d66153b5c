/*
 * Navigation drawer that lists four fixed menu entries through DrawerAdapter and passes item
 * clicks to a registered FragmentDrawerListener, then closes the drawer. The host calls setUp to
 * link the drawer to a DrawerLayout and Toolbar through an ActionBarDrawerToggle. The drawer
 * layout, its container view and the context live in static fields, so the click handler and
 * drawerClose read what setUp stored. setDrawerListener and setUp must both have run before the
 * first item click.
 */
package cynedor.mahi.cynedor.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cynedor.mahi.cynedor.Adapter.DrawerAdapter;
import cynedor.mahi.cynedor.Model.Menus;
import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

public class FragmentDrawer extends Fragment {
    private static String[] titles;
	public static Context context;
    private ImageView user_img;
    private static String TAG = "FragmentDrawer";
    private FragmentDrawerListener drawerListener;
    public static DrawerLayout mDrawerLayout;
    private TextView tv_user, tv_msg;
    private ActionBarDrawerToggle mDrawerToggle;
    public static View containerView;

	public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

	/**
	 * Order matters: a click position maps to this list, so 0 is Images, 1 Videos, 2 Settings and
	 * 3 Our App.
	 */
	private ArrayList<Menus> getData() {
		ArrayList<Menus> al = new ArrayList<Menus>();
		al.add(new Menus("Images", R.drawable.images));
		al.add(new Menus("Videos", R.drawable.videos));
		al.add(new Menus("Settings", R.drawable.settings));
		al.add(new Menus("Our App", R.drawable.our_apps));

		return al;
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
        ArrayList<Menus> list = new ArrayList<>();

        list = getData();

        // Reassigned on each view creation, so the static context points to the latest host
        // activity.
        context = getActivity();

        ListView listview = (ListView) layout.findViewById(R.id.listView);

        DrawerAdapter obj_adapter = new DrawerAdapter(getActivity(), list);
        listview.setAdapter(obj_adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed on is the list index described in getData.
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return layout;
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        // fragmentId names this drawer's container in the host layout; closeDrawer and
        // isDrawerOpen use that view.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the options menu whenever the drawer opens or closes.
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
                // Fades the toolbar as the drawer slides: offset 0 (closed) gives alpha 1, and
                // offset 1 (fully open) gives 1 - 0.5 = 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);

            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the layout has restored the drawer's open or closed
        // state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }
    /**
     * Closes the drawer only if it is open; it relies on setUp having set mDrawerLayout and
     * containerView.
     */
    public void drawerClose(){
        if (mDrawerLayout.isDrawerOpen(containerView))
            mDrawerLayout.closeDrawer(containerView);
    }

}
