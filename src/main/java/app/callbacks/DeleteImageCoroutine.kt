package app.callbacks

import app.database.DeleteImageRecordCoroutine
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityFolderPictures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the image at the given position from the database and the list.
 */
suspend fun MainActivityFolderPictures.deleteImageCoroutine(selectedItem: Int) {

    // selectedItem must point to the same picture in pictureItems and allPictures. The record is
    // deleted by the id held in width.
    val k = pictureItems!![selectedItem]?.width!!

    // Delete the picture record
    withContext(Dispatchers.IO) {
        DeleteImageRecordCoroutine(k)
    }

    // The list and adapter change only after the database delete returns.
    allPictures!!.removeAt(selectedItem)
    selection!!.notifyItemRemoved(selectedItem)
    selection!!.clearSelection()
}
