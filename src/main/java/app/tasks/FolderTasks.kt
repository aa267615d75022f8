package app.tasks

import data.DatabaseHolder
import models.TextSettings
import models.TextStyle

// Blocking database steps of the save and folder flows; callers run them on Dispatchers.IO.
// Folders are TextSettings rows (textColor = id, fontPath = name), pictures TextStyle rows.

fun LoadFoldersCoroutine(): MutableList<TextSettings?> =
    DatabaseHolder.database!!.folderDao().getAllFolders().toMutableList()

fun CreateAlbumWorker(folder: TextSettings): Long = DatabaseHolder.database!!.folderDao().insert(folder)

fun FindFolderTask(name: String?): MutableList<TextSettings?> =
    DatabaseHolder.database!!.folderDao().getFoldersByName(name).toMutableList()

fun AddImageCoroutine(folder: TextSettings?) = DatabaseHolder.database!!.folderDao().update(folder)

fun SaveProgressWorker(picture: TextStyle): Long = DatabaseHolder.database!!.pictureDao().insert(picture)
