package app.gallery

import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import logging.Analytics

/**
 * Fetches Device Gallery Images from MediaStore, groups them by Folder and updates the ViewState after selecting the first Folder
 */
suspend fun PickPhotosViewModel.fetchImagesForGallery() {


    val time = System.currentTimeMillis()
    // Query the MediaStore for images on the device and store in HashMap either new folder object or images to existing folder
    val imageMap = HashMap<Long?, GalleryFolder>()
    val images: Uri
    images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI


    val imgProjections = arrayOf(MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.Media.DATA)
        // Gets the content resolver and create a cursor using query
        val contentResolver: ContentResolver = getApplication<Application>().contentResolver
    try {
        contentResolver.query(images,
                imgProjections,
                "", // SELECTION
                null, //SELECT ARGS
                "" //Order
        )?.use {


            // Store the column indexes  for the data in the cursor
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val bucketIdColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val bucketNameColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val imgTitleColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val imgSizeColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            val imgPathColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // us the cursors indexes retrieve values for each row
            while (it.moveToNext()) {

                val imgId = it.getLong(idColumn)
                val bucketId = it.getLong(bucketIdColumn)
                val bucketName = it.getString(bucketNameColumn)
                val imgTitle = it.getString(imgTitleColumn)
                val imgSize = it.getString(imgSizeColumn)
                val imgPath = it.getString(imgPathColumn)

                // Built from the row id, so id 42 gives the external images URI ending in /42.
                val imgUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imgId
                )

                // Creates a new Folder object and put in the Hashmap or just add the new image for the existing Folder
                val folder = GalleryFolder(imgTitle, bucketName, bucketId, imgSize)
                // Rows are grouped by bucket id, and only the first row of a bucket builds its
                // GalleryFolder, so that folder keeps the title and size of that first image. For
                // example, three rows with bucket 7 give one folder holding three paths and three
                // URIs.
                imageMap[folder.folderId]?.run {
                    imagePaths.add("$imgPath")
                    imageUris.add("$imgUri")
                } ?: let {
                    folder.imagePaths.add("$imgPath")
                    folder.imageUris.add("$imgUri")
                    imageMap[folder.folderId!!] = folder
                }
            }
            it.close()


        }

    }catch (e:Exception){
        // A failure while querying or reading rows is only logged; rows read before it stay in the
        // map and are still published below.
        Analytics.logTree.log("Exception ${e.message}")}

        //Converts from HashMap to a List to get values in lists
        folders = ArrayList(imageMap.values)

        // Runs even after an exception. Folder order follows HashMap iteration, so index 0 is
        // whichever bucket the map yields first; with no folders nothing is posted.
        selectFolder(0)


    val finaltime = System.currentTimeMillis() - time
    // Integer division gives whole seconds, so any fetch under 1000 ms logs 0.
    Analytics.logTree.log("Fetch Time is ${finaltime / 1000}")

}
