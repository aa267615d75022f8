package app.editor.draw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models.ItemInfo;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views.FingerPaintView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tool that may draw over the image in a mask view (inflated from getLayoutId) and may list
 * items of a package in its panel (a view with id listView); a tapped item goes to onItemSelected.
 */
public abstract class BaseAction3 extends BaseAction2 {
    public LayoutInflater layoutInflater;
    public View maskView;
    public View paintView;
    public List<ItemInfo> items;
    public int selectedIndex;
    public long selectedPackageId;
    public String selectedFolder;
    public String currentPackage;
    public ItemAdapter adapter;
    public AbsListView listView;
    /**
     * The kind of items the tool lists, e.g. "filter".
     */
    public String itemType;
    /**
     * TextAction's names for layoutInflater, maskView and its panel view.
     */
    public LayoutInflater inflater;
    public View holder;
    public View root;

    public BaseAction3(ImageProcessingActivity activity) {
        super(activity);
    }

    public BaseAction3(ImageProcessingActivity activity, String itemType) {
        super(activity);
        this.itemType = itemType;
    }

    public int getLayoutId() {
        return 0;
    }

    public abstract List<? extends ItemInfo> loadItems(long packageId, String folderName);

    public void onItemSelected(int position) {
    }

    public void restoreSelection() {
    }

    /**
     * Runs from BaseAction's constructor, before createView, so the inflater and mask exist there.
     */
    @Override
    public void initialize() {
        layoutInflater = LayoutInflater.from(activity);
        inflater = layoutInflater;
        if (getLayoutId() != 0) {
            maskView = layoutInflater.inflate(getLayoutId(), null);
            paintView = maskView.findViewById(R.id.paintView);
            holder = maskView;
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (listView == null && rootView != null && rootView.findViewById(R.id.listView) != null) {
            listView = rootView.findViewById(R.id.listView);
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    items.get(selectedIndex).selected = false;
                    selectedIndex = position;
                    items.get(position).selected = true;
                    adapter.notifyDataSetChanged();
                    onItemSelected(position);
                }
            });
        }
        if (items == null) {
            selectPackage(0, null);
        } else {
            restoreSelection();
        }
        onAttach();
    }

    /**
     * Runs at the end of onEnter, once the tool's list is ready.
     */
    public void onAttach() {
    }

    /**
     * Loads the items of a package and selects the first one.
     */
    public void selectPackage(long packageId, String folderName) {
        List<? extends ItemInfo> loaded = loadItems(packageId, folderName);
        items = loaded == null ? new ArrayList<ItemInfo>() : new ArrayList<ItemInfo>(loaded);
        selectedPackageId = packageId;
        selectedFolder = folderName;
        currentPackage = folderName;
        selectedIndex = 0;
        if (!items.isEmpty()) {
            items.get(0).selected = true;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the mask view over the whole image.
     */
    public void initMaskView() {
        maskView.setVisibility(View.VISIBLE);
        maskView.requestLayout();
    }

    /**
     * Starts the finger paint view empty, so strokes already applied are not drawn twice.
     */
    public void setupPaintView() {
        initMaskView();
        ((FingerPaintView) paintView).fingerPaths.clear();
        paintView.invalidate();
    }

    /**
     * Shows each item's name; the selected one is highlighted.
     */
    public final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView : layoutInflater.inflate(R.layout.photo_editor_item, parent, false));
            ItemInfo item = items.get(position);
            view.setText(item.name);
            view.setSelected(item.selected);
            view.setTextColor(activity.getResources().getColor(item.selected ? R.color.photo_editor_selected_text_main_topbar : R.color.photo_editor_normal_text_main_topbar));
            return view;
        }
    }
}
