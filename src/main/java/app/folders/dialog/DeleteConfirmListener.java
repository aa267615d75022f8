/*
 * Handles the Yes button of the action mode's delete dialog: it deletes the selected images,
 * reloads the grid, then ends the action mode.
 */
package app.folders.dialog;

import android.content.DialogInterface;

import androidx.appcompat.view.ActionMode;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MyCreationFragment.ActionModeCallback callback;
    public final ActionMode actionMode;

    public DeleteConfirmListener(MyCreationFragment.ActionModeCallback callback, ActionMode actionMode) {
        this.callback = callback;
        this.actionMode = actionMode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyCreationFragment.ActionModeCallback callback = this.callback;
        ActionMode actionMode = this.actionMode;
        MyCreationFragment fragment = callback.owner;
        int defaultValue = MyCreationFragment.defaultValue;
        // deleteSelected runs before loadImages so the reload reflects the removed files;
        // finishing the mode last triggers onDestroyActionMode, which clears the selection and
        // hides binding.fallback.
        fragment.deleteSelected();
        callback.owner.loadImages();
        actionMode.finish();
    }
}
