package app.callbacks

import app.tasks.DeleteImageRecordCoroutine
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityFolderPictures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the image at the given position from the database and the list.
 */
suspend fun MainActivityFolderPictures.deleteImageCoroutine(selectedItem: Int) {

    // selectedItem is an adapter position, so it indexes allPictures. The record is deleted by the
    // id held in width.
    val picture = allPictures!![selectedItem]
    val pictureId = picture?.width!!

    // Delete the picture record
    withContext(Dispatchers.IO) {
        DeleteImageRecordCoroutine(pictureId)
    }

    // The list and adapter change only after the database delete returns; the picture is removed
    // by identity because the deletes of one selection may return in any order.
    val index = allPictures!!.indexOf(picture)
    if (index >= 0) {
        allPictures!!.removeAt(index)
        selection!!.notifyItemRemoved(index)
    }
    selection!!.clearSelection()
}
