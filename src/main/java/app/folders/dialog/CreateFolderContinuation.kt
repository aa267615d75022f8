/*
 * Handles the confirm step of a folder dialog: it looks up folders by the trimmed name on the IO
 * dispatcher, shows a toast for an empty or taken name, and otherwise inserts a new TextSettings
 * row, updating the fragment and closing the dialog on success.
 */
package app.folders.dialog

import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tasks.FindFolderTask
import data.DatabaseHolder
import models.TextSettings

/**
 * Must run inside a coroutine; only the lookup and insert switch to Dispatchers.IO, so toasts and
 * view calls stay on the caller's context.
 */
suspend fun CreateFolderContinuation(
    nameInput : EditText,
    fragment : MyCreationFolderFragment,
    inputManager : InputMethodManager,
    dialog: AlertDialog
){
    val nameFolder= nameInput!!.text.toString()
    // the lookup uses the trimmed name, the folder itself keeps the name as typed
    val folderNameFP=nameFolder!!.trim { it <= ' ' }
    var folderByName : ArrayList<TextSettings>?=null
    withContext(Dispatchers.IO){
        folderByName=ArrayList(FindFolderTask(folderNameFP).filterNotNull())
    }

    // The trim drops every leading and trailing character at or below space, so an all-blank name
    // like "   " lands here.
    if(folderNameFP.isEmpty())
        Toast.makeText(fragment.requireActivity(), "Folder name can't be empty", Toast.LENGTH_SHORT).show()
    else{    if(folderByName==null||folderByName!!.size!=0){
        Toast.makeText(fragment.activity, "Folder already exist", Toast.LENGTH_SHORT).show()
    }else{
        val folder=TextSettings()
        folder.text = ""
        folder.strokeWidth = 1
        // The name is stored in fontPath; text and strokeWidth get fixed values.
        folder.fontPath = nameFolder
        var idFolderCreation: Long?=null
        withContext(Dispatchers.IO){
            idFolderCreation= CreateAlbumWorker(folder)
        }
        // A null id shows no message and leaves the dialog open; only an id above zero counts as
        // success.
        if(idFolderCreation!=null){
            if(idFolderCreation!! > 0){
                Toast.makeText(fragment.activity, "Folder Successfully Created", Toast.LENGTH_SHORT).show()
                fragment.items?.add(folder)
                fragment.loadData()
                inputManager
                    .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                dialog.dismiss()
            } else Toast.makeText(fragment.requireActivity(), "Failed to create Folder", Toast.LENGTH_SHORT).show()
        }
    }
    }

}

/**
 * Returns whatever id the DAO insert gives back; the caller runs it on Dispatchers.IO.
 */
private fun CreateAlbumWorker(folder: TextSettings): Long {
    val folderCreatedId =DatabaseHolder.database!!.folderDao().insert(folder)
    return folderCreatedId
}
