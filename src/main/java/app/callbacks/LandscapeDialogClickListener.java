/*
 * Handles a dialog button on the landscape operations screen. Kinds 0 and 1 close the dialog and
 * finish the activity. Any other kind clears the tool and frame selections and starts a save,
 * reading and writing the activity's startTime, sourceName, unusedItem, folderList and hasImage
 * fields directly. A save is refused within 1000 ms of the previous one. It launches
 * FolderNameCoroutine on the activity's lifecycle scope only when some folder entry has bold set.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import models.TextSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LandscapeDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ActivityOperationsLandscape activity;

    public LandscapeDialogClickListener(ActivityOperationsLandscape activity, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.activity = activity;
        } else {
            this.activity = activity;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                activity.finish();
                break;
            case 1:
                dialog.dismiss();
                activity.finish();
                break;
            default:
                activity.toolController.clearSelection();
                activity.frameSelector.clearSelection();

                // Debounce: startTime moves only when at least 1000 ms have passed. For example,
                // clicks at 5000 and 5600 ms run once, and a third click at 6100 ms runs again.
                if (SystemClock.elapsedRealtime() - activity.startTime >= 1000) {
                    activity.startTime = SystemClock.elapsedRealtime();

                    // Produces "Img_" followed by day-month-year, an underscore, then
                    // hour-minute-second, in the default locale and time zone.
                    activity.sourceName = new SimpleDateFormat("dd-MM-yyyy_HHmmss").format(new Date());
                    activity.sourceName = "Img_" + activity.sourceName;

                    if (activity.hasImage) {

                        activity.unusedItem = new TextSettings();
                        boolean folderSelected = false;
                        // Every entry is scanned, so unusedItem always ends as the last entry.
                        // folderSelected becomes true if any entry is non-null with bold set.
                        for (int i = 0; i < activity.folderList.size(); i++) {
                            activity.unusedItem = activity.folderList.get(i);


                            if (activity.unusedItem != null && activity.unusedItem.bold) {
                                folderSelected = true;
                            }
                        }
                        if (folderSelected) {
                            // The coroutine runs on the activity's lifecycle scope, so it is
                            // cancelled when the activity is destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FolderNameCoroutine(activity).run(continuation));
                        } else {
                            Toast.makeText(activity, "Please choose folder to save", Toast.LENGTH_SHORT).show();
                            // With no folder marked, the toast is shown and
                            // ActivityOperationsLandscape.saveImage is still called.
                            ActivityOperationsLandscape.saveImage(activity);
                        }
                    } else {
                        Toast.makeText(activity, "Please select image first", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
