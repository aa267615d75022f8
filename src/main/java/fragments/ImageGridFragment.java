/*
 * Builds a three-column grid RecyclerView in code, backed by an ImageGridAdapter whose taps go to
 * a PickedImageCallback bound to the host PickPhotosActivity. It follows that activity's view
 * model state through a PickPhotosObserver tied to the view lifecycle.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;

import adapters.ImageGridAdapter;
import app.gallery.PickPhotosObserver;
import app.gallery.PickedImageCallback;

/**
 * The picker's image pane: a grid of the chosen album's images. A tap picks or unpicks an image.
 */
public final class ImageGridFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public ImageGridAdapter imageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires PickPhotosActivity as host; the same activity feeds both the tap
        // callback and the view model.
        PickPhotosActivity activity = (PickPhotosActivity) requireActivity();
        // A new adapter is made on every onCreateView, so the field always holds the one the
        // current grid uses.
        imageAdapter = new ImageGridAdapter(new PickedImageCallback(activity));
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        recyclerView.setAdapter(imageAdapter);
        activity.getViewModel().viewState.observe(getViewLifecycleOwner(), new PickPhotosObserver(this));
        return recyclerView;
    }
}
