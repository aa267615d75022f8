/*
 * Checks the rename dialog's input in three steps. Whenever a step fails, it shows a toast and
 * reopens the dialog through showRenameDialog: the name is blank, the name equals the current one,
 * or FindFolderTask reports the name as already in use. Only when all three checks pass does it
 * run RenameFolderTask on the IO dispatcher. If that reports at least one updated row, it updates
 * the in-memory record and refreshes the row.
 */
package app.folder

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import app.tasks.FindFolderTask
import app.tasks.RenameFolderTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.TextSettings

suspend fun renameFolder(
    nameInput: EditText,
    folder: TextSettings,
    adapter: FolderListAdapter,
    position: Int,
    inputManager: InputMethodManager
) {

    // This checks the trimmed text, so input made only of spaces is treated as empty.
    if (nameInput.text.toString().trim().length <= 0) {
        Toast.makeText(
            adapter.context,
            "Please Enter folder name",
            Toast.LENGTH_SHORT
        ).show()
        adapter.showRenameDialog(position)
    } else {
        // Unlike the other checks, this one compares the untrimmed input. With an old name of
        // Trips, typing Trips shows the same-name toast.
        if (folder.fontPath == nameInput.text.toString()) {
            Toast.makeText(
                adapter.context,
                "Old and new name is same",
                Toast.LENGTH_SHORT
            ).show()
            adapter.showRenameDialog(position)
        } else {
            val folderList =
                withContext(Dispatchers.IO) {
                    FindFolderTask(
                        nameInput.text.toString().trim()
                    )
                }

            if (folderList?.size!! >= 1) {
                Toast.makeText(
                    adapter.context,
                    "Folder name is already exist",
                    Toast.LENGTH_SHORT
                ).show()
                adapter.showRenameDialog(position)
            } else {
                val folderName = nameInput.text.toString().trim()
                // The id passed to RenameFolderTask is the record's textColor, the same field
                // deleteFolder uses.
                val index =
                    adapter.folders[position].textColor
                val updatedRowCount =
                    withContext(Dispatchers.IO) {
                        RenameFolderTask(
                            folderName = folderName,
                            folderId = index
                        )
                    }

                // A null or zero count leaves the record unchanged and shows no message.
                if (updatedRowCount != null && updatedRowCount > 0) {
                    inputManager.toggleSoftInput(
                        InputMethodManager.SHOW_IMPLICIT,
                        0
                    )
                    Toast.makeText(
                        adapter.context,
                        "Folder Name Successfully Change",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The record is changed in place, so the next bind shows the new name without
                    // reloading the list.
                    folder.fontPath =
                        folderName
                    adapter.notifyItemChanged(position)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
