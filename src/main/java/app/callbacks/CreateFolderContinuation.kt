/*
 * Reads a folder name from a dialog field, looks up matching folders on the IO dispatcher, and
 * either reopens the create dialog with a toast or creates the folder. Creation runs
 * CreateAlbumWorker on the IO dispatcher with a TextSettings whose fontPath carries the name, and
 * counts as a success when the returned value is positive. After a success the folder dialog is
 * shown. The results are written into the activity's newFolderName, folderList and imageName
 * fields.
 */
package app.callbacks

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import app.tasks.CreateAlbumWorker
import app.tasks.FindFolderTask
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.TextSettings
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Validates the folder name from the dialog and creates the folder
 * if the name is not empty and not already taken.
 */
suspend fun createFolder(
    activity: ActivityOperations,
    edtName: EditText,
    imm: InputMethodManager,
) {
    activity.apply {
        newFolderName = edtName.text.toString()
        // The lookup replaces folderList before either check, so it also runs for an empty name; a
        // non-empty result counts as a name clash.
        folderList = withContext(Dispatchers.IO) {
            FindFolderTask(newFolderName)
        }
        if (newFolderName.isEmpty()) {
            Toast.makeText(activity, "Folder name can't be empty", Toast.LENGTH_SHORT).show()
            // Both rejection paths reopen the create dialog so the name can be entered again.
            ActivityOperations.showCreatePlaylistDialog(activity)
        } else if (folderList!!.size > 0) {
            Toast.makeText(activity, "Folder already exist with the same name", Toast.LENGTH_SHORT).show()
            ActivityOperations.showCreatePlaylistDialog(activity)
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            frameSelector.clearSelection()
            layerSelector.clearSelection()
            // imageName becomes "Img_" plus day-month-year, an underscore and hours, minutes and
            // seconds, in the default locale and time zone.
            val dateFormat = SimpleDateFormat("dd-MM-yyyy_HHmmss")
            val date = Date()
            val strDate = dateFormat.format(date)
            imageName = strDate
            imageName = "Img_$imageName"
            // The folder is created only when an image is loaded; otherwise only a toast is shown.
            if (isImageLoaded) {
                val a: Long?
                val item = TextSettings()
                // strokeWidth starts at 0; saveOnPostExecute adds one to it each time an image is
                // added to this folder.
                item.strokeWidth = 0
                item.fontPath = newFolderName

                a = withContext(Dispatchers.IO) {
                    CreateAlbumWorker(item)
                }

                // A null result shows no toast, and zero or a negative value shows the failure
                // toast.
                if (a != null) {
                    if (a > 0) {
                        Toast.makeText(
                            activity,
                            "Folder created",
                            Toast.LENGTH_SHORT
                        ).show()
                        ActivityOperations.showFolderDialog(activity)
                    } else {
                        Toast.makeText(
                            activity,
                            "Failed to create Folder",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                Toast.makeText(activity, "Please select image first", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
