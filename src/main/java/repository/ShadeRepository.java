package repository;

import android.content.Context;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models.ShadeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The images of a downloaded package, kept under files/packages/<type>/<id>; each file is its own
 * thumbnail.
 */
public class ShadeRepository {
    public final Context context;

    public ShadeRepository(Context context) {
        this.context = context;
    }

    public List<ShadeInfo> loadShades(long packageId, String packageType) {
        List<ShadeInfo> shades = new ArrayList<>();
        File[] files = new File(context.getFilesDir(), "packages/" + packageType + "/" + packageId).listFiles();
        if (files != null) {
            for (File file : files) {
                ShadeInfo shade = new ShadeInfo();
                shade.path = file.getName();
                shade.thumbPath = file.getName();
                shades.add(shade);
            }
        }
        return shades;
    }
}
