/*
 * Reacts to view-state changes for three screens, chosen by the constructor that built it: the
 * picking activity (kind 0), the album list (kind 1) and the image grid (kind 2). onChanged casts
 * the stored target and the new value, then acts only on the state subtypes that screen handles
 * and ignores the rest. On ImagePicked the activity refreshes its picked-image strip and count,
 * and on LaunchIntent it handles dialogs, finishing, toasts and launches. The album list loads
 * folders on FoldersRetrieved, and the grid loads image paths on ImagesRetrieved.
 */
package app.gallery;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;

import app.callbacks.DialogDismissClickListener;
import app.callbacks.ActionClickListener2;

import kotlin.jvm.internal.Intrinsics;

import adapters.ImageGridAdapter;
import fragments.AlbumListFragment;
import fragments.ImageGridFragment;
import bindings.PhotoPickBinding;

import java.util.List;

public final class PickPhotosObserver implements Observer {
    /**
     * Set only by the constructors and never changed. It decides both which branch runs and what
     * type target is cast to.
     */
    public final int kind;
    public final Object target;

    public PickPhotosObserver(PickPhotosActivity pickPhotosActivity) {
        this.kind = 0;
        this.target = pickPhotosActivity;
    }

    public PickPhotosObserver(AlbumListFragment albumListFragment) {
        this.kind = 1;
        this.target = albumListFragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                PickPhotosActivity pickPhotosActivity = (PickPhotosActivity) this.target;
                PickPhotosViewState pickPhotosViewState = (PickPhotosViewState) t;
                int i = PickPhotosActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pickPhotosActivity, "this$0");
                if (pickPhotosViewState instanceof PickPhotosViewState.ImagePicked) {
                    Intrinsics.checkNotNullExpressionValue(pickPhotosViewState, "pickPhotosViewState");
                    PickPhotosViewState.ImagePicked imagePicked = (PickPhotosViewState.ImagePicked) pickPhotosViewState;
                    List<String> list = imagePicked.pickedImage;
                    // A null list leaves the adapter and the count text as they were, but a
                    // message is still shown.
                    if (list != null) {
                        GalleryAdapter galleryAdapter = pickPhotosActivity.pickedImageAdapter;
                        // throwUninitializedPropertyAccessException always throws, so the adapter
                        // must be set before the first state arrives. The throw null after it is
                        // never reached.
                        if (galleryAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hPickedImageAdapter");
                            throw null;
                        }
                        galleryAdapter.setItems(list);
                        // Joins the two strings and the count with spaces; for example, three
                        // paths give the 'selected' string, a space, 3, a space and the 'image'
                        // string.
                        String selectedText = pickPhotosActivity.getString(R.string.selected) + " " + list.size() + " " + pickPhotosActivity.getString(R.string.image);
                        PhotoPickBinding binding = pickPhotosActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hActivityPhotoPickBinding");
                            throw null;
                        }
                        ((TextView) binding.selectedCountView).setText(selectedText);
                    }
                    String pickedMessage = imagePicked.message;
                    if (pickedMessage != null) {
                        Toast.makeText(pickPhotosActivity, pickedMessage, Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }
                if (pickPhotosViewState instanceof PickPhotosViewState.LaunchIntent) {
                    Intrinsics.checkNotNullExpressionValue(pickPhotosViewState, "pickPhotosViewState");
                    PickPhotosViewState.LaunchIntent launchIntent = (PickPhotosViewState.LaunchIntent) pickPhotosViewState;
                    Boolean bool = launchIntent.goBack;
                    // goBack has three outcomes: true shows the confirmation dialog, false
                    // finishes at once, and null does neither.
                    if (bool != null) {
                        boolean booleanValue = bool.booleanValue();
                        if (booleanValue) {
                            View viewInflate = LayoutInflater.from(pickPhotosActivity).inflate(R.layout.gallery_go_back_dialog, null);
                            // The dialog uses the CustomAlertDialog style. The yes button receives
                            // the dialog and the activity, and the no button receives the dialog
                            // and the number 1.
                            AlertDialog dialog = new AlertDialog.Builder(pickPhotosActivity, R.style.CustomAlertDialog).create();
                            // The buttons are looked up without null checks, so the layout must
                            // contain yesbutton and nobuton.
                            Button button = (Button) viewInflate.findViewById(R.id.yesbutton);
                            Button button2 = (Button) viewInflate.findViewById(R.id.nobuton);
                            button.setOnClickListener(new ActionClickListener2(dialog, pickPhotosActivity));
                            button2.setOnClickListener(new DialogDismissClickListener(dialog, 1));
                            dialog.setView(viewInflate);
                            dialog.show();
                        } else if (!booleanValue) {
                            pickPhotosActivity.finish();
                        }
                    }
                    // The message and intent are checked whatever goBack was, so a single state
                    // can show a dialog, show a toast and start a launch together.
                    String launchMessage = launchIntent.message;
                    if (launchMessage != null) {
                        Toast.makeText(pickPhotosActivity, launchMessage, Toast.LENGTH_LONG).show();
                    }
                    Intent intent = launchIntent.intent;
                    if (intent != null) {
                        pickPhotosActivity.imagePickerLauncher.launch(intent, null);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AlbumListFragment albumListFragment = (AlbumListFragment) this.target;
                PickPhotosViewState pickPhotosViewState2 = (PickPhotosViewState) t;
                int i2 = AlbumListFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(albumListFragment, "this$0");
                // The album list acts only on FoldersRetrieved; ImagesRetrieved and every other
                // state end the same way, with no change.
                if (pickPhotosViewState2 instanceof PickPhotosViewState.FoldersRetrieved) {
                    Intrinsics.checkNotNullExpressionValue(pickPhotosViewState2, "pickPhotosViewState");
                    List<GalleryFolder> list2 = ((PickPhotosViewState.FoldersRetrieved) pickPhotosViewState2).folders;
                    if (list2 != null) {
                        GalleryAdapter galleryAdapter2 = albumListFragment.albumAdapter;
                        if (galleryAdapter2 != null) {
                            // A null folder list, as carried by the no-argument FoldersRetrieved,
                            // is skipped before this point, so setItems always gets a list.
                            galleryAdapter2.setItems(list2);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("hAlbumAdapter");
                            throw null;
                        }
                    }
                    return;
                }
                if (pickPhotosViewState2 instanceof PickPhotosViewState.ImagesRetrieved) {
                    return;
                }
                return;
            default:
                ImageGridFragment imageGridFragment = (ImageGridFragment) this.target;
                PickPhotosViewState pickPhotosViewState3 = (PickPhotosViewState) t;
                int i3 = ImageGridFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(imageGridFragment, "this$0");
                // Replaces the adapter's list reference rather than copying it, then redraws all
                // rows.
                if (pickPhotosViewState3 instanceof PickPhotosViewState.ImagesRetrieved) {
                    Intrinsics.checkNotNullExpressionValue(pickPhotosViewState3, "pickPhotosViewState");
                    List<String> list3 = ((PickPhotosViewState.ImagesRetrieved) pickPhotosViewState3).images;
                    if (list3 != null) {
                        ImageGridAdapter imageGridAdapter = imageGridFragment.imageAdapter;
                        if (imageGridAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hImageAdapter");
                            throw null;
                        }
                        imageGridAdapter.images = list3;
                        imageGridAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The default branch of onChanged serves kind 2.
     */
    public PickPhotosObserver(ImageGridFragment imageGridFragment) {
        this.kind = 2;
        this.target = imageGridFragment;
    }
}
