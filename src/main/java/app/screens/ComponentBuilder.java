package app.screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.SimpleArrayMap;

import com.vallerel.naturephotoeditor.photoframe.R;

import photoframe.templates.ViewBinder2;

/**
 * The view binding of editor_fragment_folder (My Creations Folder tab): bind(View) looks the views
 * up and the getters name them. The no-argument constructor leaves them empty.
 */
public final class ComponentBuilder {
    public Object context;
    public Object adSettings;
    public Object owner;
    public Object adCallbacks;
    public Object eventSink;
    public Object adUnitId;
    public Object signalSource;

    public ComponentBuilder() {
        this.signalSource = new SimpleArrayMap<>();
        this.eventSink = new SimpleArrayMap<>();
    }

    public ComponentBuilder(ConstraintLayout owner, TextView isl3, TextView meminfo,  TextView slabinfo, LinearLayout top, RecyclerView result, LinearLayoutCompat stat) {
        this.owner = owner;
        this.context = isl3;
        this.adCallbacks = meminfo;
        this.adSettings = slabinfo;
        this.adUnitId = top;
        this.signalSource = result;
        this.eventSink = stat;
    }

    /** Binds the Folder tab's layout; a missing view throws, naming its id. */
    public static ComponentBuilder bind(View root) {
        int[] ids = {R.id.action_delete, R.id.action_select_all, R.id.action_share, R.id.bottom_action_bar, R.id.rv_recent, R.id.tv_no_recent_img};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBinder2.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new ComponentBuilder((ConstraintLayout) root, (TextView) views[0], (TextView) views[1], (TextView) views[2], (LinearLayout) views[3], (RecyclerView) views[4], (LinearLayoutCompat) views[5]);
    }

    public TextView getActionDelete() {
        return (TextView) context;
    }

    public TextView getActionSelectAll() {
        return (TextView) adCallbacks;
    }

    public TextView getActionShare() {
        return (TextView) adSettings;
    }

    public LinearLayout getBottomActionBar() {
        return (LinearLayout) adUnitId;
    }

    public RecyclerView getRvRecent() {
        return (RecyclerView) signalSource;
    }

    public LinearLayoutCompat getTvNoRecentImg() {
        return (LinearLayoutCompat) eventSink;
    }
}
