/*
 * Shows the "My Creations" screen as two swipeable tabs, Recent and Folder, each backed by a
 * fragment held in PageAdapter. onCreate obtains a MyCreationViewModel, sets the toolbar and
 * title, fills the adapter's parallel fragment and title lists, and ties the tabs to the pager. It
 * also hides the banner slot and loads a native ad. Each page reported through the pager
 * listener's c callback calls i(true) on the view model's pageSelected. The selection menu item
 * starts multi-select in the recent-files fragment reached through fragmentHolder, and an OK
 * result for request 1007 is passed up before the screen closes.
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import c.b.c.l;
import c.p.b.e0;
import c.s.a0;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.photo.frame.core.fragment.FolderFilesFragment;
import app.photo.frame.core.fragment.MediaPagerHolder;
import app.photo.frame.core.fragment.RecentFilesFragment;
import app.photo.frame.core.viewmodel.MyCreationViewModel;

import dauroi.photoeditor.PhotoEditorApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityMyCreation extends l implements NavigationView.a {

    public ViewPager viewPager;
    public TabLayout tabs;
    public FrameLayout bannerAdLayout;
    /**
     * Must hold a MediaPagerHolder before the selection menu item is used, because
     * onOptionsItemSelected casts it and reads its recentFilesFragment.
     */
    public PagerHolder fragmentHolder;
    public MyCreationViewModel viewModel;

    public static class PageAdapter extends e0 {
        /**
         * fragments and titles are parallel lists in which index i of each describes the same
         * page, so they must be added in pairs, as onCreate does.
         */
        public final List<c.p.b.l> fragments = new ArrayList();
        public final List<String> titles = new ArrayList();

        public PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int c() {
            return this.fragments.size();
        }

        @Override
        public CharSequence d(int i) {
            return this.titles.get(i);
        }
    }

    public interface PagerHolder {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.output_my_creation);
        this.viewModel = (MyCreationViewModel) new a0(this).a(MyCreationViewModel.class);
        d0((Toolbar) findViewById(R.id.toolbar));
        c.b.c.a actionBar = Y();
        // Throws NullPointerException if Y() returned null, before the title is set.
        Objects.requireNonNull(actionBar);
        actionBar.r("My Creations");
        Y().n(true);
        Y().o(true);
        ViewPager viewPager2 = (ViewPager) findViewById(R.id.viewpager);
        this.viewPager = viewPager2;
        PageAdapter pageAdapter = new PageAdapter(T());
        Object recentFragment = new RecentFilesFragment();
        pageAdapter.fragments.add((c.p.b.l) recentFragment);
        pageAdapter.titles.add("Recent");
        Object folderFragment = new FolderFilesFragment();
        pageAdapter.fragments.add((c.p.b.l) folderFragment);
        pageAdapter.titles.add("Folder");
        // The adapter is attached only after both pages are added, so the pager sees two pages
        // from the start.
        viewPager2.setAdapter(pageAdapter);
        this.tabs = (TabLayout) findViewById(R.id.tabs);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // The tabs are built from the pager's adapter, so this call must come after setAdapter.
        this.tabs.setupWithViewPager(this.viewPager);
        // With two pages and a limit of 2, both fragments stay alive while the user switches tabs.
        this.viewPager.setOffscreenPageLimit(2);
        this.bannerAdLayout = (FrameLayout) findViewById(R.id.bannerAdView);
        Context context = PhotoEditorApp.appContext;
        // The banner slot is hidden; ads appear only in the native ad layout loaded next.
        this.bannerAdLayout.setVisibility(View.GONE);
        PhotoEditorApp.loadNativeAd((LinearLayout) findViewById(R.id.nativeAdLayout));
        this.viewPager.b(new ViewPager.i_2() {
            @Override
            public void a(int i, float f, int i2) {
            }

            @Override
            public void b(int i) {
            }

            @Override
            public void c(int i) {
                // The page index is not passed on; true is given to pageSelected for every page
                // reported here.
                ActivityMyCreation.this.viewModel.pageSelected.i(true);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.saved_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            finish();
        } else if (menuItem.getItemId() == R.id.iv_selection) {
            RecentFilesFragment recentFragment = ((MediaPagerHolder) this.fragmentHolder).recentFilesFragment;
            // Selection starts only when the recent list holds media; it begins at position 0 and
            // shows the selection bar, and an empty list gets a short toast instead.
            if (recentFragment.mediaList.size() > 0) {
                recentFragment.startSelection(0);
                recentFragment.binding.selectionLayout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(recentFragment.g(), "No media file found", Toast.LENGTH_SHORT).show();
            }
        }
        // False is returned for every item, including the ones handled above.
        return false;
    }

    @Override
    public boolean c0() {
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result with request code 1007 closes this screen; an OK with any other
            // code, or any result that is not OK, leaves it open.
            if (requestCode == 1007) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    }

    @Override
    public boolean p(MenuItem menuItem) {
        return false;
    }
}
