/*
 * Serves both buttons of the folder delete dialog built by OptionsClickListener. Kind 0 (Yes)
 * removes every selected folder through the adapter, then resets the selection, the action mode
 * title and the mode itself. Any other kind (No) only dismisses the dialog.
 */
package app.folders.dialog;

import android.content.DialogInterface;

import androidx.appcompat.view.ActionMode;

import app.folder.FolderListAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteFoldersClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 takes the delete path; every other value takes the dismiss-only path.
     */
    public final int kind;

    public final MyCreationFolderFragment fragment;

    public DeleteFoldersClickListener(MyCreationFolderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (kind) {
            case 0:
                MyCreationFolderFragment fragment = this.fragment;
                int defaultPosition = MyCreationFolderFragment.DEFAULT_POSITION;
                // The Intrinsics checks throw when a required value is null; the checkNotNull
                // calls below mean the fragment must have both an adapter and an action mode when
                // Yes is pressed.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                FolderListAdapter adapter = fragment.adapter;
                Intrinsics.checkNotNull(adapter);
                ArrayList<Integer> selectedPositions = (ArrayList<Integer>) adapter.getSelectedPositions();
                // Walks the selected positions from the last entry back to the first; with an
                // ascending list such as [1, 4], folder 4 is deleted before folder 1, so index 1
                // still names the same folder.
                int size = selectedPositions.size() - 1;
                if (size >= 0) {
                    while (true) {
                        int next = size - 1;
                        adapter.deleteFolder(selectedPositions.get(size).intValue());
                        if (next >= 0) {
                            size = next;
                        } else {
                            // Once the loop passes index 0, the selection is cleared, the list
                            // redrawn, the title reset to zero and the action mode ended before
                            // the dialog closes.
                            adapter.clearSelection();
                            adapter.notifyDataSetChanged();
                            ActionMode actionMode = fragment.actionMode;
                            Intrinsics.checkNotNull(actionMode);
                            actionMode.setTitle("0 items selected");
                            ActionMode actionMode2 = fragment.actionMode;
                            Intrinsics.checkNotNull(actionMode2);
                            actionMode2.invalidate();
                            ActionMode actionMode3 = fragment.actionMode;
                            Intrinsics.checkNotNull(actionMode3);
                            actionMode3.finish();
                            dialog.dismiss();
                            return;
                        }
                    }
                } else {
                    // An empty selection skips the deletions but performs the same reset.
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                    ActionMode actionMode4 = fragment.actionMode;
                    Intrinsics.checkNotNull(actionMode4);
                    actionMode4.setTitle("0 items selected");
                    ActionMode actionMode22 = fragment.actionMode;
                    Intrinsics.checkNotNull(actionMode22);
                    actionMode22.invalidate();
                    ActionMode actionMode32 = fragment.actionMode;
                    Intrinsics.checkNotNull(actionMode32);
                    actionMode32.finish();
                    dialog.dismiss();
                    return;
                }
            default:
                MyCreationFolderFragment fragment2 = this.fragment;
                int defaultPosition2 = MyCreationFolderFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // No button: closes the dialog and leaves the selection and the action mode
                // unchanged.
                dialog.dismiss();
                return;
        }
    }
}
