/*
 * Shows the pictures saved for one folder in a two-column grid and lets the user view, share or
 * delete them. onCreate reads the folder from the "model" extra and loads its pictures from the
 * database. It drops any picture whose file is missing, then fills pictureList, visiblePictures
 * and displayedItems with the same entries in the same order, so one adapter position indexes all
 * three. A tap opens the viewer unless selection is under way. A long tap shows the bottom bar and
 * starts selection, which toggleSelection keeps in step with the action mode and the Select All
 * label. Deleting goes through a confirm dialog built in ActionModeCallback and ends in
 * deleteSelected.
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;

import d.o.a.d_2;

import dauroi.photoeditor.PhotoEditorApp;

import photo.frame.app.core.adapters.PicturesAdapter;
import photo.frame.app.core.database.DatabaseClient;
import photo.frame.app.core.database.FolderModel;
import photo.frame.app.core.database.Picture;
import photo.frame.app.core.utils.RecyclerTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivityFolderPictures extends AppCompatActivity {
    public static final int DEFAULT_SELECTION = 0;
    /**
     * This is the list handed to PicturesAdapter, so every removal here must be matched at the
     * same index in pictureList and visiblePictures.
     */
    public List<Object> displayedItems;
    public PicturesAdapter adapter;
    /**
     * Rebuilt each time the trash action is chosen, and kept so onDestroyActionMode can cancel its
     * dialog when selection ends.
     */
    public d_2 deleteDialog;
    
    public List<Picture> pictureList;
    public List<Picture> visiblePictures;
    public TextView deleteButton, selectAllButton, shareButton;
    
    public LinearLayout bottomOptionBar;
    public Toolbar toolbar;
    
    public ActionModeCallback actionModeCallback;
    /**
     * Null while no selection is active; toggleSelection starts one on first use and
     * onDestroyActionMode sets it back to null.
     */
    public ActionMode actionMode;
    
    public FrameLayout adContainer;
    
    /**
     * Set by a long tap and cleared when the action mode is destroyed; while it is true, a tap
     * toggles selection instead of opening the viewer, even once the selected count has dropped to
     * zero.
     */
    public boolean selectionMode = false;
    /**
     * True when the select-all button offers to select everything, false when it offers to clear
     * the selection.
     */
    public boolean showSelectAll = true;
    public FolderModel folderModel;
    
    /**
     * Removes the row at adapter position pos from the database, displayedItems, pictureList,
     * visiblePictures and the adapter, and clears every selection. It always returns true.
     */
    public boolean deletePicture(int pos) {
        
        // The id is read before pictureList.remove runs, because the same index is then used to
        // remove the entry from each of the three lists.
        DatabaseClient.getInstance(this).database.pictureDao().deleteById(pictureList.get(pos).id);
        displayedItems.remove(pos);
        pictureList.remove(pos);
        visiblePictures.remove(pos);
        // notifyItemRemoved shifts every later position down by one, so a caller removing several
        // rows must remove the highest position first.
        adapter.notifyItemRemoved(pos);
        adapter.clearSelections();
        
        return true;
    }
    
    /**
     * Removes every selected row through deletePicture, then resets the selection state: the
     * button label goes back to Select All and showSelectAll returns to true.
     */
    public final void deleteSelected() {
        final List < Integer > selectedItems = adapter.getSelectedItems();
        
        // Walks the selection from the end so that, when positions are ascending, each removal
        // leaves the ones still to come in place. With [1, 3], row 3 goes first and row 1 is still
        // at 1; removing 1 first would move the old row 3 to position 2.
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            File item = new File(pictureList.get(selectedItems.get(i)).path);
            deletePicture(selectedItems.get(i));
        }
        
        adapter.clearSelections();
        selectAllButton.setText("Select All");
        actionMode.o("0 items selected");
        actionMode.i();
        actionMode.c();
        showSelectAll = true;
        adapter.notifyDataSetChanged();
    }
    
    public final void toggleSelection(int pos) {
        // The action mode starts on the first toggle, so a later toggle reuses it until
        // onDestroyActionMode clears the field.
        if(actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        adapter.toggleItemSelection(pos);
        actionMode.o((adapter.getSelectedItemCount()) + " items selected");
        actionMode.i();
        
        // The label follows the count. With 3 items and 2 selected it reads Select All; selecting
        // the third makes 3 equal 3, so it switches to Deselect All.
        if (adapter.getSelectedItemCount() < displayedItems.size()) {
            selectAllButton.setText("Select All");
            showSelectAll = true;
        }
        else {
            selectAllButton.setText("Deselect All");
            showSelectAll = false;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.MaterialTheme);
        setContentView(R.layout.mycreation_pictures_folder);
        
        toolbar = findViewById(R.id.toolbar);
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        LinearLayout nativeAdView = (LinearLayout) findViewById(R.id.nativeAdView);
        
        setSupportActionBar(toolbar);
        
        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().o(true);
        }
        
        actionModeCallback = new ActionModeCallback();
        
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_recent);
        TextView txtNoRecent = (TextView) findViewById(R.id.tv_no_recent_img);
        
        bottomOptionBar = (LinearLayout) findViewById(R.id.bottomoptionbar);
        deleteButton = (TextView) findViewById(R.id.actiondelete);
        selectAllButton = (TextView) findViewById(R.id.actionselect_all);
        shareButton = (TextView) findViewById(R.id.actionshare);
        // If there is no "model" extra, none of the loading below runs and the lists and adapter
        // stay unset.
        folderModel = (FolderModel) getIntent().getSerializableExtra("model");
        
        if (folderModel != null) {
            getSupportActionBar().r(folderModel.name);
            pictureList = DatabaseClient.getInstance(this).database.pictureDao().getPicturesByFolder(
                folderModel.id);
            // An empty folder skips straight to showing the no-pictures text.
            if (pictureList.size() > 0) {
                displayedItems = new ArrayList<>();
                visiblePictures = new ArrayList<>();
                
                // Keep only pictures whose file still exists on disk
                for (int i = 0; i < pictureList.size(); i++) {
                    final File file = new File(pictureList.get(i).path);
                    if (file.exists()) {
                        txtNoRecent.setVisibility(View.GONE);
                        visiblePictures.add(pictureList.get(i));
                    }
                    else if (visiblePictures.isEmpty()) {
                        txtNoRecent.setVisibility(View.VISIBLE);
                    }
                }
                // Replacing pictureList with the filtered entries keeps it index-aligned with
                // visiblePictures and displayedItems, which deletePicture and the share handler
                // both rely on.
                pictureList.clear();
                pictureList.addAll(visiblePictures);
                displayedItems.addAll(pictureList);
                
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new PicturesAdapter(displayedItems, this);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                
                recyclerView.I.add(new RecyclerTouchListener(this,recyclerView,
                        new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, int position_) {
                                
                                // While any item is selected, or selection mode is on, a tap only
                                // toggles that item; only outside selection does it open the
                                // viewer for the tapped picture.
                                if (adapter.getSelectedItemCount() > 0) {
                                    selectionMode = true;
                                    toggleSelection(position_);
                                }
                                else {
                                    if(selectionMode) {
                                        toggleSelection(position_);
                                    }
                                    else {
                                        Intent in = new Intent(MainActivityFolderPictures.this, MainActivityViewImage.class);
                                        in.putExtra("imagePath", visiblePictures.get(position_).path);
                                        in.putExtra("imageName", visiblePictures.get(position_).path);
                                        // Request code 101 is the one onActivityResult checks, so
                                        // a RESULT_OK from the viewer closes this screen as well.
                                        startActivityForResult(in, 101);
                                        if (PhotoEditorApp.a()) {
                                            startActivity(new Intent(MainActivityFolderPictures.this, AdPleaseWaitActivity.class));
                                        }
                                    }
                                }
                            }
                            
                            @Override
                            public void onLongClick(View view, int position_) {
                                // A long tap always enters selection and shows the bottom bar,
                                // whether or not anything was selected before.
                                bottomOptionBar.setVisibility(View.VISIBLE);
                                selectionMode = true;
                                toggleSelection(position_);
                            }
                        }));
                
            }
            else {
                txtNoRecent.setVisibility(View.VISIBLE);
            }
        }
        
        adContainer.setVisibility(View.GONE);
        PhotoEditorApp.c(nativeAdView);
        
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Instead of repeating the delete flow, the button builds a fresh callback and
                // feeds it a synthetic menu item with id action_trash, so the same confirm dialog
                // runs as from the action bar.
                ActionModeCallback actionModeCallback = new ActionModeCallback();
                actionModeCallback.onActionItemClicked(actionMode,
                    new ActionMenuItem(getBaseContext(), 0, R.id.action_trash, 0, 0, null));
            }
        });
        
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
                if (showSelectAll) {
                    adapter.clearSelections();
                    // The selection is cleared first, so toggling each index selects it; without
                    // the clear, rows that were already selected would be toggled off.
                    for (int i = 0; i < displayedItems.size(); i++) {
                        adapter.toggleItemSelection(i);
                    }
                    selectAllButton.setText("Deselect All");
                    showSelectAll = false;
                    actionMode.o((adapter.getSelectedItemCount()) + " items selected");
                    actionMode.i();
                }
                else {
                    adapter.clearSelections();
                    selectAllButton.setText("Select All");
                    showSelectAll = true;
                    actionMode.o((adapter.getSelectedItemCount()) + " items selected");
                    actionMode.i();
                }
            }
        });
        
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> selectedItems = adapter.getSelectedItems();
                if (selectedItems.isEmpty()) {
                    return;
                }
                
                String imagePath;
                imagePath = pictureList.get(selectedItems.get(0)).path;
                Uri screenshotUri = Uri.fromFile(new File(imagePath));
                
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(sharingIntent);
                if (PhotoEditorApp.a()) {
                    startActivity(new Intent(MainActivityFolderPictures.this, AdPleaseWaitActivity.class));
                }
            }
            
        });
        
    }
    
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves this screen open.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    public class ActionModeCallback implements ActionMode.Callback{
        
        @Override
        public boolean a(ActionMode mode, Menu menu) {
            return false;
        }
        
        @Override
        public boolean d(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.folder_images_menu, menu);
            return true;
        }
        
        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // Only action_trash is handled here; returning false for any other id leaves the item
            // to be handled elsewhere.
            switch (item.getItemId()) {
                case R.id.action_trash:
                    
                    final d.o.a.c_2.a cancelItemClick = new d.o.a.c_2.a() {
                        @Override
                        public void a(d.o.a.g.a item, int position) {
                            
                            // The Delete button removes all selected rows and then calls c on the
                            // mode, the same call the Cancel button makes before closing the
                            // dialog.
                            deleteSelected();
                            mode.c();
                            
                            if (PhotoEditorApp.a()) {
                                startActivity(new Intent(MainActivityFolderPictures.this, AdPleaseWaitActivity.class));
                            }
                        }
                    };
                    
                    d.o.a.h.a deleteItem = new d.o.a.h.a(
                        "Delete",
                        R.drawable.ic_delete,
                        cancelItemClick);
                    
                    d.o.a.c_2.a todoCancelItemClick = new d.o.a.c_2.a() {
                        @Override
                        public void a(d.o.a.g.a dialog, int position) {
                            mode.c();
                            ((d.o.a.c_2) dialog).a();
                        }
                    };
                    d.o.a.h.a cancelItem = new d.o.a.h.a(
                        "Cancel",
                        R.drawable.ic_close,
                        todoCancelItemClick);
                    
                    // One dialog is built per trash action and stored in deleteDialog, replacing
                    // any earlier one.
                    deleteDialog = new d_2(
                        MainActivityFolderPictures.this,
                        "Delete?",
                        "Are you sure want to delete this file?",
                        false,
                        deleteItem,
                        cancelItem,
                        -111,
                        "delete_anim.json");
                    deleteDialog.a_4.show();
                    
                    return true;
                default:
                    return false;
            }
        }
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // When the action mode ends, the selection is cleared and any delete dialog is
            // cancelled. selectionMode and actionMode are reset so the next tap opens the viewer
            // and the next toggle starts a new mode.
            adapter.clearSelections();
            if (deleteDialog != null) {
                deleteDialog.a_4.cancel();
            }
            selectionMode = false;
            actionMode = null;
            bottomOptionBar.setVisibility(View.GONE);
        }
    } // ActionModeCallback
}
