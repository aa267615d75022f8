package app.tasks

import data.DatabaseHolder
import models.TextStyle

// My Creations helpers over the DAOs. They block, so callers run them on Dispatchers.IO.

/** Deletes a folder row and the rows of its pictures; returns the deleted folder count. */
fun DeleteFolderTask(folderId: Int): Int {
    val db = DatabaseHolder.database!!
    for (picture in db.pictureDao().getPicturesByFolder(folderId)) db.pictureDao().deleteById(picture.width)
    return db.folderDao().deleteFolder(folderId)
}

/** Deletes the picture rows that point at one image file. */
fun DeleteFolderTask(path: String) = DatabaseHolder.database!!.pictureDao().deleteByImagePath(path)

/** The picture rows of one folder. */
fun LoadImagesTask(folderId: Int): MutableList<TextStyle> =
    DatabaseHolder.database!!.pictureDao().getPicturesByFolder(folderId)

/** Deletes one picture row by its id. */
fun DeleteImageRecordCoroutine(id: Int) = DatabaseHolder.database!!.pictureDao().deleteById(id)

/** Renames a folder; returns the number of rows changed. */
fun RenameFolderTask(folderName: String, folderId: Int): Int =
    DatabaseHolder.database!!.folderDao().updateFolderName(folderName, folderId)
