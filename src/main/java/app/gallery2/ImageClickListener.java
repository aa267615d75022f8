/*
 * Rejects taps on large image files and passes every other tap to the adapter's
 * OnImageClickListener as the tapped GalleryImage.
 */
package app.gallery2;

import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ImageClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int position;

    public ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        File file = new File(adapter.images.get(position).path);
        long fileSize = file.length(); // in bytes
        // Bytes divided by 1024 give whole kibibytes: 6,000,000 bytes gives 5859, which is over
        // 5000 and shows the toast, while 3,000,000 gives 2929 and opens the image. A missing file
        // has length 0 and passes.
        long convertFromKbsToMb = (fileSize / 1024);
        String imageSize = String.valueOf(convertFromKbsToMb);
        int sizeMultipleTimes = Integer.parseInt(imageSize);
        if (sizeMultipleTimes > 5000) {
            Toast.makeText(adapter.context, "Sorry! image size is too large to edit", Toast.LENGTH_SHORT).show();
        } else {
            adapter.listener.onImageClick(adapter.images.get(position));
        }

    }
}
