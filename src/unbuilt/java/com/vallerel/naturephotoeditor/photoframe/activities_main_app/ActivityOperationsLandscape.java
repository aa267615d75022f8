/*
 * Runs a landscape photo-editing screen: it decodes a bitmap from a file path passed in the
 * starting Intent, shows it in mainImageView, and lets the user overlay a border in
 * frameImageView, apply one effect at a time on a background task, and add image and text stickers
 * into stickerLayout. Saving renders the whole imageLayout view to a JPEG, then records it against
 * every folder flagged as selected in the folders list. showFolderDialog fills that list, and
 * SaveImageTask reads it, so the dialog has to run before a save finishes. sourceBitmap and
 * hasImage are set once in onCreate; effectBusy is shared between the effect list's click handler
 * and ApplyEffectTask.
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.i_2;
import c.b.c.l;
import c.y.b.k_2;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.application_db.AppDbNaturePhotoDatabase;
import com.google.android.material.navigation.NavigationView;

import editor.photo.frame.app.adapters.BorderAdapter;
import editor.photo.frame.app.adapters.EffectAdapter;
import editor.photo.frame.app.adapters.FolderAdapter;
import editor.photo.frame.app.database.DatabaseClient;
import editor.photo.frame.app.database.Folder;
import editor.photo.frame.app.database.FolderImage;
import editor.photo.frame.app.dialogs.BackButtonCancelListener;
import editor.photo.frame.app.dialogs.BackButtonConfirmListener;
import editor.photo.frame.app.dialogs.BackDialogCancelListener;
import editor.photo.frame.app.dialogs.BackDialogConfirmListener;
import editor.photo.frame.app.dialogs.CancelNewFolderListener;
import editor.photo.frame.app.dialogs.CreateNewFolderListener;
import editor.photo.frame.app.dialogs.FolderDialogCancelListener;
import editor.photo.frame.app.dialogs.FolderDialogOkListener;
import editor.photo.frame.app.dialogs.NewFolderClickListener;
import editor.photo.frame.app.listeners.RecyclerItemClickListener;
import editor.photo.frame.app.models.BorderItem;
import editor.photo.frame.app.models.EffectItem;
import editor.photo.frame.app.models.SelectedSticker;
import editor.photo.frame.app.stickers.AddTextDialog;
import editor.photo.frame.app.stickers.EditorPanel;
import editor.photo.frame.app.stickers.FontAdapter;
import editor.photo.frame.app.stickers.FontItem;
import editor.photo.frame.app.stickers.FontStyle;
import editor.photo.frame.app.stickers.FontStyles;
import editor.photo.frame.app.stickers.ImageSaver;
import editor.photo.frame.app.stickers.SaveRequest;
import editor.photo.frame.app.stickers.StickerClickListener;
import editor.photo.frame.app.stickers.StickerController;
import editor.photo.frame.app.stickers.StickerItem;
import editor.photo.frame.app.stickers.StickerView;
import editor.photo.frame.app.stickers.TextStickerClickListener;
import editor.photo.frame.app.stickers.TextStickerController;
import editor.photo.frame.app.stickers.TextStickerItem;
import editor.photo.frame.app.stickers.TextStickerView;
import editor.photo.frame.app.utils.storage.paths.StorageDirectories;
import editor.support.text.helpers.StickerHelper;

import dauroi.photoeditor.PhotoEditorApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every button and the main image route their taps to onClick, which matches the clicked view by
 * identity against the fields below.
 */
public class ActivityOperationsLandscape extends l implements NavigationView.a, EditorPanel.Listener, View.OnClickListener {

    public LinearLayout textButton;
    public LinearLayout effectButton;
    public LinearLayout borderButton;
    public LinearLayout stickerButton;
    public LinearLayout saveButton;
    public LinearLayout backButton;

    public ImageView mainImageView, frameImageView;

    public RelativeLayout stickerLayout;

    public String imageName;

    public RecyclerView borderRecycler;
    public RecyclerView effectRecycler;

    /**
     * Row 0 of the border list removes the frame instead of loading one.
     */
    public static final int defaultIndex = 0;
    public ArrayList<String> borderNames;
    public ArrayList<String> effectNames;

    public ArrayList<FontItem> fontItems;
    public List<BorderItem> borderItems;
    /**
     * Only one of effectsShown and bordersShown is set to true at a time, because opening either
     * panel clears the other flag and hides the other list.
     */
    public boolean effectsShown = false;
    public boolean bordersShown = false;
    public boolean folderSaved = false;
    public FontAdapter fontAdapter;
    public BorderAdapter borderAdapter;
    public EffectAdapter effectAdapter;

    public AppDbNaturePhotoDatabase database;
    public Folder selectedFolder;

    public StickerController stickerManager;
    public TextStickerController textManager;

    public boolean hasImage;

    public Bitmap sourceBitmap;
    public ConstraintLayout imageLayout;

    public List<EffectItem> effectItems;
    /**
     * Counts every non-default border tap, including repeated taps on the same border.
     */
    public int borderChangeCount;
    public long timestamp;
    public String newFolderName;

    /**
     * Stays null until showFolderDialog loads it from the database; SaveImageTask iterates over
     * it.
     */
    public List<Folder> folders;
    /**
     * Set true in ApplyEffectTask.onPreExecute and false in onPostExecute; while it is true,
     * effect taps are refused.
     */
    public Boolean effectBusy;

    /**
     * Delegates to onBackPressed, so this path shows the same "Are you sure" confirmation, and
     * returns true.
     */
    @Override
    public boolean c0() {
        onBackPressed();
        return true;
    }

    /**
     * Builds the font list, its adapter and both sticker controllers before onCreate runs;
     * fontItems stays empty until onCreate fills it and notifies fontAdapter.
     */
    public ActivityOperationsLandscape() {
        fontItems = new ArrayList<>();
        fontAdapter = new FontAdapter(this, fontItems, Boolean.FALSE);
        stickerManager = new StickerController(this);
        textManager = new TextStickerController(this, T());
        new ArrayList<>();
        hasImage = false;
        borderChangeCount = 0;
        timestamp = 0;
        // Default text for a new folder name.
        newFolderName = "New Folder";
        folders = null;
        effectBusy = Boolean.FALSE;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        // requestWindowFeature must come before setContentView, which is why the window is
        // configured first.
        setContentView(R.layout.main_operation_landscape_activity);

        // The database named "db" is kept in the database field; the folder and image queries
        // further down go through the DatabaseClient singleton instead.
        c.z.j_2.a databaseBuilder = c.x.a.o(this, AppDbNaturePhotoDatabase.class, "db");
        databaseBuilder.g = true;
        database = (AppDbNaturePhotoDatabase) databaseBuilder.b();
        database.q();

        textButton = (LinearLayout) findViewById(R.id.text);
        effectButton = (LinearLayout) findViewById(R.id.effect);
        borderButton = (LinearLayout) findViewById(R.id.border);
        stickerButton = (LinearLayout) findViewById(R.id.sticker);
        saveButton = (LinearLayout) findViewById(R.id.save);
        imageLayout = findViewById(R.id.imageLayout);

        mainImageView = (ImageView) findViewById(R.id.mainImageView);
        frameImageView = (ImageView) findViewById(R.id.frameImageView);
        stickerLayout = (RelativeLayout) findViewById(R.id.stickerLayout);

        borderRecycler = (RecyclerView) findViewById(R.id.borderRecyclerView);
        effectRecycler = (RecyclerView) findViewById(R.id.effectsRecyclerView);

        backButton = (LinearLayout) findViewById(R.id.back);

        borderNames = new ArrayList<String>();
        effectNames = new ArrayList<String>();

        ArrayList<FontStyle> fontList = FontStyles.all;

        Intent intent = getIntent();
        intent.getStringExtra("imagePath");
        intent.getStringExtra("imageName");
        // The bitmap is decoded only when a "bitmapPath" extra exists; with no extra, or a file
        // BitmapFactory cannot decode, sourceBitmap stays null.
        if (intent.hasExtra("bitmapPath")) {
            sourceBitmap = BitmapFactory.decodeFile(intent.getStringExtra("bitmapPath"));
        }
        // hasImage gates both saving and the effects panel in onClick, so a missing bitmap
        // disables them.
        hasImage = sourceBitmap != null;
        d.e.a.b_2.e(this).i().A(sourceBitmap).y(mainImageView);

        borderItems = new ArrayList<>();
        borderAdapter = new BorderAdapter(this, borderItems, true);
        // The third argument reverses the layout, so border row 0 (the no-frame choice) sits at
        // the end the list starts from.
        borderRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        borderRecycler.setItemAnimator(new k_2());
        borderRecycler.setAdapter(borderAdapter);
        borderRecycler.I.add(new RecyclerItemClickListener(this, borderRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes borderItems directly, which holds one item per collected asset
                // path in collection order.
                BorderItem selectedItem = borderItems.get(position);

                if (position == defaultIndex) {
                    frameImageView.setImageDrawable(null);
                } else {
                    d.e.a.b_2.e(ActivityOperationsLandscape.this).m(selectedItem.imagePath).y(frameImageView);
                    // Taps on row 0 clear the frame and are not counted; every other tap loads
                    // that item's asset path into frameImageView and increments the count.
                    borderChangeCount++;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        effectItems = new ArrayList<>();
        effectAdapter = new EffectAdapter(this, effectItems);

        effectRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));

        effectRecycler.setItemAnimator(new k_2());
        effectRecycler.setAdapter(effectAdapter);
        effectRecycler.I.add(new RecyclerItemClickListener(this, effectRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // onPreExecute runs synchronously inside execute() on the UI thread, so the flag
                // is already true before a second tap can be handled. This means only one
                // ApplyEffectTask runs at a time.
                if (!effectBusy) {
                    // The tapped row's position is passed straight to ApplyEffectTask, so the row
                    // order in effectItems decides which effect index runs.
                    new ApplyEffectTask().execute(position);
                } else {
                    Toast.makeText(ActivityOperationsLandscape.this, "Please Wait", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // All buttons and the main image share the single onClick handler below.
        backButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        borderButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        mainImageView.setOnClickListener(this);


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Both lists must be filled before the border and effect items are built from them further
        // down.
        collectAssetPaths("borders_landscape", borderNames);
        collectAssetPaths("filters", effectNames);
        // Twelve font entries are added, each with the same sample text, and the adapter is
        // notified once after all of them.
        StickerHelper.addFontItem(R.font.urdu_font1, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdu_font2, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdu_font3, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdufont14, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdufont15, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdufont16, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdufont6, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdufont7, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdufont11, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdufont12, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdufont8, "SAMPLE TEXT", fontItems);
        StickerHelper.addFontItem(R.font.urdufont17, "SAMPLE TEXT", fontItems);
        fontAdapter.notifyDataSetChanged();


        for (int i = 0; i < borderNames.size(); i++) {
            switch (i) {
                case 3:
                    borderItems.add(
                            new BorderItem("file:///android_asset/" + borderNames.get(i), false)
                    );
                    break;

                case 6:
                case 10:
                    borderItems.add(
                            new BorderItem("file:///android_asset/" + borderNames.get(i), false)
                    );
                    break;

                case 12:
                    borderItems.add(
                            new BorderItem("file:///android_asset/" + borderNames.get(i), false)
                    );
                    break;

                case 15:
                    borderItems.add(
                            new BorderItem("file:///android_asset/" + borderNames.get(i), false)
                    );
                    break;

                case 18:
                    borderItems.add(
                            new BorderItem("file:///android_asset/" + borderNames.get(i), false)
                    );
                    break;

                default:
                    borderItems.add(
                            new BorderItem("file:///android_asset/" + borderNames.get(i), false)
                    );
            }
        }
        borderAdapter.notifyDataSetChanged();

        // The effect rows are listed by hand, so effectNames must hold at least 20 entries or
        // get(19) throws IndexOutOfBoundsException. The picture index and the row position differ
        // for two rows. Row 1 ("GRAY") shows effectNames.get(12), and row 12 ("LIGHT") shows
        // effectNames.get(1). Their effect indexes are still 1 and 12.
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(0), "NONE"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(12), "GRAY"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(2), "RELIEF"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(3), "AVR BLUR"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(4), "OIL"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(5), "NEON"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(6), "PIXELATE"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(7), "TV"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(8), "INVERT"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(9), "BLOCK"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(10), "OLD"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(11), "SHARPEN"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(1), "LIGHT"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(13), "LOMO"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(14), "HDR"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(15), "GAU BLUR"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(16), "SOFT GLOW"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(17), "SKETCH"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(18), "MOT BLUR"));
        effectItems.add(new EffectItem("file:///android_asset/" + effectNames.get(19), "GOTHAM"));

        effectAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10101 is the request code used when the sticker button starts the sticker picker in
        // onClick; other results are ignored.
        if (requestCode == 10101 && resultCode == RESULT_OK) {
            // The picker returns a serialized list of SelectedSticker objects; each one becomes a
            // StickerView added to stickerLayout.
            ArrayList selectedStickers = (ArrayList) data.getSerializableExtra("selectedDataList");
            for (int i = 0; i < selectedStickers.size(); i++) {
                StickerView stickerView = new StickerView(this, ((SelectedSticker) selectedStickers.get(i)).path);
                // The alpha is computed by TextStickerView.mapRange from the bounds 0–100 and
                // 0–255 with the value 80.
                stickerView.setAlpha((int) TextStickerView.mapRange(0, 100, 0, 255, 80));
                stickerView.getImageView().setEdgeLength(20);
                stickerLayout.addView(stickerView);
                StickerItem stickerItem = new StickerItem(20, 80, stickerView);
                // views and items are appended together, so index i in one list matches index i in
                // the other; keep them in step when adding or removing.
                stickerManager.views.add(stickerView);
                stickerManager.items.add(stickerItem);
                // Each sticker's click listener is bound to stickerManager, so tapping a sticker
                // goes through that controller.
                stickerView.setOnClickListener(new StickerClickListener(stickerManager));
            }
        }
    }

    // Recursively adds the path of every asset below the given folder to the list
    public final Boolean collectAssetPaths(String s, ArrayList<String> list) {
        // Walks depth-first: each entry is recursed into before its own path is added, so a
        // subfolder's contents come before the subfolder itself. For a folder "f" holding "sub/x",
        // the list receives "f/sub/x" and then "f/sub". A plain file lists no children, so
        // recursing into it adds nothing and returns TRUE.
        try {
            String[] list_items = getAssets().list(s);
            int length = list_items.length;
            if (length > 0) {
                for (String item : list_items) {
                    if (!collectAssetPaths(s + "/" + item, list).booleanValue()) {
                        return Boolean.FALSE;
                    }
                    list.add(s + "/" + item);
                }
            }
        } catch (IOException e) {
            // An IOException at any depth returns FALSE and the callers stop early, but paths
            // added before the failure stay in the list.
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public void onBackPressed() {
        // Only asks for confirmation; BackDialogConfirmListener, which gets this activity, handles
        // the "Yes" case.
        new AlertDialog.Builder(this).setTitle("Note").setMessage("Are you sure you want to go back?").setPositiveButton("Yes", new BackDialogConfirmListener(this)).setNegativeButton("No", BackDialogCancelListener.INSTANCE).create().show();
    }

    /**
     * Applies the effect matching a tapped row and shows the result in mainImageView, toggling
     * effectBusy around the run.
     */
    public class ApplyEffectTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Integer... integers) {
            Bitmap bitmap = null;
            // The input is always sourceBitmap, never the bitmap on screen, so effects do not
            // stack: applying "OIL" and then "TV" shows only the TV result.
            switch (integers[0]) {
                case 0:
                    // Position 0 ("NONE") returns the decoded source bitmap itself rather than a
                    // processed one.
                    bitmap = sourceBitmap;
                    break;
                case 1:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 1);
                    break;
                case 2:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 2);
                    break;
                case 3:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 3);
                    break;
                case 4:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 4);
                    break;
                case 5:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 5);
                    break;
                case 6:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 6);
                    break;
                case 7:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 7);
                    break;
                case 8:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 8);
                    break;
                case 9:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 9);
                    break;
                case 10:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 10);
                    break;
                case 11:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 11);
                    break;
                case 12:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 12);
                    break;
                case 13:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 13);
                    break;
                case 14:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 14);
                    break;
                case 15:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 15);
                    break;
                case 16:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 16);
                    break;
                case 17:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 17);
                    break;
                case 18:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 18);
                    break;
                case 19:
                    bitmap = j.a.a.f_2.a(sourceBitmap, 19);
                    // A position outside 0–19 matches no case, so null is returned and passed to
                    // onPostExecute.
                    break;
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The flag is cleared before the result is displayed, so the next tap is accepted once
            // this runs on the UI thread.
            effectBusy = Boolean.FALSE;
            d.e.a.b_2.e(ActivityOperationsLandscape.this).i().A(bitmap).y(mainImageView);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            effectBusy = Boolean.TRUE;
        }
    }

    /**
     * Shows a name-entry dialog for a new folder and forces the soft keyboard open. The Create and
     * Cancel listeners both receive the InputMethodManager along with this activity or the
     * EditText.
     */
    public final void showCreatePlaylistDialog() {

        i_2.a alertDialog = new i_2.a(this);
        View view = getLayoutInflater().inflate(R.layout.layout_create_playlist_dialog, null);
        alertDialog.b(view);
        final EditText editText = (EditText) view.findViewById(R.id.et_playlist_name);
        editText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        AlertController.b_2 params = alertDialog.a;
        params.g = "Create";
        params.h = new CreateNewFolderListener(this, editText, imm);
        params.i = "Cancel";
        params.j = new CancelNewFolderListener(imm);
        final i_2 dialog = alertDialog.a();
        // Touching outside does not close the dialog; only its two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reads every folder synchronously on the calling thread and shows them in a list, with "Ok",
     * "Cancel" and a create-folder row. The selection flags set here are the ones SaveImageTask
     * later checks.
     */
    public final void showFolderDialog() {

        final i_2.a alertDialog = new i_2.a(this);
        View view = getLayoutInflater().inflate(R.layout.layout_folder_dialog, null);
        alertDialog.b(view);
        LinearLayout btn = (LinearLayout) view.findViewById(R.id.layout_create_playlist);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_playlist);

        folders = DatabaseClient.getInstance(this).database.folderDao().getAll();

        // With no folders stored, a "Default" folder is inserted and the list is read again, so
        // the list holds the stored row and its generated id.
        if (folders.size() < 1) {
            Folder new_folder = new Folder();
            new_folder.imageCount = 0;
            new_folder.name = "Default";
            new_folder.selected = true;
            folders.clear();
            DatabaseClient.getInstance(this).database.folderDao().insert(new_folder);
            folders = DatabaseClient.getInstance(this).database.folderDao().getAll();
        } else {
            // When folders exist, each is marked selected only if its name equals "Default". For
            // example, "Default" and "Trips" become selected and unselected. These flags change
            // only the in-memory list; nothing is written back here.
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).name.equals("Default")) {
                    folders.get(i).selected = true;

                } else {
                    folders.get(i).selected = false;
                }
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new k_2());

        FolderAdapter folderAdapter = new FolderAdapter(folders, this);
        recyclerView.setAdapter(folderAdapter);

        AlertController.b_2 params = alertDialog.a;
        params.g = "Ok";
        params.h = new FolderDialogOkListener(this);
        params.i = "Cancel";
        params.j = FolderDialogCancelListener.INSTANCE;
        final i_2 dialog = alertDialog.a();
        // The create-folder row gets the built dialog so its listener can act on it.
        btn.setOnClickListener(new NewFolderClickListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Required by EditorPanel.Listener; nothing on this screen reacts to the panel showing or
     * hiding.
     */
    @Override
    public void onPanelShown() {

    }

    @Override
    public void onPanelHidden() {

    }

    /**
     * Renders imageLayout to an image file in the background, then links the file to the selected
     * folders on the UI thread.
     */
    public class SaveImageTask extends AsyncTask<SaveRequest, Void, String> {

        public SaveImageTask() {
        }

        @Override
        public String doInBackground(SaveRequest[] texts) {
            SaveRequest text = texts[0];
            String path = null;
            // A null request skips saving and returns null, which onPostExecute reports as a
            // failed save.
            if (text != null) {
                // The file name is the request's name with ".jpg" appended, placed in
                // StorageDirectories.getSaveDirectory(); text.format and text.quality go only to
                // ImageSaver.save.
                File file = new File(StorageDirectories.getSaveDirectory(), text.name + ".jpg");
                // imageLayout is drawn to a bitmap, so what is saved is whatever that view shows
                // at this moment, including the current effect result and any frame or stickers
                // drawn within it.
                path = ImageSaver.save(ActivityOperationsLandscape.this, file, TextStickerController.viewToBitmap(imageLayout), text.format, text.quality);
            }
            return path;
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);
            if (path != null) {

                // The media-scanner broadcast for the new file comes before any database work.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
                folderSaved = false;
                selectedFolder = new Folder();
                FolderImage picture = new FolderImage();
                // Every folder whose selected flag is true gets its own FolderImage row pointing
                // at the same path.
                for (int i = 0; i < folders.size(); i++) {

                    selectedFolder = folders.get(i);
                    if (selectedFolder != null) {
                        if (selectedFolder.selected) {
                            folderSaved = true;
                            // picture is reused across iterations; resetting its id to 0 makes
                            // each insert create a new row. For example, if the first insert
                            // returns id 5, the next selected folder gets its own row instead of
                            // reusing id 5.
                            if (picture.id > 0) {
                                picture.id = 0;
                            }

                            picture.folderId = selectedFolder.id;
                            picture.path = path;
                            long adds = DatabaseClient.getInstance(ActivityOperationsLandscape.this).database.imageDao().insert(picture);
                            // The insert result is the generated row id; a value above 0 counts as
                            // success and triggers the folder's lastImagePath and imageCount
                            // update.
                            if (adds > 0) {
                                picture.id = (int) adds;
                                selectedFolder.lastImagePath = path;
                                selectedFolder.imageCount++;
                                DatabaseClient.getInstance(ActivityOperationsLandscape.this).database.folderDao().update(selectedFolder);
                            } else {
                                Toast.makeText(ActivityOperationsLandscape.this, "Failed to add image", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // After the loop, selectedFolder holds the last folder in the list, selected or
                // not; folderSaved is what records whether any insert was attempted.
                if (selectedFolder != null) {
                    if (folderSaved) {
                        Intent intent = new Intent(ActivityOperationsLandscape.this, MainActivityViewImage.class);
                        intent.putExtra("imagePath", path);
                        intent.putExtra("imageName", imageName);
                        startActivity(intent);
                        Toast.makeText(ActivityOperationsLandscape.this, "Saved", Toast.LENGTH_SHORT).show();
                        // When PhotoEditorApp.a() returns true, AdPleaseWaitActivity is started
                        // with the "facebookinter" extra after the viewer.
                        if (PhotoEditorApp.a()) {
                            Intent nextScreenIntent3 = new Intent(ActivityOperationsLandscape.this, AdPleaseWaitActivity.class).putExtra("facebookinter", true);
                            startActivity(nextScreenIntent3);
                        }
                    }
                }
                // With no folder flagged as selected, the file stays written but no row is added,
                // and the folder dialog is shown again.
                if (!folderSaved) {
                    Toast.makeText(ActivityOperationsLandscape.this, "Please choose folder to save", Toast.LENGTH_SHORT).show();
                    showFolderDialog();
                }
            } else {
                Toast.makeText(ActivityOperationsLandscape.this, "Image not saved! please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the background image clears selection in both sticker controllers.
        if (view == mainImageView) {
            textManager.clearSelection();
            stickerManager.clearSelection();

        } else if (view == saveButton) {

            // Saving starts from the folder dialog, and only when a source bitmap was decoded.
            if (hasImage) {

                showFolderDialog();
            } else {
                Toast.makeText(ActivityOperationsLandscape.this, "Select image to save", Toast.LENGTH_SHORT).show();
            }


        } else if (view == backButton) {

            // Same confirmation as onBackPressed, but with the button-specific listeners
            // BackButtonConfirmListener and BackButtonCancelListener.
            new AlertDialog.Builder(this).setTitle("Note").setMessage("Are you sure you want to go back?").setPositiveButton("Yes", new BackButtonConfirmListener(this)).setNegativeButton("No", BackButtonCancelListener.INSTANCE).create().show();

        } else if (view == stickerButton) {
            // The 10101 request code must match the check in onActivityResult for picked stickers
            // to be added.
            startActivityForResult(new Intent(this, MainActivityStickersActivityLandscape.class).putExtra("from", "landscape"), 10101);
        } else if (view == borderButton) {

            // Toggles the border list and always hides the effects list when opening. For example,
            // with effects open, one tap shows borders and clears effectsShown, and a second tap
            // hides borders.
            if (!bordersShown) {
                bordersShown = true;
                effectsShown = false;
                effectRecycler.setVisibility(View.GONE);
                borderRecycler.setVisibility(View.VISIBLE);
            } else {
                bordersShown = false;
                borderRecycler.setVisibility(View.GONE);
            }

        } else if (view == effectButton) {
            // Unlike borders, the effects panel opens only when a source bitmap exists.
            if (hasImage) {
                if (!effectsShown) {
                    effectsShown = true;
                    bordersShown = false;
                    borderRecycler.setVisibility(View.GONE);
                    effectRecycler.setVisibility(View.VISIBLE);
                } else {
                    effectsShown = false;
                    effectRecycler.setVisibility(View.GONE);

                }
            } else {
                Toast.makeText(this, "Please select image to apply effects", Toast.LENGTH_SHORT).show();
            }
        } else if (view == textButton) {
            AddTextDialog addTextDialogFragment = AddTextDialog.showDialog(this);
            addTextDialogFragment.onTextAddedListener = new AddTextDialog.OnTextAddedListener() {
                @Override
                public void onTextAdded(String text, int color, Typeface typeface) {
                    // The sticker text is built by StickerHelper.concat from a space and the
                    // entered text.
                    TextStickerView textView = new TextStickerView(ActivityOperationsLandscape.this, StickerHelper.concat(" ", text), T());
                    textView.getTextView().setTextColor(color);
                    textView.getTextView().setBackgroundColor(ActivityOperationsLandscape.this.getResources().getColor(R.color.transparent));
                    textView.setTextFont(typeface);
                    // The two color arguments both come from the chosen color, since the text
                    // color was set to it just above.
                    TextStickerItem textItem = new TextStickerItem(100, 30, textView.getTextView().getCurrentTextColor(), color, textView);
                    // As with image stickers, views and items are appended together to keep their
                    // indexes aligned.
                    textManager.views.add(textItem.view);
                    textManager.items.add(textItem);
                    textView.setOnClickListener(new TextStickerClickListener(textManager));
                    // The text sticker goes into the same stickerLayout as the image stickers,
                    // after its click listener is bound to textManager.
                    stickerLayout.addView(textView);
                }
            };
        }
    }

    /**
     * Returns false for every menu item, so no navigation item is handled here.
     */
    @Override
    public boolean p(MenuItem item) {
        return false;
    }

}
