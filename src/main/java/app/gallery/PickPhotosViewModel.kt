/*
 * Holds the photo picker's state: gallery folders, the chosen folder's images and the user's
 * picked paths. updateViewState may add a premium message, then toggles or clears selectedPaths
 * and posts an ImagePicked state with that list. selectFolder posts FoldersRetrieved, then
 * ImagesRetrieved, on the viewStateLiveData that viewState mirrors.
 */
package app.gallery

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import logging.Analytics
import prefs.BillingPrefs
import kotlinx.coroutines.delay

class PickPhotosViewModel(application: Application) : AndroidViewModel(application) {

    private val prefs=BillingPrefs(application)
    @JvmField val viewStateLiveData: MutableLiveData<PickPhotosViewState> = MutableLiveData()
    @JvmField val viewState: LiveData<PickPhotosViewState> =
        liveData { emitSource(viewStateLiveData) }

    var folders: List<GalleryFolder> = emptyList()
    var selectedImages: List<String>? = null
    @JvmField val selectedPaths = mutableListOf<String>()
    /**
     * Starts at 0, so toggleSelection refuses every new path until a caller raises it.
     */
    @JvmField var maxSelection:Int=0
    fun updateViewState(path: String?, isMulti: Boolean = false, isRemove: Boolean = false) {
        val state = PickPhotosViewState.ImagePicked()
        // Fires only at exactly 21 picks for a non-purchased user; the message also makes the next
        // method toggle instead of clear, even when isRemove is true.
        if (!prefs.isPurchased() && selectedPaths.size==21)
        {
            state.message="Please purchase premium to add more images"
        }
        updateViewState(path, isMulti, isRemove, state)
    }

    fun updateViewState(
        path: String?,
        isMulti: Boolean,
        isRemove: Boolean,
        state: PickPhotosViewState.ImagePicked
    ) {


           if (state.message != null || !isRemove  )
               toggleSelection(path, isMulti)
           else
           {
               // A remove request clears all picks, not just path; with nothing picked it only
               // sets a message.
               if (selectedPaths.isNotEmpty()) {
                   selectedPaths.clear()
               } else {
                   state.message = "No Image Selected"
               }
           }




        state.pickedImage = selectedPaths


        viewStateLiveData.postValue(state)
    }

    /**
     * Null paths are ignored; in multi mode a picked path is removed, and in both modes a new path
     * is refused with a toast once the count reaches maxSelection, e.g. 3 picks with maxSelection
     * 3.
     */
    fun toggleSelection(path: String?, isMulti: Boolean = false) {
        if (path != null) {
            if (isMulti)
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path)
                    return
                } else {
                    // Multi mode, like single mode, stops at maxSelection paths.
                    if((selectedPaths.size>=maxSelection))
                    {
                        Analytics.logTree.log("extra img count is $maxSelection")

                        Analytics.logTree.log("picked img count is $selectedPaths")

                        Toast.makeText(getApplication(),"Please Select $maxSelection image(s)",Toast.LENGTH_LONG).show()
                        return
                    }
                }
            else
            {
                if (selectedPaths.size >= maxSelection)
                {
                    Analytics.logTree.log("extra img count is $maxSelection")

                    Analytics.logTree.log("picked img count is $selectedPaths")

                    Toast.makeText(getApplication(),"Please Select $maxSelection image(s)",Toast.LENGTH_LONG).show()
                    return
                }
            }
            selectedPaths.add(path)
        }
    }

    /**
     *  Selects a Folder to Get Images of
     */
    suspend fun selectFolder(index: Int) {
        if (folders.isEmpty())
            return
        val folder = folders[index]
        selectedImages = folder.imagePaths
        // The delays space the two posts; postValue hands only the latest pending value to
        // observers, so posting both at once could drop FoldersRetrieved.
        delay(500)
        viewStateLiveData.postValue(PickPhotosViewState.FoldersRetrieved(folders))
        delay(150)
        viewStateLiveData.postValue(PickPhotosViewState.ImagesRetrieved(selectedImages))
    }

}
