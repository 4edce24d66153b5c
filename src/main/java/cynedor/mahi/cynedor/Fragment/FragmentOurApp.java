/*
 * Shows a screen whose only styled parts are a background layout and a no-data text, and paints
 * them and the shared activity toolbar in a light or dark scheme taken from stored preferences.
 * onCreateView inflates the layout, hides the activity's delete button and calls initView.
 * initView binds both views before getThemeColor reads the theme preferences, so binding has to
 * come first.
 */
package cynedor.mahi.cynedor.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cynedor.mahi.cynedor.Activity.MainActivity;
import cynedor.mahi.cynedor.R;
import cynedor.mahi.cynedor.constants.AppGlobal;

public class FragmentOurApp extends Fragment {
    View view;
    LinearLayout ourAppBackground;
    TextView ourAppNoDataFound;

    public FragmentOurApp() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_our_app, container, false);
        // btnDelete is a static view owned by MainActivity, so setting it GONE here hides the
        // delete action for as long as this screen is showing.
        MainActivity.btnDelete.setVisibility(View.GONE);
        initView(view);
        return view;
    }
    public  void initView(View view){
        ourAppBackground = (LinearLayout)view.findViewById(R.id.our_app_background);
        ourAppNoDataFound = (TextView)view.findViewById(R.id.our_app_no_data_found);
        getThemeColor();
    }
    /**
     * Returns true only for the light scheme, which needs a non-null, non-empty
     * 'theme_position_done' marker and a stored 'theme_position' of 0. Any other position, or no
     * marker at all, falls through to the dark scheme and returns false, so the screen renders
     * dark before any theme has been picked.
     */
    public boolean getThemeColor(){
        if(AppGlobal.getStringPreference(getActivity(), "theme_position_done")!=null && !AppGlobal.getStringPreference(getActivity(), "theme_position_done").equalsIgnoreCase("")) {
            if(AppGlobal.getIntegerPreference(getActivity(),"theme_position")==0) {
                ourAppNoDataFound.setTextColor(Color.parseColor("#000000"));
                ourAppBackground.setBackgroundColor(Color.parseColor("#ffffff"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                return true;
            }else {
                ourAppNoDataFound.setTextColor(Color.parseColor("#ffffff"));
                ourAppBackground.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));

                return false;
            }
        }else {
            ourAppNoDataFound.setTextColor(Color.parseColor("#ffffff"));
            ourAppBackground.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            return false;
        }
    }

}
