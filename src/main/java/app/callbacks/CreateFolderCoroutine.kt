/*
 * Takes the folder name typed in the dialog and creates a new folder record for the current image.
 * First it looks up existing folders with that name on the IO dispatcher. An empty or duplicate
 * name shows a toast and reopens the create dialog. Otherwise it clears the tool and frame
 * selections and stamps a time-based sourceName on the activity. If an image is loaded, it creates
 * the record on IO and saves the image when the returned id is positive. All state goes through
 * activity fields: newFolderName, folderList and sourceName.
 */
package app.callbacks

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape
import app.tasks.CreateAlbumWorker
import app.tasks.FindFolderTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.TextSettings
import java.text.SimpleDateFormat
import java.util.Date

class CreateFolderCoroutine(
    private val activity: ActivityOperationsLandscape,
    private val playlistNameEditText: EditText,
    private val imm: InputMethodManager
){
     suspend fun run() {
        activity.newFolderName = playlistNameEditText.text.toString()

        // The lookup runs before the empty-name check, so it runs even for an empty name. Its
        // result is kept in activity.folderList, and the duplicate branch below relies on it being
        // non-null.
        activity.folderList = withContext(Dispatchers.IO) {
            FindFolderTask(activity.newFolderName)
        }

        if (activity.newFolderName.isEmpty()) {
            Toast.makeText(
                activity,
                "Folder name can't be empty",
                Toast.LENGTH_SHORT
            ).show();
            // Reopening the dialog lets the user type a name again instead of leaving the flow.
            ActivityOperationsLandscape.showCreatePlaylistDialog(activity)
        } else if (activity.folderList!!.size > 0) {
            Toast.makeText(
                activity,
                "Folder already exist with the same name",
                Toast.LENGTH_SHORT
            ).show()
            ActivityOperationsLandscape.showCreatePlaylistDialog(activity)
        } else {
            // This toggles the soft keyboard rather than explicitly hiding it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            activity.toolController.clearSelection()
            activity.frameSelector.clearSelection()

            activity.apply {
                // sourceName becomes "Img_" plus the current time in
                // day-month-year_hourminutesecond form. It is set even when no image is loaded.
                val sdf = SimpleDateFormat("dd-MM-yyyy_HHmmss")
                sourceName = sdf.format(Date())
                sourceName = "Img_$sourceName"

                if (!activity.hasImage) {
                    Toast.makeText(
                        activity,
                        "Please select image first",
                        Toast.LENGTH_SHORT
                    ).show();
                } else {
                    // The folder is stored as a TextSettings record: fontPath holds the folder
                    // name, and bold is false because bold marks only the "Default" folder.
                    var model: TextSettings? = TextSettings()
                    model!!.strokeWidth = 0
                    model!!.bold = false
                    model!!.fontPath = activity.newFolderName

                    var id = withContext(Dispatchers.IO) {
                        CreateAlbumWorker(model)
                    }

                    // Only a positive id counts as success, and only then is the image saved into
                    // the new folder.
                    if (id > 0) {
                        Toast.makeText(
                            activity,
                            "Folder created",
                            Toast.LENGTH_SHORT
                        ).show();
                        ActivityOperationsLandscape.saveImage(activity)
                    } else {
                        Toast.makeText(
                            activity,
                            "Failed to create Folder",
                            Toast.LENGTH_SHORT
                        ).show();
                    }

                }
            }
        }
    }
}
