package repository

import app.tasks.DeleteImageRecordCoroutine
import app.tasks.LoadFoldersCoroutine
import app.tasks.LoadImagesTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.TextSettings
import models.TextStyle

// The folder tab's database calls, made from the main thread: each one runs on Dispatchers.IO.

suspend fun loadFolders(): List<TextSettings> = withContext(Dispatchers.IO) { LoadFoldersCoroutine().filterNotNull() }

suspend fun loadFolderImages(folderId: Int): MutableList<TextStyle> = withContext(Dispatchers.IO) { LoadImagesTask(folderId) }

suspend fun deleteImageRecord(id: Int) = withContext(Dispatchers.IO) { DeleteImageRecordCoroutine(id) }
