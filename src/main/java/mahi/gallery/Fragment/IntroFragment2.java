/*
 * Inflates the fragment_intro2 layout and returns it as the view, with no other state or behavior.
 * The public no-argument constructor lets the framework recreate this fragment.
 */
package mahi.gallery.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cynedor.mahi.cynedor.R;

public class IntroFragment2 extends Fragment {
    View view;
    public IntroFragment2(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_intro2,container,false);
        return view;
    }
}
