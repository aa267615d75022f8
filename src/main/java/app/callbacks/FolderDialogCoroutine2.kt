/*
 * Builds and shows the folder-picker dialog. It loads all folders on the IO dispatcher into
 * activity.folderList. If the list is empty, it creates a "Default" folder record and reloads, so
 * the list shown is never empty from this path. The list is bound to a RecyclerView through
 * FolderAdapter. The Ok button goes to LandscapeDialogClickListener with code 2, and the create
 * row gets a MultiActionClickListener that holds the dialog itself. Touching outside the dialog
 * does not cancel it.
 */
package app.callbacks

import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallerel.naturephotoeditor.photoframe.R
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape
import app.folder.FolderAdapter
import app.tasks.CreateAlbumWorker
import app.tasks.LoadFoldersCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.TextSettings

class FolderDialogCoroutine2(
    private val activity: ActivityOperationsLandscape
){
     suspend fun run() {
        val mBuilder = AlertDialog.Builder(activity)
        val mInflater = activity.getLayoutInflater()
        val mView: View = mInflater.inflate(R.layout.layout_folder_dialog, null)
        mBuilder.setView(mView)
        val layoutCreatePlaylist: LinearLayout = mView.findViewById(R.id.layout_create_playlist)
        val recyclerView: RecyclerView = mView.findViewById(R.id.recycler_view_playlist)


        activity.folderList = withContext(Dispatchers.IO) {
            LoadFoldersCoroutine()
        }

        // The !! throws if the loader yields null. Only an empty list takes the create branch.
        if (activity.folderList?.size!! >= 1) {
            for (i in activity.folderList!!.indices) {
                // Every entry's bold flag is rewritten so that only "Default" is bold. For
                // example, [Default, Trips] becomes bold true and false.
                activity.folderList!![i]?.bold = activity.folderList!![i]?.fontPath == "Default"
            }
        } else {
            // No folders yet: create the "Default" folder and reload the list
            val playlist = TextSettings()
            playlist.strokeWidth = 0
            playlist.fontPath = "Default"
            playlist.bold = true
            activity.folderList?.clear()

            // The creation is awaited before the reload, so the reloaded list includes the new
            // Default folder.
            val id = withContext(Dispatchers.IO) {
                CreateAlbumWorker(playlist)
            }
            activity.folderList =withContext(Dispatchers.IO) {
                LoadFoldersCoroutine()
            }

        }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = FolderAdapter(activity.folderList, activity)

        mBuilder.setPositiveButton("Ok", LandscapeDialogClickListener(activity, 2))
        mBuilder.setNegativeButton("Cancel", CancelOnlyDialogListener.INSTANCE)
        val dialog: AlertDialog = mBuilder.create()
        // The listener is attached after create(), because it needs the dialog instance,
        // presumably to dismiss it.
        layoutCreatePlaylist.setOnClickListener(MultiActionClickListener(dialog, activity))
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
