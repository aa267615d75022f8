/*
 * Holds the Recent tab's views under generic field names, and the Javadoc on each field names the
 * layout id it stands for. The constructor maps its descriptive parameters onto those names one to
 * one. The two getters expose the root and the bottom option bar.
 */
package app.screens;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of layout fragment_recent_file (the My Creations Recent tab). The field names are
 * those MyCreationFragment reads (the first commit's merged app/screens/AdManager, kind 0).
 */
public final class FragmentRecentFileBinding {
    /**
     * The root view that getRoot returns.
     */
    public final ConstraintLayout primary;
    /** actiondelete */
    public final TextView secondary;
    /** actionrename */
    public final TextView tertiary;
    /** actionselect_all */
    public final TextView quaternary;
    /** actionshare */
    public final TextView executor;
    /** bottomoptionbar */
    public final LinearLayout fallback;
    /** myFileRecyclerview */
    public final RecyclerView request;
    /** tv_no_recent_img */
    public final LinearLayoutCompat result;

    /**
     * Each argument goes to exactly one field, and nothing is looked up or checked here, so a null
     * argument stays null.
     */
    public FragmentRecentFileBinding(ConstraintLayout root, TextView actionDelete, TextView actionRename, TextView actionSelectAll, TextView actionShare, LinearLayout bottomOptionBar, RecyclerView recyclerView, LinearLayoutCompat noRecentImage) {
        this.primary = root;
        this.secondary = actionDelete;
        this.tertiary = actionRename;
        this.quaternary = actionSelectAll;
        this.executor = actionShare;
        this.fallback = bottomOptionBar;
        this.request = recyclerView;
        this.result = noRecentImage;
    }

    public ConstraintLayout getRoot() {
        return primary;
    }

    public LinearLayout getSelectionLayout() {
        // The selection layout is the bottom option bar, held in fallback.
        return fallback;
    }
}
