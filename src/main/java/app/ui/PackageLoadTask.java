package app.ui;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models.ShadeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.editor.adapters.PhotoGridAdapter;
import repository.ShadeRepository;
import items.ImageItem;
import config.DisplayUtil;

public class PackageLoadTask extends AsyncTask<Void, Void, List<ImageItem>> {

    public final PackageDetailFragment owner;

    public PackageLoadTask(PackageDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public List<ImageItem> doInBackground(Void... voidArr) {
        List<ImageItem> list = new ArrayList<>();
        PackageDetailFragment packageDetailFragment = this.owner;
        long packageId = packageDetailFragment.packageId;
        if (-100L != packageId && -99L != packageId) {
            List<ShadeInfo> shades = new ShadeRepository(this.owner.getActivity()).loadShades(this.owner.packageId, this.owner.packageType);
            String folder = this.owner.packageFolder;
            // With no package folder nothing is added and the grid stays empty.
            if (folder != null && folder.length() > 0) {
                // FRAME_DIR is the default, so an unknown packageType is treated like "frame". For
                // example, type "sticker" with folder "cats" gives STICKER_DIR + "/cats/".
                String prefix = DisplayUtil.FRAME_DIR.concat("/").concat(this.owner.packageFolder).concat("/");
                if ("background".equals(this.owner.packageType)) {
                    prefix = DisplayUtil.BACKGROUND_DIR.concat("/").concat(this.owner.packageFolder).concat("/");
                } else if ("sticker".equals(this.owner.packageType)) {
                    prefix = DisplayUtil.STICKER_DIR.concat("/").concat(this.owner.packageFolder).concat("/");
                } else if ("crop".equals(this.owner.packageType)) {
                    prefix = DisplayUtil.CROP_DIR.concat("/").concat(this.owner.packageFolder).concat("/");
                } else if ("frame".equals(this.owner.packageType)) {
                    prefix = DisplayUtil.FRAME_DIR.concat("/").concat(this.owner.packageFolder).concat("/");
                }
                for (ShadeInfo shadeInfo : shades) {
                    // The ShadeInfo records get the full paths in place, but only path is passed
                    // on to the item.
                    shadeInfo.path = prefix.concat(shadeInfo.path);
                    shadeInfo.thumbPath = prefix.concat(shadeInfo.thumbPath);
                    ImageItem item = new ImageItem();
                    item.path = shadeInfo.path;
                    "sticker".equals(this.owner.packageType);

                    list.add(item);
                }
            }
        } else {
            String assetFolder = packageDetailFragment.assetFolder;
            if (assetFolder != null && assetFolder.length() > 0) {
                AssetManager assetManager = this.owner.activity.getAssets();
                try {
                    String[] listAsset = assetManager.list(assetFolder);
                    if (listAsset != null) {
                        for (String assetName : listAsset) {
                            ImageItem item2 = new ImageItem();
                            item2.path = "assets://".concat(assetFolder).concat("/").concat(assetName);
                            assetFolder.equals("sticker");
                            list.add(item2);
                        }
                    }
                } catch (IOException e) {
                    // If the listing throws, nothing has been added yet and the returned list is
                    // empty.
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(List<ImageItem> result) {
        List<ImageItem> list = result;
        super.onPostExecute(result);
        // When isReady() is false the result is dropped and the grid, items and progress bar are
        // left as they were.
        if (this.owner.isReady()) {
            this.owner.progressBar.setVisibility(View.GONE);
            this.owner.items.clear();
            this.owner.items.addAll(list);
            ArrayList<String> pathList = new ArrayList<>();

            for (ImageItem item : list) {
                pathList.add(item.path);
            }
            this.owner.adapter = new PhotoGridAdapter(this.owner.getActivity(), pathList);
            // Only sticker packages are shown with fitCenter.
            this.owner.adapter.fitCenter = "sticker".equals(this.owner.packageType);
            this.owner.adapter.notifyDataSetChanged();
            // The click listener is installed together with the adapter, so taps are handled only
            // once items and the grid hold the same list.
            this.owner.gridView.setOnItemClickListener(this.owner.itemClickListener);
            this.owner.gridView.setAdapter(this.owner.adapter);
        }
    }
}
