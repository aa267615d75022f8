/*
 * Runs the photo-editing screen: it decodes the bitmap named by the "bitmapPath" extra, lets the
 * user lay a frame over it, apply one of twenty effects in a background task, add picked stickers
 * and text, and save the composed layout into stored folders. onCreate gathers the border and
 * filter asset paths first and only then builds the item lists that index into them. Every effect
 * task reads originalBitmap, so applying one effect replaces the last rather than stacking on it.
 * Saving comes in two steps: showFolderDialog loads the folders field, and SaveImageTask later
 * writes the captured image, adds one FolderImage row per selected folder in that list, then opens
 * the viewer.
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.i_2;
import c.b.c.l;
import c.y.b.k_2;

import com.vallerel.naturephotoeditor.photoframe.application_db.AppDbNaturePhotoDatabase;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import app.photo.editor.core.adapter.BorderAdapter;
import app.photo.editor.core.adapter.EffectAdapter;
import app.photo.editor.core.adapter.FolderAdapter;
import app.photo.editor.core.db.DatabaseClient;
import app.photo.editor.core.db.Folder;
import app.photo.editor.core.db.FolderImage;
import app.photo.editor.core.dialog.CancelCreateFolderClickListener;
import app.photo.editor.core.dialog.ConfirmBackClickListener;
import app.photo.editor.core.dialog.CreateFolderClickListener;
import app.photo.editor.core.dialog.CreateFolderLayoutClickListener;
import app.photo.editor.core.dialog.DismissClickListener;
import app.photo.editor.core.dialog.FolderCancelClickListener;
import app.photo.editor.core.dialog.FolderOkClickListener;
import app.photo.editor.core.dialog.TextAddedListener;
import app.photo.editor.core.listener.RecyclerItemClickListener;
import app.photo.editor.core.model.BorderItem;
import app.photo.editor.core.model.EffectItem;
import app.photo.editor.core.model.SelectedSticker;
import app.photo.editor.core.sticker.EditorLayout;
import app.photo.editor.core.sticker.FontAdapter;
import app.photo.editor.core.sticker.FontItem;
import app.photo.editor.core.sticker.ImageSaver;
import app.photo.editor.core.sticker.Layer;
import app.photo.editor.core.sticker.Layers;
import app.photo.editor.core.sticker.SaveRequest;
import app.photo.editor.core.sticker.StickerClickListener;
import app.photo.editor.core.sticker.StickerEntry;
import app.photo.editor.core.sticker.StickerManager;
import app.photo.editor.core.sticker.StickerView;
import app.photo.editor.core.sticker.TextEditorDialog;
import app.photo.editor.core.sticker.TextSticker;
import app.photo.editor.core.sticker.TextStickerManager;
import app.photo.editor.core.sticker.ValueMapper;
import app.photo.editor.core.util.file.storage.StorageUtils;

import dauroi.photoeditor.PhotoEditorApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityOperations extends l implements NavigationView.a, EditorLayout.EditorListener, View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public LinearLayout text, effect, border, sticker, save;
    public ImageView mainImageView, frameImageView;
    public RelativeLayout stickerLayout;
    public ConstraintLayout imageLayout;
    public AppDbNaturePhotoDatabase database;
    public LinearLayout nativeAdView;
    public RecyclerView borderRecyclerView, effectsRecyclerView;
    /**
     * effectsVisible and bordersVisible record which bottom panel is open; onClick keeps at most
     * one of them true by hiding the other panel whenever one opens. imageSaved is set by
     * SaveImageTask once a selected folder is found, and nothing shown here sets it back to false.
     */
    public boolean effectsVisible = false, bordersVisible = false, imageSaved = false;
    public List<BorderItem> borderItems;
    public List<EffectItem> effectItems;
    public BorderAdapter borderAdapter;
    public EffectAdapter effectAdapter;
    /**
     * Relative asset paths such as "borders/a.png" gathered by collectAssetFiles in onCreate. The
     * effect list reads filterAssets at indices 0 through 19, so the filters folder must yield at
     * least 20 entries or onCreate throws IndexOutOfBoundsException.
     */
    public ArrayList<String> borderAssets, filterAssets;
    public Folder currentFolder;
    public String imageName;
    /**
     * Decoded once from the "bitmapPath" extra and never reassigned afterwards; stays null when
     * that extra is absent.
     */
    public Bitmap originalBitmap;
    /**
     * fontAdapter wraps this same list object, so the fonts appended in onCreate appear after its
     * notifyDataSetChanged call. These field initializers run during construction, before
     * onCreate.
     */
    public ArrayList<FontItem> fontList = new ArrayList<>();
    public FontAdapter fontAdapter = new FontAdapter(this, fontList, false);
    public StickerManager overlayManager = new StickerManager(this);
    public TextStickerManager selectionManager = new TextStickerManager(this, T());
    public ArrayList<Layer> layerList = new ArrayList<>();
    public boolean imageLoaded = false;
    public long lastClickTime = 0;
    public String newFolderName = "New Folder";
    /**
     * Filled by showFolderDialog and scanned by SaveImageTask.onPostExecute, so the dialog has to
     * have run before a save result arrives or that loop dereferences null.
     */
    public List<Folder> folders = null;

    /**
     * Wires up the views and listeners, loads the photo, then fills the font, border and effect
     * lists in that order; the asset scans must finish before the border and effect items are
     * built from their results.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.vallerel.naturephotoeditor.photoframe.R.layout.main_operation_activity);

        Toolbar toolbar = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.toolbar);
        d0(toolbar);
        toolbar.setTitle("Editor");
        Y().n(true);
        Y().o(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(com.vallerel.naturephotoeditor.photoframe.R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);

        // Builds AppDbNaturePhotoDatabase under the name "db" and keeps it in database; the folder
        // and image records written on save go through DatabaseClient instead.
        c.z.j_2.a databaseBuilder = c.x.a.o(this, AppDbNaturePhotoDatabase.class, "db");
        databaseBuilder.g = true;
        database = (AppDbNaturePhotoDatabase) databaseBuilder.b();
        database.dao();

        text = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.text);
        effect = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.effect);
        border = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.border);
        sticker = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.sticker);
        save = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.save);
        imageLayout = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.imageLayout);
        mainImageView = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.mainImageView);
        frameImageView = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.frameImageView);
        stickerLayout = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.stickerLayout);
        nativeAdView = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.nativeAdView);
        borderRecyclerView = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.borderRecyclerView);
        effectsRecyclerView = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.effectsRecyclerView);
        AppBarLayout appBarLayout = findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.appBarLayout);

        borderAssets = new ArrayList<>();
        filterAssets = new ArrayList<>();

        // Replaces the list made by the field initializer with the shared Layers.all list object.
        layerList = Layers.all;
        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("imagePath");
        imageName = intent.getStringExtra("imageName");

        // Without a "bitmapPath" extra originalBitmap stays null; imageLoaded is still set to true
        // on the next line, so the imageLoaded checks in onClick pass after every onCreate.
        if (intent.hasExtra("bitmapPath")) {
            originalBitmap = BitmapFactory.decodeFile(intent.getStringExtra("bitmapPath"));
        }

        imageLoaded = true;
        d.e.a.b_2.e(this).i().A(originalBitmap).y(mainImageView);


        borderItems = new ArrayList<>();
        borderAdapter = new BorderAdapter(this, borderItems, false);
        borderRecyclerView.setLayoutManager(new LinearLayoutManager(0, true));
        borderRecyclerView.setItemAnimator(new k_2());
        borderRecyclerView.setAdapter(borderAdapter);

        borderRecyclerView.I.add(new RecyclerItemClickListener(this, borderRecyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int pos) {


                // Position 0 clears the frame even though borderItems holds an asset path there.
                // Any other position loads that item's path into frameImageView and resizes the
                // frame view to mainImageView's measured size, so the frame matches the photo as
                // laid out at tap time.
                BorderItem data = borderItems.get(pos);
                if (pos == 0) {
                    frameImageView.setImageDrawable(null);
                } else {
                    d.e.a.b_2.e(ActivityOperations.this)
                            .m(data.path)
                            .y(frameImageView);

                    ViewGroup.LayoutParams params = frameImageView.getLayoutParams();
                    params.height = mainImageView.getMeasuredHeight();
                    params.width = mainImageView.getMeasuredWidth();
                    frameImageView.setLayoutParams(params);
                }
            }

            @Override
            public void onLongItemClick(View view, int pos) {
            }
        }));
        effectItems = new ArrayList<>();
        effectAdapter = new EffectAdapter(this, effectItems);
        effectsRecyclerView.setLayoutManager(new LinearLayoutManager(0, true));
        effectsRecyclerView.setItemAnimator(new k_2());
        effectsRecyclerView.setAdapter(effectAdapter);
        effectsRecyclerView.I.add(new RecyclerItemClickListener(this, effectsRecyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int pos) {
                // The tapped list position goes straight to ApplyEffectTask, whose switch matches
                // on that position, not on the filterAssets index used for the thumbnail; tapping
                // GRAY at position 1 sends 1. A tap while isApplying is true gets a toast instead
                // of a second task.
                if (!isApplying) {
                    new ApplyEffectTask().execute(pos);
                } else {
                    Toast.makeText(ActivityOperations.this, "Please Wait", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongItemClick(View view, int pos) {
            }
        }));

        effect.setOnClickListener(this);
        border.setOnClickListener(this);
        save.setOnClickListener(this);
        sticker.setOnClickListener(this);
        text.setOnClickListener(this);
        mainImageView.setOnClickListener(this);
        PhotoEditorApp.c(nativeAdView);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Both lists must be filled here, before the border and effect items below read them by
        // index.
        collectAssetFiles("borders", borderAssets);
        collectAssetFiles("filters", filterAssets);

        FontItem font1 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdu_font1, "SAMPLE TEXT");
        FontItem font2 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdu_font2, "SAMPLE TEXT");
        FontItem font3 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdu_font3, "SAMPLE TEXT");
        FontItem font4 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdufont14, "SAMPLE TEXT");
        FontItem font5 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdufont15, "SAMPLE TEXT");
        FontItem font6 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdufont16, "SAMPLE TEXT");
        FontItem font7 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdufont6, "SAMPLE TEXT");
        FontItem font8 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdufont7, "SAMPLE TEXT");
        FontItem font9 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdufont11, "SAMPLE TEXT");
        FontItem font10 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdufont12, "SAMPLE TEXT");
        FontItem font11 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdufont8, "SAMPLE TEXT");
        FontItem font12 = new FontItem(com.vallerel.naturephotoeditor.photoframe.R.font.urdufont17, "SAMPLE TEXT");
        fontList.add(font1);
        fontList.add(font2);
        fontList.add(font3);
        fontList.add(font4);
        fontList.add(font5);
        fontList.add(font6);
        fontList.add(font7);
        fontList.add(font8);
        fontList.add(font9);
        fontList.add(font10);
        fontList.add(font11);
        fontList.add(font12);
        fontAdapter.notifyDataSetChanged();

        for (int i = 0; i < borderAssets.size(); i++) {

            switch (i) {
                case 3:
                case 6:
                case 10:
                case 12:
                case 15:
                case 18:
                    borderItems.add(new BorderItem("file:///android_asset/" + borderAssets.get(i), false));
                    break;
                default:
                    borderItems.add(new BorderItem("file:///android_asset/" + borderAssets.get(i), false));
                    break;
            }
        }

        borderAdapter.notifyDataSetChanged();


        // Twenty effect items in display order. Their positions 0..19 are what ApplyEffectTask
        // receives, while the thumbnail indices into filterAssets are permuted: GRAY shows asset
        // 12 and LIGHT shows asset 1.
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(0), "NONE"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(12), "GRAY"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(2), "RELIEF"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(3), "AVR BLUR"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(4), "OIL"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(5), "NEON"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(6), "PIXELATE"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(7), "TV"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(8), "INVERT"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(9), "BLOCK"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(10), "OLD"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(11), "SHARPEN"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(1), "LIGHT"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(13), "LOMO"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(14), "HDR"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(15), "GAU BLUR"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(16), "SOFT GLOW"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(17), "SKETCH"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(18), "MOT BLUR"));
        effectItems.add(new EffectItem("file:///android_asset/" + filterAssets.get(19), "GOTHAM"));

        effectAdapter.notifyDataSetChanged();

    }

    /**
     * Walks the asset tree depth-first, appending each child path after its own contents;
     * AssetManager.list gives an empty array for a plain file, so a file ends the recursion and is
     * appended by its caller. Example: "borders" holding "a.png" and folder "b" with "c.png"
     * yields "borders/a.png", "borders/b/c.png", then "borders/b". The root path itself is never
     * added. An IOException returns false up the chain, stopping the walk and keeping whatever was
     * already appended.
     */
    public final Boolean collectAssetFiles(String path, ArrayList<String> fileList) {
        String[] list;
        try {
            list = getAssets().list(path);
            if (list.length > 0) {
                // This is a folder
                for (String file : list) {
                    if (!collectAssetFiles(path + "/" + file, fileList))
                        return false;
                    else {
                        fileList.add(path + "/" + file);
                    }
                }
            }

        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Guards against overlapping effect tasks; it is set in onPreExecute and cleared in
     * onPostExecute, both on the main thread, where the tap handler in onCreate also reads it.
     */
    public Boolean isApplying = false;

    public class ApplyEffectTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Integer... strings) {
            // Position 0 returns originalBitmap itself; 1 through 19 pass originalBitmap and that
            // same number to j.a.a.f_2.a; any other value returns null, which onPostExecute then
            // passes on to mainImageView as well.
            switch (strings[0]) {
                case 0:
                    return originalBitmap;
                case 1:
                    return j.a.a.f_2.a(originalBitmap, 1);
                case 2:
                    return j.a.a.f_2.a(originalBitmap, 2);
                case 3:
                    return j.a.a.f_2.a(originalBitmap, 3);
                case 4:
                    return j.a.a.f_2.a(originalBitmap, 4);
                case 5:
                    return j.a.a.f_2.a(originalBitmap, 5);
                case 6:
                    return j.a.a.f_2.a(originalBitmap, 6);
                case 7:
                    return j.a.a.f_2.a(originalBitmap, 7);
                case 8:
                    return j.a.a.f_2.a(originalBitmap, 8);
                case 9:
                    return j.a.a.f_2.a(originalBitmap, 9);
                case 10:
                    return j.a.a.f_2.a(originalBitmap, 10);
                case 11:
                    return j.a.a.f_2.a(originalBitmap, 11);
                case 12:
                    return j.a.a.f_2.a(originalBitmap, 12);
                case 13:
                    return j.a.a.f_2.a(originalBitmap, 13);
                case 14:
                    return j.a.a.f_2.a(originalBitmap, 14);
                case 15:
                    return j.a.a.f_2.a(originalBitmap, 15);
                case 16:
                    return j.a.a.f_2.a(originalBitmap, 16);
                case 17:
                    return j.a.a.f_2.a(originalBitmap, 17);
                case 18:
                    return j.a.a.f_2.a(originalBitmap, 18);
                case 19:
                    return j.a.a.f_2.a(originalBitmap, 19);
                default:
                    return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap s) {
            super.onPostExecute(s);
            isApplying = false;
            // The result, whether the original, a new bitmap or null, replaces what mainImageView
            // shows; frameImageView and stickerLayout are separate views and are left untouched.
            d.e.a.b_2.e(ActivityOperations.this)
                    .i()
                    .A(s)
                    .y(mainImageView);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            isApplying = true;
        }
    }

    /**
     * Opens a dialog from layout_create_playlist_dialog with focus in the name field and the soft
     * keyboard forced open. Create goes to CreateFolderClickListener, given the name field and the
     * input manager; Cancel goes to CancelCreateFolderClickListener with the input manager.
     * Touches outside do not dismiss it.
     */
    public final void showCreatePlaylistDialog() {
        i_2.a builder = new i_2.a(this);
        View dialogView = getLayoutInflater().inflate(com.vallerel.naturephotoeditor.photoframe.R.layout.layout_create_playlist_dialog,
                null);

        builder.b(dialogView);

        final EditText et_songName = dialogView.findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.et_playlist_name);
        et_songName.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                0);
        AlertController.b_2 params = builder.a;
        params.g = "Create";
        params.h = new CreateFolderClickListener(ActivityOperations.this, et_songName,
                inputMethodManager);
        params.i = "Cancel";
        params.j = new CancelCreateFolderClickListener(inputMethodManager);

        final i_2 dialog = builder.a();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Dispatches on the identity of the tapped view; each button in onCreate shares this single
     * listener.
     */
    @Override
    public void onClick(View view) {

        Intent intent;
        if (view == mainImageView) {
            // Tapping the photo itself drops the current text selection and deselects every
            // overlay sticker.
            selectionManager.clearSelection();
            overlayManager.deselectAll();
        } else if (view == save) {
            if (imageLoaded) {
                showFolderDialog();
            } else {
                Toast.makeText(this, "Select image to save", Toast.LENGTH_SHORT).show();
            }
        } else if (view == sticker) {
            intent = new Intent(this, MainActivityStickersActivity.class);
            intent.putExtra("from", "notland");
            // The picker's result returns to onActivityResult under this same request code 10101.
            startActivityForResult(intent, 10101);
        } else if (view == border) {
            // Opening the border panel hides the effect panel and clears its flag; a second tap
            // only hides the border panel. The effect branch below mirrors this.
            if (!bordersVisible) {
                bordersVisible = true;
                effectsVisible = false;
                effectsRecyclerView.setVisibility(View.GONE);
                borderRecyclerView.setVisibility(View.VISIBLE);
            } else {
                bordersVisible = false;
                borderRecyclerView.setVisibility(View.GONE);
            }
        } else if (view == effect) {
            if (imageLoaded) {
                if (!effectsVisible) {
                    effectsVisible = true;
                    bordersVisible = false;
                    borderRecyclerView.setVisibility(View.GONE);
                    effectsRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    effectsVisible = false;
                    effectsRecyclerView.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, "Please select image to apply effects", Toast.LENGTH_SHORT).show();
            }


        } else if (view == text) {
            // The object returned by TextEditorDialog.show gets a TextAddedListener bound to this
            // activity.
            TextEditorDialog.show(this).onTextAddedListener =

                    new TextAddedListener(this);
        }
    }

    /**
     * Builds the save-destination dialog from layout_folder_dialog, listing stored folders through
     * FolderAdapter. Ok goes to FolderOkClickListener, Cancel to
     * FolderCancelClickListener.INSTANCE, and the create-folder row gets
     * CreateFolderLayoutClickListener with the dialog itself. The folder queries run synchronously
     * on the calling thread.
     */
    public final void showFolderDialog() {
        i_2.a builder = new i_2.a(this);
        View dialogView = getLayoutInflater().inflate(com.vallerel.naturephotoeditor.photoframe.R.layout.layout_folder_dialog,
                null);

        builder.b(dialogView);

        LinearLayout layoutCreatePlaylist =
                dialogView.findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.layout_create_playlist);
        RecyclerView folderRecycler =
                dialogView.findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.recycler_view_playlist);

        folders = DatabaseClient.getInstance(this).database.folderDao().getAll();
        // With no stored folders, a "Default" folder with zero images is inserted and the list
        // re-read from the DAO.
        if (folders.size() < 1) {
            Folder _folder = new Folder();
            _folder.imageCount = 0;
            _folder.name = "Default";
            _folder.selected = true;
            folders.clear();
            DatabaseClient.getInstance(this).database.folderDao().insert(_folder);
            folders = DatabaseClient.getInstance(this).database.folderDao().getAll();
        } else {
            // Otherwise every folder named "Default" is marked selected and all others unselected;
            // nothing here writes these flags back to the database.
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).name.equals("Default")) {
                    folders.get(i).selected = true;
                } else {
                    folders.get(i).selected = false;
                }
            }
        }

        folderRecycler.setLayoutManager(new LinearLayoutManager(1, false));
        folderRecycler.setItemAnimator(new k_2());
        // FolderAdapter is given this same list object that SaveImageTask later scans for selected
        // folders.
        folderRecycler.setAdapter(new FolderAdapter(folders, this));
        AlertController.b_2 params = builder.a;
        params.g = "Ok";
        params.h = new FolderOkClickListener(this);
        params.i = "Cancel";
        params.j = FolderCancelClickListener.INSTANCE;

        i_2 dialog = builder.a();
        layoutCreatePlaylist.setOnClickListener(new CreateFolderLayoutClickListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Saves the captured imageLayout in the background, then on the main thread records the file
     * in each selected folder and opens MainActivityViewImage. The first request's name, format
     * and quality drive ImageSaver.save; a null request or a null save result ends in the "not
     * saved" toast.
     */
    public class SaveImageTask extends AsyncTask<SaveRequest, Void, String> {

        @Override
        public String doInBackground(SaveRequest... requests) {
            if (requests[0] == null) {
                return null;
            }
            // The file name is the request's name plus ".jpg", whatever format the request asks
            // for.
            File imageFolder = new File(StorageUtils.getSaveDirectory(), requests[0].name + ".jpg");
            // The string ImageSaver.save returns is treated as the saved file's path in
            // onPostExecute; null signals that nothing was saved.
            return ImageSaver.save(ActivityOperations.this, imageFolder, TextStickerManager.captureBitmap(
                    imageLayout), requests[0].format, requests[0].quality);

        }

        @Override
        public void onPostExecute(String arrayList) {
            super.onPostExecute(arrayList);

            if (arrayList != null) {
                // Asks the media scanner to index the new file.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(arrayList))));

                currentFolder = new Folder();
                // One FolderImage object is reused for every selected folder in the loop.
                FolderImage _image = new FolderImage();
                for (int i = 0; i < folders.size(); i++) {
                    currentFolder = folders.get(i);

                    if (currentFolder != null && currentFolder.selected) {
                        // imageSaved is set as soon as a selected folder is found, before the
                        // insert result is known.
                        imageSaved = true;
                        // After a successful insert _image.id holds the new row id; resetting it
                        // to 0 lets the next selected folder get its own row. Example: the first
                        // insert returns 7, id becomes 7, and the next selected folder sets it
                        // back to 0 before inserting.
                        if (_image.id > 0) {
                            _image.id = 0;
                        }
                        _image.folderId = currentFolder.id;
                        _image.path = arrayList;

                        long inserted_row = DatabaseClient.getInstance(ActivityOperations.this).database.folderImageDao().insert(_image);

                        // A positive row id means the insert succeeded; the folder's cover becomes
                        // this image, its count goes up by one, for example 3 to 4, and the folder
                        // is written back.
                        if (inserted_row > 0) {
                            _image.id = (int) inserted_row;
                            currentFolder.coverPath = arrayList;
                            currentFolder.imageCount = currentFolder.imageCount + 1;
                            DatabaseClient.getInstance(ActivityOperations.this).database.folderDao().update(currentFolder);
                        } else {
                            Toast.makeText(ActivityOperations.this, "Failed to add image", Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                // After the loop currentFolder is the list's last folder, selected or not, or the
                // fresh Folder made above when the list is empty; the viewer opens only when some
                // selected folder was found.
                if (currentFolder != null && imageSaved) {
                    Intent myIntent = new Intent(ActivityOperations.this, MainActivityViewImage.class);
                    myIntent.putExtra("imagePath", arrayList);
                    myIntent.putExtra("imageName", imageName);
                    startActivity(myIntent);
                    Toast.makeText(ActivityOperations.this, "Saved", Toast.LENGTH_SHORT).show();

                    if (PhotoEditorApp.a()) {
                        startActivity(new Intent(ActivityOperations.this, AdPleaseWaitActivity.class));
                    }
                }

                // With no selected folder the folder dialog reopens so one can be chosen; since
                // imageSaved stays true once set, this happens only until the first selected
                // folder is found in this activity.
                if (!imageSaved) {
                    Toast.makeText(ActivityOperations.this, "Please choose folder to save", Toast.LENGTH_SHORT).show();
                    showFolderDialog();
                }

            } else {
                Toast.makeText(ActivityOperations.this, "Image not saved! please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10101 pairs with the sticker launch in onClick; a RESULT_OK reply is expected to carry a
        // non-null "selectedDataList".
        if (requestCode == 10101 && resultCode == RESULT_OK) {
            ArrayList<SelectedSticker> selectedDataList = (ArrayList<SelectedSticker>) data.getSerializableExtra("selectedDataList");
            for (int i = 0; i < selectedDataList.size(); i++) {
                StickerView stickerView = new StickerView(this, selectedDataList.get(i).source);
                // 80 on a 0..100 scale, mapped onto 0..255
                stickerView.setAlpha((int) ValueMapper.map(0, 100, 0, 255, 80));
                // Each sticker gets edge length 20 and the alpha from 80 on the 0..100 scale; the
                // StickerEntry records the same 20 and 80.
                stickerView.getImageView().setEdgeLength(20);
                stickerLayout.addView(stickerView);
                StickerManager overlayManager = this.overlayManager;
                StickerEntry overlayLayer = new StickerEntry(20, 80, stickerView);
                // views and entries are appended together, so one index refers to a sticker's view
                // and its entry.
                overlayManager.views.add(stickerView);
                overlayManager.entries.add(overlayLayer);
                stickerView.setOnClickListener(new StickerClickListener(this.overlayManager));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back always asks first; Yes hands off to ConfirmBackClickListener, No to
        // DismissClickListener.INSTANCE.
        new AlertDialog.Builder(this)
                .setTitle("Note")
                .setMessage("Are you sure you want to go back?")
                .setPositiveButton("Yes", new ConfirmBackClickListener(this))
                .setNegativeButton("No", DismissClickListener.INSTANCE)
                .create().show();
    }

    @Override
    public void onEditEnd() {

    }

    @Override
    public boolean c0() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean p(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onEditStart() {

    }

    public void onEditorReset() {

    }

    /**
     * Returns the sticker at selectionManager's selectedIndex, or null when that index is -1,
     * meaning none is selected.
     */
    public TextSticker getSelectedItem() {
        TextStickerManager manager = selectionManager;
        TextSticker selected = null;
        int i = manager.selectedIndex;
        if (i != -1) {
            selected = manager.stickers.get(i);
        }
        return selected;
    }
}
