/*
 * Runs a fullscreen five-page introduction in a ViewPager, with a page indicator that follows the
 * selected page. The adapter inflates each page from its own layout and loads its picture with
 * Glide. The skip button always closes the screen. Only on the first run recorded in BillingPrefs
 * does it also clear the firstTime flag and open MainActivityPremiumActivity.
 */
package com.vallerel.naturephotoeditor.photoframe.introduction;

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
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;
import com.bumptech.glide.Glide;
import com.rd.PageIndicatorView;

import prefs.BillingPrefs;

public class IntroductionActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public IntroPagerAdapter pagerAdapter;

    public TextView skipButton;
    public BillingPrefs preferences;
    public PageIndicatorView pageIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call stays
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.intro_layout);

        preferences = new BillingPrefs(this);
        skipButton = findViewById(R.id.skip);
        pageIndicator = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        // Must equal the adapter's getCount of 5 so the dots and the pages have the same number.
        pageIndicator.setCount(5);
        pagerAdapter = new IntroPagerAdapter();
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);


        Intent intent = getIntent();
        if (intent.hasExtra("from")) {
            String from = intent.getStringExtra("from");
            if (from.equals("home")) {

            }
        }

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing key reads as true, so a fresh install counts as the first run. commit
                // writes the flag synchronously before the main screen is started.
                if (preferences.prefs.getBoolean("firstTime", true)) {
                    preferences.editor.putBoolean("firstTime", false);
                    preferences.editor.commit();
                    Intent intent = new Intent(IntroductionActivity.this, MainActivityPremiumActivity.class);
                    startActivity(intent);
                }
                // Runs on every click, so after the first run skip only closes this screen.
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Moves the indicator to each newly selected page.
                pageIndicator.setSelection(i);
            }
        });
    }

    /**
     * Serves the five intro pages. Each page's view is its own key object: it is added to the
     * container when created and removed when destroyed.
     */
    public class IntroPagerAdapter extends PagerAdapter {
        public IntroPagerAdapter() {
        }

        /**
         * Returns 5, matching the five cases handled in instantiateItem.
         */
        public int getCount() {
            return 5;
        }

        /**
         * An identity check between the view and the object that instantiateItem returned.
         */
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Removes the view that instantiateItem added for this position.
         */
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }

        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // This intro_1 view is kept only for positions outside 0 to 4, because every handled
            // case inflates its own view instead. Inflating with a null parent means the layout
            // root's layout params are not applied.
            View convertView = getLayoutInflater().inflate(R.layout.intro_1, null);
            ImageView imageView;

            // Position order: 0 shows intro_1, 1 intro_5, 2 intro_4, 3 intro_2 and 4 intro_3, each
            // with the onboarding drawable of the same number.
            switch (i) {
                case 0:
                    convertView = getLayoutInflater().inflate(R.layout.intro_1, null);
                    imageView = convertView.findViewById(R.id.imageView);
                    Glide.with(IntroductionActivity.this).load(R.drawable.onboarding_1).into(imageView);
                    break;
                case 1:
                    convertView = getLayoutInflater().inflate(R.layout.intro_5, null);
                    imageView = convertView.findViewById(R.id.imageView);
                    Glide.with(IntroductionActivity.this).load(R.drawable.onboarding_5).into(imageView);
                    break;
                case 2:
                    convertView = getLayoutInflater().inflate(R.layout.intro_4, null);
                    imageView = convertView.findViewById(R.id.imageView);
                    Glide.with(IntroductionActivity.this).load(R.drawable.onboarding_4).into(imageView);
                    break;
                case 3:
                    convertView = getLayoutInflater().inflate(R.layout.intro_2, null);
                    imageView = convertView.findViewById(R.id.imageView);
                    Glide.with(IntroductionActivity.this).load(R.drawable.onboarding_2).into(imageView);
                    break;
                case 4:
                    convertView = getLayoutInflater().inflate(R.layout.intro_3, null);
                    imageView = convertView.findViewById(R.id.imageView);
                    Glide.with(IntroductionActivity.this).load(R.drawable.onboarding_3).into(imageView);
                    break;
                default:
                    // unknown pages are returned without being added to the container
                    return convertView;
            }

            // The returned view is the same object that isViewFromObject compares and destroyItem removes.
            viewGroup.addView(convertView);
            return convertView;
        }
    }

}
