/*
 * Builds and shows the folder-picker dialog: the folder list is loaded off the main thread, the
 * folder whose fontPath is "Default" is marked checked through bold and all others unchecked, and
 * a default folder is created first when none exist. The list is then bound to a FolderAdapter,
 * the Ok button is wired to SaveDialogClickListener and the create row to ActionClickListener2,
 * both with this activity.
 */
package app.callbacks

import android.app.AlertDialog
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations
import com.vallerel.naturephotoeditor.photoframe.R
import models.TextSettings
import app.tasks.CreateAlbumWorker
import app.tasks.LoadFoldersCoroutine
import app.folder.FolderAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a dialog to select the folder.
 */
suspend fun ActivityOperations.folderDialogCoroutine() {

    val builder = AlertDialog.Builder(this)
    val inflater = layoutInflater
    val view = inflater.inflate(R.layout.layout_folder_dialog, null)
    builder.setView(view)

    val layoutCreatePlaylist = view.findViewById<LinearLayout>(R.id.layout_create_playlist)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_playlist)

    // Fetch all folders
    folders = withContext(Dispatchers.IO) {
        LoadFoldersCoroutine()
    }
    // Each opening resets the checks, so only the folder named Default starts checked;
    // saveImageCoroutine3 later adds the image to every folder whose bold is true.
    if (folders!!.size >= 1) {
        for (i in folders!!.indices) {
            if (folders!![i]?.fontPath == "Default") {
                folders!![i]?.bold = true
            } else {
                folders!![i]?.bold = false
            }
        }

    } else {
        // With no folders yet, a default folder is created, checked and with an image count
        // (strokeWidth) of 0, which saveImageCoroutine3 raises for each added image.
        val textSettings = TextSettings()
        textSettings.strokeWidth = 0
        textSettings.fontPath = "Default"
        textSettings.bold = true
        folders!!.clear()

        // Create the default folder
        withContext(Dispatchers.IO) {
            CreateAlbumWorker(textSettings)
        }

        // Fetch the folders again after creation
         folders = withContext(Dispatchers.IO) {
            LoadFoldersCoroutine()
        }
    }

    recyclerView.layoutManager = LinearLayoutManager(this)
    recyclerView.itemAnimator = DefaultItemAnimator()
    recyclerView.adapter = FolderAdapter(folders, this)

    builder.setPositiveButton("Ok", SaveDialogClickListener(this, 1))
    builder.setNegativeButton("Cancel", DialogDismissOrCancelListener.CANCEL)
    val dialog = builder.create()
    // The listener receives the created dialog, which is why create() runs before the listener is
    // set.
    layoutCreatePlaylist.setOnClickListener(ActionClickListener2(dialog, this))

    // Only the Ok and Cancel buttons close the dialog; touches outside it are ignored.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}
