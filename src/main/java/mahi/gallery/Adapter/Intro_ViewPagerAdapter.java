/*
 * Holds the intro's fragments in a list and gives them to FragmentPagerAdapter by position, so
 * page i is the i-th fragment added.
 */
package mahi.gallery.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the intro, in the order they are added.
 */
public class Intro_ViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public Intro_ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * title is ignored. No notifyDataSetChanged is called here, so pages are expected to be added
     * before the adapter is set.
     */
    public void add(Fragment fragment, String title) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
