/*
 * Shows the favourite images held in GlobalFun.arrayListFav full screen, one page per path,
 * starting at the index passed in the "position" extra. The adapter reads the shared list on every
 * call, so the list's size when the pager asks decides the page count. Glide loads each path into
 * a new ImageView when the pager creates a page, and that view is removed from the container when
 * the page is dropped.
 */
package mahi.gallery.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import cynedor.mahi.cynedor.R;
import mahi.gallery.Helper.GlobalFun;

/**
 * Full-screen pager over the favourite paths in GlobalFun.arrayListFav, opened at the index in the
 * "position" extra.
 */
public class ImageViewScreenActivity extends AppCompatActivity {
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_screen);
        mViewPager = (ViewPager) findViewById(R.id.image_pager);
        mViewPager.setAdapter(new FavPagerAdapter(this));
        // Defaults to page 0 when the extra is missing.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    /**
     * One ImageView page per favourite path, read from the shared list at call time.
     */
    public class FavPagerAdapter extends PagerAdapter {
        Context mContext;

        public FavPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return GlobalFun.arrayListFav.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a view matches its
            // key only by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            // Glide loads in the background with the activity as its context, so the picture
            // appears after the view is added to the container.
            Glide.with(mContext).load(GlobalFun.arrayListFav.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned, so the cast holds.
            container.removeView((View) object);
        }
    }
}
