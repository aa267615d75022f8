/*
 * Lets the user rotate, flip and crop an image file named in the launch intent, then saves the
 * crop as a PNG and either sends it on to the picture editor or returns its path to the caller.
 * onCreate loads the file into the crop view, and the options menu handles flip, rotate and crop.
 * A crop runs SaveImageTask: its background step writes the file through saveImageToGallery, and
 * its post step decides where the path goes. When the crop is sent on, an OK result from the
 * editor under request code 101 also closes this screen with RESULT_OK.
 */
package app.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;
import com.canhub.cropper.CropImageView;

import app.ads.AdHelper;
import app.callbacks.ViewClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CropActivity extends AppCompatActivity {
    public static final int INITIAL = 0;
    public CropImageView cropView;
    public LinearLayout loadingLayout;
    public Boolean fromHome;
    public TextView titleView;
    public ConstraintLayout backgroundLayout;
    public ImageView backButton;

    /**
     * Counts rotate presses. The ad check runs before the increment, so presses 1, 4 and 7 (counts
     * 0, 3 and 6) call showInterstitialOrPremium.
     */
    public int rotateCount = 0;
    /**
     * Position in the rotation cycle, kept in 0..4 by the wrap below.
     */
    public int rotationIndex = INITIAL;



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_flip) {
            cropView.flipImageHorizontally();
        } else if (item.getItemId() == R.id.action_rotate) {

            if(rotateCount%3 == 0) {
                AdHelper.showInterstitialOrPremium(CropActivity.this);
            }
            rotateCount++;

            // The index tracks the angle reached: 1→90, 2→180, 3→270, 4→360. After 4 it wraps to
            // 0→0. The view adds each passed angle to its current one, so only the step is passed.
            rotationIndex++;
            if (rotationIndex >= 5) {
                rotationIndex = 0;
            }
            switch (rotationIndex) {
                case 1:
                    cropView.rotateImage(90);
                    break;
                case 2:
                    cropView.rotateImage(90);
                    break;
                case 3:
                    cropView.rotateImage(90);
                    break;
                case 4:
                    cropView.rotateImage(90);
                    break;
                // The fifth press wraps to here and passes 0, so the angle stays the same. The
                // sixth press starts a new cycle at 90.
                case INITIAL:
                    cropView.rotateImage(0);
                    break;
            }
        } else if (item.getItemId() == R.id.action_crop) {
            Bitmap croppedImage = null;
            // When this bitmap is null, the task returns an empty path and onPostExecute only
            // hides the overlay.
            croppedImage = cropView.getCroppedImage();
            // The PNG encode and file write run off the main thread, and onPreExecute shows the
            // loading overlay in the meantime.
            new SaveImageTask().execute(croppedImage);
        }
        // Reports every item as handled, including ids not matched above.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the request code used when the crop is sent to PictureEditorActivity. Its success
        // closes this screen too, with RESULT_OK and no data.
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_activity_crop_image);
        cropView = findViewById(R.id.cropImageView);
        loadingLayout = findViewById(R.id.loadingProgressLL);
        backgroundLayout = findViewById(R.id.mainBackgroundLayout);
        setSupportActionBar(findViewById(R.id.toolbar));

        backButton = findViewById(R.id.btnback);
        backButton.setOnClickListener(new ViewClickListener(CropActivity.this));

        titleView = findViewById(R.id.txttitle);
        titleView.setText("Picture Crop");

        Intent i = getIntent();
        // The "path" extra must be present, because new File throws on a null path.
        String path = i.getStringExtra("path");
        cropView.setImageUriAsync(Uri.fromFile(new File(path)));
        // With no extra, this defaults to false, which selects the return-to-caller branch after
        // saving.
        fromHome = i.getBooleanExtra("fromHome", false);

        backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_crop_menu, menu);
        return true;
    }

    /**
     * Raw AsyncTask: params[0] is the cropped Bitmap, and the result is the saved path as a
     * String.
     */
    public class SaveImageTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Stays "" when there is no bitmap. saveImageToGallery returns null on a write
            // failure, and onPostExecute checks for both values.
            String savedImagePath = "";

            if ((Bitmap) params[0] != null) {
                // The name has one-second resolution, so two crops saved within the same second
                // get the same file name and the later write replaces the earlier file.
                SimpleDateFormat s = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss aaa", Locale.getDefault());
                String format = s.format(new Date());
                String name = "Img-" + format;
                savedImagePath = CropActivity.this.saveImageToGallery((Bitmap) params[0], CropActivity.this, name, ".png");
            }

            return savedImagePath;
        }

        @Override
        public void onPostExecute(Object o) {
            final String pathofBmp = (String) o;
            super.onPostExecute(pathofBmp);
            loadingLayout.setVisibility(View.GONE);
            // Only the overlay is hidden on a null or empty path, or once the activity is finishing.
            if (pathofBmp != null && !pathofBmp.equals("") && !isFinishing()) {
                // Opened from home, the crop goes on to the editor, and its result comes back
                // through onActivityResult under code 101.
                if (fromHome) {
                    Intent i = new Intent(CropActivity.this, PictureEditorActivity.class);
                    i.putExtra("path", pathofBmp);
                    i.putExtra("fromHome", fromHome);
                    i.putExtra("isFromCropActivity", false);
                    startActivityForResult(i, 101);
                } else {
                    // Otherwise the path goes back to the caller with isFromCropActivity set to
                    // true, and this screen closes.
                    Intent i = new Intent();
                    i.putExtra("path", pathofBmp);
                    i.putExtra("isFromCropActivity", true);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }

        }
    }

    /**
     * Chooses Pictures/Crop on mounted external storage, creating the folder if needed, or the
     * app's internal files folder otherwise. It writes bmp there as fileName plus the suffix s and
     * returns the absolute path. It returns null when bmp is null or the write throws an
     * IOException.
     */
    private String saveImageToGallery(Bitmap bmp, Context context, String fileName, String s) {
        String filePath = "";

        String STICKER_DIR = "Crop";

        String imagePath = null;
        File sdCardDirectory;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdCardDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), STICKER_DIR);
            if (sdCardDirectory.exists() || sdCardDirectory.mkdirs()) {
                filePath = sdCardDirectory.getAbsolutePath();
            }
        } else {
            filePath = context.getFilesDir().getPath();
        }

        // For example, <Pictures>/Crop + "/" + "Img-<timestamp>" + ".png".
        imagePath = filePath + File.separator + fileName + s;

        File file = TextUtils.isEmpty(imagePath) ? null : new File(imagePath);
        if (bmp != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A null path makes onPostExecute skip navigation.
                return null;
            } finally {
                // Closes the stream when an exception skipped the explicit close above.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            Log.e("FileUtil", "saveImageToGallery: the path of bmp is " + file.getAbsolutePath());

            return file.getAbsolutePath();
        } else {
            return null;
        }
    }
}
