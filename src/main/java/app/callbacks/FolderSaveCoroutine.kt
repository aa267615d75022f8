/*
 * Saves the current image on the IO dispatcher, then hands the resulting path, which may be null,
 * to saveImageCoroutine3 on the main thread, where the media scan, folder records and toasts are
 * handled.
 */
package app.callbacks

import app.editor2.VariantHolder
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the image selected from folder.
 */
suspend fun ActivityOperations.folderSaveCoroutine() {
    val smartVariant = VariantHolder(imageName, 100, true)

    val path = withContext(Dispatchers.IO) {
        SaveImageCoroutine2(smartVariant, this@folderSaveCoroutine, null).invokeSuspend(Unit) as String?
    }

    withContext(Dispatchers.Main) {
        saveImageCoroutine3(path)
    }
}
