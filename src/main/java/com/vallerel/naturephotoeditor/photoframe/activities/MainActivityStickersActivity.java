/*
 * Lets the user browse bundled sticker images by category and build up a selection of them.
 * onCreate wires three lists: a horizontal category strip, a three-column grid of the current
 * category's stickers, and a horizontal strip of picked stickers with a counter. LoadStickersTask
 * then walks the asset folders off the main thread into one path list per category. Back on the
 * main thread, it fills the category strip and shows the nature grid. Tapping a category sets
 * selectedCategory and rebuilds the grid through loadCategory; tapping a grid sticker appends it
 * to selectedStickers, and onItemDeleted removes one again.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import appdata.SelectedSticker;
import appdata.StickerCategory;
import appdata.StickerItem;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.CategoryListHelper;
import app.callbacks.ListItemFormatter;
import app.callbacks.ViewClickListener;

import app.folder.SelectedStickerAdapter;
import app.folder.StickerAdapter;
import app.folder.StickerListAdapter;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.google.android.material.navigation.NavigationView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.ArrayIteratorKt;

import adtypes.BannerPosition;

import listeners.RecyclerTouchListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Listens for its own navigation view events and for delete taps in the selected-sticker strip;
 * the selection adapter built in onCreate gets this instance for the latter. The per-category path
 * lists, the sticker lists and the views stay null until onCreate assigns them.
 */
public final class MainActivityStickersActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SelectedStickerAdapter.OnStickerDeleteListener {

    public static final int defaultIndex = 0;
    /**
     * Key of the category the grid shows. It starts as nature because onPostExecute loads that
     * category first. The grid tap handler reads it to decide whether a tap selects anything, so
     * it must hold one of the eight keys that loadCategory knows.
     */
    public String selectedCategory = "nature";
    /**
     * Asset paths per category, relative to the asset root. listAssetsRecursive fills them in the
     * background task, and loadCategory reads them by index. natureList comes from the sticker
     * folder, and loveList gathers both the love and the flags folders.
     */
    public ArrayList<String> natureList;
    public ArrayList<String> eidList;
    public ArrayList<String> cakeList;
    public ArrayList<String> birthdayList;
    public ArrayList<String> balloonList;
    public ArrayList<String> alphabetList;
    public ArrayList<String> emojiList;
    public ArrayList<String> loveList;
    public long lastUpdate;
    public View customAlertView;
    /**
     * Grid of the current category, backed by stickerItems.
     */
    public RecyclerView recyclerView;
    /**
     * Horizontal strip of categories, backed by the categories list.
     */
    public RecyclerView topRecyclerView;
    /**
     * Items the grid shows. loadCategory clears and refills this list in place rather than
     * assigning a new one, then notifies gridAdapter.
     */
    public List<StickerItem> stickerItems;
    /**
     * Set by onPreExecute and dismissed in onPostExecute; null until the task starts.
     */
    public ProgressDialog progressDialog;
    public StickerAdapter gridAdapter;
    public RecyclerView selectionRecyclerView;
    /**
     * Stickers the user has picked, in tap order. A tap only appends, so the same sticker may
     * appear more than once.
     */
    public List<SelectedSticker> selectedStickers;
    public SelectedStickerAdapter selectionAdapter;
    public TextView counterView;
    /**
     * The strip's click handler reads entries by adapter position, so their order is the order of
     * the addItem calls in doInBackground.
     */
    public List<StickerCategory> categories = new ArrayList<>();
    public StickerListAdapter topAdapter;

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through the back dispatcher so it behaves like the back
        // button; returning true marks the navigation as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.sticker_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // setSupportActionBar has just installed the toolbar, so an action bar is expected here;
        // requireNonNull throws at once if it is missing.
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setTitle((CharSequence) "Choose Sticker");
        ActionBar supportActionBar2 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar2);
        supportActionBar2.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar3 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar3);
        supportActionBar3.setDisplayShowHomeEnabled(true);
        // The navigation icon only exists once home-as-up display is enabled above, so the tint
        // must come after those calls, and requireNonNull throws if there is still no icon.
        // SRC_ATOP keeps the icon's shape and replaces its colour.
        Drawable navigationIcon = toolbar.getNavigationIcon();
        Objects.requireNonNull(navigationIcon);
        navigationIcon.setColorFilter(getResources().getColor(R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        View findViewById = findViewById(R.id.recyclerView);
        // These checks throw with the given text if a view id is missing from the layout, so a
        // layout change fails here rather than at first use.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.topRecyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.topRecyclerView)");
        this.topRecyclerView = (RecyclerView) findViewById2;
        View findViewById3 = findViewById(R.id.selectionRecyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.selectionRecyclerView)");
        this.selectionRecyclerView = (RecyclerView) findViewById3;
        // The counter is cast without a check, unlike the three lists; updateCounter checks it on
        // each use.
        this.counterView = (TextView) findViewById(R.id.counter);
        FrameLayout frameLayout = findViewById(R.id.bannerAdView);
        MyApplication.Companion companion = MyApplication.Companion;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "bannerAdView");
        // Loads a banner into the bannerAdView container at the H_MOP_UP position; the application
        // companion does the fetching.
        companion.loadBannerAdWithType(frameLayout, BannerPosition.H_MOP_UP);
        // The per-category lists must exist before LoadStickersTask starts at the end of onCreate,
        // because the background listing appends into them and its not-null check throws on a null
        // list.
        this.natureList = new ArrayList<>();
        this.eidList = new ArrayList<>();
        this.cakeList = new ArrayList<>();
        this.birthdayList = new ArrayList<>();
        this.balloonList = new ArrayList<>();
        this.alphabetList = new ArrayList<>();
        this.emojiList = new ArrayList<>();
        this.loveList = new ArrayList<>();
        // Inflated with no parent, so the layout params of the XML root are not applied;
        // setCustomeAlertView can replace this view.
        this.customAlertView = getLayoutInflater().inflate(R.layout.rewarded_ad_dialog, null);
        // This replaces the list created by the field initializer. The top adapter must be built
        // after this line so that it and the categories field hold the same list. Otherwise the
        // items added in onPostExecute would never reach the strip.
        this.categories = new ArrayList<>();
        // The adapter shares the categories list; it does not hold a copy. onPostExecute fills the
        // list, and its notifyDataSetChanged is what makes the new items appear.
        this.topAdapter = new StickerListAdapter(this, (ArrayList) this.categories);
        // Each read of a view field is checked for null and throws an uninitialized-property
        // exception. These checks cannot fire here, since the fields were assigned above from
        // checked lookups.
        RecyclerView recyclerView = this.topRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topRecyclerView");
            throw null;
        }
        // reverseLayout true lays the items out from the end edge instead of the start.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        RecyclerView recyclerView2 = this.topRecyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topRecyclerView");
            throw null;
        }
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView3 = this.topRecyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topRecyclerView");
            throw null;
        }
        recyclerView3.setAdapter(this.topAdapter);
        // Starts empty. The adapter receives this activity as its delete listener, which is how a
        // delete tap reaches onItemDeleted.
        this.selectedStickers = new ArrayList<>();
        SelectedStickerAdapter selectedStickerAdapter = new SelectedStickerAdapter(this, (ArrayList) this.selectedStickers, this);
        this.selectionAdapter = selectedStickerAdapter;
        RecyclerView recyclerView4 = this.selectionRecyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionRecyclerView");
            throw null;
        }
        recyclerView4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        RecyclerView recyclerView5 = this.selectionRecyclerView;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionRecyclerView");
            throw null;
        }
        recyclerView5.setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView6 = this.selectionRecyclerView;
        if (recyclerView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionRecyclerView");
            throw null;
        }
        recyclerView6.setAdapter(selectedStickerAdapter);
        RecyclerView recyclerView7 = this.recyclerView;
        if (recyclerView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // The grid is made visible while it has no items; it stays empty until onPostExecute calls
        // loadCategory.
        recyclerView7.setVisibility(View.VISIBLE);
        RecyclerView recyclerView8 = this.topRecyclerView;
        if (recyclerView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topRecyclerView");
            throw null;
        }
        // Handles taps on the category strip; long presses do nothing.
        RecyclerTouchListener recyclerTouchListener = new RecyclerTouchListener(this, recyclerView8, new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemLongClick(View view, int i) {
            }

            @Override
            public void onItemClick(View view, int i) {
                Intrinsics.checkNotNullParameter(view, "view");
                // The position indexes categories directly. This lines up only because the strip's
                // adapter was built over this same list in the same order.
                StickerCategory category = categories.get(i);
                MainActivityStickersActivity mainActivityStickersActivity = MainActivityStickersActivity.this;
                String category2 = category.getCategory();
                Intrinsics.checkNotNullExpressionValue(category2, "data.getCategory()");
                Objects.requireNonNull(mainActivityStickersActivity);
                Intrinsics.checkNotNullParameter(category2, "<set-?>");
                // Stored before the grid is rebuilt, so any later sticker tap is checked against
                // the new category's key.
                selectedCategory = category2;
                String category3 = category.getCategory();
                Intrinsics.checkNotNullExpressionValue(category3, "data.getCategory()");
                // A key that loadCategory does not know still clears the grid and leaves it empty.
                loadCategory(MainActivityStickersActivity.this, category3);
            }
        });
        recyclerView8.addOnItemTouchListener(recyclerTouchListener);
        this.stickerItems = new ArrayList<>();
        // Built over stickerItems, which starts empty and is refilled by loadCategory on each
        // category change.
        StickerAdapter stickerAdapter = new StickerAdapter(this, (ArrayList) this.stickerItems);
        this.gridAdapter = stickerAdapter;
        RecyclerView recyclerView9 = this.recyclerView;
        if (recyclerView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Three columns, with positions running row by row, so position 4 is the second sticker of
        // the second row.
        recyclerView9.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView recyclerView10 = this.recyclerView;
        if (recyclerView10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView10.setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView11 = this.recyclerView;
        if (recyclerView11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView11.setAdapter(stickerAdapter);
        RecyclerView recyclerView12 = this.recyclerView;
        if (recyclerView12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Handles taps on a grid sticker; long presses do nothing.
        RecyclerTouchListener recyclerTouchListener2 = new RecyclerTouchListener(this, recyclerView12, new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemLongClick(View view, int i) {
            }

            @Override
            public void onItemClick(View view, int i) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Reads a tap counter kept in the Stickers preferences file (private mode 0),
                // defaulting to 0 when none is stored yet.
                int i2 = getSharedPreferences("Stickers", 0).getInt("count", 0);
                String str = selectedCategory;
                MainActivityStickersActivity mainActivityStickersActivity = MainActivityStickersActivity.this;
                // Only stickers of a known category can be selected
                switch (str) {
                    case "nature":
                        break;
                    case "balloon":
                        break;
                    case "eid":
                        break;
                    case "cake":
                        break;
                    case "love":
                        break;
                    case "emoji":
                        break;
                    case "birthday":
                        break;
                    case "alphabet":
                        break;
                    // A key outside the eight returns before the selection list or the tap counter
                    // is touched.
                    default:
                        return;
                }
                List<StickerItem> list = mainActivityStickersActivity.stickerItems;
                Intrinsics.checkNotNull(list);
                // Position i indexes stickerItems, the list the grid shows, so the tapped cell
                // maps to the item at the same index.
                StickerItem stickerItem = list.get(i);
                List<SelectedSticker> list2 = mainActivityStickersActivity.selectedStickers;
                Intrinsics.checkNotNull(list2);
                // Only the image path is carried over, and there is no duplicate check, so the
                // same sticker can be picked twice.
                list2.add(new SelectedSticker(stickerItem.getImagePath()));
                SelectedStickerAdapter selectedStickerAdapter = mainActivityStickersActivity.selectionAdapter;
                Intrinsics.checkNotNull(selectedStickerAdapter);
                // The whole strip is redrawn, not just the inserted item.
                selectedStickerAdapter.notifyDataSetChanged();
                RecyclerView recyclerView = mainActivityStickersActivity.selectionRecyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectionRecyclerView");
                    throw null;
                }
                List<SelectedSticker> list3 = mainActivityStickersActivity.selectedStickers;
                Intrinsics.checkNotNull(list3);
                // Scrolls to the new last entry so it is in view. Size minus one is never negative
                // here, because an item was just added.
                recyclerView.scrollToPosition(list3.size() - 1);
                mainActivityStickersActivity.updateCounter();
                // The stored count cycles 0, 1, 2, 0: a read of 0 stores 1, a read of 1 stores 2,
                // and a read of 2 resets it to 0. apply updates the in-memory value at once and
                // writes to disk later.
                if (i2 == 2) {
                    SharedPreferences.Editor edit = MainActivityStickersActivity.this.getSharedPreferences("Stickers", 0).edit();
                    edit.putInt("count", 0);
                    edit.apply();
                    return;
                }
                SharedPreferences.Editor edit2 = MainActivityStickersActivity.this.getSharedPreferences("Stickers", 0).edit();
                edit2.putInt("count", i2 + 1);
                edit2.apply();
            }
        });
        recyclerView12.addOnItemTouchListener(recyclerTouchListener2);
        // Started last, after every list and adapter above exists, because onPostExecute fills
        // categories and stickerItems and notifies their adapters.
        new LoadStickersTask().execute(new String[0]);
    }

    /**
     * Walks the asset tree under str depth first and appends every path below it to arrayList,
     * each child after its own contents. For example, stickers/cake holding a folder a with 1.png
     * adds stickers/cake/a/1.png, then stickers/cake/a; the root str is never added. Returns false
     * at the first IOException or failed sub-listing and keeps the entries added before it.
     */
    public final boolean listAssetsRecursive(String str, ArrayList<String> arrayList) {
        try {
            String[] list = getAssets().list(str);
            Intrinsics.checkNotNull(list);
            // Files and empty folders both list as empty, so they end the branch with true; their
            // own path is added by the caller's loop, not here.
            if (!(list.length > 0)) {
                return true;
            }
            Iterator it = ArrayIteratorKt.iterator(list);
            while (true) {
                Iterator arrayIterator = it;
                if (!arrayIterator.hasNext()) {
                    return true;
                }
                String str2 = (String) arrayIterator.next();
                // Recursion runs before the add, so a child's contents are listed before the child
                // itself. A failure below stops the whole walk, and this child is not added.
                if (!listAssetsRecursive(str + "/" + str2, arrayList)) {
                    return false;
                }
                Intrinsics.checkNotNull(arrayList);
                arrayList.add(str + "/" + str2);
            }
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * Shows the selection size in counterView: hidden at 0, "1 sticker selected" at 1, "3 stickers
     * selected" at 3. Call it after every change to selectedStickers, as the grid tap and
     * onItemDeleted do.
     */
    @SuppressLint("SetTextI18n")
    public final void updateCounter() {
        List<SelectedSticker> list = this.selectedStickers;
        Intrinsics.checkNotNull(list);
        if (list.size() > 0) {
            TextView textView = this.counterView;
            Intrinsics.checkNotNull(textView);
            textView.setVisibility(View.VISIBLE);
            List<SelectedSticker> list2 = this.selectedStickers;
            Intrinsics.checkNotNull(list2);
            if (list2.size() > 1) {
                TextView textView2 = this.counterView;
                Intrinsics.checkNotNull(textView2);
                StringBuilder sb = new StringBuilder();
                List<SelectedSticker> list3 = this.selectedStickers;
                Intrinsics.checkNotNull(list3);
                sb.append(list3.size());
                sb.append(" stickers selected");
                textView2.setText(sb.toString());
                return;
            }
            TextView textView3 = this.counterView;
            Intrinsics.checkNotNull(textView3);
            StringBuilder sb2 = new StringBuilder();
            List<SelectedSticker> list4 = this.selectedStickers;
            Intrinsics.checkNotNull(list4);
            sb2.append(list4.size());
            sb2.append(" sticker selected");
            textView3.setText(sb2.toString());
            return;
        }
        TextView textView4 = this.counterView;
        Intrinsics.checkNotNull(textView4);
        textView4.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the grid for category key str. It clears stickerItems, then appends one StickerItem
     * per path in that category's list, built by ListItemFormatter.format from the list, the index
     * and the asset URI prefix, and finally notifies gridAdapter. It is static and takes the
     * activity explicitly; the strip tap and onPostExecute both pass it in.
     */
    public static final void loadCategory(MainActivityStickersActivity mainActivityStickersActivity, String str) {
        List<StickerItem> list = mainActivityStickersActivity.stickerItems;
        Intrinsics.checkNotNull(list);
        // Clearing and notifying first means the old stickers disappear even when the key turns
        // out to be unknown and the method returns early.
        list.clear();
        StickerAdapter stickerAdapter = mainActivityStickersActivity.gridAdapter;
        Intrinsics.checkNotNull(stickerAdapter);
        stickerAdapter.notifyDataSetChanged();
        // Switches on the string's hash. Each case repeats the equals check because different
        // strings can share a hash, and a mismatch returns with the grid left empty and no second
        // notify.
        switch (str.hashCode()) {
            case -1052607321:
                if (!str.equals("nature")) {
                    return;
                }
                int i = 0;
                // Nature reads exactly indexes 0 to 35 of natureList, while every other category
                // loops to its own list's size.
                while (i < 36) {
                    List<StickerItem> list2 = mainActivityStickersActivity.stickerItems;
                    Intrinsics.checkNotNull(list2);
                    list2.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.natureList, i, "file:///android_asset/"), false));
                    i++;
                }
                break;
            case -338856913:
                if (!str.equals("balloon")) {
                    return;
                }
                int i2 = 0;
                while (true) {
                    ArrayList<String> arrayList = mainActivityStickersActivity.balloonList;
                    Intrinsics.checkNotNull(arrayList);
                    if (i2 >= arrayList.size()) {
                        break;
                    }
                    // Indexes 2, 19 and 20 take their own branches, but every branch adds the same
                    // item, so the result is one item per balloon path in list order.
                    if (i2 != 2) {
                        if (i2 != 19) {
                            if (i2 != 20) {
                                List<StickerItem> list3 = mainActivityStickersActivity.stickerItems;
                                Intrinsics.checkNotNull(list3);
                                list3.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.balloonList, i2, "file:///android_asset/"), false));
                            } else {
                                List<StickerItem> list4 = mainActivityStickersActivity.stickerItems;
                                Intrinsics.checkNotNull(list4);
                                list4.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.balloonList, i2, "file:///android_asset/"), false));
                            }
                        } else {
                            List<StickerItem> list5 = mainActivityStickersActivity.stickerItems;
                            Intrinsics.checkNotNull(list5);
                            list5.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.balloonList, i2, "file:///android_asset/"), false));
                        }
                    } else {
                        List<StickerItem> list6 = mainActivityStickersActivity.stickerItems;
                        Intrinsics.checkNotNull(list6);
                        list6.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.balloonList, i2, "file:///android_asset/"), false));
                    }
                    i2++;
                }
                break;
            case 100416:
                if (!str.equals("eid")) {
                    return;
                }
                // One item per eid path, in list order.
                int i3 = 0;
                while (true) {
                    ArrayList<String> arrayList2 = mainActivityStickersActivity.eidList;
                    Intrinsics.checkNotNull(arrayList2);
                    if (i3 >= arrayList2.size()) {
                        break;
                    }
                    List<StickerItem> list7 = mainActivityStickersActivity.stickerItems;
                    Intrinsics.checkNotNull(list7);
                    list7.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.eidList, i3, "file:///android_asset/"), false));
                    i3++;
                }
                break;
            case 3045944:
                if (!str.equals("cake")) {
                    return;
                }
                int i4 = 0;
                while (true) {
                    ArrayList<String> arrayList3 = mainActivityStickersActivity.cakeList;
                    Intrinsics.checkNotNull(arrayList3);
                    if (i4 >= arrayList3.size()) {
                        break;
                    }
                    // Indexes 0, 5, 11 and 14 take their own branches, each adding the same item
                    // as the default branch, so every cake path is added once in order.
                    if (i4 != 0) {
                        if (i4 != 11) {
                            if (i4 != 14) {
                                if (i4 != 5) {
                                    List<StickerItem> list8 = mainActivityStickersActivity.stickerItems;
                                    Intrinsics.checkNotNull(list8);
                                    list8.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.cakeList, i4, "file:///android_asset/"), false));
                                } else {
                                    List<StickerItem> list9 = mainActivityStickersActivity.stickerItems;
                                    Intrinsics.checkNotNull(list9);
                                    list9.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.cakeList, i4, "file:///android_asset/"), false));
                                }
                            } else {
                                List<StickerItem> list10 = mainActivityStickersActivity.stickerItems;
                                Intrinsics.checkNotNull(list10);
                                list10.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.cakeList, i4, "file:///android_asset/"), false));
                            }
                        } else {
                            List<StickerItem> list11 = mainActivityStickersActivity.stickerItems;
                            Intrinsics.checkNotNull(list11);
                            list11.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.cakeList, i4, "file:///android_asset/"), false));
                        }
                    } else {
                        List<StickerItem> list12 = mainActivityStickersActivity.stickerItems;
                        Intrinsics.checkNotNull(list12);
                        list12.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.cakeList, i4, "file:///android_asset/"), false));
                    }
                    i4++;
                }
                break;
            case 3327858:
                if (!str.equals("love")) {
                    return;
                }
                int i5 = 0;
                while (true) {
                    ArrayList<String> arrayList4 = mainActivityStickersActivity.loveList;
                    Intrinsics.checkNotNull(arrayList4);
                    if (i5 >= arrayList4.size()) {
                        break;
                    }
                    // Indexes 0, 2, 7, 12, 16, 18, 30, 37, 59 and 79 take their own branches, each
                    // adding the same item as the default one. Because loveList holds the love
                    // folder followed by the flags folder, flag stickers come after the love ones
                    // in this grid.
                    if (i5 != 0) {
                        if (i5 != 2) {
                            if (i5 != 7) {
                                if (i5 != 12) {
                                    if (i5 != 16) {
                                        if (i5 != 30) {
                                            if (i5 != 37) {
                                                if (i5 != 59) {
                                                    if (i5 != 79) {
                                                        if (i5 != 18) {
                                                            List<StickerItem> list13 = mainActivityStickersActivity.stickerItems;
                                                            Intrinsics.checkNotNull(list13);
                                                            list13.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                                                        } else {
                                                            List<StickerItem> list14 = mainActivityStickersActivity.stickerItems;
                                                            Intrinsics.checkNotNull(list14);
                                                            list14.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                                                        }
                                                    } else {
                                                        List<StickerItem> list15 = mainActivityStickersActivity.stickerItems;
                                                        Intrinsics.checkNotNull(list15);
                                                        list15.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                                                    }
                                                } else {
                                                    List<StickerItem> list16 = mainActivityStickersActivity.stickerItems;
                                                    Intrinsics.checkNotNull(list16);
                                                    list16.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                                                }
                                            } else {
                                                List<StickerItem> list17 = mainActivityStickersActivity.stickerItems;
                                                Intrinsics.checkNotNull(list17);
                                                list17.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                                            }
                                        } else {
                                            List<StickerItem> list18 = mainActivityStickersActivity.stickerItems;
                                            Intrinsics.checkNotNull(list18);
                                            list18.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                                        }
                                    } else {
                                        List<StickerItem> list19 = mainActivityStickersActivity.stickerItems;
                                        Intrinsics.checkNotNull(list19);
                                        list19.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                                    }
                                } else {
                                    List<StickerItem> list20 = mainActivityStickersActivity.stickerItems;
                                    Intrinsics.checkNotNull(list20);
                                    list20.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                                }
                            } else {
                                List<StickerItem> list21 = mainActivityStickersActivity.stickerItems;
                                Intrinsics.checkNotNull(list21);
                                list21.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                            }
                        } else {
                            List<StickerItem> list22 = mainActivityStickersActivity.stickerItems;
                            Intrinsics.checkNotNull(list22);
                            list22.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                        }
                    } else {
                        List<StickerItem> list23 = mainActivityStickersActivity.stickerItems;
                        Intrinsics.checkNotNull(list23);
                        list23.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.loveList, i5, "file:///android_asset/"), false));
                    }
                    i5++;
                }
                break;
            case 96632902:
                if (!str.equals("emoji")) {
                    return;
                }
                int i6 = 0;
                while (true) {
                    ArrayList<String> arrayList5 = mainActivityStickersActivity.emojiList;
                    Intrinsics.checkNotNull(arrayList5);
                    if (i6 >= arrayList5.size()) {
                        break;
                    }
                    // Indexes 0, 8, 17 and 26 take their own branches, each adding the same item,
                    // so every emoji path is added once in order.
                    if (i6 != 0) {
                        if (i6 != 8) {
                            if (i6 != 17) {
                                if (i6 != 26) {
                                    List<StickerItem> list24 = mainActivityStickersActivity.stickerItems;
                                    Intrinsics.checkNotNull(list24);
                                    list24.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.emojiList, i6, "file:///android_asset/"), false));
                                } else {
                                    List<StickerItem> list25 = mainActivityStickersActivity.stickerItems;
                                    Intrinsics.checkNotNull(list25);
                                    list25.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.emojiList, i6, "file:///android_asset/"), false));
                                }
                            } else {
                                List<StickerItem> list26 = mainActivityStickersActivity.stickerItems;
                                Intrinsics.checkNotNull(list26);
                                list26.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.emojiList, i6, "file:///android_asset/"), false));
                            }
                        } else {
                            List<StickerItem> list27 = mainActivityStickersActivity.stickerItems;
                            Intrinsics.checkNotNull(list27);
                            list27.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.emojiList, i6, "file:///android_asset/"), false));
                        }
                    } else {
                        List<StickerItem> list28 = mainActivityStickersActivity.stickerItems;
                        Intrinsics.checkNotNull(list28);
                        list28.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.emojiList, i6, "file:///android_asset/"), false));
                    }
                    i6++;
                }
                break;
            case 1069376125:
                if (!str.equals("birthday")) {
                    return;
                }
                // One item per birthday path, in list order.
                int i7 = 0;
                while (true) {
                    ArrayList<String> arrayList6 = mainActivityStickersActivity.birthdayList;
                    Intrinsics.checkNotNull(arrayList6);
                    if (i7 >= arrayList6.size()) {
                        break;
                    }
                    List<StickerItem> list29 = mainActivityStickersActivity.stickerItems;
                    Intrinsics.checkNotNull(list29);
                    list29.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.birthdayList, i7, "file:///android_asset/"), false));
                    i7++;
                }
                break;
            case 1920525939:
                if (!str.equals("alphabet")) {
                    return;
                }
                int i8 = 0;
                while (true) {
                    ArrayList<String> arrayList7 = mainActivityStickersActivity.alphabetList;
                    Intrinsics.checkNotNull(arrayList7);
                    if (i8 >= arrayList7.size()) {
                        break;
                    }
                    // Indexes 0, 3, 7, 10, 22, 35 and 41 take their own branches, each adding the
                    // same item, so every path of this category, labelled Numbers in the strip, is
                    // added once in order.
                    if (i8 != 0) {
                        if (i8 != 3) {
                            if (i8 != 7) {
                                if (i8 != 10) {
                                    if (i8 != 22) {
                                        if (i8 != 35) {
                                            if (i8 != 41) {
                                                List<StickerItem> list30 = mainActivityStickersActivity.stickerItems;
                                                Intrinsics.checkNotNull(list30);
                                                list30.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.alphabetList, i8, "file:///android_asset/"), false));
                                            } else {
                                                List<StickerItem> list31 = mainActivityStickersActivity.stickerItems;
                                                Intrinsics.checkNotNull(list31);
                                                list31.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.alphabetList, i8, "file:///android_asset/"), false));
                                            }
                                        } else {
                                            List<StickerItem> list32 = mainActivityStickersActivity.stickerItems;
                                            Intrinsics.checkNotNull(list32);
                                            list32.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.alphabetList, i8, "file:///android_asset/"), false));
                                        }
                                    } else {
                                        List<StickerItem> list33 = mainActivityStickersActivity.stickerItems;
                                        Intrinsics.checkNotNull(list33);
                                        list33.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.alphabetList, i8, "file:///android_asset/"), false));
                                    }
                                } else {
                                    List<StickerItem> list34 = mainActivityStickersActivity.stickerItems;
                                    Intrinsics.checkNotNull(list34);
                                    list34.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.alphabetList, i8, "file:///android_asset/"), false));
                                }
                            } else {
                                List<StickerItem> list35 = mainActivityStickersActivity.stickerItems;
                                Intrinsics.checkNotNull(list35);
                                list35.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.alphabetList, i8, "file:///android_asset/"), false));
                            }
                        } else {
                            List<StickerItem> list36 = mainActivityStickersActivity.stickerItems;
                            Intrinsics.checkNotNull(list36);
                            list36.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.alphabetList, i8, "file:///android_asset/"), false));
                        }
                    } else {
                        List<StickerItem> list37 = mainActivityStickersActivity.stickerItems;
                        Intrinsics.checkNotNull(list37);
                        list37.add(new StickerItem(ListItemFormatter.format(mainActivityStickersActivity.alphabetList, i8, "file:///android_asset/"), false));
                    }
                    i8++;
                }
                break;
            // Any hash outside the eight keys also returns with the grid left empty.
            default:
                return;
        }
        // A single notify after the loop redraws the grid once with all the new items.
        StickerAdapter stickerAdapter2 = mainActivityStickersActivity.gridAdapter;
        Intrinsics.checkNotNull(stickerAdapter2);
        stickerAdapter2.notifyDataSetChanged();
    }

    /**
     * Loads the sticker lists off the main thread. onPreExecute shows the progress dialog on the
     * main thread. doInBackground fills the per-category lists and the pending categories.
     * onPostExecute, back on the main thread, dismisses the dialog, adds them to the category
     * strip and shows the nature grid. Until then the strip and the grid stay empty.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadStickersTask extends AsyncTask {
        /**
         * Collected here on the background thread rather than in categories, so the list the strip
         * adapter reads changes only on the main thread, in onPostExecute.
         */
        private final List<StickerCategory> loadedCategories = new ArrayList<>();

        @Override
        public Object doInBackground(Object[] items) {
            // execute passes an empty String array. The check only rejects a null array, and the
            // strings themselves are not read.
            String[] strArr = (String[]) items;
            Intrinsics.checkNotNullParameter(strArr, "strings");
            MainActivityStickersActivity mainActivityStickersActivity = MainActivityStickersActivity.this;
            // Each call appends into one of the activity's lists from this background thread.
            // loadCategory reads those lists only after onPostExecute, when the writes are done.
            // The results are ignored, so a failed listing just leaves a shorter list.
            mainActivityStickersActivity.listAssetsRecursive("sticker", mainActivityStickersActivity.natureList);
            MainActivityStickersActivity mainActivityStickersActivity2 = MainActivityStickersActivity.this;
            mainActivityStickersActivity2.listAssetsRecursive("stickers/cake", mainActivityStickersActivity2.cakeList);
            MainActivityStickersActivity mainActivityStickersActivity3 = MainActivityStickersActivity.this;
            mainActivityStickersActivity3.listAssetsRecursive("stickers/birthday", mainActivityStickersActivity3.birthdayList);
            MainActivityStickersActivity mainActivityStickersActivity4 = MainActivityStickersActivity.this;
            mainActivityStickersActivity4.listAssetsRecursive("stickers/balloon", mainActivityStickersActivity4.balloonList);
            MainActivityStickersActivity mainActivityStickersActivity5 = MainActivityStickersActivity.this;
            mainActivityStickersActivity5.listAssetsRecursive("stickers/alphabet", mainActivityStickersActivity5.alphabetList);
            MainActivityStickersActivity mainActivityStickersActivity6 = MainActivityStickersActivity.this;
            mainActivityStickersActivity6.listAssetsRecursive("stickers/emoji", mainActivityStickersActivity6.emojiList);
            MainActivityStickersActivity mainActivityStickersActivity7 = MainActivityStickersActivity.this;
            mainActivityStickersActivity7.listAssetsRecursive("stickers/love", mainActivityStickersActivity7.loveList);
            MainActivityStickersActivity mainActivityStickersActivity8 = MainActivityStickersActivity.this;
            // The flags folder also goes into loveList, after the love folder, so both show under
            // the love category.
            mainActivityStickersActivity8.listAssetsRecursive("stickers/flags", mainActivityStickersActivity8.loveList);
            MainActivityStickersActivity mainActivityStickersActivity9 = MainActivityStickersActivity.this;
            mainActivityStickersActivity9.listAssetsRecursive("stickers/eid", mainActivityStickersActivity9.eidList);
            // Each entry gets a thumbnail URI, a label and the key that loadCategory and the grid
            // tap switch on. Labels differ from keys for Numbers (alphabet), Event (eid) and Cakes
            // (cake). The order of these calls sets the positions in the strip.
            CategoryListHelper.addItem(loadedCategories, "file:///android_asset/sticker/st_16.png", "Nature", "nature");
            CategoryListHelper.addItem(loadedCategories, "file:///android_asset/stickers/emoji/10.webp", "Emoji", "emoji");
            CategoryListHelper.addItem(loadedCategories, "file:///android_asset/stickers/love/8.png", "Love", "love");
            CategoryListHelper.addItem(loadedCategories, "file:///android_asset/stickers/alphabet/1.png", "Numbers", "alphabet");
            CategoryListHelper.addItem(loadedCategories, "file:///android_asset/stickers/eid/13.png", "Event", "eid");
            CategoryListHelper.addItem(loadedCategories, "file:///android_asset/stickers/balloon/58.webp", "Balloon", "balloon");
            CategoryListHelper.addItem(loadedCategories, "file:///android_asset/stickers/birthday/8.png", "Birthday", "birthday");
            CategoryListHelper.addItem(loadedCategories, "file:///android_asset/stickers/cake/1.webp", "Cakes", "cake");
            // Returns an empty string rather than null, so the cast and not-null check in
            // onPostExecute pass.
            return "";
        }

        @Override
        public void onPostExecute(Object obj) {
            String str = (String) obj;
            Intrinsics.checkNotNullParameter(str, "file");
            super.onPostExecute(str);
            ProgressDialog progressDialog = MainActivityStickersActivity.this.progressDialog;
            Intrinsics.checkNotNull(progressDialog);
            // progressDialog was set in onPreExecute, which AsyncTask runs before the background
            // work, so the check passes here.
            progressDialog.dismiss();
            // Merged into the list the strip adapter holds; the full notify then shows all eight
            // categories.
            MainActivityStickersActivity.this.categories.addAll(loadedCategories);
            StickerListAdapter stickerListAdapter = MainActivityStickersActivity.this.topAdapter;
            Intrinsics.checkNotNull(stickerListAdapter);
            stickerListAdapter.notifyDataSetChanged();
            // Matches the initial selectedCategory, so the grid and the tap check agree on the
            // starting category.
            MainActivityStickersActivity.loadCategory(MainActivityStickersActivity.this, "nature");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            MainActivityStickersActivity mainActivityStickersActivity = MainActivityStickersActivity.this;
            // Shows an indeterminate dialog with an empty title. It appears inside the execute
            // call, before doInBackground starts.
            mainActivityStickersActivity.progressDialog = ProgressDialog.show(mainActivityStickersActivity, "", "Loading Stickers...", true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.sticker_menu, menu);
        // The save item is drawn as an action view, so its clicks go to this listener rather than
        // to onOptionsItemSelected; ViewClickListener is given the activity.
        menu.findItem(R.id.action_save).getActionView().setOnClickListener(new ViewClickListener(this));
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Returns false, so no navigation item is treated as handled or marked selected.
        return false;
    }

    /**
     * Replaces the rewarded-ad dialog view inflated in onCreate.
     */
    public final void setCustomeAlertView(View view) {
        this.customAlertView = view;
    }

    // SelectedStickerAdapter.OnStickerDeleteListener implementation
    @Override
    public void onItemDeleted(int position) {
        List<SelectedSticker> list = selectedStickers;
        Intrinsics.checkNotNull(list);
        // position must be a valid index into selectedStickers, or remove throws. Later entries
        // shift down by one, which the full notify below covers.
        list.remove(position);
        SelectedStickerAdapter adapter = selectionAdapter;
        Intrinsics.checkNotNull(adapter);
        adapter.notifyDataSetChanged();
        // Hides the counter once the last sticker is removed.
        updateCounter();
    }

}
