/*
 * Dialog button handler that starts a folder-creation coroutine on the host activity's lifecycle
 * scope, passing it the text field and input method manager. Which constructor built it decides
 * the path. The portrait ActivityOperations calls CreateFolderContinuationKt.createFolder, and the
 * landscape activity runs a CreateFolderCoroutine. Launching in the lifecycle scope ties the work
 * to the activity, so it is cancelled when the activity is destroyed. The dialog and the button
 * index are not used.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * ActivityOperations in mode 0 or ActivityOperationsLandscape in mode 1, cast back in onClick.
     */
    public final Object target;
    public final EditText editText;
    public final InputMethodManager inputMethodManager;

    /**
     * 0 comes from the portrait constructor and 1 from the landscape one. Any non-zero value takes
     * the landscape branch.
     */
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                ActivityOperations activityOperations = (ActivityOperations) target;
                EditText inputField = editText;
                InputMethodManager inputManager = inputMethodManager;
                int defaultMode = ActivityOperations.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activityOperations, "this$0");
                Intrinsics.checkNotNullParameter(inputManager, "$inputMethodManager");
                // launch returns at once, and the default start schedules the coroutine on the
                // scope's dispatcher. The field and input manager are captured by the lambda, so
                // the dialog callback itself does no folder work.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activityOperations), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CreateFolderContinuationKt.createFolder(activityOperations, inputField, inputManager, continuation));
                return;
            default:
                ActivityOperationsLandscape activityOperationsLandscape = (ActivityOperationsLandscape) target;
                EditText landscapeInputField = editText;
                InputMethodManager landscapeInputManager = inputMethodManager;
                int defaultOffset = ActivityOperationsLandscape.DEFAULT_OFFSET;
                Intrinsics.checkNotNullParameter(activityOperationsLandscape, "this$0");
                Intrinsics.checkNotNullParameter(landscapeInputManager, "$inputMethodManager");
                // Receives the same three inputs as the portrait path, but wraps them in a
                // CreateFolderCoroutine instance and runs it with the launch's continuation.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activityOperationsLandscape), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CreateFolderCoroutine(activityOperationsLandscape, landscapeInputField, landscapeInputManager).run(continuation));
                return;
        }
    }

    public InputDialogClickListener (final ActivityOperations activityOperations, EditText editText, InputMethodManager inputMethodManager) {
        mode=0;
        target = activityOperations;
        this.editText=editText;
        this.inputMethodManager=inputMethodManager;
    }

    public InputDialogClickListener (final ActivityOperationsLandscape activityOperationsLandscape, EditText editText, InputMethodManager inputMethodManager) {
        mode=1;
        target = activityOperationsLandscape;
        this.editText=editText;
        this.inputMethodManager=inputMethodManager;
    }
}
