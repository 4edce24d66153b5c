/*
 * Lets the user pick a transition animation name and a White or Black theme, stores each pick as a
 * list index in preferences and shows the chosen name. The constructor fills two fixed name lists.
 * onCreateView binds the root layout and then calls initView, which binds the other views,
 * restores each label from preferences and recolors the screen. Each picker row opens a list
 * dialog whose item click writes a 'done' marker plus the position and updates the label. The
 * theme picker also recolors at once.
 */
package cynedor.mahi.cynedor.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cynedor.mahi.cynedor.Activity.MainActivity;
import cynedor.mahi.cynedor.Adapter.AnimationAdapter;
import cynedor.mahi.cynedor.R;
import cynedor.mahi.cynedor.constants.AppGlobal;

import java.util.ArrayList;

public class FragmentSettings extends Fragment {
    View view;
    TextView animationHeader,themeHeader,settingsTheme,settingsAnimation;
    LinearLayout linAnimation,linTheme,linearFragmentSetting;

    /**
     * Display names whose indexes are what gets stored as 'animation_position'. Reordering this
     * list changes which name a previously stored index maps back to.
     */
    ArrayList<String> animationList = new ArrayList<>();
    /**
     * Index 0 ('White') is the light scheme, because every getThemeColor tests theme_position ==
     * 0. Index 1 ('Black'), like any other value, gives the dark scheme.
     */
    ArrayList<String> themeList = new ArrayList<>();
    /**
     * Both lists are instance fields filled here, so they are ready before onCreateView and before
     * either dialog indexes them.
     */
    public FragmentSettings() {
        animationList.add("Accordian");
        animationList.add("Background to Foreground");
        animationList.add("Cube");
        animationList.add("Default");
        animationList.add("Foreground to Background");
        animationList.add("Rotate Down");
        animationList.add("Rotate Up");
        animationList.add("Stack");
        animationList.add("Tablet");
        animationList.add("Zoom in");
        animationList.add("Zoom Outside");
        animationList.add("Zoom Out");
        themeList.add("White");
        themeList.add("Black");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        MainActivity.btnDelete.setVisibility(View.GONE);
        // Bound here, before initView runs, because initView ends with getThemeColor, which paints
        // this layout.
        linearFragmentSetting = (LinearLayout)view.findViewById(R.id.linear_fragment_setting);
        initView(view);
        return view;
    }
    public  void initView(View view){
        animationHeader = (TextView)view.findViewById(R.id.setting_animation_header);
        themeHeader = (TextView)view.findViewById(R.id.setting_theme_header);
        settingsTheme = (TextView)view.findViewById(R.id.settings_theme);
        settingsAnimation = (TextView)view.findViewById(R.id.settings_animation);
        linAnimation = (LinearLayout)view.findViewById(R.id.lin_animation);
        linTheme = (LinearLayout)view.findViewById(R.id.lin_theme);
        // The stored index is trusted only when the non-empty 'done' marker shows a pick was
        // saved; it is then mapped back to its name, e.g. a stored 2 shows 'Cube'. With no marker
        // the label shows 'Default'.
        if(AppGlobal.getStringPreference(getActivity(), "animation_position_done")!=null && !AppGlobal.getStringPreference(getActivity(), "animation_position_done").equalsIgnoreCase("")) {
            int positionStored = AppGlobal.getIntegerPreference(getActivity(), "animation_position");
            settingsAnimation.setText(animationList.get(positionStored));
        }else {
            settingsAnimation.setText("Default");
        }

        // Same pattern for the theme: a stored 0 shows 'White' and a 1 shows 'Black'. With no
        // saved pick the label reads 'Black', which matches the dark scheme getThemeColor applies
        // when the marker is missing.
        if(AppGlobal.getStringPreference(getActivity(), "theme_position_done")!=null && !AppGlobal.getStringPreference(getActivity(), "theme_position_done").equalsIgnoreCase("")) {
            int positionStored = AppGlobal.getIntegerPreference(getActivity(), "theme_position");
            settingsTheme.setText(themeList.get(positionStored));
        }else {
            settingsTheme.setText("Black");
        }

         getThemeColor();
        setClickEvent();
    }
    /**
     * Both listeners pass this instance's lists, so the dialog rows and the stored positions use
     * the same ordering.
     */
    private void setClickEvent() {
        linAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetAnimationDialog(animationList);
            }
        });
        linTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetThemeDialog(themeList);
            }
        });
    }
    /**
     * Builds a dialog from a list layout that both pickers reuse, with one AnimationAdapter row
     * per name. The tapped row's position is the value that gets stored.
     */
    public void openSetAnimationDialog(final ArrayList<String> animationList) {

        final AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).create();
        final LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = mInflater.inflate(R.layout.dialog_spinner_list,null);
        TextView textView = (TextView)dialogView.findViewById(R.id.bank_list_header);
        textView.setText("Select Animation");
        ListView listBank = (ListView)dialogView.findViewById(R.id.list_bank);
        AnimationAdapter animationAdapter = new AnimationAdapter(getActivity(), animationList);
        listBank.setAdapter(animationAdapter);

        listBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The marker is written next to the index, and readers check it before they trust
                // the index. The label is updated right away, so the screen does not need
                // rebuilding.
                AppGlobal.setStringPreference(getActivity(),"done","animation_position_done");
                AppGlobal.setIntegerPreference(getActivity(),position,"animation_position");
                settingsAnimation.setText(animationList.get(position));
                alertdialog.dismiss();
            }
        });
        alertdialog.setView(dialogView);
        // The window animation style is set on the created dialog before show(), so it applies
        // when the dialog appears.
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;

        alertdialog.show();

    }
    /**
     * Same dialog as the animation picker, built over the theme names and writing the
     * 'theme_position' keys.
     */
    public void openSetThemeDialog(final ArrayList<String> themeList) {

        final AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).create();
        final LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = mInflater.inflate(R.layout.dialog_spinner_list,null);
        TextView textView = (TextView)dialogView.findViewById(R.id.bank_list_header);
        textView.setText("Select Theme");
        ListView listBank = (ListView)dialogView.findViewById(R.id.list_bank);
        AnimationAdapter themeAdapter = new AnimationAdapter(getActivity(), themeList);
        listBank.setAdapter(themeAdapter);
        listBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppGlobal.setStringPreference(getActivity(),"done","theme_position_done");
                AppGlobal.setIntegerPreference(getActivity(),position,"theme_position");
                settingsTheme.setText(themeList.get(position));
                alertdialog.dismiss();
              // Runs after both preferences are written, so it reads the new choice and recolors
              // this screen and the shared toolbar without reopening the fragment.
              getThemeColor();
            }
        });
        alertdialog.setView(dialogView);
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;

        alertdialog.show();

    }
    /**
     * Shows black text on white only when the theme marker is set and theme_position is 0, and
     * white on black in every other case. The toolbar is MainActivity's static one, so the color
     * stays after leaving this screen. Every view must already be bound by onCreateView and
     * initView.
     */
    public void  getThemeColor(){
        if(AppGlobal.getStringPreference(getActivity(), "theme_position_done")!=null && !AppGlobal.getStringPreference(getActivity(), "theme_position_done").equalsIgnoreCase("")) {
            if(AppGlobal.getIntegerPreference(getActivity(),"theme_position")==0) {
              animationHeader.setTextColor(Color.parseColor("#000000"));
              themeHeader.setTextColor(Color.parseColor("#000000"));
              settingsTheme.setTextColor(Color.parseColor("#000000"));
              settingsAnimation.setTextColor(Color.parseColor("#000000"));
              linearFragmentSetting.setBackgroundColor(Color.parseColor("#ffffff"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));

            }else {
                animationHeader.setTextColor(Color.parseColor("#ffffff"));
                themeHeader.setTextColor(Color.parseColor("#ffffff"));
                settingsTheme.setTextColor(Color.parseColor("#ffffff"));
                settingsAnimation.setTextColor(Color.parseColor("#ffffff"));
                linearFragmentSetting.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));

            }
        }else {
            animationHeader.setTextColor(Color.parseColor("#ffffff"));
            themeHeader.setTextColor(Color.parseColor("#ffffff"));
            settingsTheme.setTextColor(Color.parseColor("#ffffff"));
            settingsAnimation.setTextColor(Color.parseColor("#ffffff"));
            linearFragmentSetting.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));

        }

    }

}
