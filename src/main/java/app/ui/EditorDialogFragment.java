/*
 * Base fragment for editor screens that react to touches on a photo view with one of three
 * dialogs: colour, entity and confirm. onEntityEdited stores the touched view and its image model
 * so later dialog actions know what to work on. closeEditors and returnToFrames clear that
 * selection again. The dialogs are built in onCreate, so the methods that show or dismiss them
 * rely on onCreate having run first. The hosting activity becomes callback when it implements
 * PendingActionListener.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.Toast;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.PhotoEditorImageModel;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.PhotoEditorMultiTouchEntity;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcustoms.PhotoEditorPhotoView;

import editor.ImageDialogs;
import listener.PendingActionListener;
import touch.PhotoTouchListener;

public class EditorDialogFragment extends EditorFragment implements PhotoTouchListener, ImageDialogs.ColorDialogListener, ImageDialogs.EntityDialogListener {

    public PendingActionListener callback;

    public Dialog colorDialog;

    public Dialog entityDialog;

    public Dialog confirmDialog;

    public PhotoEditorPhotoView photoView;

    public PhotoEditorImageModel selectedModel = null;

    @Override
    public void showBackgroundHint() {
        Toast.makeText(this.activity, "Double click background", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeEditors() {
        // When isReady() is false the selection and the dialogs are left as they are.
        if (!isReady()) {
            return;
        }
        this.selectedModel = null;
        openBackgroundPicker();
        if (this.colorDialog.isShowing()) {
            this.colorDialog.dismiss();
        }
        if (this.entityDialog.isShowing()) {
            this.entityDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PendingActionListener) {
            this.callback = (PendingActionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One factory builds both dialogs and only the integer argument differs; each result is
        // kept in the field that the later show and dismiss calls use.
        this.colorDialog = ImageDialogs.createDialog(getActivity(), this, 0, false);
        this.entityDialog = ImageDialogs.createDialog(getActivity(), this, 2, false);
        this.confirmDialog = ImageDialogs.createConfirmDialog(getActivity(), this, false);
    }

    @Override
    public void onEntityEdited(PhotoEditorPhotoView photoView, PhotoEditorMultiTouchEntity multiTouchEntity) {
        if (!isReady()) {
            return;
        }
        this.photoView = photoView;
        // The cast requires every edited entity to be a PhotoEditorImageModel; any other entity
        // type throws ClassCastException here.
        this.selectedModel = (PhotoEditorImageModel) multiTouchEntity;
        this.entityDialog.show();
    }

    @Override
    public void returnToFrames() {
        this.selectedModel = null;
        // The colour dialog is dismissed even when isReady() is false; only the fragment swap
        // below depends on isReady().
        this.colorDialog.dismiss();
        if (isReady()) {
            ColorPickerController colorPickerController = new ColorPickerController();
            FragmentTransaction beginTransaction = this.activity.getFragmentManager().beginTransaction();
            // Puts a new ColorPickerController in frame_container and records the change on the
            // back stack, so Back returns to this screen.
            beginTransaction.replace(R.id.frame_container, colorPickerController);
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        }
    }

    /**
     * Closes the other dialogs so only the confirm dialog remains visible. The selection stays for
     * the delete that the confirm dialog runs.
     */
    @Override
    public void showConfirmDialog() {
        if (this.colorDialog.isShowing()) {
            this.colorDialog.dismiss();
        }
        if (this.entityDialog.isShowing()) {
            this.entityDialog.dismiss();
        }
        this.confirmDialog.show();
    }
}
