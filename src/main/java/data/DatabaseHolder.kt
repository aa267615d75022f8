package data

import com.vallerel.naturephotoeditor.photoframe.database.database.NaturePhotoDb

/** Holds the database opened at start for the rest of the app. */
class DatabaseHolder {
    companion object {
        var database: NaturePhotoDb? = null
    }
}
