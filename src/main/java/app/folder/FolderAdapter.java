/*
 * Lists folder entries, each with a title and a checkbox. Binding shows the item's fontPath as the
 * title and sets the checkbox from the item's bold flag. It also gives the row container an
 * EditorClickListener of the folder kind, which flips that flag and the checkbox together on a
 * tap. The item models therefore hold the checked state, and the checkbox mirrors it.
 */
package app.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;

import models.TextSettings;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports 0, so no bind runs.
     */
    public List<TextSettings> folders;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(LayoutInflaters.inflate(viewGroup, R.layout.editor_item_view_folder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        // The fontPath string is shown as the row's title.
        folderViewHolder.titleView.setText(this.folders.get(position).fontPath);
        boolean checked = this.folders.get(position).bold;
        folderViewHolder.checkBox.setChecked(checked);
        this.folders.get(position).bold = checked;
        // The listener receives this holder so it can update the checkbox directly without waiting
        // for a rebind.
        folderViewHolder.container.setOnClickListener(new EditorClickListener(this, position, folderViewHolder));
    }

    @Override
    public int getItemCount() {
        List<TextSettings> list = this.folders;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public RelativeLayout container;
        public TextView titleView;

        public FolderViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_playlist);
            this.checkBox = (CheckBox) view.findViewById(R.id.cb_playlist);
            this.container = (RelativeLayout) view.findViewById(R.id.layout_playlist);
        }
    }

    public FolderAdapter(List<TextSettings> list, Context mContext) {
        this.folders = list;
    }
}
