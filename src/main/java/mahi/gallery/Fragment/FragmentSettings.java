/*
 * Lets the user pick a page-transition animation and a White or Black theme. Each choice is saved
 * through AppGlobal as a list index, together with a "done" marker key. initView shows the saved
 * choices or the defaults, paints the screen, then attaches the row click handlers. Each row opens
 * the dialog_spinner_list dialog, whose tapped row index is stored and shown back on the screen.
 * Choosing a theme repaints at once; the animation choice is only stored and shown.
 */
package mahi.gallery.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;

import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Adapter.AnimationAdapter;
import mahi.gallery.constants.AppGlobal;

public class FragmentSettings extends Fragment {

    View view;
    TextView animationHeader, themeHeader, settingsAnimation, settingsTheme;
    LinearLayout linAnimation, linTheme,linearFragmentSetting;
    ArrayList<String> animationList;
    ArrayList<String> themeList;

    /**
     * The order of both lists defines the stored indexes, so reordering or inserting entries
     * changes what every saved position means. For example, theme index 0 is White, which
     * getThemeColor treats as the light theme, and animation index 3 is Default.
     */
    public FragmentSettings() {
        animationList = new ArrayList<>();
        themeList = new ArrayList<>();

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
        // Must be found before initView, because initView ends with getThemeColor, which paints
        // this layout's background.
        linearFragmentSetting=view.findViewById(R.id.linear_fragment_setting);

        initView(view);
        return view;
    }

    public void initView(View view) {

        animationHeader = (TextView) view.findViewById(R.id.setting_animation_header);
        themeHeader = (TextView) view.findViewById(R.id.setting_theme_header);
        settingsTheme = (TextView) view.findViewById(R.id.settings_theme);
        settingsAnimation = (TextView) view.findViewById(R.id.settings_animation);
        linAnimation = (LinearLayout) view.findViewById(R.id.lin_animation);
        linTheme = (LinearLayout) view.findViewById(R.id.lin_theme);

        // A saved index is used only when the marker key holds a non-empty string. The index goes
        // straight into animationList.get, so it must lie between 0 and 11. With no marker, the
        // label falls back to Default.
        if (AppGlobal.getStringPreference(getActivity(), "animation_position_done") != null &&
                !AppGlobal.getStringPreference(getActivity(), "animation_position_done").equalsIgnoreCase("")) {
            int pos = AppGlobal.getIntegerPreference(getActivity(), "animation_position");
            settingsAnimation.setText(animationList.get(pos));
        } else {
            settingsAnimation.setText("Default");
        }
        // The theme follows the same rule: the saved index must be 0 or 1. With no marker, the
        // label shows Black, which matches getThemeColor's fallback.
        if (AppGlobal.getStringPreference(getActivity(), "theme_position_done") != null && !AppGlobal.getStringPreference(getActivity(), "theme_position_done").equalsIgnoreCase("")) {
            int pos = AppGlobal.getIntegerPreference(getActivity(), "theme_position");
            settingsTheme.setText(themeList.get(pos));
        } else {
            settingsTheme.setText("Black");
        }

        getThemeColor();
        setClickEvent();
    }

    private void setClickEvent() {
        linAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSetAnimationDialog(animationList);
            }
        });

        linTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSetThemeDialog(themeList);
            }
        });
    }

    /**
     * A tap on a row writes the marker, stores the row index as animation_position, updates the
     * label and dismisses the dialog. For example, tapping the fifth row stores 4, shown as
     * Foreground to Background.
     */
    public void openSetAnimationDialog(final ArrayList<String> animationList) {

        final AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater adbInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View eulaLayout = adbInflater.inflate(R.layout.dialog_spinner_list, null);

        TextView tv_header = (TextView) eulaLayout.findViewById(R.id.bank_list_header);
        tv_header.setText("Select Animation");
        ListView lv_itemlistdialog = (ListView) eulaLayout.findViewById(R.id.list_bank);
        AnimationAdapter adapter = new AnimationAdapter(getActivity(), animationList);

        lv_itemlistdialog.setAdapter(adapter);
        lv_itemlistdialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long id) {
                // initView checks this marker; without it, a stored index is ignored and Default
                // is shown.
                AppGlobal.setStringPreference(getActivity(), "done", "animation_position_done");
                AppGlobal.setIntegerPreference(getActivity(), pos, "animation_position");
                settingsAnimation.setText(animationList.get(pos));
                alertdialog.dismiss();
            }
        });

        alertdialog.setView(eulaLayout);
        // Sets the window's enter and exit animation style before the dialog is shown.
        alertdialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation2;
        alertdialog.show();
    }

    /**
     * The dialog is reused for themes, and the row index becomes theme_position.
     */
    public void openSetThemeDialog(final ArrayList<String> themeList) {

        final AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater adbInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View eulaLayout = adbInflater.inflate(R.layout.dialog_spinner_list, null);

        TextView tv_header = (TextView) eulaLayout.findViewById(R.id.bank_list_header);
        tv_header.setText("Select Theme");
        ListView lv_itemlistdialog = (ListView) eulaLayout.findViewById(R.id.list_bank);
        AnimationAdapter adapter = new AnimationAdapter(getActivity(), themeList);

        lv_itemlistdialog.setAdapter(adapter);
        lv_itemlistdialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long id) {
                // Unlike the animation dialog, this one calls getThemeColor after dismissing, so
                // the new theme applies without reopening the screen. For example, tapping Black
                // stores 1 and turns the background black with white text.
                AppGlobal.setStringPreference(getActivity(), "done", "theme_position_done");
                AppGlobal.setIntegerPreference(getActivity(), pos, "theme_position");
                settingsTheme.setText(themeList.get(pos));
                alertdialog.dismiss();
                getThemeColor();
            }
        });

        alertdialog.setView(eulaLayout);
        alertdialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation2;
        alertdialog.show();
    }

    /**
     * A saved theme_position of 0 gives a white background and toolbar with black text. A saved
     * non-zero position, or no saved theme, gives black with white text. Preferences are read on
     * every call, so it can be called again after a choice.
     */
    public void getThemeColor() {
        if (AppGlobal.getStringPreference(getActivity(), "theme_position_done") != null &&
                !AppGlobal.getStringPreference(getActivity(), "theme_position_done").equalsIgnoreCase("")) {
            if (AppGlobal.getIntegerPreference(getActivity(), "theme_position") == 0) {
                animationHeader.setTextColor(Color.parseColor("#000000"));
                themeHeader.setTextColor(Color.parseColor("#000000"));
                settingsTheme.setTextColor(Color.parseColor("#000000"));
                settingsAnimation.setTextColor(Color.parseColor("#000000"));
                linearFragmentSetting.setBackgroundColor(Color.parseColor("#ffffff"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                animationHeader.setTextColor(Color.parseColor("#ffffff"));
                themeHeader.setTextColor(Color.parseColor("#ffffff"));
                settingsTheme.setTextColor(Color.parseColor("#ffffff"));
                settingsAnimation.setTextColor(Color.parseColor("#ffffff"));
                linearFragmentSetting.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            }
        } else {
            animationHeader.setTextColor(Color.parseColor("#ffffff"));
            themeHeader.setTextColor(Color.parseColor("#ffffff"));
            settingsTheme.setTextColor(Color.parseColor("#ffffff"));
            settingsAnimation.setTextColor(Color.parseColor("#ffffff"));
            linearFragmentSetting.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));

        }
    }

}
