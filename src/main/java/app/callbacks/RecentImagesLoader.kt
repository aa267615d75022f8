/*
 * Fills the folder picture screen. It reads the folder record from the "model" intent extra, sets
 * the action bar title to its name, and loads that folder's images on the IO dispatcher. Images
 * whose files no longer exist are dropped, and the rest are copied into allPictures. A FileAdapter
 * is built on allPictures and shown in a two-column grid. Taps open the image viewer unless
 * selection mode is on, and long presses turn selection mode on.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityFolderPictures
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage
import app.folder.FileAdapter
import app.tasks.LoadImagesTask
import listeners.RecyclerTouchListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.TextStyle as PictureItem
import models.TextSettings
import java.io.File

class RecentImagesLoader(private val activity: MainActivityFolderPictures) {

    suspend fun load() {
        // If the extra is missing, the cast yields null and load returns without touching the UI.
        val model = activity.intent.getSerializableExtra("model") as TextSettings? ?: return

        activity.supportActionBar!!.setTitle(model.fontPath)
        activity.pictureItems = withContext(Dispatchers.IO) {
            // Images are looked up by the folder record's textColor value, not by its name.
            LoadImagesTask(model.textColor)
        }

        if (activity.pictureItems != null && activity.pictureItems!!.size > 0) {
            // Fresh lists are made on each load, so earlier results are not carried over.
            activity.allPictures = ArrayList()
            activity.tempPictureItems = ArrayList()

            // Keep only the images whose files still exist on disk
            for (i in activity.pictureItems!!.indices) {
                val pictureItem: PictureItem? = activity.pictureItems!![i]
                val file = File(pictureItem?.fontPath!!)
                // The empty-text visibility depends on the order of files. [missing, present]
                // shows it and then hides it. [present, missing] hides it and leaves it hidden.
                if (file.exists()) {
                    activity.noRecentText.visibility = View.GONE
                    activity.tempPictureItems?.add(pictureItem)
                } else if (activity.tempPictureItems!!.isEmpty()) {
                    activity.noRecentText.visibility = View.VISIBLE
                }
            }
            // pictureItems is filtered in place, and allPictures then holds the same surviving
            // items.
            activity.pictureItems!!.clear()
            activity.pictureItems!!.addAll(activity.tempPictureItems!!)
            activity.allPictures!!.addAll(activity.pictureItems!!)

            // The grid is made visible even when every file was missing; in that case noRecentText
            // is also visible.
            activity.recentRecyclerView.visibility = View.VISIBLE
            // The adapter is built on allPictures. Clicked positions therefore line up with
            // indexes into allPictures, which deletes also change.
            activity.selection = FileAdapter(activity.allPictures, activity)

            val mLayoutManager = GridLayoutManager(activity, 2)
            activity.recentRecyclerView.layoutManager = mLayoutManager
            activity.recentRecyclerView.itemAnimator = DefaultItemAnimator()
            activity.recentRecyclerView.adapter = activity.selection
            activity.recentRecyclerView.addOnItemTouchListener(
                RecyclerTouchListener(
                    activity,
                    activity.recentRecyclerView,
                    RecentImageClickListener(activity)
                )
            )
        } else {
            activity.noRecentText.visibility = View.VISIBLE
        }
    }

    private class RecentImageClickListener(
        private val activity: MainActivityFolderPictures
    ) : RecyclerTouchListener.ItemClickListener {

        /**
         * Branches are checked in order. With items selected, selection mode is set on and the tap
         * toggles. With selection mode on but nothing selected, the tap only toggles. Otherwise
         * the tap opens the viewer and returns without toggling.
         */
        override fun onItemClick(view: View, i: Int) {
            val selection: FileAdapter = activity.selection!!
            when {
                selection.getSelectedCount() > 0 -> activity.selectionActive = true
                activity.selectionActive -> {
                    // Selection is already active; only toggle selection state below.
                }
                else -> {
                    val intent = Intent(activity, MainActivityViewImage::class.java)
                    intent.putExtra(
                        "imagePath",
                        activity.allPictures!![i]?.fontPath,
                    )
                    intent.putExtra(
                        "imageName",
                        activity.allPictures!![i]?.fontPath,
                    )
                    // Request code 101 identifies the viewer's result. The viewer sets RESULT_OK
                    // after it deletes the image.
                    activity.startActivityForResult(intent, 101)
                    return
                }
            }
            activity.toggleItemSelection(i)
        }

        /**
         * A long press always enters selection mode and shows the option bar, whatever the current
         * state.
         */
        override fun onItemLongClick(view: View, i: Int) {
            activity.bottomOptionBar.visibility = View.VISIBLE
            activity.selectionActive = true
            activity.toggleItemSelection(i)
        }
    }
}
