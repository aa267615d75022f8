/*
 * Reads image rows from the MediaStore external images table, most recently modified first. Each
 * row whose file exists becomes a GalleryImage with a formatted date and a size in kilobytes. The
 * constructor runs the load at once when storage read permission is held, or always below API 23;
 * otherwise paths and images stay empty. Each kept row adds one entry to both paths and images.
 */
package app.gallery2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import com.vallerel.naturephotoeditor.photoframe.customphotogallery.GalleryImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ImageLoader {

    public Context context;
    /**
     * File paths of the rows kept, in query order.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public ArrayList<GalleryImage> images = new ArrayList<>();

    /**
     * Counts every row that has a size, whether or not its file exists, so it can be larger than
     * images.size().
     */
    public int count = 0;

    public ImageLoader(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            }
        } else {
            loadImages();
        }
    }

    public void loadImages() {
        // Only paths is reset here; images and count keep whatever earlier calls added.
        paths.clear();

        final String[] columns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.HEIGHT
        };
        // Sorted by DATE_MODIFIED descending, so the most recently modified image becomes the
        // first element of images.
        final String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null,
                null, orderBy);
        // A null cursor ends the load with nothing added.
        if (imageCursor == null) {
            return;
        }
        try {
            if (imageCursor.moveToFirst()) {
                // Column indices are looked up once, before the loop, because the column set is
                // the same for every row.
                int bucketColumn = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int dateColumn = imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int imageLocationColumn = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int sizeColumn = imageCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                int widthColumn = imageCursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                int heightColumn = imageCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);

                do {
                    final String album = imageCursor.getString(bucketColumn);
                    final String date = imageCursor.getString(dateColumn);
                    final String width = imageCursor.getString(widthColumn);
                    final String height = imageCursor.getString(heightColumn);
                    final String path = imageCursor.getString(imageLocationColumn);
                    final String m_size = (imageCursor.getString(sizeColumn));
                    // A row without a size is skipped. Rows before and after it are still read.
                    if (m_size == null) {
                        if (imageCursor.moveToNext()) {
                            continue;
                        }
                        break;
                    }
                    int file_size;
                    try {
                        // SIZE is in bytes; a value that cannot be parsed falls back to 10000,
                        // which becomes 9 after the division below.
                        file_size = Integer.parseInt(m_size);
                    } catch (NumberFormatException e) {
                        file_size = 10000;
                    }
                    // Integer division gives kilobytes: 2,048,000 bytes gives 2000, stored as the
                    // string "2000".
                    int size = file_size / 1024;

                    // DATE_TAKEN is read as epoch milliseconds; if it is null or cannot be parsed,
                    // the error is printed and the date stays null.
                    String m_date = null;
                    try {
                        long milliSeconds = Long.parseLong(date);
                        m_date = DateFormat.format("dd/MM/yyyy", new Date(milliSeconds)).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    count++;

                    // Rows whose file is no longer on disk are skipped here, after they have
                    // already been counted.
                    if (new File(path).exists()) {
                        paths.add(path);
                        images.add(new GalleryImage(m_date, album, path, width, height, size + ""));
                    }
                    // moveToNext returning false is the normal exit: it logs the final image count
                    // and leaves the loop.
                    if (imageCursor.moveToNext()) {
                    } else {
                        Log.e("ManagerGalary", "size image : " + images.size());
                        break;
                    }
                } while (true);

            }
        } catch (Exception e) {
            // A failure while reading keeps the images gathered so far, and the finally block
            // closes the cursor on every path.
            e.printStackTrace();
        } finally {
            imageCursor.close();
        }
    }
}
