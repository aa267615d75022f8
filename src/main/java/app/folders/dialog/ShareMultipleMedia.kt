/*
 * Gathers the images of every selected folder in MyCreationFolderFragment into one de-duplicated
 * list of FileProvider URIs, then opens a system chooser to share them together. Folder loading
 * runs on the IO dispatcher, so this must be called from a coroutine. It returns at once if the
 * fragment has no activity.
 */
package app.folders.dialog

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.tasks.LoadImagesTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun MyCreationFolderFragment.sharemultiplemedia() {
    if (activity == null) return

    val imageUriList = ArrayList<Uri>()
    val selectedPositions = adapter!!.getSelectedPositions()
    // Selected positions are walked from last to first, and URIs are added in that order.
    for (position in selectedPositions.size - 1 downTo 0) {
        val folderModel = items?.get(selectedPositions[position])
        val folderPath = folderModel!!.textColor
        folderImages =
            withContext(Dispatchers.IO) { LoadImagesTask(folderPath) }

        for (image in folderImages!!) {
            // The authority is the package name plus ".provider", which must match a provider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(
                activity!!, activity!!.packageName + ".provider",
                File(image?.fontPath!!)
            )
            if (!imageUriList.contains(uri)) {
                imageUriList.add(uri)
            }
        }
    }

    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
    intent.type = "image/*"
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriList)
    startActivityForResult(
        Intent.createChooser(
            intent,
            if (adapter!!.selectedCount > 1) "Share Images Using" else "Share Image Using"
        ), 106
    )
}
