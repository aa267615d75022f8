/*
 * Builds the Recent tab's list on a background thread. LoadTask walks every folder row, then each
 * folder's picture rows. It keeps a picture only if its path is set, its file exists and the path
 * has not been seen before. The result lands in the static images LiveData.
 */
package appdata;

import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallerel.naturephotoeditor.photoframe.database.database.NaturePhotoDb;

import data.DatabaseHolder;

import models.TextSettings;
import models.TextStyle;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Recent tab's pictures: every saved picture of every folder whose file still exists, each
 * file once.
 */
public class ImagesViewModel extends ViewModel {
    /**
     * Static, so every instance and every observer shares one value.
     */
    public static MutableLiveData<List<TextStyle>> images = new MutableLiveData<>();
    public List<TextStyle> items;

    /** Reads the rows off the main thread and posts items to images. */
    public class LoadTask extends AsyncTask<Void, Void, List<TextStyle>> {
        private final MutableLiveData<List<TextStyle>> target = images;

        @Override
        protected List<TextStyle> doInBackground(Void... voids) {
            NaturePhotoDb db = DatabaseHolder.Companion.getDatabase();
            Set<String> paths = new HashSet<>();
            for (TextSettings folder : db.folderDao().getAllFolders()) {
                // The folder's textColor is passed as its id.
                for (TextStyle picture : db.pictureDao().getPicturesByFolder(folder.textColor)) {
                    // paths.add runs last, so a path whose file is missing is not recorded, and
                    // the first existing row for a path is the one kept.
                    if (picture.fontPath != null && new File(picture.fontPath).exists() && paths.add(picture.fontPath)) {
                        items.add(picture);
                    }
                }
            }
            return items;
        }

        @Override
        protected void onPostExecute(List<TextStyle> result) {
            // onPostExecute runs on the main thread, so setValue can be used here.
            target.setValue(result);
        }
    }
}
