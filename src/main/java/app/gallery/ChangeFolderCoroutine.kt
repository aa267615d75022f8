package app.gallery

/**
 *  Moves from one Folder to another
 */
suspend fun PickPhotosViewModel.changeFolder(index: Int) {


    // Suspends for the delays inside selectFolder; index must be a valid folder position unless no
    // folders are loaded, in which case nothing happens.
    selectFolder(index)

}
