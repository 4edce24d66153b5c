/*
 * Runs a three-page swipeable introduction before the main screen, unless a stored flag shows it
 * was already completed. Pages are fragments held by an adapter on a ViewPager. A page-change
 * listener swaps the Next button for Start on the last page, and Next steps forward one page at a
 * time. Start clears the stored flag and opens MainActivity, so on later launches onCreate sends
 * the user straight on.
 */
package mahi.gallery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cynedor.mahi.cynedor.R;

import mahi.gallery.Adapter.Intro_ViewPagerAdapter;
import mahi.gallery.Fragment.IntroFragment1;
import mahi.gallery.Fragment.IntroFragment2;
import mahi.gallery.Fragment.IntroFragment3;
import mahi.gallery.SharedPrefStore;

public class IntroActivity extends AppCompatActivity {
    ViewPager introViewPager;
    Intro_ViewPagerAdapter viewPagerAdapter;
    Button nextbtn,startbtn;
    SharedPrefStore sharedPrefStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        sharedPrefStore = new SharedPrefStore(this);
        introViewPager=(ViewPager)findViewById(R.id.introViewPager);
        nextbtn=(Button)findViewById(R.id.nextbtn);
        startbtn=(Button)findViewById(R.id.startbtn);

        // getShow_intro returns false once Start was pressed on an earlier run; MainActivity is
        // then launched at once and this screen finished.
        if (!sharedPrefStore.getShow_intro()){

            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();

        }

        // Pages are added in this order, so their indices are 0, 1 and 2; the position checks
        // below rely on that order and count.
        viewPagerAdapter = new Intro_ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.add(new IntroFragment1(), "Intro1");
        viewPagerAdapter.add(new IntroFragment2(), "Intro2");
        viewPagerAdapter.add(new IntroFragment3(), "Intro3");
        introViewPager.setAdapter(viewPagerAdapter);
        introViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Index 2 is the last page, so only there is Start shown in place of Next; swiping
                // back restores Next.
                if (position==2){
                    startbtn.setVisibility(View.VISIBLE);
                    nextbtn.setVisibility(View.GONE);
                }else {

                    startbtn.setVisibility(View.GONE);
                    nextbtn.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Moves from page 0 to 1 or from 1 to 2; on page 2 Next is hidden.
                if (introViewPager.getCurrentItem()==0){
                    introViewPager.setCurrentItem(1);
                }else if (introViewPager.getCurrentItem()==1){
                    introViewPager.setCurrentItem(2);

                }

            }
        });
        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Written before leaving so the next launch takes the early branch in onCreate.
                sharedPrefStore.putShow_intro(false);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }
}
