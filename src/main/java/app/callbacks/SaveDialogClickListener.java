/*
 * Handles a click in a save dialog on an ActivityOperations screen, with the mode given at
 * construction choosing the action. Mode 0 dismisses the dialog and finishes the activity. Any
 * other mode clears the frame and layer selections and stamps a fresh image name. It then starts a
 * background folder save, or asks the user for an image or a folder first.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

import java.text.SimpleDateFormat;
import java.util.Date;

import models.TextSettings;

final public class SaveDialogClickListener implements DialogInterface.OnClickListener
{

    public final  ActivityOperations activity;
    public final int mode;

    public SaveDialogClickListener(ActivityOperations activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {

        switch (this.mode) {


            case 0: {
                Activity currentActivity = this.activity;
                Intrinsics.checkNotNullParameter(currentActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                // Dismiss runs before finish, so the dialog is gone before the activity closes.
                currentActivity.finish();
                break;
            }

            default: {
                ActivityOperations operations = this.activity;
                operations.frameSelector.clearSelection();
                operations.layerSelector.clearSelection();
                // The inner assignment first sets imageName to the timestamp, and the outer one
                // replaces it with "Img_" plus that timestamp: day-month-year, an underscore, then
                // hours, minutes and seconds.
                operations.imageName = Intrinsics.stringPlus("Img_",
                        (operations.imageName = new SimpleDateFormat("dd-MM-yyyy_HHmmss").format(new Date())));


                if (operations.isImageLoaded()) {
                    {
                        // hasSelection becomes true if any non-null entry is bold. The loop leaves
                        // selectedFolder at the last entry, or at a new TextSettings when the
                        // list is empty.
                        boolean hasSelection = false;
                        operations.selectedFolder = new TextSettings();
                        // Throws if folders is null, so the list must be filled before a save with
                        // a loaded image reaches this point.
                        Intrinsics.checkNotNull(operations.folders);
                        int size = operations.folders.size();
                        int index = 0;
                        while (true) {

                            if (size > index) {
                                int next = index + 1;
                                Intrinsics.checkNotNull(operations.folders);
                                operations.selectedFolder = operations.folders.get(index);
                                if (operations.selectedFolder != null && operations.selectedFolder.bold) {
                                    hasSelection = true;
                                }
                                index = next;
                                continue;
                            }

                            break;
                        }

                        if (hasSelection) {
                            // The save coroutine runs in the activity's lifecycle scope, so it is
                            // cancelled if the activity is destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(operations), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> FolderSaveCoroutineKt.folderSaveCoroutine(operations, continuation));
                        }
                        else {
                            Toast.makeText(operations, "Please choose folder to save", Toast.LENGTH_SHORT).show();
                            // With no bold entry the user is told and the folder picker opens;
                            // break leaves the switch.
                            ActivityOperations.showFolderDialog(operations);
                            break;
                        }
                    }
                }
                else {
                    // Reached without a loaded image, but the selections have already been cleared
                    // and the new name has already been set.
                    Toast.makeText(operations, "Please select image first", Toast.LENGTH_SHORT).show();

                }
                break;
            }
        }

    }


}
