/*
 * Routes a click to one of three actions, picked by the mode that the chosen constructor sets.
 * Mode 0 closes a dialog and the home screen's task. Mode 1 opens an album's images in a new
 * fragment. Mode 2 clears the color filter on the picture editor's background image. The
 * constructor stores the target and argument objects together with the mode. onClick casts them
 * back without any checks, relying on that pairing.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;

import kotlin.jvm.internal.Intrinsics;

import app.editor.adapters.AlbumListAdapter;
import activities.BaseActivity;
import app.editor.BackgroundAdapter;
import items.AlbumInfo;
import app.ui.AlbumImageFragment;
import app.ui.GalleryFragment;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Click listener shared by three unrelated views. Each constructor sets the mode and stores target
 * and argument with the types its branch later casts them back to.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Dialog, album adapter or background adapter, depending on the mode.
     */
    public final Object target;
    /**
     * Home activity, album or background item, depending on the mode.
     */
    public final Object argument;

    /**
     * 0 comes from the dialog constructor, 1 from the album constructor and 2 from the background
     * constructor.
     */
    public final int mode;

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                AlertDialog dialog = (AlertDialog) target;
                HomeActivity homeActivity = (HomeActivity) argument;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // The dialog is closed first. finishAffinity then finishes the home activity and
                // the activities below it in the task that share its affinity.
                dialog.dismiss();
                dialog.cancel();
                homeActivity.finishAffinity();
                return;
            case 1:
                AlbumListAdapter pro = (AlbumListAdapter) target;
                AlbumInfo album = (AlbumInfo) argument;
                // With no listener on the adapter, the click does nothing. The listener's target
                // is cast to GalleryFragment, and its hosting activity supplies the fragment
                // manager used below.
                if (pro.listener != null) {
                    androidx.media2.player.j0_2 callback = (androidx.media2.player.j0_2) pro.listener;
                    Activity activity = (BaseActivity) ((GalleryFragment) callback.target).getActivity();
                    // The new AlbumImageFragment reads its arguments from this bundle: the album's
                    // paths under "albumImage" and its name under "albumName".
                    Bundle bundle = new Bundle();
                    // The cast requires album.paths to be an ArrayList at runtime. Any other List
                    // type throws ClassCastException.
                    bundle.putStringArrayList("albumImage", (ArrayList<String>) album.paths);
                    bundle.putString("albumName", album.name);
                    Fragment fragment = new AlbumImageFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransactiontransaction = activity.getFragmentManager().beginTransaction();
                    // replace swaps the current content of frame_container for the album fragment.
                    // addToBackStack(null) lets the back button undo the swap and restore the
                    // previous content.
                    fragmentTransactiontransaction.replace(R.id.frame_container, fragment);
                    fragmentTransactiontransaction.addToBackStack(null);
                    fragmentTransactiontransaction.commit();
                }
                return;
            case 2:
                BackgroundAdapter backgroundAdapter = (BackgroundAdapter) target;
                Object item = argument;
                Context context = backgroundAdapter.context;
                // Only the picture editor is handled. Any other context makes the click a no-op.
                if (context instanceof PictureEditorActivity) {
                    PictureEditorActivity custom_camera_pictureEditorActivity = (PictureEditorActivity) context;
                    // A null item throws NullPointerException here, before the background image is
                    // touched.
                    Objects.requireNonNull(item);
                    ImageView imageView2 = custom_camera_pictureEditorActivity.bgImage;
                    // An unset bgImage fails with the uninitialized-property exception named
                    // "bgImage". That call always throws, so the following throw is never reached.
                    if (imageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bgImage");
                        throw null;
                    }
                    // Color 0 is fully transparent, so the tint applied with it leaves the image's
                    // own colors showing.
                    imageView2.setColorFilter(0);
                }
                return;
        }
    }

    public ActionClickListener(final AlertDialog dialog,final HomeActivity activity) {
        mode=0;
        target=dialog;
        argument=activity;
    }

    public ActionClickListener(final AlbumListAdapter adapter,final AlbumInfo album) {
        mode=1;
        target = adapter;
        argument = album;
    }

    public ActionClickListener(final BackgroundAdapter backgroundAdapter,final Object item) {
        mode=2;
        target=backgroundAdapter;
        argument=item;
    }
}
