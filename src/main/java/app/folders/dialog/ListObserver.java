/*
 * Observes a Boolean LiveData on behalf of MyCreationFolderFragment: kind 0 ends the fragment's
 * action mode if one is active, and any other kind reloads the folder data through loadData.
 */
package app.folders.dialog;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ListObserver implements Observer {
    
    public final MyCreationFolderFragment fragment;
    
    public final int kind;

    public ListObserver(MyCreationFolderFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {

        switch (this.kind) {
            case 0:
                MyCreationFolderFragment fragment = this.fragment;
                // The cast throws ClassCastException for a non-Boolean value; the value itself
                // does not change what happens.
                Boolean flag = (Boolean) obj;
                int defaultPosition = MyCreationFolderFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ActionMode actionMode = fragment.actionMode;
                // A null actionMode means no selection mode is running, so there is nothing to
                // finish.
                if (actionMode != null) {
                    actionMode.finish();
                }
                return;

            default:
                MyCreationFolderFragment fragment2 = this.fragment;
                Boolean flag2 = (Boolean) obj;
                int defaultPosition2 = MyCreationFolderFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Every change reloads, whether the Boolean is true or false.
                fragment2.loadData();
                return;
        }
    }
}
