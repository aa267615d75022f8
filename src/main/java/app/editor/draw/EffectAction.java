/*
 * Lists one package's filters from the database, previews the chosen one on the activity, and
 * applies it to the full image on demand. loadItems builds FilterInfo items from the Filter table,
 * and BaseAction3 keeps them in items, with selectedIndex, adapter and listView tracking the
 * choice. onItemSelected only changes the preview. applyChanges rebuilds the selected filter, runs
 * it over the image through ImageProcessor, and then returns both the list and the preview to the
 * first item.
 */
package app.editor.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.imagelib.image_processing.ImageProcessor;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models.FilterInfo;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models.ItemInfo;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseManager;
import filter.ImageFilter;
import task.CaptureTask;
import config.DisplayUtil;
import worker.ImageTaskRunner;

@SuppressLint("UseSparseArrays")
public class EffectAction extends BaseAction3 {
    public EffectAction(ImageProcessingActivity activity) {
        super(activity, "filter");
    }

    @Override
    public String getName() {
        return "EffectAction";
    }

    @Override
    public void onItemSelected(int index) {
        try {
            if (this.activity != null) {
                ItemInfo info = this.items.get(index);
                this.activity.applyFilter(((FilterInfo) info).createFilter());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyChanges(final boolean closeAfter) {
        if (this.enabled) {
            new ImageTaskRunner(this.activity, new CaptureTask(1) {
                @Override
                public Bitmap buildBitmap() {
                    // Stays null if activity is null or if creating or running the filter throws,
                    // so the task then gets null instead of a bitmap.
                    Bitmap effectedBitmapFromOriginalBitmap = null;
                    try {
                        if (activity != null) {
                            ImageFilter imageFilter = ((FilterInfo) items.get(selectedIndex)).createFilter();
                            Bitmap originalBitmap = activity.getImage();
                            effectedBitmapFromOriginalBitmap = ImageProcessor.applyFilter(originalBitmap, imageFilter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return effectedBitmapFromOriginalBitmap;
                }

                // Resets the selection back to the first (unfiltered) item.
                @Override
                public void onFinished() {
                    // Needs a non-empty items list, since item 0 is selected again. The preview
                    // returns to a new ImageFilter and the list scrolls back to the top.
                    items.get(selectedIndex).selected = false;
                    selectedIndex = 0;
                    selectedPackageId = 0;
                    selectedFolder = null;
                    activity.applyFilter(new ImageFilter());
                    items.get(0).selected = true;
                    adapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    if (closeAfter) {
                        finishAction();
                    }
                }
            }).execute(new Void[0]);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Passing null removes any mask view attached by an earlier action.
        this.activity.attachMaskView(null);
    }

    @Override
    public View createView() {
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.photo_editor_action_effect, null);
        return this.rootView;
    }

    @Override
    public void restoreSelection() {
        String str = currentPackage;
        // Selects the stored package again only when currentPackage is non-empty; the mask view is
        // cleared either way.
        if (str != null && str.length() > 0) {
            selectPackage(selectedPackageId, selectedFolder);
        }
        this.activity.attachMaskView(null);
    }

    @Override
    public List<? extends ItemInfo> loadItems(long packageId, String folderName) {
        List<? extends ItemInfo> list;
        Cursor cursor;

        // Falls back to the application context when the action has no activity.
        Context context = this.activity;
        if (context == null) {
            MyApplication.Companion companion = MyApplication.Companion;
            context = MyApplication.appContext;
        }
        SQLiteDatabase database = DatabaseManager.getInstance(context).database;
        String[] selectionArgs = {String.valueOf(packageId), "active"};
        // Reopens the shared database when its connection is missing or closed.
        if (database == null || !database.isOpen()) {
            if (context != null) {
                database = DatabaseManager.getInstance(context).database;
            } else {
                database = DatabaseManager.getInstance().database;
            }
            // If the instance still has no open database, open() is called and the field is read
            // again. Without a context, the no-argument getInstance is used.
            if (database == null || !database.isOpen()) {
                if (context != null) {
                    DatabaseManager.getInstance(context).open();
                } else {
                    DatabaseManager.getInstance().open();
                }
                if (context != null) {
                    database = DatabaseManager.getInstance(context).database;
                } else {
                    database = DatabaseManager.getInstance().database;
                }
            }
        }
        // Returns only the rows of the given package whose status is "active", with no ordering
        // clause.
        cursor = database.query("Filter", null, "package_id = ? AND status = ? ", selectionArgs, null, null, null);
        if (cursor == null) {
            list = null;
        } else {
            ArrayList arrayList = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    FilterInfo filterInfo = new FilterInfo();
                    // Columns are looked up by name, so each row becomes a new FilterInfo
                    // regardless of the table's column order.
                    filterInfo.id = cursor.getLong(cursor.getColumnIndex("id"));
                    filterInfo.lastModified = cursor.getString(cursor.getColumnIndex("last_modified"));
                    filterInfo.status = cursor.getString(cursor.getColumnIndex("status"));
                    filterInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                    filterInfo.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                    filterInfo.selectedThumbnail = cursor.getString(cursor.getColumnIndex("selected_thumbnail"));
                    filterInfo.cmd = cursor.getString(cursor.getColumnIndex("cmd"));
                    cursor.getInt(cursor.getColumnIndex("package_id"));

                    arrayList.add(filterInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
            list = arrayList;
        }
        // Thumbnails of a folder package become paths under DisplayUtil.rootPath. With rootPath
        // "/r", folder "sky" and thumbnail "s1.png", the result is "/r/sky/s1.png", and the folder
        // name is stored on the item.
        if (folderName != null && folderName.length() > 0) {
            for (FilterInfo item : (List<FilterInfo>) list) {
                item.thumbnail = DisplayUtil.rootPath.concat("/").concat(folderName).concat("/").concat(item.thumbnail);
                item.folderName = folderName;
            }
        }
        return list;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
    }
}
