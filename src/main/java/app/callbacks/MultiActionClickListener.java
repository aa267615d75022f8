package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.b_2;

import com.google.android.material.bottomsheet.a_2;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;

import ads.util.p9_2;

import app.adapters.GalleryAdapter;
import app.base.LandscapeBaseActivity;
import app.editor.PhotoEditorActivity;
import app.gallery.PickPhotosViewState;

import java.io.File;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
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
            PhotoEditorActivity first,
            a_2 second
    ) {
        this.type = 5;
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
            b_2 second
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

    public MultiActionClickListener(
            LandscapeBaseActivity first,
            a_2 second
    ) {
        this.type = 4;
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
                hAlertDialog.cancel();
                ActivityOperationsLandscape.showCreatePlaylistDialog(activity);
                return;
            }
            case 1: {
                MainActivityViewImage hViewImageActivity = (MainActivityViewImage) firstArg;
                File hFile = (File) secondArg;
                int defaultIndex = MainActivityViewImage.DEFAULT_INDEX;
                p9_2.f(hViewImageActivity, "this$0");
                p9_2.f(hFile, "$file");
                if (hFile.exists()) {
                    v.b_2.b(d.k_2.f(hViewImageActivity), null, 0, new DeleteImageCoroutine2(hFile, hViewImageActivity, null), 3, null);
                }
                return;
            }

            case 2: {
                PickPhotosActivity hActivity = (PickPhotosActivity) firstArg;
                b_2 hDialogBuilder = (b_2) secondArg;
                int defaultIndex = PickPhotosActivity.DEFAULT_INDEX;
                p9_2.f(hActivity, "this$0");
                p9_2.f(hDialogBuilder, "$hDialogBuilder");
                hActivity.getViewModel().updateState(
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
                p9_2.f(hGalleryAdapter, "this$0");
                p9_2.f(hImage, "$hImage");
                ((we.l_2) hGalleryAdapter.onItemClick).g(hImage);
                return;
            }
            case 4: {
                LandscapeBaseActivity hHomeActivity = (LandscapeBaseActivity) firstArg;
                a_2 dialog = (a_2) secondArg;
                int defaultMode = LandscapeBaseActivity.DEFAULT_MODE;
                p9_2.f(hHomeActivity, "this$0");
                p9_2.f(dialog, "$dialog");
                Intent intent = new Intent(
                        hHomeActivity, PickPhotosActivity.class
                );
                intent.putExtra("from", "landscapeActivity");
                hHomeActivity.startActivityForResult(intent, 212);
                dialog.dismiss();
                return;
            }
            default: {
                PhotoEditorActivity hPhotoEditorActivity = (PhotoEditorActivity) firstArg;
                a_2 dialog = (a_2) secondArg;
                int modeNone = PhotoEditorActivity.MODE_NONE;
                p9_2.f(hPhotoEditorActivity, "this$0");
                p9_2.f(dialog, "$dialog");
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.addFlags(1);
                intent.putExtra("output", Uri.fromFile(new File(hPhotoEditorActivity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg")));
                hPhotoEditorActivity.startActivityForResult(intent, 132);
                dialog.dismiss();
                return;
            }
        }
    }
}
