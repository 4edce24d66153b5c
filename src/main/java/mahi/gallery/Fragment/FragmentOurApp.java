/*
 * Shows OurApp entries from supportlist in a two-column grid with default item animations. It
 * hides MainActivity's shared delete button whenever its view is created.
 */
package mahi.gallery.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;
import java.util.List;

import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Adapter.OurAppAdapter;
import mahi.gallery.Model.OurApp;

public class FragmentOurApp extends Fragment{

    View view;
    private List<OurApp> supportlist = new ArrayList<>();
    TextView txtinternet;
    RecyclerView recyclerView;
    OurAppAdapter mAdapters;
    LinearLayout ourAppBackground;

    public FragmentOurApp(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_our_app, container, false);
        MainActivity.btnDelete.setVisibility(View.GONE);
        initView(view);
        return view;
    }

    /**
     * Looks up the background and internet-message views. Binds the list to the adapter, and a
     * GridLayoutManager with span count 2 lays the rows out two per line.
     */
    public void initView(View view){

        ourAppBackground = (LinearLayout)view. findViewById(R.id.our_app_background);
        txtinternet = (TextView)view.findViewById(R.id.txtinternet);

        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);

        mAdapters = new OurAppAdapter(supportlist);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapters);
    }

}
