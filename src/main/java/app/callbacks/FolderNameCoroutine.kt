/*
 * Saves the current image under activity.sourceName. It wraps the name in a VariantHolder, runs
 * SaveImageCoroutine on the IO dispatcher, and passes the result, read as a folder name string, to
 * saveOnPostExecute on the Main dispatcher.
 */
package app.callbacks

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape
import app.editor2.VariantHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderNameCoroutine(
    private val activity: ActivityOperationsLandscape,
){
     suspend fun run() {

        val variant = VariantHolder(activity.sourceName, 100, true)
        var filterVariant = withContext(Dispatchers.IO) {
            // The SaveImageCoroutine call runs on the IO dispatcher.
            (SaveImageCoroutine(variant, activity, null) as suspend CoroutineScope.() -> Any?)(this)
        }

        // The cast accepts a String or null; any other result type throws ClassCastException.
        var FOLDER_NAME : String? = filterVariant as String?

        withContext(Dispatchers.Main) {
            saveOnPostExecute(activity, FOLDER_NAME)
        }

    }
}
