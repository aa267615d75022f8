/*
 * Finishes a save: a null path ends with a failure toast, otherwise the file is broadcast to the
 * media scanner and a picture record for it is inserted for every folder whose bold flag is set,
 * with each such folder's record updated too. The activity's selectedFolder and isSavedToFolder
 * carry the outcome past the loop, which then either opens the image viewer or asks for a folder
 * again.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.ads.AdHelper
import app.tasks.AddImageCoroutine
import app.tasks.SaveProgressWorker
import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage
import models.TextStyle
import models.TextSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Scans the file in media storage.
 *
 * @param path represents path of image to be saved.
 */
suspend fun ActivityOperations.saveImageCoroutine3(path: String?) {

    if (path == null) {
        Toast.makeText(this, "Image not saved! please try again",
            Toast.LENGTH_SHORT).show()
        return
    }

    // Scan the file so that we can see it in file manager
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
        Uri.fromFile(File(path)))
    sendBroadcast(intent)

    selectedFolder = TextSettings()
    val textStyle = TextStyle()

    // Add the picture to every selected folder
    val folderCount = folders!!.size
    var loopModern = 0
    while (loopModern < folderCount) {
        selectedFolder = folders!![loopModern]
        val currentFolder = selectedFolder
        if (currentFolder != null && currentFolder.bold) {
            isSavedToFolder = true
            // One TextStyle serves all folders, so the id stored in width by the previous insert
            // is cleared first; if the first folder's insert returned 12, width stays 12 until
            // this reset for the second folder. isSavedToFolder is already true here, before the
            // insert result is known.
            if (textStyle.width > 0) {
                textStyle.width = 0
            }
            textStyle.height = selectedFolder!!.textColor
            textStyle.fontPath = path

            // Insert the picture record
            val id = withContext(Dispatchers.IO) {
                SaveProgressWorker(textStyle)
            }

            // A null id skips the folder silently, while 0 or a negative id shows the failure
            // toast and leaves the folder unchanged.
            if (id != null) {
                if (id > 0) {
                    textStyle.width = id.toInt()

                    // The folder keeps its latest image path in text and its image count in
                    // strokeWidth.
                    selectedFolder!!.text = path
                    selectedFolder!!.strokeWidth = selectedFolder!!.strokeWidth + 1

                    // Update the folder record
                    withContext(Dispatchers.IO) {
                        AddImageCoroutine(selectedFolder)
                    }
                } else {
                    Toast.makeText(this@saveImageCoroutine3,
                        "Failed to add image",
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
        loopModern++
    }

    // After the loop selectedFolder is the last entry of folders, or the fresh TextSettings when
    // the list is empty.
    if (selectedFolder != null && isSavedToFolder) {
        val intent5 = Intent(this, MainActivityViewImage::class.java)
        intent5.putExtra("imagePath", path)
        intent5.putExtra("imageName", imageName)
        startActivity(intent5)
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show()

        if (!MyApplication.isPurchased) {
            AdHelper.showInterstitialOrPremium(this)
        }
    }

    if (!isSavedToFolder) {
        Toast.makeText(this, "Please choose folder to save",
            Toast.LENGTH_SHORT).show()
        ActivityOperations.showFolderDialog(this)
    }
}
