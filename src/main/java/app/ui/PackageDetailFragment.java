package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.editor.adapters.PhotoGridAdapter;
import items.ImageItem;
import config.DisplayUtil;

public class PackageDetailFragment extends EditorFragment {

    public static final String ASSETS_DIR = DisplayUtil.BASE_DIR.concat("/assets");

    public GridView gridView;

    public PhotoGridAdapter adapter;

    public long packageId;

    public String packageName;

    public String packageType;

    public String packageFolder;

    public View progressBar;

    /**
     * The asset folder that PackageLoadTask lists for ids -100 and -99; onCreateView switches it
     * to "sticker" for any named package whose id is not -100.
     */
    public String assetFolder = "background";

    public AlbumImageFragment.OnImageSelectedListener listener;

    public List<ImageItem> items = new ArrayList<>();

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Position indexes items directly, because PackageLoadTask builds the grid's path list
            // from items in the same order.
            final String path = PackageDetailFragment.this.items.get(position).path;

            File file = null;
            if (path.startsWith("assets://")) {
                String sub = path.substring("assets://".length());

                Context context = PackageDetailFragment.this.getActivity();
                File assetFile = null;
                File target = null;
                try {
                    // Asset files are copied once into the app's private "assets" directory
                    target = new File(new ContextWrapper(context).getDir("assets", 0).getAbsolutePath().concat("/").concat(sub));
                    // A target that exists and has nonzero length is reused without copying; a
                    // missing or empty file is copied again.
                    if (!target.exists() || target.length() == 0) {
                        InputStream assetInput = context.getAssets().open(sub);
                        FileOutputStream outputStream = null;
                        try {
                            // Creates the subfolder, such as "sticker", under the private
                            // directory before the output stream opens.
                            target.getParentFile().mkdirs();
                            outputStream = new FileOutputStream(target);
                            // Copies in 2048-byte chunks until read returns -1 at the end of the
                            // stream.
                            byte[] buffer = new byte[2048];
                            int size = 0;
                            while ((size = assetInput.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, size);
                            }
                            outputStream.flush();
                        } finally {
                            // The nested finally closes the asset stream even when closing the
                            // output stream throws.
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } finally {
                                assetInput.close();
                            }
                        }
                    }
                    assetFile = target;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed copy deletes the partial target so a later tap tries again, and
                    // file stays null so no path is reported.
                    if (target != null) {
                        target.delete();
                    }
                }
                file = assetFile;
            } else {
                file = new File(path);
            }

            if (file != null && PackageDetailFragment.this.listener != null) {
                PackageDetailFragment.this.listener.onImageSelected(file.getAbsolutePath());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_package_detail_item_fragment, container, false);
        this.gridView = (GridView) view.findViewById(R.id.gridView);
        this.progressBar = view.findViewById(R.id.progressBar);
        // Arguments are read without a null check, so this fragment must be created with
        // arguments; packageId becomes 0 when the key is absent.
        this.packageId = getArguments().getLong("packageId", 0L);
        this.packageName = getArguments().getString("packageName");
        this.packageType = getArguments().getString("packageType");
        this.packageFolder = getArguments().getString("packageFolder");
        String name = this.packageName;
        if (name != null && name.length() > 0) {
            // Id -100 keeps the "background" asset folder and any other id picks "sticker".
            // Without a name, the default "background" stays and no title is set.
            this.assetFolder = -100L == this.packageId ? "background" : "sticker";
            setActionBarTitle(this.packageName);
        }
        new PackageLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof AlbumImageFragment.OnImageSelectedListener) {
            this.listener = (AlbumImageFragment.OnImageSelectedListener) getActivity();
        }
    }
}
