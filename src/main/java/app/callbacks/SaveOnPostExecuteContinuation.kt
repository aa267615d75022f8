/*
 * Handles the result of an image save. A null path shows a toast and returns; otherwise the file
 * goes to the media scanner and is added to each folder in folderList whose bold flag is set. For
 * each such folder, SaveProgressWorker runs on the IO dispatcher, and a positive result updates
 * the folder and passes it to AddImageCoroutine. pendingFlag records that a folder was selected.
 * When it is set, the ad helper runs and MainActivityViewImage opens; when it is not, the user is
 * prompted and saveImage is called.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.ads.AdHelper
import app.tasks.AddImageCoroutine
import app.tasks.SaveProgressWorker
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.TextSettings
import models.TextStyle
import java.io.File

/**
 * Runs after the image has been saved: adds it to every selected folder,
 * then opens the viewer, or asks for a folder if none was selected.
 */
suspend fun saveOnPostExecute(activity: ActivityOperationsLandscape, imagePath: String?) {
        if (imagePath == null) {
            Toast.makeText(
                activity,
                "Image not saved! please try again",
                Toast.LENGTH_SHORT
            ).show()
            return
        } else {
            // This broadcast asks the media scanner to index the new file so that it shows up in
            // media queries.
            activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(imagePath))))
            activity.unusedItem = TextSettings()
            // One TextStyle is shared by all folders. Its width is reset to 0 before each request
            // and then holds the last positive result.
            val item = TextStyle()
            var i = 0
            val n = activity.folderList!!.size
            var i1 = 0
            // Example: with three folders where only the second is bold, SaveProgressWorker runs
            // once and unusedItem ends on the third folder.
            while (i < n) {
                i1 = i
                activity.unusedItem = activity.folderList!![i1]
                // A null entry or a false bold flag skips the folder.
                if (activity.unusedItem?.bold == true) {
                    activity.pendingFlag = true
                    val a: Long?

                    if (item.width > 0) item.width = 0
                    // The folder's textColor goes in the height field and the image path in
                    // fontPath.
                    item.height = activity.unusedItem!!.textColor
                    item.fontPath = imagePath
                    a = withContext(Dispatchers.IO) {
                        SaveProgressWorker(item)
                    }

                    if (a != null) {
                        if (a > 0) {
                            item.width = a.toInt()
                            activity.unusedItem!!.text = imagePath
                            // strokeWidth grows by one for each image added, starting from the 0
                            // set in createFolder.
                            activity.unusedItem!!.strokeWidth = activity.unusedItem!!.strokeWidth + 1
                            withContext(Dispatchers.IO) {
                                AddImageCoroutine(activity.unusedItem)
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                "Failed to add image", Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }
                i = i1 + 1
            }
            // unusedItem is the last folder read, so this mainly depends on pendingFlag.
            if (activity.unusedItem != null && activity.pendingFlag) {
                AdHelper.showInterstitialOrPremium(activity)
                val intent = Intent(activity, MainActivityViewImage::class.java)
                intent.putExtra("imagePath", imagePath)
                intent.putExtra("imageName", activity.sourceName)
                activity.startActivity(intent)
                Toast.makeText(
                    activity,
                    "Saved", Toast.LENGTH_SHORT
                ).show()
            }
        }
        // This is reached only for a non-null path. pendingFlag is not cleared here, so a true
        // value left from earlier also skips this prompt.
        if (!activity.pendingFlag) {
            Toast.makeText(
                activity,
                "Please choose folder to save", Toast.LENGTH_SHORT
            ).show()
            ActivityOperationsLandscape.saveImage(activity)
        }
    }
