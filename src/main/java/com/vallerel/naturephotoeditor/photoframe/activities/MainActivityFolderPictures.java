/*
 * Screen that lists saved pictures in a RecyclerView and lets the user select several through a
 * contextual action mode, then delete or share them. onCreate binds the views, starts a coroutine
 * that loads the recent images, requests a banner and a native ad, and wires the delete,
 * select-all and share buttons to PictureActionListener with codes 0, 1 and 2. Item taps go
 * through toggleItemSelection, which starts the action mode on first use and keeps its title and
 * the select-all label in step with the adapter's selected count. Ending the action mode, whether
 * from deleteSelectedItems or by the user, runs onDestroyActionMode, which resets the shared
 * selection state and hides the bottom bar.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media2.player.DeleteSelectionClickListener;
import androidx.media2.player.j0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.FileAdapter;

import adtypes.BannerPosition;

import buttons.DialogButton;

import app.callbacks.DeleteImageCoroutineKt;
import app.callbacks.PictureActionListener;
import app.callbacks.RecentImagesLoader;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

import dialogs.ConfirmDialog;
import dialogs.DeleteConfirmDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import models.TextStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MainActivityFolderPictures extends AppCompatActivity {

    /**
     * Adapter that tracks selected positions; it must be set before toggleItemSelection,
     * deleteSelectedItems or onDestroyActionMode run, since each asserts it is non-null.
     */
    public FileAdapter selection;

    public RecyclerView recentRecyclerView;
    public TextView noRecentText;
    public LinearLayout bottomOptionBar;
    public TextView deleteAction;

    public TextView shareAction;
    public TextView selectAllAction;
    /**
     * Held so onDestroyActionMode can cancel the confirmation if it is still open when the action
     * mode ends.
     */
    public DeleteConfirmDialog deleteDialog;

    /**
     * The current action mode (contextual action bar). Null means the action mode is off.
     */
    public ActionMode actionMode;

    /**
     * Created once in onCreate and reused each time toggleItemSelection starts a new action mode.
     */
    public ActionModeCallback actionCallback;

    public static final int DEFAULT_CODE = 0;


    /**
     * deleteSelectedItems indexes this list by adapter position, so its order has to match the
     * adapter's.
     */
    public List<TextStyle> pictureItems = new ArrayList();
    public List<TextStyle> tempPictureItems = new ArrayList();


    /**
     * Its size is the threshold that flips the select-all label; it must be non-null before the
     * first toggle.
     */
    public List<TextStyle> allPictures;
    /**
     * True while the select-all button reads "Select All", false while it reads "Deselect All".
     */
    public boolean allSelected = true;
    public boolean selectionActive;


    /**
     * The toolbar's up arrow is routed to the back dispatcher so it acts like back; returning true
     * marks it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }


    public final void deleteSelectedItems() {
        Intrinsics.checkNotNull(selection);
        ArrayList<Integer> selectedItemPositions = (ArrayList<Integer>) selection.getSelectedPositions();

        int size = selectedItemPositions.size();
        // Walk backwards so earlier positions stay valid while items are removed
        for (int i = size - 1; i >= 0; i--) {
            // Copied into a local so the coroutine lambda captures a fixed value rather than the
            // loop variable.
            int selectedIndex = selectedItemPositions.get(i).intValue();
            Intrinsics.checkNotNull(pictureItems);
            TextStyle item = pictureItems.get(selectedItemPositions.get(i));
            String path = item == null ? null : item.fontPath;
            File file = new File(path);
            // One coroutine per selected position in the lifecycle scope, so pending deletions are
            // cancelled if the activity is destroyed; they may finish in any order.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> DeleteImageCoroutineKt.deleteImageCoroutine(this, selectedIndex, continuation));
        }

        // The selection is reset right after launching, without waiting for the deletions to
        // complete.
        selection.clearSelection();
        selectAllAction.setText("Select All");
        Intrinsics.checkNotNull(actionMode);
        actionMode.setTitle("0 items selected");
        actionMode.invalidate();
        // Finishing the mode calls onDestroyActionMode, which clears the selection again, nulls
        // actionMode and hides the bottom bar.
        actionMode.finish();
        allSelected = true;
        Intrinsics.checkNotNull(selection);
        selection.notifyDataSetChanged();
    }


    /**
     * Example with 5 pictures: selecting the 4th gives "4 items selected" and "Select All" with
     * allSelected true; selecting the 5th makes 5 not less than 5, so the label becomes "Deselect
     * All" and allSelected false.
     */
    public final void toggleItemSelection(int position) {
        // The action mode starts lazily on the first toggle and stays until it is finished or
        // dismissed.
        if (actionMode == null) {
            ActionModeCallback actionModeCallback = actionCallback;
            Intrinsics.checkNotNull(actionModeCallback);
            actionMode = startSupportActionMode(actionModeCallback);
        }

        Intrinsics.checkNotNull(selection);
        selection.toggleSelection(position);
        int count = selection.getSelectedCount();
        Intrinsics.checkNotNull(actionMode);
        actionMode.setTitle(count + " items selected");
        actionMode.invalidate();
        Intrinsics.checkNotNull(selection);
        int count1 = selection.getSelectedCount();

        Intrinsics.checkNotNull(allPictures);
        if (count1 < allPictures.size()) {
            selectAllAction.setText("Select All");
            allSelected = true;
        } else {
            selectAllAction.setText("Deselect All");
            allSelected = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(R.style.MaterialTheme);

        setContentView(R.layout.mycreation_pictures_folder);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }

        FrameLayout layout = (FrameLayout) findViewById(R.id.ad_view_container);
        HnativeBannerView nativeAdView = (HnativeBannerView) findViewById(R.id.nativeAdView);

        // Must exist before any item tap, because toggleItemSelection passes it to
        // startSupportActionMode.
        actionCallback = new ActionModeCallback();

        View findViewById = findViewById(R.id.rv_recent);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<RecyclerView>(R.id.rv_recent)");
        recentRecyclerView = (RecyclerView) findViewById;


        View findViewById2 = findViewById(R.id.tv_no_recent_img);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById<TextView>(R.id.tv_no_recent_img)");
        noRecentText = (TextView) findViewById2;


        View findViewById3 = findViewById(R.id.bottomoptionbar);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.bottomoptionbar)");
        bottomOptionBar = (LinearLayout) findViewById3;


        View findViewById4 = findViewById(R.id.actiondelete);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.actiondelete)");
        deleteAction = (TextView) findViewById4;


        View findViewById5 = findViewById(R.id.actionselect_all);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.actionselect_all)");
        selectAllAction = (TextView) findViewById5;

        // Looked up without a null check; the check happens where its listener is set.
        shareAction = (TextView) findViewById(R.id.actionshare);

        // Image loading runs asynchronously in the lifecycle scope, so the views are ready before
        // results arrive.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new RecentImagesLoader(this).load(continuation));

        MyApplication.Companion companion = MyApplication.Companion;
        Intrinsics.checkNotNullExpressionValue(layout, "adContainerView");
        companion.loadBannerAdWithType(layout, BannerPosition.H_MOP_UP);
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "nativeAdView");
        companion.loadNativeBanner(nativeAdView);

        // The integer picks the action the shared listener performs: 0 for delete, 1 for select
        // all, 2 for share.
        deleteAction.setOnClickListener(new PictureActionListener(this, 0));
        selectAllAction.setOnClickListener(new PictureActionListener(this, 1));
        Intrinsics.checkNotNull(shareAction);
        shareAction.setOnClickListener(new PictureActionListener(this, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK return from request 101 passes an OK result back to the caller and
        // closes this screen.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }


    /**
     * Contextual action bar for multi-select: it inflates the folder menu, shows a delete
     * confirmation for the trash item, and resets selection and UI state when the mode closes.
     */
    public final class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onActionItemClicked(ActionMode actionModeHelper, MenuItem menuItem) {
            Intrinsics.checkNotNullParameter(actionModeHelper, "mode");
            Intrinsics.checkNotNullParameter(menuItem, "item");
            // Only the trash item is handled; returning false leaves any other item to other
            // handlers.
            if (menuItem.getItemId() != R.id.action_trash) {
                return false;
            }
            // The Delete button's listener gets both the activity and the mode, while the Cancel
            // listener gets only the mode.
            deleteDialog = new DeleteConfirmDialog(MainActivityFolderPictures.this, "Delete?",
                    "Are you sure want to delete this file?",
                    false, new DialogButton("Delete",
                    R.drawable.ic_delete, new DeleteSelectionClickListener(MainActivityFolderPictures.this,
                    actionModeHelper)),
                    new DialogButton("Cancel",
                            R.drawable.ic_close,
                            new j0_2(actionModeHelper)),
                    -111,
                    "delete_anim.json");
            Intrinsics.checkNotNull(deleteDialog);
            Dialog dialog = deleteDialog.dialog;
            // The dialog is shown only when the confirm dialog has built it; true marks the click
            // as consumed.
            if (dialog != null) {
                dialog.show();
                return true;
            }
            deleteDialog.reportUninitializedDialog();
            throw null;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionModeHelper, Menu menu) {
            Intrinsics.checkNotNullParameter(actionModeHelper, "mode");
            Intrinsics.checkNotNullParameter(menu, "menu");
            // This menu supplies the action_trash item checked in onActionItemClicked.
            actionModeHelper.getMenuInflater().inflate( R.menu.folder_images_menu,
                    menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionModeHelper, Menu menu) {
            Intrinsics.checkNotNullParameter(actionModeHelper, "mode");
            Intrinsics.checkNotNullParameter(menu, "menu");
            // Returning false tells the framework the menu was not changed when the mode is
            // invalidated.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionModeHelper) {
            Intrinsics.checkNotNullParameter(actionModeHelper, "mode");
            // The adapter's selection is cleared whenever the mode ends, including when the user
            // dismisses it directly.
            Intrinsics.checkNotNull(selection);
            selection.clearSelection();
            // A confirmation left open from an earlier trash click is cancelled so it cannot act
            // on a closed mode.
            if (deleteDialog != null) {
                ConfirmDialog deleteConfirmDialog = deleteDialog;
                Intrinsics.checkNotNull(deleteConfirmDialog);
                Dialog dialog = deleteConfirmDialog.dialog;
                if (dialog != null) {
                    dialog.cancel();
                } else {
                    deleteConfirmDialog.reportUninitializedDialog();
                    throw null;
                }
            }
            selectionActive = false;
            // Clearing the reference makes the next toggleItemSelection start a fresh action mode.
            actionMode = null;
            LinearLayout linearLayout = bottomOptionBar;
            // The bottom bar is hidden only when it has been bound; otherwise the
            // uninitialized-property error is raised.
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomoptionbar");
                throw null;
            }
        }
    }
}
