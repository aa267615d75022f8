/*
 * Runs a full-screen onboarding screen that shows five pages in a ViewPager, with a
 * PageIndicatorView that follows the selected page. IntroPagerAdapter inflates each page's layout
 * on demand and puts one onboarding drawable into its image view. The skip control is the only
 * exit shown. On the first run it clears the stored "firstTime" flag and opens
 * MainActivityPremiumActivity. On later runs it only finishes.
 */
package com.vallerel.naturephotoeditor.photoframe.application_introduction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.activities_main_app.MainActivityPremiumActivity;
import com.rd.PageIndicatorView;

import common.tools.prefs.PreferenceStore;
import d.e.a.b_2;

/**
 * Holds the activity's views and preference store as fields so that the click and page-change
 * listeners created in onCreate can reach them.
 */
public class IntroductionActivity extends AppCompatActivity {
    public PreferenceStore prefs;
    public IntroPagerAdapter pagerAdapter;
    public PageIndicatorView pageIndicator;
    public ViewPager viewPager;
    public TextView skipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title bar has to happen before setContentView, because the window's
        // features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.intro_layout);
        prefs = new PreferenceStore(this);

        skipView = (TextView) findViewById(R.id.skip);
        pageIndicator = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        // This count must equal IntroPagerAdapter.getCount(), which is also 5, or the dots will
        // not match the pages.
        pageIndicator.setCount(5);
        pagerAdapter = new IntroPagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        final Intent intent = getIntent();
        if (intent.hasExtra("from")) {
            intent.getStringExtra("from").equals("home");
        }

        skipView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing "firstTime" key reads as true, so a fresh install opens the
                        // main screen once. After the flag is written as false, skip only closes
                        // this screen and returns to whatever is below it.
                        if (prefs.preferences.getBoolean("firstTime", true)) {
                            prefs.editor.putBoolean("firstTime", false);
                            prefs.editor.commit();
                            Intent intent = new Intent(IntroductionActivity.this,
                                    MainActivityPremiumActivity.class);
                            startActivity(intent);
                        }
                        // Runs on both branches, so the intro never stays on the back stack after
                        // skip.
                        finish();
                    }
                });

        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Moves the indicator only when a page settles, not while a swipe is in
                        // progress.
                        pageIndicator.setSelection(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    /**
     * Each page's key object is the inflated View itself, which is what destroyItem and
     * isViewFromObject rely on.
     */
    public class IntroPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every known position inflates its own layout below, so this first view is only used
            // for positions outside 0 to 4.
            View ret = getLayoutInflater().inflate(R.layout.intro_1, null);
            // Pages are not in file-name order: 0 uses intro_1, 1 uses intro_5, 2 uses intro_4, 3
            // uses intro_2 and 4 uses intro_3, each with the matching onboarding drawable.
            switch (position) {
                case 1:
                    ret = getLayoutInflater().inflate(R.layout.intro_5, null);
                    ImageView imageView = (ImageView) ret.findViewById(R.id.imageView);
                    b_2.e(IntroductionActivity.this)
                            .l(R.drawable.onboarding_5)
                            .y(imageView);
                    break;
                case 2:
                    ret = getLayoutInflater().inflate(R.layout.intro_4, null);
                    imageView = (ImageView) ret.findViewById(R.id.imageView);
                    b_2.e(IntroductionActivity.this)
                            .l(R.drawable.onboarding_4)
                            .y(imageView);
                    break;
                case 3:
                    ret = getLayoutInflater().inflate(R.layout.intro_2, null);
                    imageView = (ImageView) ret.findViewById(R.id.imageView);
                    b_2.e(IntroductionActivity.this)
                            .l(R.drawable.onboarding_2)
                            .y(imageView);
                    break;
                case 4:
                    ret = getLayoutInflater().inflate(R.layout.intro_3, null);
                    imageView = (ImageView) ret.findViewById(R.id.imageView);
                    b_2.e(IntroductionActivity.this)
                            .l(R.drawable.onboarding_3)
                            .y(imageView);
                    break;
                case 0:
                    ret = getLayoutInflater().inflate(R.layout.intro_1, null);
                    imageView = (ImageView) ret.findViewById(R.id.imageView);
                    b_2.e(IntroductionActivity.this)
                            .l(R.drawable.onboarding_1)
                            .y(imageView);
                    break;
                default:
                    // Unknown positions are returned without being attached to the container
                    return ret;
            }
            container.addView(ret);
            return ret;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page View that instantiateItem attached, using the same object it
            // returned as the key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison is correct because instantiateItem returns the page View as its
            // key.
            return view == object;
        }
    }
}
