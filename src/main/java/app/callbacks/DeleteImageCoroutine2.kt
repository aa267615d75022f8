/*
 * Deletes one image file from the viewer. If deletion fails it only shows a toast and the viewer
 * stays open. If deletion succeeds it runs DeleteFolderTask on the viewer's imagePath when one is
 * set, then shows a toast, sets RESULT_OK and closes.
 */
package app.callbacks

import android.app.Activity
import android.widget.Toast
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage
import app.tasks.DeleteFolderTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DeleteImageCoroutine2(
    private val file: File,
    private val activity: MainActivityViewImage
) {
     suspend fun run() {
        // File.delete() returns false when the file cannot be removed, for example when it no
        // longer exists.
        if (!file.delete()) {
            Toast.makeText(
                activity,
                "Failed to delete image!",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            if (activity.imagePath != null) {
                // This IO work is awaited, so the toast and finish() happen only after
                // DeleteFolderTask returns.
                withContext(Dispatchers.IO) {
                    DeleteFolderTask(activity.imagePath!!)
                }
            }
            Toast.makeText(
                activity,
                "Image Deleted Successfully",
                Toast.LENGTH_SHORT
            ).show()
            // The viewer reports OK, so its caller drops the picture, and closes only after a
            // successful delete.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
