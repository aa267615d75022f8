/*
 * Handles the confirm click of a folder-name dialog by launching a coroutine that runs
 * CreateFolderContinuationKt.CreateFolderContinuation with the EditText, the fragment, the input
 * method manager and the dialog captured at construction.
 */
package app.folders.dialog;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import photoframe.templates.TextMeasurer;

public final class RenameDialogClickListener implements View.OnClickListener {

    public final MyCreationFolderFragment fragment;
    
    public final EditText editText;
    
    public final InputMethodManager inputMethodManager;
    
    public final AlertDialog dialog;

    public RenameDialogClickListener(MyCreationFolderFragment fragment, EditText editText, InputMethodManager inputMethodManager, AlertDialog dialog) {
        this.fragment = fragment;
        this.editText = editText;
        this.inputMethodManager = inputMethodManager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MyCreationFolderFragment fragment2 = this.fragment;
        EditText editText2 = this.editText;
        InputMethodManager inputMethodManager2 = this.inputMethodManager;
        AlertDialog dialog2 = this.dialog;
        int defaultPosition = MyCreationFolderFragment.DEFAULT_POSITION;
        // The fragment, the input manager and the dialog are checked, but the EditText is not; a
        // null among the three throws before anything is launched.
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        Intrinsics.checkNotNullParameter(inputMethodManager2, "$inputMethodManager");
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        // Launching in the scope TextMeasurer.scopeOf gives for the fragment lets the click return
        // at once, while CreateFolderContinuation receives the four captured values plus the
        // continuation.
        BuildersKt.launch(TextMeasurer.scopeOf(fragment2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CreateFolderContinuationKt.CreateFolderContinuation(editText2, fragment2, inputMethodManager2, dialog2, continuation));
    }
}
