/*
 * One click listener class serves four screens. Each constructor stores a pair of objects and a
 * type code from 0 to 3, and onClick casts the pair back according to that code and runs the
 * matching action. The actions are: cancel a dialog and open another on the landscape editor;
 * delete an existing file from the image viewer in a lifecycle coroutine; push an image-picked
 * state and dismiss a dialog in the photo picker; or pass an image string to the gallery adapter's
 * item callback.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;

import app.gallery.GalleryAdapter;
import app.gallery.PickPhotosViewState;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only the constructors set it, one value per constructor, so
     * the casts in each branch match the stored pair.
     */
    public final int type;
    /**
     * Held as Object so one class can carry any of the four pairs; the switch restores the real
     * types.
     */
    public final Object first;
    public final Object second;

    public MultiActionClickListener(
            AlertDialog first,
            ActivityOperationsLandscape second
    ) {
        this.type = 0;
        this.first = first;
        this.second = second;
    }

    public MultiActionClickListener(
            MainActivityViewImage first,
            File second
    ) {
        this.type = 1;
        this.first = first;
        this.second = second;
    }

    public MultiActionClickListener(
            PickPhotosActivity first,
            androidx.appcompat.app.AlertDialog second
    ) {
        this.type = 2;
        this.first = first;
        this.second = second;
    }

    public MultiActionClickListener(
            GalleryAdapter first,
            String second
    ) {
        this.type = 3;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        Object firstArg = this.first;
        Object secondArg = this.second;
        switch (type) {
            case 0: {
                AlertDialog hAlertDialog = (AlertDialog) firstArg;
                ActivityOperationsLandscape activity = (ActivityOperationsLandscape) secondArg;
                // The dialog is cancelled before the activity opens its create-playlist dialog.
                hAlertDialog.cancel();
                ActivityOperationsLandscape.showCreatePlaylistDialog(activity);
                return;
            }
            case 1: {
                MainActivityViewImage hViewImageActivity = (MainActivityViewImage) firstArg;
                File hFile = (File) secondArg;
                int defaultIndex = MainActivityViewImage.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(hViewImageActivity, "this$0");
                Intrinsics.checkNotNullParameter(hFile, "$file");
                // A missing file makes the click do nothing. Otherwise the delete runs in the
                // activity's lifecycle scope, so it is cancelled if that lifecycle is destroyed.
                if (hFile.exists()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(hViewImageActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteImageCoroutine2(hFile, hViewImageActivity).run(continuation));
                }
                return;
            }

            case 2: {
                PickPhotosActivity hActivity = (PickPhotosActivity) firstArg;
                androidx.appcompat.app.AlertDialog hDialogBuilder = (androidx.appcompat.app.AlertDialog) secondArg;
                int defaultIndex = PickPhotosActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(hActivity, "this$0");
                Intrinsics.checkNotNullParameter(hDialogBuilder, "$hDialogBuilder");
                // Pushes an ImagePicked state through the view model before the dialog is
                // dismissed.
                hActivity.getViewModel().updateViewState(
                        null,
                        false,
                        true,
                        new PickPhotosViewState.ImagePicked(
                                null,
                                null,
                                3
                        ));
                hDialogBuilder.dismiss();
                return;
            }
            case 3: {
                GalleryAdapter hGalleryAdapter = (GalleryAdapter) this.first;
                String hImage = (String) this.second;
                Intrinsics.checkNotNullParameter(hGalleryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(hImage, "$hImage");
                // Hands the image string to the adapter's onItemClick function; what happens next
                // depends entirely on that callback.
                hGalleryAdapter.onItemClick.invoke(hImage);
                return;
            }
        }
    }
}
