/*
 * Handles three action buttons of MyCreationFolderFragment by kind: 0 asks whether to delete the
 * selected folders, 1 switches between selecting every folder and clearing the selection, and any
 * other value shares the selected folders' media in a coroutine. Each path works on the fragment's
 * FolderListAdapter selection. Kind 1 also relabels the select-all view and, when clearing, resets
 * the action mode title.
 */
package app.folders.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.FolderListAdapter;

import app.screens.EditorFragmentFolderBinding;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import photoframe.templates.TextMeasurer;

public final class OptionsClickListener implements View.OnClickListener {

    /**
     * Chosen at construction and never changed.
     */
    public final int kind;

    public final MyCreationFolderFragment fragment;

    public OptionsClickListener(MyCreationFolderFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MyCreationFolderFragment fragment = this.fragment;
                int defaultPosition = MyCreationFolderFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // No dialog is shown without an attached activity.
                if (fragment.getActivity() != null) {
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    MyCreationFolderFragment fragment2 = this.fragment;
                    FolderListAdapter adapter = fragment2.adapter;
                    Intrinsics.checkNotNull(adapter);
                    String str = "Do you want to delete this folder?";
                    // The wording follows the count, so three selected folders get the plural
                    // question.
                    if (adapter.getSelectedCount() > 1) {
                        str = "Do you want to delete these folders?";
                    }
                    builder.setMessage(str);
                    // Yes deletes through DeleteFoldersClickListener kind 0; No uses kind 1, which
                    // only dismisses.
                    DeleteFoldersClickListener listener = new DeleteFoldersClickListener(fragment2, 0);

                    builder.setPositiveButton("Yes", listener);
                    DeleteFoldersClickListener listener2 = new DeleteFoldersClickListener(fragment2, 1);
                    builder.setNegativeButton("No", listener2);
                    builder.create().show();
                    return;
                }
                return;
            case 1:
                MyCreationFolderFragment fragment3 = this.fragment;
                int defaultPosition2 = MyCreationFolderFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // selectAllVisible false means the previous click selected everything, so this
                // branch clears the selection and sets the label back to Select All.
                if (!fragment3.selectAllVisible) {
                    fragment3.selectAllVisible = true;
                    FolderListAdapter adapter2 = fragment3.adapter;
                    Intrinsics.checkNotNull(adapter2);
                    adapter2.clearSelection();
                    // checkNotNull throws NullPointerException here if no action mode is running.
                    ActionMode actionMode = fragment3.actionMode;
                    Intrinsics.checkNotNull(actionMode);
                    actionMode.setTitle("0 items selected");
                    ActionMode actionMode2 = fragment3.actionMode;
                    Intrinsics.checkNotNull(actionMode2);
                    actionMode2.invalidate();
                    EditorFragmentFolderBinding binding = fragment3.binding;
                    // A null binding throws UninitializedPropertyAccessException naming binding,
                    // as reading an unset Kotlin lateinit property would.
                    if (binding != null) {
                        ((TextView) binding.adCallbacks).setText("Select All");
                        EditorFragmentFolderBinding binding2 = fragment3.binding;
                        if (binding2 != null) {
                            ((TextView) binding2.adCallbacks).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_select_all_24, 0, 0);
                            RecyclerView.Adapter adapter3 = fragment3.adapter;
                            Intrinsics.checkNotNull(adapter3);
                            adapter3.notifyDataSetChanged();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Otherwise the selection is cleared first, then each position is passed to the
                // fragment's toggleSelection.
                FolderListAdapter adapter3 = fragment3.adapter;
                Intrinsics.checkNotNull(adapter3);
                adapter3.clearSelection();
                IntProgression intRange;
                Collection items = fragment3.items;
                // A null items collection leaves intRange null, and checkNotNull then throws
                // NullPointerException.
                if (items == null) {
                    intRange = null;
                } else {
                    // An empty list gives 0..-1, so first exceeds last and the loop below is
                    // skipped; 3 items give positions 0, 1 and 2.
                    intRange = new IntRange(0, items.size() - 1);
                }
                Intrinsics.checkNotNull(intRange);
                int position = intRange.getFirst();
                int last = intRange.getLast();
                if (position <= last) {
                    while (true) {
                        int next = position + 1;
                        fragment3.toggleSelection(position);
                        // Checking position == last before advancing ends the loop on the final
                        // index.
                        if (position == last) {
                            break;
                        }
                        position = next;
                    }
                }
                RecyclerView.Adapter adapter4 = fragment3.adapter;
                Intrinsics.checkNotNull(adapter4);
                adapter4.notifyDataSetChanged();
                EditorFragmentFolderBinding binding3 = fragment3.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextView) binding3.adCallbacks).setText("UnSelect All");
                EditorFragmentFolderBinding binding4 = fragment3.binding;
                if (binding4 != null) {
                    ((TextView) binding4.adCallbacks).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_unselect_all, 0, 0);
                    // Set last so that the next click takes the clearing branch.
                    fragment3.selectAllVisible = false;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;

            default:
                MyCreationFolderFragment fragment4 = this.fragment;
                int defaultPosition3 = MyCreationFolderFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                FolderListAdapter adapter5 = fragment4.adapter;
                Intrinsics.checkNotNull(adapter5);
                // Sharing runs only when at least one folder is selected; otherwise a toast
                // reports that none is.
                if (((ArrayList) adapter5.getSelectedPositions()).size() > 0) {
                    // launch starts the coroutine in the scope TextMeasurer.scopeOf returns for
                    // the fragment; EmptyCoroutineContext adds nothing to that scope's context,
                    // and CoroutineStart.DEFAULT schedules it at once. The click returns after
                    // launching, and sharemultiplemedia runs inside the coroutine.
                    BuildersKt.launch(TextMeasurer.scopeOf(fragment4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ShareMultipleMediaKt.sharemultiplemedia(fragment4, continuation));
                    return;
                } else {
                    Toast.makeText(fragment4.getActivity(), "No Album Selected", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
