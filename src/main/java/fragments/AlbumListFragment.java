/*
 * Shows a vertical list in a RecyclerView built in code and backed by a GalleryAdapter, fed from
 * the host PickPhotosActivity's view model. It observes that model's viewState for as long as the
 * view exists. Tapping a row starts changeFolder for that position on the view model's coroutine
 * scope with the IO dispatcher, so the switch runs off the main thread and is cancelled when the
 * view model is cleared.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;

import app.gallery.ChangeFolderCoroutineKt;
import app.gallery.GalleryAdapter;
import app.gallery.PickPhotosObserver;
import app.gallery.PickPhotosViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The picker's album pane: one row per media-store folder. A tap shows that folder's images.
 */
public final class AlbumListFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public GalleryAdapter albumAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast means this fragment works only inside PickPhotosActivity; any other host throws
        // ClassCastException.
        final PickPhotosViewModel viewModel = ((PickPhotosActivity) requireActivity()).getViewModel();
        albumAdapter = new GalleryAdapter(null, 0);
        albumAdapter.listener = position -> BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> ChangeFolderCoroutineKt.changeFolder(viewModel, position, continuation));
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(albumAdapter);
        // Tied to the view's lifecycle, so updates stop when the view is destroyed even if the
        // fragment lives on.
        viewModel.viewState.observe(getViewLifecycleOwner(), new PickPhotosObserver(this));
        return recyclerView;
    }
}
