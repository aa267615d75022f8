/*
 * Lets the user pick stickers from the app's bundled asset folders and hands the picks back to the
 * activity that started it. onCreate wires three RecyclerViews (a category strip, a wrapping
 * sticker grid and a strip of chosen stickers) and then starts LoadStickersTask. That task walks
 * the asset folders into per-category path lists on a worker thread, then on the main thread fills
 * the category strip and shows the nature set. Tapping a category calls loadCategory, which
 * rebuilds the shared stickers list from the matching path list. Tapping a sticker appends it to
 * selectedStickers and advances a counter kept in SharedPreferences, and the save action returns
 * selectedStickers as a Serializable extra with RESULT_OK.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import appdata.SelectedSticker;
import appdata.StickerCategory;
import appdata.StickerItem;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemListAppender;

import app.folder.SelectedStickerAdapter;
import app.folder.StickerAdapter;
import app.folder.StickerListAdapter;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.AppCompatActivity;

import listeners.RecyclerTouchListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements OnStickerDeleteListener so that SelectedStickerAdapter, which is given this activity
 * as its listener, can report removals through onItemDeleted.
 */
public class MainActivityStickersActivityLandscape extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SelectedStickerAdapter.OnStickerDeleteListener {

    public ArrayList<String> naturePaths;
    public ArrayList<String> eidPaths;
    public ArrayList<String> cakePaths;
    public ArrayList<String> birthdayPaths;
    public ArrayList<String> balloonPaths;
    public ArrayList<String> alphabetPaths;
    public ArrayList<String> emojiPaths;
    public ArrayList<String> lovePaths;


    /**
     * Backing list of categoryAdapter. It stays empty until onPostExecute copies the loaded
     * categories in, so the category tap listener's position always indexes this list.
     */
    public List<StickerCategory> categories;
    public StickerListAdapter categoryAdapter;
    /**
     * Backing list of stickerAdapter, cleared and refilled in place by loadCategory. The sticker
     * tap listener reads stickers.get(position), so this list must stay the same instance the
     * adapter was built with.
     */
    public List<StickerItem> stickers;
    public StickerAdapter stickerAdapter;
    /**
     * The user's picks in tap order, shown by selectedAdapter and returned in the result intent.
     * Repeated taps on one sticker add separate entries, because each tap appends a new
     * SelectedSticker.
     */
    public List<SelectedSticker> selectedStickers;
    public SelectedStickerAdapter selectedAdapter;
    public RecyclerView stickerRecyclerView;
    public RecyclerView categoryRecyclerView;
    public RecyclerView selectionRecyclerView;
    /**
     * Created in LoadStickersTask.onPreExecute and dismissed in onPostExecute; it is null until
     * the task starts.
     */
    public ProgressDialog progressDialog;
    public View rewardedDialogView;

    /**
     * Key of the category currently shown in the grid. It starts as "nature" to match the set that
     * onPostExecute loads first, the category tap listener overwrites it, and the sticker tap
     * listener switches on it.
     */
    public String selectedCategory = "nature";
    public TextView counterView;

    /**
     * elapsedRealtime of the last save tap that got past the one-second guard. The initial 0 lets
     * the first tap through.
     */
    public long lastClickTime = 0L;

    @SuppressLint({"InflateParams"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the three lists and their adapters, attaches the tap listeners, then starts
        // loading assets. The task runs last because its onPostExecute uses the adapters and lists
        // created here.
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("from");
        setContentView(R.layout.sticker_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // requireNonNull turns a missing action bar into an immediate NullPointerException.
        // setSupportActionBar just above is what makes the bar present.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Choose Sticker");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Tints the back arrow to the toolbar text colour. The icon exists only because
        // setDisplayHomeAsUpEnabled ran first; without that, requireNonNull would throw here.
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);

        stickerRecyclerView = findViewById(R.id.recyclerView);
        categoryRecyclerView = findViewById(R.id.topRecyclerView);
        selectionRecyclerView = findViewById(R.id.selectionRecyclerView);
        counterView = findViewById(R.id.counter);

        FrameLayout bannerAdLayout = findViewById(R.id.bannerAdView);
        naturePaths = new ArrayList<>();
        eidPaths = new ArrayList<>();
        cakePaths = new ArrayList<>();
        birthdayPaths = new ArrayList<>();
        balloonPaths = new ArrayList<>();
        alphabetPaths = new ArrayList<>();
        emojiPaths = new ArrayList<>();
        lovePaths = new ArrayList<>();

        rewardedDialogView = getLayoutInflater().inflate(R.layout.rewarded_ad_dialog, null);




        categories = new ArrayList<>();
        categoryAdapter = new StickerListAdapter(this, categories);
        // The third argument reverses the layout, so item 0 sits at the end edge of the strip and
        // later items extend toward the start.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        categoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        categoryRecyclerView.setAdapter(categoryAdapter);

        selectedStickers = new ArrayList<>();
        // The activity is passed both as context and as the delete listener, so removals from this
        // strip come back through onItemDeleted.
        selectedAdapter = new SelectedStickerAdapter(this, selectedStickers, this);
        selectionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        selectionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        selectionRecyclerView.setAdapter(selectedAdapter);

        stickerRecyclerView.setVisibility(View.VISIBLE);

        RecyclerTouchListener categoryTouchListener =
                new RecyclerTouchListener(this, categoryRecyclerView, new RecyclerTouchListener.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        StickerCategory selectedCategory=categories.get(position);
                        // The assignment inside the argument writes the activity field through the
                        // qualified this, because the local variable selectedCategory shadows it.
                        // It then passes the same key on. For example, tapping the "Love" entry
                        // sets the field to "love" and loads the love stickers.
                        loadCategory(MainActivityStickersActivityLandscape.this, MainActivityStickersActivityLandscape.this.selectedCategory = selectedCategory.key);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
        categoryRecyclerView.addOnItemTouchListener(categoryTouchListener);

        stickers = new ArrayList<>();
        stickerAdapter = new StickerAdapter(this, stickers);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        // In the flexbox library, direction 0 is FlexDirection.ROW and justify-content 2 is
        // JustifyContent.CENTER, so stickers flow left to right, wrap into rows, and each row is
        // centred.
        flexboxLayoutManager.setFlexDirection(0);

        // Only changes the value and requests a layout when the current value differs, which
        // avoids an extra layout pass.
        if (flexboxLayoutManager.getJustifyContent() != 2) {
            flexboxLayoutManager.setJustifyContent(2);
            flexboxLayoutManager.requestLayout();
        }
        stickerRecyclerView.setLayoutManager(flexboxLayoutManager);
        stickerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        stickerRecyclerView.setAdapter(stickerAdapter);

        RecyclerTouchListener stickerTouchListener =
                new RecyclerTouchListener(this, stickerRecyclerView, new RecyclerTouchListener.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {

                        // Reads the pick counter before this tap. The value decides what gets
                        // written back below.
                        SharedPreferences preferences=getSharedPreferences("Stickers", Context.MODE_PRIVATE);
                        int stickersCount = preferences.getInt("count",0);
                        // All eight keys set by the category list share one branch. Any other
                        // value of selectedCategory makes the tap do nothing.
                        switch (selectedCategory) {
                            case "nature":
                            case "balloon":
                            case "eid":
                            case "cake":
                            case "love":
                            case "emoji":
                            case "birthday":
                            case "alphabet":
                                // position comes from stickerRecyclerView, so it indexes the list
                                // loadCategory last filled.
                                StickerItem sticker = stickers.get(position);
                                selectedStickers.add(new SelectedSticker(sticker.path));
                                selectedAdapter.notifyDataSetChanged();
                                // Scrolls the selection strip to the entry just appended, which is
                                // at index size - 1.
                                selectionRecyclerView.scrollToPosition(selectedStickers.size() - 1);
                                updateCounter();


                                // The pick counter cycles 0, 1, 2 and then starts over
                                if (stickersCount==2){
                                    // Worked example: a stored 0 becomes 1, a stored 1 becomes 2,
                                    // and a stored 2 is written back as 0. apply commits
                                    // asynchronously, but the next getInt on the same preferences
                                    // already sees the new value.
                                    SharedPreferences.Editor editor=getSharedPreferences("Stickers",Context.MODE_PRIVATE).edit();
                                    editor.putInt("count", 0);
                                    editor.apply();
                                }else {
                                    SharedPreferences.Editor editor=getSharedPreferences("Stickers",Context.MODE_PRIVATE).edit();
                                    editor.putInt("count", stickersCount+1);
                                    editor.apply();
                                }

                                break;
                        }

                    }


                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
        stickerRecyclerView.addOnItemTouchListener(stickerTouchListener);


        // AsyncTask runs onPreExecute here on the main thread, doInBackground on a worker thread,
        // and onPostExecute back on the main thread.
        new LoadStickersTask().execute();

    }

    /**
     * Walks an asset folder depth-first. AssetManager.list gives the child names of a folder and
     * an empty array for a plain file, so recursion stops at files. Each child is added only after
     * its own recursion returns true, so files appear in listing order and any subfolder is added
     * after its contents. For example, "stickers/cake" holding 1.webp and 2.webp adds
     * "stickers/cake/1.webp" and then "stickers/cake/2.webp". An IOException returns false, and
     * every level above returns false at once, keeping the entries already added.
     */
    public final Boolean collectAssetPaths(String walkPath, ArrayList<String> paths) {

        try {
            String[] list = getAssets().list(walkPath);
            if (list.length > 0) {
                // This is a folder
                for (String file : list) {
                    // Recursing before adding means a failure inside a child stops the walk before
                    // that child's own path is recorded.
                    if (!collectAssetPaths(walkPath + "/" + file, paths)) {
                        return false;
                    } else {
                        paths.add(walkPath + "/" + file);
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up arrow as back. No result is set on this path, so the caller
        // receives RESULT_CANCELED.
        onBackPressed();
        return true;
    }




    @SuppressLint("SetTextI18n")
    public void updateCounter() {
        if (selectedStickers.size() > 0) {
            counterView.setVisibility(View.VISIBLE);
            if (selectedStickers.size() > 1) {
                counterView.setText(selectedStickers.size() + " stickers selected");
            } else {
                counterView.setText(selectedStickers.size() + " sticker selected");
            }
        } else {
            counterView.setVisibility(View.GONE);
        }
    }

    public static void loadCategory(MainActivityStickersActivityLandscape activity, String categoryName) {
        activity.stickers.clear();
        // Notifying right after the clear empties the grid before the refill, so an unknown key
        // still leaves an empty grid and no stale items.
        activity.stickerAdapter.notifyDataSetChanged();
        String str = categoryName;
        // A null key fails here with a NullPointerException before the switch is reached.
        Objects.requireNonNull(str);
        switch (str) {

            case "nature":
                for (int i = 0; i < 36; i++) {
                    if (i == 3) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("file:///android_asset/");
                        sb.append(activity.naturePaths.get(i));
                        StickerItem sticker = new StickerItem(sb.toString(), false);
                        activity.stickers.add(sticker);
                    } else {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("file:///android_asset/");
                        sb2.append((String) activity.naturePaths.get(i));
                        StickerItem sticker2 = new StickerItem(sb2.toString(), false);
                        activity.stickers.add(sticker2);
                    }
                }
                break;

            case "balloon":

                for (int i = 0; i < activity.balloonPaths.size(); i++) {
                    if (i == 2) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("file:///android_asset/");
                        sb.append(activity.balloonPaths.get(i));
                        StickerItem sticker = new StickerItem(sb.toString(), false);
                        activity.stickers.add(sticker);
                    } else if (i == 19) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("file:///android_asset/");
                        sb2.append(activity.balloonPaths.get(i));
                        StickerItem sticker2 = new StickerItem(sb2.toString(), false);
                        activity.stickers.add(sticker2);
                    } else if (i != 20) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("file:///android_asset/");
                        sb3.append(activity.balloonPaths.get(i));
                        StickerItem sticker3 = new StickerItem(sb3.toString(), false);
                        activity.stickers.add(sticker3);
                    } else {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("file:///android_asset/");
                        sb4.append(activity.balloonPaths.get(i));
                        StickerItem sticker4 = new StickerItem(sb4.toString(), false);
                        activity.stickers.add(sticker4);
                    }
                }
                break;

            case "eid":

                for (int i = 0; i < activity.eidPaths.size(); i++) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("file:///android_asset/");
                    sb.append((String) activity.eidPaths.get(i));
                    StickerItem sticker = new StickerItem(sb.toString(), false);
                    activity.stickers.add(sticker);
                }
                break;
            case "cake":

                for (int i = 0; i < activity.cakePaths.size(); i++) {
                    if (i == 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("file:///android_asset/");
                        sb.append(activity.cakePaths.get(i));
                        StickerItem sticker = new StickerItem(sb.toString(), false);
                        activity.stickers.add(sticker);
                    } else if (i == 11) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("file:///android_asset/");
                        sb2.append(activity.cakePaths.get(i));
                        StickerItem sticker2 = new StickerItem(sb2.toString(), false);
                        activity.stickers.add(sticker2);
                    } else if (i != 14) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("file:///android_asset/");
                        sb3.append(activity.cakePaths.get(i));
                        StickerItem sticker3 = new StickerItem(sb3.toString(), false);
                        activity.stickers.add(sticker3);
                    } else {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("file:///android_asset/");
                        sb4.append(activity.cakePaths.get(i));
                        StickerItem sticker4 = new StickerItem(sb4.toString(), false);
                        activity.stickers.add(sticker4);
                    }
                }
                break;

            case "love":

                for (int i = 0; i < activity.lovePaths.size(); i++) {
                    if (i == 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("file:///android_asset/");
                        sb.append(activity.lovePaths.get(i));
                        StickerItem sticker = new StickerItem(sb.toString(), false);
                        activity.stickers.add(sticker);
                    } else if (i == 2) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("file:///android_asset/");
                        sb2.append(activity.lovePaths.get(i));
                        StickerItem sticker2 = new StickerItem(sb2.toString(), false);
                        activity.stickers.add(sticker2);
                    } else if (i == 7) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("file:///android_asset/");
                        sb3.append(activity.lovePaths.get(i));
                        StickerItem sticker3 = new StickerItem(sb3.toString(), false);
                        activity.stickers.add(sticker3);
                    } else if (i == 12) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("file:///android_asset/");
                        sb4.append(activity.lovePaths.get(i));
                        StickerItem sticker4 = new StickerItem(sb4.toString(), false);
                        activity.stickers.add(sticker4);
                    } else if (i == 16) {
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append("file:///android_asset/");
                        sb5.append(activity.lovePaths.get(i));
                        StickerItem sticker5 = new StickerItem(sb5.toString(), false);
                        activity.stickers.add(sticker5);
                    } else if (i == 30) {
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append("file:///android_asset/");
                        sb6.append(activity.lovePaths.get(i));
                        StickerItem sticker6 = new StickerItem(sb6.toString(), false);
                        activity.stickers.add(sticker6);
                    } else if (i == 37) {
                        StringBuilder sb7 = new StringBuilder();
                        sb7.append("file:///android_asset/");
                        sb7.append(activity.lovePaths.get(i));
                        StickerItem sticker7 = new StickerItem(sb7.toString(), false);
                        activity.stickers.add(sticker7);
                    } else if (i == 59) {
                        StringBuilder sb8 = new StringBuilder();
                        sb8.append("file:///android_asset/");
                        sb8.append(activity.lovePaths.get(i));
                        StickerItem sticker8 = new StickerItem(sb8.toString(), false);
                        activity.stickers.add(sticker8);
                    } else if (i == 79) {
                        StringBuilder sb9 = new StringBuilder();
                        sb9.append("file:///android_asset/");
                        sb9.append(activity.lovePaths.get(i));
                        StickerItem sticker9 = new StickerItem(sb9.toString(), false);
                        activity.stickers.add(sticker9);
                    } else if (i != 18) {
                        StringBuilder sb10 = new StringBuilder();
                        sb10.append("file:///android_asset/");
                        sb10.append(activity.lovePaths.get(i));
                        StickerItem sticker10 = new StickerItem(sb10.toString(), false);
                        activity.stickers.add(sticker10);
                    } else {
                        StringBuilder sb11 = new StringBuilder();
                        sb11.append("file:///android_asset/");
                        sb11.append(activity.lovePaths.get(i));
                        StickerItem sticker11 = new StickerItem(sb11.toString(), false);
                        activity.stickers.add(sticker11);
                    }
                }
                break;

            case "emoji":

                for (int i = 0; i < activity.emojiPaths.size(); i++) {
                    if (i == 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("file:///android_asset/");
                        sb.append(activity.emojiPaths.get(i));
                        StickerItem sticker = new StickerItem(sb.toString(), false);
                        activity.stickers.add(sticker);
                    } else if (i == 8) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("file:///android_asset/");
                        sb2.append(activity.emojiPaths.get(i));
                        StickerItem sticker2 = new StickerItem(sb2.toString(), false);
                        activity.stickers.add(sticker2);
                    } else if (i == 17) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("file:///android_asset/");
                        sb3.append(activity.emojiPaths.get(i));
                        StickerItem sticker3 = new StickerItem(sb3.toString(), false);
                        activity.stickers.add(sticker3);
                    } else if (i != 26) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("file:///android_asset/");
                        sb4.append(activity.emojiPaths.get(i));
                        StickerItem sticker4 = new StickerItem(sb4.toString(), false);
                        activity.stickers.add(sticker4);
                    } else {
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append("file:///android_asset/");
                        sb5.append(activity.emojiPaths.get(i));
                        StickerItem sticker5 = new StickerItem(sb5.toString(), false);
                        activity.stickers.add(sticker5);
                    }
                }
                break;
            case "birthday":

                for (int i = 0; i < activity.birthdayPaths.size(); i++) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("file:///android_asset/");
                    sb.append((String) activity.birthdayPaths.get(i));
                    StickerItem sticker = new StickerItem(sb.toString(), false);
                    activity.stickers.add(sticker);
                }
                break;
            case "alphabet":

                for (int i = 0; i < activity.alphabetPaths.size(); i++) {
                    if (i == 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("file:///android_asset/");
                        sb.append(activity.alphabetPaths.get(i));
                        StickerItem sticker = new StickerItem(sb.toString(), false);
                        activity.stickers.add(sticker);
                    } else if (i == 3) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("file:///android_asset/");
                        sb2.append(activity.alphabetPaths.get(i));
                        StickerItem sticker2 = new StickerItem(sb2.toString(), false);
                        activity.stickers.add(sticker2);
                    } else if (i == 7) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("file:///android_asset/");
                        sb3.append(activity.alphabetPaths.get(i));
                        StickerItem sticker3 = new StickerItem(sb3.toString(), false);
                        activity.stickers.add(sticker3);
                    } else if (i == 10) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("file:///android_asset/");
                        sb4.append(activity.alphabetPaths.get(i));
                        StickerItem sticker4 = new StickerItem(sb4.toString(), false);
                        activity.stickers.add(sticker4);
                    } else if (i == 22) {
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append("file:///android_asset/");
                        sb5.append(activity.alphabetPaths.get(i));
                        StickerItem sticker5 = new StickerItem(sb5.toString(), false);
                        activity.stickers.add(sticker5);
                    } else if (i == 35) {
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append("file:///android_asset/");
                        sb6.append(activity.alphabetPaths.get(i));
                        StickerItem sticker6 = new StickerItem(sb6.toString(), false);
                        activity.stickers.add(sticker6);

                    } else if (i != 41) {
                        StringBuilder sb7 = new StringBuilder();
                        sb7.append("file:///android_asset/");
                        sb7.append(activity.alphabetPaths.get(i));
                        StickerItem sticker7 = new StickerItem(sb7.toString(), false);
                        activity.stickers.add(sticker7);
                    } else {
                        StringBuilder sb8 = new StringBuilder();
                        sb8.append("file:///android_asset/");
                        sb8.append(activity.alphabetPaths.get(i));
                        StickerItem sticker8 = new StickerItem(sb8.toString(), false);
                        activity.stickers.add(sticker8);
                    }
                }
                break;

            // A key that matches no case returns without the final notify; the grid is already
            // empty from the notify after the clear.
            default:
                return;
        }
        // One notify after the loop redraws the grid with the whole refilled list.
        activity.stickerAdapter.notifyDataSetChanged();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadStickersTask extends AsyncTask<String, Void, String> {
        /**
         * Filled on the worker thread and handed to the adapter's list only in onPostExecute, so
         * categoryAdapter never sees a list that is still changing.
         */
        private final List<StickerCategory> loadedCategories = new ArrayList<>();

        @Override
        public String doInBackground(String... params) {
            // The nature stickers come from the "sticker" folder, not from "stickers/". The path
            // lists and pending categories are filled here on the worker thread and read by
            // loadCategory only from onPostExecute, after this method has returned.
            collectAssetPaths("sticker", naturePaths);
            collectAssetPaths("stickers/cake", cakePaths);
            collectAssetPaths("stickers/birthday", birthdayPaths);
            collectAssetPaths("stickers/balloon", balloonPaths);
            collectAssetPaths("stickers/alphabet", alphabetPaths);
            collectAssetPaths("stickers/emoji", emojiPaths);
            collectAssetPaths("stickers/love", lovePaths);
            // Appends to lovePaths after the love folder, so the love category lists love stickers
            // first and then flags.
            collectAssetPaths("stickers/flags", lovePaths);
            collectAssetPaths("stickers/eid", eidPaths);
            // Each call passes an icon asset URL, a display label and a key. The key must match a
            // case in loadCategory and in the sticker tap switch, or that category shows nothing
            // and ignores taps; the "Numbers" label, for example, uses key "alphabet".
            ItemListAppender.addItem("file:///android_asset/sticker/st_16.png", "Nature", "nature", loadedCategories);
            ItemListAppender.addItem("file:///android_asset/stickers/emoji/10.webp", "Emoji", "emoji", loadedCategories);
            ItemListAppender.addItem("file:///android_asset/stickers/love/8.png", "Love", "love", loadedCategories);
            ItemListAppender.addItem("file:///android_asset/stickers/alphabet/1.png", "Numbers", "alphabet", loadedCategories);
            ItemListAppender.addItem("file:///android_asset/stickers/eid/13.png", "Event", "eid", loadedCategories);
            ItemListAppender.addItem("file:///android_asset/stickers/balloon/58.webp", "Balloon", "balloon", loadedCategories);
            ItemListAppender.addItem("file:///android_asset/stickers/birthday/8.png", "Birthday", "birthday", loadedCategories);
            ItemListAppender.addItem("file:///android_asset/stickers/cake/1.webp", "Cakes", "cake", loadedCategories);

            // onPostExecute passes this result only to super.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the dialog that onPreExecute opened before the worker ran.
            progressDialog.dismiss();
            // Categories are moved into the adapter's list on the main thread, so the adapter
            // learns of them only here.
            categories.addAll(loadedCategories);
            categoryAdapter.notifyDataSetChanged();
            // Shows the nature set first, which matches the initial value of selectedCategory, so
            // sticker taps resolve against the right category.
            loadCategory(MainActivityStickersActivityLandscape.this, "nature");

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate spinner with an empty title, shown on the main thread before
            // doInBackground starts.
            progressDialog = ProgressDialog.show(MainActivityStickersActivityLandscape.this, "", "Loading Stickers...", true);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }



    @Override
    public void onItemDeleted(int position) {
        selectedStickers.remove(position);
        selectedAdapter.notifyDataSetChanged();
        updateCounter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sticker_menu, menu);
        MenuItem saveButton = menu.findItem(R.id.action_save);
        saveButton.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignore taps that come within a second of the last one
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }

                 // Only taps that pass the guard move the timestamp. With taps at t, t+400, t+800
                 // and t+1200 ms, the first and last are accepted and the middle two are dropped.
                 // The timestamp moves even when nothing is selected, so the toast cannot repeat
                 // within a second.
                 lastClickTime = SystemClock.elapsedRealtime();


                if (selectedStickers.size() > 0) {
                    Intent intent = new Intent();
                    // The ArrayList behind selectedStickers is Serializable, so the cast holds.
                    // The caller reads the picks under "selectedDataList".
                    intent.putExtra("selectedDataList", (Serializable) selectedStickers);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // With nothing selected, the activity stays open and only shows a toast.
                    Toast.makeText(MainActivityStickersActivityLandscape.this, "Please select sticker", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return true;
    }



    @Override
    public void onResume() {
        super.onResume();

    }
}
