/*
 * Lets the user pick stickers from image assets bundled with the app, grouped into categories, and
 * hands the picks back to the calling activity. onCreate wires three lists: a horizontal category
 * strip, a three-column sticker grid and a horizontal strip of picked stickers. It then starts a
 * background task that scans asset folders into per-category path lists and fills the category
 * list. When that task ends, loadStickers fills the grid with "nature". Tapping a category refills
 * the grid, tapping a grid cell appends to the selection, and the save action returns the
 * selection as the activity result. The grid can only be filled correctly after the scan, because
 * the path lists stay empty until then.
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.y.b.k_2;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.google.android.material.navigation.NavigationView;

import app.common.util.helper.StickerHelper;
import app.photo.editor.sticker.adapter.CategoryAdapter;
import app.photo.editor.sticker.adapter.SelectedStickerAdapter;
import app.photo.editor.sticker.adapter.StickerAdapter;
import app.photo.editor.sticker.model.Sticker;
import app.photo.editor.sticker.model.SelectedSticker;
import app.photo.editor.sticker.model.StickerCategory;
import app.photo.editor.sticker.listener.RecyclerItemClickListener;

import dauroi.photoeditor.PhotoEditorApp;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements SelectedStickerAdapter.OnStickerRemoveListener and passes itself to selectionAdapter,
 * so removals in the picked-sticker strip come back through removeSelectedSticker.
 */
public class MainActivityStickersActivity extends c.b.c.l implements NavigationView.a, SelectedStickerAdapter.OnStickerRemoveListener {
    public RecyclerView recyclerView;
    public RecyclerView topRecyclerView;
    public RecyclerView selectionRecyclerView;

    public StickerAdapter stickerAdapter;
    public CategoryAdapter categoryAdapter;
    public SelectedStickerAdapter selectionAdapter;

    /**
     * This is the list handed to stickerAdapter. loadStickers clears and refills this same
     * instance rather than replacing it, then notifies the adapter.
     */
    public List<Sticker> stickers;
    /**
     * Starts empty. It is filled in doInBackground and the category adapter is notified only in
     * onPostExecute. Tap positions in the category strip index into this list.
     */
    public List<StickerCategory> categories;
    /**
     * Grows by one entry on every grid tap, with no duplicate check, so tapping the same sticker
     * twice selects it twice. It is the list returned to the caller on save.
     */
    public List<SelectedSticker> selectedStickers;


    public ProgressDialog loadingDialog;

    /**
     * Asset-relative paths gathered by collectAssetFiles, one list per category. loadStickers
     * prefixes these paths to build asset URLs.
     */
    public ArrayList<String> natureFiles;
    public ArrayList<String> cakeFiles;
    public ArrayList<String> birthdayFiles;
    public ArrayList<String> balloonFiles;
    public ArrayList<String> alphabetFiles;
    public ArrayList<String>  emojiFiles;
    public ArrayList<String>  loveFiles;
    public  ArrayList<String>  eidFiles;


    public View rewardedAdDialogView ;

    public TextView counter ;


    /**
     * Time of the last accepted save tap, in SystemClock.elapsedRealtime milliseconds. The
     * starting value of 0 lets the first tap through once the device has been up for at least a
     * second.
     */
    public long lastSaveClickTime=0;

    /**
     * Must match one of the keys passed to StickerHelper.addCategory and the case labels in the
     * two switches. It starts as "nature", the same category onPostExecute loads first.
     */
    public String selectedCategory = "nature" ;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        d0(toolbar);
        c.b.c.a actionbar = Y();
        // requireNonNull makes a missing action bar fail here with a NullPointerException instead
        // of later.
        Objects.requireNonNull(actionbar).r("Choose Sticker");
        Y().n(true);
        Y().o(true);


        Drawable upArrow = toolbar.getNavigationIcon();
        // Recolours the toolbar's navigation icon with the toolbar text colour. SRC_ATOP keeps the
        // icon's shape and replaces its colour. requireNonNull fails fast if the toolbar has no
        // navigation icon.
        Objects.requireNonNull(upArrow).setColorFilter(getResources().getColor(R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);


        recyclerView = findViewById(R.id.recyclerView);
        topRecyclerView = findViewById(R.id.topRecyclerView);
        selectionRecyclerView = findViewById(R.id.selectionRecyclerView);

        counter = findViewById(R.id.counter) ;

        FrameLayout adContainer = findViewById(R.id.bannerAdView);
        Context appContext = PhotoEditorApp.m;
        adContainer.setVisibility(View.GONE);

        natureFiles = new ArrayList<String>();
        cakeFiles = new ArrayList<String>();
        birthdayFiles = new ArrayList<String>();
        balloonFiles = new ArrayList<String>();
        alphabetFiles = new ArrayList<String>();
        emojiFiles = new ArrayList<String>();
        loveFiles = new ArrayList<String>();
        eidFiles = new ArrayList<String>();



        rewardedAdDialogView = getLayoutInflater().inflate(R.layout.rewarded_ad_dialog, null);




        categories = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(this, categories);
        // The third argument reverses the layout, so in a left-to-right layout the first category
        // sits at the right end of the strip. The selection strip below uses the same setting.
        topRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        topRecyclerView.setItemAnimator(new k_2());
        topRecyclerView.setAdapter(categoryAdapter);

        selectedStickers = new ArrayList<>();
        selectionAdapter = new SelectedStickerAdapter(this, selectedStickers, this);
        selectionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        selectionRecyclerView.setItemAnimator(new k_2());
        selectionRecyclerView.setAdapter(selectionAdapter);

        recyclerView.setVisibility(View.VISIBLE);

        // The position indexes categories. Only the category key is kept, and the grid is rebuilt
        // from it.
        topRecyclerView.I.add(new RecyclerItemClickListener(this, topRecyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                StickerCategory category = categories.get(position);
                selectedCategory = category.key;

                loadStickers(MainActivityStickersActivity.this, selectedCategory);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        stickers = new ArrayList<>();
        stickerAdapter = new StickerAdapter(this, stickers);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerView.setItemAnimator(new k_2());
        recyclerView.setAdapter(stickerAdapter);


        recyclerView.I.add(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // Reads a persisted tap counter from the "Stickers" preferences, defaulting to 0
                // when the key has never been written.
                int adCount = getSharedPreferences("Stickers", Context.MODE_PRIVATE).getInt("count", 0);


                // All eight category keys fall through to one shared branch. Any other value of
                // selectedCategory ignores the tap.
                switch (selectedCategory) {
                    case "nature":
                    case "balloon":
                    case "eid":
                    case "cake":
                    case "love":
                    case "emoji":

                    case "birthday":
                    case "alphabet":

                        // The position indexes stickers, the list currently shown for
                        // selectedCategory, so it must be read before anything refills that list.
                        Sticker sticker = stickers.get(position);

                        selectedStickers.add(new SelectedSticker(sticker.path));
                        selectionAdapter.notifyDataSetChanged();
                        selectionRecyclerView.o0(selectedStickers.size());
                        // Refreshes the counter text to match the new selection size.
                        updateSelectionCounter();


                        // The stored counter cycles 0, 1, 2, 0: a stored 1 is written back as 2,
                        // and a stored 2 is reset to 0. So every third selection, counted across
                        // visits, resets it. apply writes asynchronously.
                        if (adCount == 2) {
                            SharedPreferences.Editor editor = getSharedPreferences("Stickers",
                                    Context.MODE_PRIVATE).edit();
                            editor.putInt("count", 0);
                            editor.apply();
                        } else {
                            SharedPreferences.Editor editor = getSharedPreferences("Stickers",
                                    Context.MODE_PRIVATE).edit();
                            editor.putInt("count", adCount + 1);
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



        // onPreExecute shows the loading dialog on the main thread before the folder scan starts.
        new StickerLoaderTask().execute();
    }

    public static void loadStickers(MainActivityStickersActivity context, String selectedCategory) {
        context.stickers.clear();
        context.stickerAdapter.notifyDataSetChanged();

        switch (selectedCategory) {
            case "nature":
                for (int i = 0; i < 36; i++) {
                    Sticker s;

                    if (i == 3) {
                        s = new Sticker("file:///android_asset/" + context.natureFiles.get(i), false);
                    } else {
                        s = new Sticker("file:///android_asset/" + context.natureFiles.get(i), false);
                    }


                    context.stickers.add(s);
                }
                break;

            case "balloon":
                for (int i = 0; i < context.balloonFiles.size(); i++) {
                    Sticker s ;

                    if (i == 2) {
                        s = new Sticker("file:///android_asset/" + context.balloonFiles.get(i), false);
                    } else if (i == 19) {
                        s = new Sticker("file:///android_asset/" + context.balloonFiles.get(i), false);

                    } else if (i == 20) {
                        s = new Sticker("file:///android_asset/" + context.balloonFiles.get(i), false);
                    } else {
                        s = new Sticker("file:///android_asset/" + context.balloonFiles.get(i), false);
                    }
                    context.stickers.add(s);
                }
                break;

            case "eid":
                for (int i = 0; i < context.eidFiles.size(); i++) {
                    Sticker s;

                    // Paths from collectAssetFiles are relative to the assets root, so this prefix
                    // turns each one into an asset URL.
                    s = new Sticker("file:///android_asset/" + context.eidFiles.get(i), false);
                    context.stickers.add(s);
                }
                break;
            case "cake":
                for (int i = 0; i < context.cakeFiles.size(); i++) {
                    Sticker s ;

                    if (i == 0) {
                        s = new Sticker("file:///android_asset/" + context.cakeFiles.get(i), false);
                    } else if (i == 11) {
                        s = new Sticker("file:///android_asset/" + context.cakeFiles.get(i), false);
                    } else if (i == 14) {
                        s = new Sticker("file:///android_asset/" + context.cakeFiles.get(i), false);
                    } else {
                        s = new Sticker("file:///android_asset/" + context.cakeFiles.get(i), false);
                    }
                    context.stickers.add(s);
                }
                break;
            case "love":
                for (int i = 0; i < context.loveFiles.size(); i++) {
                    Sticker s;
                    if (i == 0) {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);

                    } else if (i == 2) {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);

                    } else if (i == 7) {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);

                    } else if (i == 12) {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);

                    } else if (i == 16) {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);

                    } else if (i == 30) {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);

                    } else if (i == 37) {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);

                    } else if (i == 59) {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);

                    } else if (i == 79) {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);
                    } else if (i == 18) {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);


                    } else {
                        s = new Sticker("file:///android_asset/" + context.loveFiles.get(i), false);

                    }
                    context.stickers.add(s);
                }
                break;
            case "emoji":
                for (int i = 0; i < context.emojiFiles.size(); i++) {
                    Sticker s ;

                    if (i == 0) {
                        s = new Sticker("file:///android_asset/" + context.emojiFiles.get(i), false);
                    } else if (i == 8) {
                        s = new Sticker("file:///android_asset/" + context.emojiFiles.get(i), false);
                    } else if (i == 17) {
                        s = new Sticker("file:///android_asset/" + context.emojiFiles.get(i), false);
                    } else if (i == 26) {
                        s = new Sticker("file:///android_asset/" + context.emojiFiles.get(i), false);

                    } else {
                        s = new Sticker("file:///android_asset/" + context.emojiFiles.get(i), false);

                    }
                    context.stickers.add(s);
                }
                break;
            case "birthday":
                for (int i = 0; i < context.birthdayFiles.size(); i++) {
                    Sticker s;

                    s = new Sticker("file:///android_asset/" + context.birthdayFiles.get(i), false);
                    context.stickers.add(s);
                }
                break;

            case "alphabet":
                for (int i = 0; i < context.alphabetFiles.size(); i++) {
                    Sticker s ;
                    if (i == 0) {
                        s = new Sticker("file:///android_asset/" + context.alphabetFiles.get(i), false);
                    } else if (i == 3) {
                        s = new Sticker("file:///android_asset/" + context.alphabetFiles.get(i), false);
                    } else if (i == 7) {
                        s = new Sticker("file:///android_asset/" + context.alphabetFiles.get(i), false);
                    } else if (i == 10) {
                        s = new Sticker("file:///android_asset/" + context.alphabetFiles.get(i), false);
                    } else if (i == 22) {
                        s = new Sticker("file:///android_asset/" + context.alphabetFiles.get(i), false);
                    } else if (i == 35) {
                        s = new Sticker("file:///android_asset/" + context.alphabetFiles.get(i), false);
                    } else if (i == 41) {
                        s = new Sticker("file:///android_asset/" + context.alphabetFiles.get(i), false);
                    } else {
                        s = new Sticker("file:///android_asset/" + context.alphabetFiles.get(i), false);
                    }
                    context.stickers.add(s);
                }
                break;

            default:
                // An unknown key returns right after the clear, leaving the grid empty and
                // skipping the final notify.
                return;
        }

        // A single notify after the whole list is built, rather than one per added sticker.
        context.stickerAdapter.notifyDataSetChanged();
    }

    /**
     * doInBackground runs off the main thread and only fills the path and category lists. All
     * adapter notifications and the dialog handling happen in onPreExecute and onPostExecute,
     * which run on the main thread.
     */
    public class StickerLoaderTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            // The nature stickers come from the top-level "sticker" folder. Every other category
            // comes from a subfolder of "stickers". The nature category icon below points into the
            // same top-level folder.
            collectAssetFiles("sticker", natureFiles);
            collectAssetFiles("stickers/cake", cakeFiles);
            collectAssetFiles("stickers/birthday", birthdayFiles);
            collectAssetFiles("stickers/balloon", balloonFiles);
            collectAssetFiles("stickers/alphabet", alphabetFiles);
            collectAssetFiles("stickers/emoji", emojiFiles);
            collectAssetFiles("stickers/love", loveFiles);
            collectAssetFiles("stickers/flags", loveFiles);
            collectAssetFiles("stickers/eid", eidFiles);

            // Each category icon is an asset URL inside a folder scanned above. The key argument
            // is the value later matched by the switches through selectedCategory.
            StickerHelper.addCategory("file:///android_asset/sticker/st_16.png", "Nature", "nature", categories);
            StickerHelper.addCategory("file:///android_asset/stickers/emoji/10.webp", "Emoji", "emoji", categories);
            StickerHelper.addCategory("file:///android_asset/stickers/love/8.png", "Love", "love", categories);
            StickerHelper.addCategory("file:///android_asset/stickers/alphabet/1.png", "Numbers", "alphabet", categories);
            StickerHelper.addCategory("file:///android_asset/stickers/eid/13.png", "Event", "eid", categories);
            StickerHelper.addCategory("file:///android_asset/stickers/balloon/58.webp", "Balloon", "balloon", categories);
            StickerHelper.addCategory("file:///android_asset/stickers/birthday/8.png", "Birthday", "birthday", categories);
            StickerHelper.addCategory("file:///android_asset/stickers/cake/1.webp", "Cakes", "cake", categories);

            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Closes the dialog opened in onPreExecute. Only then are the filled categories shown
            // and the grid loaded with the "nature" category that selectedCategory starts with.
            loadingDialog.dismiss();
            categoryAdapter.notifyDataSetChanged();
            loadStickers(MainActivityStickersActivity.this, "nature");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(MainActivityStickersActivity.this, "", "Loading Stickers...", true);
        }
    }

    @Override
    public boolean c0() {
        onBackPressed();
        return true ;
    }

    /**
     * Recursively gathers asset paths under path into files. AssetManager.list returns an empty
     * array for a plain file, which ends the recursion with true. Each child is recursed into
     * before its own path is added, so both files and subfolders end up in the list, with a
     * subfolder listed after its contents. For example, "stickers/cake" holding "1.webp" recurses
     * on "stickers/cake/1.webp", gets an empty listing, returns true and adds that path. The root
     * path itself is never added. An IOException returns false, which stops the loop at every
     * level above and leaves the entries gathered so far in the list.
     */
    public final Boolean collectAssetFiles(String path, ArrayList<String> files) {
        try {
            String str_img_file_list[] = getAssets().list(path);
            if (str_img_file_list.length > 0) {
                for (String file : str_img_file_list) {

                    if (!collectAssetFiles(path + "/" + file, files))
                        return false;
                    else
                        files.add(path + "/" + file);

                }
            }

        } catch (IOException e) {
            return false;
        }

        return true;
    }


    @SuppressLint("SetTextI18n")
    public void updateSelectionCounter() {
        if (selectedStickers.size() > 0) {
            counter.setVisibility(View.VISIBLE);
            if (selectedStickers.size() > 1) {
                counter.setText(selectedStickers.size() + " stickers selected");
            } else {
                counter.setText(selectedStickers.size() + " sticker selected");
            }
        } else {
            counter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The click listener is attached to the save item's action view rather than handled
        // through item selection, so the save logic lives entirely in the listener below.
        getMenuInflater().inflate(R.menu.sticker_menu, menu);

        MenuItem saveItem = menu.findItem(R.id.action_save);
        View actionView = saveItem.getActionView();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come less than 1000 ms after the last accepted one. For
                // example, with the last accepted tap at 5000 and this one at 5600, the gap of 600
                // is dropped. Ignored taps do not move the timestamp.
                if(SystemClock.elapsedRealtime()-lastSaveClickTime<1000) return;
                lastSaveClickTime=SystemClock.elapsedRealtime();

                if (selectedStickers.size() > 0) {

                    Intent intent = new Intent();
                    // The runtime type is the ArrayList created in onCreate, so the cast holds.
                    // The caller reads the list back under the "selectedDataList" key.
                    intent.putExtra("selectedDataList", (Serializable) selectedStickers);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // An empty selection keeps the activity open and only shows a short message.
                    Toast.makeText(MainActivityStickersActivity.this, "Please select sticker", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return true;
    }
    @Override
    public void removeSelectedSticker(int position) {
        selectedStickers.remove(position);
        selectionAdapter.notifyDataSetChanged();
        updateSelectionCounter();
    }

    @Override
    public boolean p(MenuItem item) {
        return false;
    }
}
