/*
 * Shows a tabbed ViewPager inside a drawer layout and opens it on the page named by the launching
 * intent's "tS" extra. onCreate inflates the layout, looks up the views, builds the adapter, links
 * the tabs to the pager, and then installs an empty StrictMode VM policy. The view lookups must
 * come first because the pager setup dereferences the pager and tab fields. The back key is
 * swallowed.
 */
package mahi.gallery.SimilarFile.Activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import cynedor.mahi.cynedor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * tabLayout and photosCleanedTotal are static; onCreate sets tabLayout and onDestroy clears it, so
 * it does not keep a destroyed activity reachable.
 */
public class DisplayDuplicateMediaActivity extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;
    public static TabLayout tabLayout;
    private ViewPager viewPager;
    private NavigationView mNavigationView;
    public static TextView photosCleanedTotal;


    private void initView() {
        mDrawerLayout = findViewById(R.id.drawerLayout);
        tabLayout = findViewById(R.id._tabs);
        viewPager = findViewById(R.id.view_pager);
    }

    /**
     * setupWithViewPager builds the tabs from the adapter's page titles, so it runs after
     * setupViewPager has attached the adapter. The listener added next ignores every callback.
     */
    public void initializeTabLayoutAndViewPager() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new page());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_display_duplicate_media);
        initView();
        initializeTabLayoutAndViewPager();
        // An empty builder enables no detections, so this replaces the process-wide VM policy with
        // one that reports nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(DisplayDuplicateMediaActivity.this, getSupportFragmentManager());
        // The limit is read from getCount() at this moment, so it covers only fragments already
        // added to the adapter.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // The extra must be present: getStringExtra returns null when it is missing, and
        // equalsIgnoreCase would then throw. Matching ignores case, so "Videos" selects page 1. A
        // value outside the five names leaves the pager on its default page.
        if (getIntent().getStringExtra("tS").equalsIgnoreCase("images")) {
            viewPager.setCurrentItem(0);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("videos")) {
            viewPager.setCurrentItem(1);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("audios")) {
            viewPager.setCurrentItem(2);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("documents")) {
            viewPager.setCurrentItem(3);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("others")) {
            viewPager.setCurrentItem(4);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabLayout = null;
    }

    /**
     * Does not call super, so pressing back does not finish this activity through the default
     * handling.
     */
    @Override
    public void onBackPressed() {
    }

    class page implements ViewPager.OnPageChangeListener {
        page() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }
    }

    /**
     * addFragment appends to all three lists together, so index i in each describes the same page.
     * getItem and getPageTitle read by that index and throw IndexOutOfBoundsException for a
     * position at or past getCount().
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTag = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(DisplayDuplicateMediaActivity displayDuplicateMediaActivity, FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        public void addFragment(Fragment fragment, String title, String tag) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentTag.add(tag);
        }

        public int getCount() {
            return mFragmentList.size();
        }

        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
