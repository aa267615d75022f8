/*
 * Shows a sticker picker with a row of categories, a grid of the stickers in the chosen category
 * and a row of picked stickers, then hands the picks back to the screen that opened it. onCreate
 * wires the three RecyclerViews to their adapters and click listeners, then starts
 * LoadStickersTask. That task lists the asset paths for each category off the main thread and
 * builds the category entries. When loading ends, the categories appear and populateStickers fills
 * the shared stickerItems list for the nature category; later category clicks refill it through
 * selectedCategory. Grid clicks append to selectedItems, removal callbacks take entries out, and
 * the save action returns selectedItems as a result extra and finishes the activity.
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.l;
import c.y.b.k_2;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.navigation.NavigationView;

import common.support.outline.helpers.StickerHelper;
import common.editor.kit.base.adapters.CategoryAdapter;
import common.editor.kit.base.adapters.SelectedStickerAdapter;
import common.editor.kit.base.adapters.StickerAdapter;
import common.editor.kit.base.models.Sticker;
import common.editor.kit.base.models.SelectedSticker;
import common.editor.kit.base.models.StickerCategory;
import common.editor.kit.base.listeners.RecyclerItemClickListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own remove listener for the selected-sticker row, so SelectedStickerAdapter reports
 * removals back into onStickerRemove.
 */
@SuppressWarnings({"unchecked", "ConstantConditions", "ResultOfMethodCallIgnored"})
public class MainActivityStickersActivityLandscape extends l implements
        NavigationView.OnNavigationItemSelectedListener, SelectedStickerAdapter.OnStickerRemoveListener {

    // Backing list of the sticker grid. It is cleared and refilled in place by populateStickers,
    // and grid click positions index into it.
    public List<Sticker> stickerItems;
    // Stickers picked so far, in pick order. The same sticker may appear more than once, and this
    // list is what the save action returns.
    public List<SelectedSticker> selectedItems;
    // Starts empty and is filled only in onPostExecute, so the category row has nothing to click
    // until loading is done.
    public List<StickerCategory> categories;
    public StickerAdapter stickerAdapter;
    public SelectedStickerAdapter selectedAdapter;
    public CategoryAdapter categoryAdapter;
    public ProgressDialog loadingDialog;
    public RecyclerView topRecyclerView, recyclerView, selectionRecyclerView;
    public TextView counterView;

    // Key of the category the grid is showing. Category clicks update it, and the grid click
    // handler switches on it. It starts as "nature" to match the first populateStickers call after
    // loading.
    public String selectedCategory = "nature";

    // Relative asset paths, such as "sticker/st_16.png", filled by LoadStickersTask and read by
    // populateStickers. loveStickers also receives the entries found under stickers/flags.
    public ArrayList<String> natureStickers;
    public ArrayList<String> eidStickers;
    public ArrayList<String> cakeStickers;
    public ArrayList<String> birthdayStickers;
    public ArrayList<String> balloonStickers;
    public ArrayList<String> alphabetStickers;
    public ArrayList<String> emojiStickers;
    public ArrayList<String> loveStickers;

    // Elapsed-realtime stamp of the last accepted save click, used to drop repeat clicks within
    // one second.
    public long lastClickTime = 0L;

    public View rewardedAdDialogView;


    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getIntent().getStringExtra("from");

        setContentView(com.vallerel.naturephotoeditor.photoframe.R.layout.sticker_activity);
        Toolbar toolbar = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.toolbar);
        d0(toolbar);

        Objects.requireNonNull(Y()).r("Choose Sticker");
        Y().n(true);
        Y().o(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources()
                .getColor(com.vallerel.naturephotoeditor.photoframe.R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);

        recyclerView = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.recyclerView);
        topRecyclerView = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.topRecyclerView);
        selectionRecyclerView = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.selectionRecyclerView);
        counterView = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.counter);

        FrameLayout bannerAdLayout = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.bannerAdView);

        // The lists must exist before LoadStickersTask starts, because doInBackground appends into
        // these same instances.
        natureStickers = new ArrayList<>();
        eidStickers = new ArrayList<>();
        cakeStickers = new ArrayList<>();
        birthdayStickers = new ArrayList<>();
        balloonStickers = new ArrayList<>();
        alphabetStickers = new ArrayList<>();
        emojiStickers = new ArrayList<>();
        loveStickers = new ArrayList<>();
        rewardedAdDialogView = getLayoutInflater().inflate(com.vallerel.naturephotoeditor.photoframe.R.layout.rewarded_ad_dialog, null);

        categories = new ArrayList<>();
        // The cast holds because categories was just created as an ArrayList, and the adapter
        // shares this list rather than a copy of it.
        categoryAdapter = new CategoryAdapter(this, (ArrayList<StickerCategory>) categories);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(0, true));
        topRecyclerView.setItemAnimator(new k_2());
        topRecyclerView.setAdapter(categoryAdapter);

        selectedItems = new ArrayList<>();
        selectedAdapter = new SelectedStickerAdapter(this, (ArrayList<SelectedSticker>) selectedItems, this);
        selectionRecyclerView.setLayoutManager(new LinearLayoutManager(0, true));
        selectionRecyclerView.setItemAnimator(new k_2());
        selectionRecyclerView.setAdapter(selectedAdapter);


        recyclerView.setVisibility(View.VISIBLE);

        topRecyclerView.I.add(new RecyclerItemClickListener(this,
                topRecyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // The position lines up with categories because the adapter shows that same list
                // in the same order.
                StickerCategory category = categories.get(position);
                // The assignment stores the key in selectedCategory and also passes it, so later
                // grid clicks are handled under the category now on screen.
                populateStickers(MainActivityStickersActivityLandscape.this, selectedCategory = category.key);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Created before the adapter and never replaced, so the adapter keeps seeing every later
        // clear and add.
        stickerItems = new ArrayList<>();
        stickerAdapter = new StickerAdapter(this, (ArrayList<Sticker>) stickerItems);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.G1(0);
        if (flexboxLayoutManager.v != 2) {
            flexboxLayoutManager.v = 2;
            flexboxLayoutManager.T0();
        }
        recyclerView.setLayoutManager(flexboxLayoutManager);

        recyclerView.setItemAnimator(new k_2());
        recyclerView.setAdapter(stickerAdapter);

        recyclerView.I.add(new RecyclerItemClickListener(this,
                recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads a pick counter stored in the "Stickers" preferences, so its value carries
                // over between launches of this screen.
                SharedPreferences sharedPreferences = getSharedPreferences("Stickers", MODE_PRIVATE);
                int count = sharedPreferences.getInt("count", 0);

                // All eight category keys share one branch, and any other key makes a grid click
                // do nothing.
                switch (selectedCategory) {
                    case "nature":
                    case "balloon":
                    case "eid":
                    case "cake":
                    case "love":
                    case "emoji":
                    case "birthday":
                    case "alphabet":
                        // A new SelectedSticker is made for each pick, so tapping the same sticker
                        // twice adds two entries.
                        Sticker sticker = stickerItems.get(position);
                        selectedItems.add(new SelectedSticker(sticker.path));
                        selectedAdapter.notifyDataSetChanged();
                        selectionRecyclerView.o0(selectedItems.size());
                        // Refresh the label after the list has grown so it shows the new size.
                        updateCounter();
                        // The pick counter cycles back to zero after its third step
                        if (count == 2) {
                            SharedPreferences.Editor editor = getSharedPreferences("Stickers", MODE_PRIVATE).edit();
                            editor.putInt("count", 0);
                            editor.apply();
                        } else {
                            SharedPreferences.Editor editor = getSharedPreferences("Stickers", MODE_PRIVATE).edit();
                            editor.putInt("count", count + 1);
                            editor.apply();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Started last, after every list and adapter is in place, because onPostExecute fills
        // categories and calls populateStickers on them.
        new LoadStickersTask().execute();
    }

    @Override
    public boolean c0() {
        onBackPressed();
        return true;
    }

    // Recursively collects the asset paths below the given folder
    public final Boolean listAssetFiles(String path, ArrayList<String> names) {
        // Directories are recorded along with files. Each entry's children are added before the
        // entry itself, and any IOException returns false while keeping the names already added.
        try {

            // AssetManager.list gives the entry names inside a folder and an empty array for a
            // file, which is what ends the recursion. For example, "stickers/cake" holding
            // "1.webp" recurses on "stickers/cake/1.webp", gets no entries back, returns true and
            // then adds that path.
            String[] list = getAssets().list(path);
            if (list.length > 0) {
                for (String file : list) {
                    // Returning on the first failed child stops the whole walk, so entries after
                    // it in this folder are never listed.
                    if (!listAssetFiles(path + "/" + file, names)) {
                        return false;
                    } else {
                        names.add(path + "/" + file);
                    }
                }
            }
        } catch (IOException ignored) {
            return false;
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    public void updateCounter() {
        if (selectedItems.size() > 0) {
            counterView.setVisibility(View.VISIBLE);
            if (selectedItems.size() > 1) {
                counterView.setText(selectedItems.size() + " stickers selected");
            } else {
                counterView.setText(selectedItems.size() + " sticker selected");
            }
        } else {
            counterView.setVisibility(View.GONE);
        }
    }

    // Returning false tells NavigationView that the item is not shown as selected.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.vallerel.naturephotoeditor.photoframe.R.menu.sticker_menu, menu);

        // The listener is set on the action view of action_save, so taps on it are handled here
        // rather than through onOptionsItemSelected.
        menu.findItem(com.vallerel.naturephotoeditor.photoframe.R.id.action_save).getActionView()
                .setOnClickListener(v -> {
                    // Debounce, for example an accepted tap at 5000 ms followed by one at 5600 ms:
                    // 600 < 1000, so the second tap is ignored. The stamp moves only on accepted
                    // taps.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Saving with nothing picked only shows a toast and leaves the screen open.
                    if (selectedItems.size() > 0) {
                        Intent intent = new Intent();
                        // selectedItems is the ArrayList created in onCreate, so it is passed as a
                        // Serializable extra under "selectedDataList" for the caller to read with
                        // the RESULT_OK code.
                        intent.putExtra("selectedDataList",
                                (Serializable) selectedItems);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(this, "Please select sticker",
                                Toast.LENGTH_SHORT).show();
                    }
                });

        return true;
    }


    // Static and given the activity explicitly, so both the category click callback and
    // LoadStickersTask can call it. The adapter is told of the cleared list first, so an unknown
    // key leaves the grid empty.
    public static void populateStickers(MainActivityStickersActivityLandscape activity, String category) {
        activity.stickerItems.clear();
        activity.stickerAdapter.notifyDataSetChanged();
        switch (category) {
            case "nature":

                // Only the first 36 listed nature paths are shown, so natureStickers must hold at
                // least 36 entries or get(i) throws.
                for (int i = 0; i < 36; i++) {
                    Sticker sticker;
                    // Index 3 builds its URL through StickerHelper.assetPathBuilder, while the
                    // other nature entries use plain concatenation of the prefix and the relative
                    // path.
                    if (i == 3) {
                        sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                .append(activity.natureStickers.get(i)).toString(), false);
                    } else {
                        sticker = new Sticker("file:///android_asset/" + activity.natureStickers.get(i), false);
                    }
                    activity.stickerItems.add(sticker);
                }
                break;
            case "eid":

                // Eid and birthday stickers are built by plain concatenation, one Sticker per
                // listed path, in listing order.
                for (int i = 0; i < activity.eidStickers.size(); i++) {
                    activity.stickerItems.add(new Sticker("file:///android_asset/" + activity.eidStickers.get(i), false));
                }
                break;
            case "cake":

                for (int i = 0; i < activity.cakeStickers.size(); i++) {
                    Sticker sticker;
                    // Both branches build the URL the same way, through
                    // StickerHelper.assetPathBuilder with the relative path appended.
                    switch (i) {
                        case 14:
                        case 11:

                        case 0:
                            sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                    .append(activity.cakeStickers.get(i)).toString(), false);
                            break;
                        default:
                            sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                    .append(activity.cakeStickers.get(i)).toString(), false);
                            break;
                    }
                    activity.stickerItems.add(sticker);
                }
                break;
            case "birthday":

                for (int i = 0; i < activity.birthdayStickers.size(); i++) {
                    activity.stickerItems.add(new Sticker("file:///android_asset/" + activity.birthdayStickers.get(i),
                            false));
                }
                break;
            case "balloon":

                for (int i = 0; i < activity.balloonStickers.size(); i++) {
                    Sticker sticker;
                    switch (i) {
                        case 20:

                        case 19:

                        case 2:
                            sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                    .append(activity.balloonStickers.get(i)).toString(), false);
                            break;
                        default:
                            sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                    .append(activity.balloonStickers.get(i)).toString(), false);
                            break;
                    }
                    activity.stickerItems.add(sticker);
                }
                break;
            case "alphabet":

                for (int i = 0; i < activity.alphabetStickers.size(); i++) {
                    Sticker sticker;
                    switch (i) {

                        case 41:

                        case 35:
                        case 22:
                        case 10:
                        case 7:
                        case 3:
                        case 0:
                            sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                    .append(activity.alphabetStickers.get(i)).toString(), false);
                            break;
                        default:
                            sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                    .append(activity.alphabetStickers.get(i)).toString(), false);
                            break;
                    }
                    activity.stickerItems.add(sticker);

                }
                break;
            case "emoji":

                for (int i = 0; i < activity.emojiStickers.size(); i++) {
                    Sticker sticker;
                    switch (i) {
                        case 26:
                        case 17:
                        case 8:
                        case 0:
                            sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                    .append(activity.emojiStickers.get(i)).toString(), false);
                            break;
                        default:
                            sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                    .append(activity.emojiStickers.get(i)).toString(), false);
                            break;
                    }
                    activity.stickerItems.add(sticker);
                }
                break;
            case "love":

                for (int i = 0; i < activity.loveStickers.size(); i++) {
                    Sticker sticker;
                    switch (i) {
                        case 79:
                        case 59:
                        case 37:
                        case 30:

                        case 16:
                        case 12:
                        case 7:
                        case 18:
                        case 2:
                        case 0:
                            sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                    .append(activity.loveStickers.get(i)).toString(), false);
                            break;
                        default:
                            sticker = new Sticker(StickerHelper.assetPathBuilder("file:///android_asset/")
                                    .append(activity.loveStickers.get(i)).toString(), false);
                            break;
                    }
                    activity.stickerItems.add(sticker);
                }
                break;
            // Returns before the final notify, so an unrecognised key leaves the grid empty from
            // the earlier notify.
            default:
                return;
        }
        // One notify after the whole loop redraws the grid once rather than once for each sticker.
        activity.stickerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStickerRemove(int position) {
        selectedItems.remove(position);
        selectedAdapter.notifyDataSetChanged();
        updateCounter();
    }

    // A non-static inner class, so it writes straight into the activity's lists and dialog fields.
    @SuppressLint("StaticFieldLeak")
    public class LoadStickersTask extends AsyncTask<String, String, String> {

        /**
         * Categories are gathered here off the main thread and copied into the adapter's list only
         * in onPostExecute.
         */
        private final ArrayList<StickerCategory> loadedCategories = new ArrayList<>();

        @Override
        public void onPreExecute() {
            // Shows an indeterminate dialog with an empty title, which onPostExecute dismisses
            // once loading ends.
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(MainActivityStickersActivityLandscape.this, "",
                    "Loading Stickers...", true);
        }

        @Override
        public String doInBackground(String... args) {

            // Nature stickers come from the "sticker" folder, while every other category is read
            // from under "stickers/".
            listAssetFiles("sticker", natureStickers);
            listAssetFiles("stickers/cake", cakeStickers);
            listAssetFiles("stickers/birthday", birthdayStickers);
            listAssetFiles("stickers/balloon", balloonStickers);
            listAssetFiles("stickers/alphabet", alphabetStickers);
            listAssetFiles("stickers/emoji", emojiStickers);
            listAssetFiles("stickers/love", loveStickers);
            listAssetFiles("stickers/flags", loveStickers);
            listAssetFiles("stickers/eid", eidStickers);
            // The order of these calls sets the order of the category row, beginning with Nature.
            StickerHelper.addCategory("file:///android_asset/sticker/st_16.png", "Nature",
                    "nature", loadedCategories);
            StickerHelper.addCategory("file:///android_asset/stickers/emoji/10.webp", "Emoji",
                    "emoji", loadedCategories);
            StickerHelper.addCategory("file:///android_asset/stickers/love/8.png", "Love",
                    "love", loadedCategories);
            StickerHelper.addCategory("file:///android_asset/stickers/alphabet/1.png", "Numbers",
                    "alphabet", loadedCategories);
            StickerHelper.addCategory("file:///android_asset/stickers/eid/13.png", "Event",
                    "eid", loadedCategories);
            StickerHelper.addCategory("file:///android_asset/stickers/balloon/58.webp", "Balloon",
                    "balloon", loadedCategories);
            StickerHelper.addCategory("file:///android_asset/stickers/birthday/8.png", "Birthday",
                    "birthday", loadedCategories);
            StickerHelper.addCategory("file:///android_asset/stickers/cake/1.webp", "Cakes",
                    "cake", loadedCategories);

            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the lists are shown, so the dialog covers only the asset listing.
            loadingDialog.dismiss();
            // The categories are added and the row refreshed only here on the main thread, after
            // doInBackground has finished building them.
            categories.addAll(loadedCategories);
            categoryAdapter.notifyDataSetChanged();
            // Fills the grid for "nature", which matches the starting value of selectedCategory,
            // so grid clicks go to the category on screen.
            populateStickers(MainActivityStickersActivityLandscape.this, "nature");
        }
    }
}
