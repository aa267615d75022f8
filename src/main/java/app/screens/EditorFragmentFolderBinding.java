/*
 * Looks up the Folder tab's views under a root and keeps them in final fields. bind walks a fixed
 * id array and stops at the first view it cannot find. It then passes the found views to the
 * constructor by index, so the array order and the constructor's parameter order must match.
 * adCallbacks is a second name for the select-all view, not a separate view.
 */
package app.screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;

import photoframe.templates.ViewBinder2;

/**
 * View binding of layout editor_fragment_folder (the My Creations Folder tab). adCallbacks is the
 * name OptionsClickListener reads for actionSelectAll (the first commit's merged
 * app/screens/ComponentBuilder).
 */
public final class EditorFragmentFolderBinding {
    public final ConstraintLayout root;
    public final TextView actionDelete;
    public final TextView actionSelectAll;
    public final TextView adCallbacks;
    public final TextView actionShare;
    public final LinearLayout bottomActionBar;
    public final RecyclerView rvRecent;
    public final LinearLayoutCompat tvNoRecentImg;

    public EditorFragmentFolderBinding(ConstraintLayout root, TextView actionDelete, TextView actionSelectAll, TextView actionShare, LinearLayout bottomActionBar, RecyclerView rvRecent, LinearLayoutCompat tvNoRecentImg) {
        this.root = root;
        this.actionDelete = actionDelete;
        this.actionSelectAll = actionSelectAll;
        // The same object as actionSelectAll, so a change made through either name shows on the
        // one TextView.
        this.adCallbacks = actionSelectAll;
        this.actionShare = actionShare;
        this.bottomActionBar = bottomActionBar;
        this.rvRecent = rvRecent;
        this.tvNoRecentImg = tvNoRecentImg;
    }

    /** Binds the layout; a missing view throws, naming its id. */
    public static EditorFragmentFolderBinding bind(View root) {
        // The index order here drives the casts below: 0 delete, 1 select all, 2 share, 3 bottom
        // bar, 4 list, 5 empty-state view.
        int[] ids = {R.id.action_delete, R.id.action_select_all, R.id.action_share, R.id.bottom_action_bar, R.id.rv_recent, R.id.tv_no_recent_img};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBinder2.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the full package:type/entry name, so the message shows
                // which view is absent rather than a bare number.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // root must be a ConstraintLayout and each found view must be of its cast type, or this
        // throws ClassCastException.
        return new EditorFragmentFolderBinding((ConstraintLayout) root, (TextView) views[0], (TextView) views[1], (TextView) views[2], (LinearLayout) views[3], (RecyclerView) views[4], (LinearLayoutCompat) views[5]);
    }
}
