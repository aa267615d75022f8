/*
 * Shows one album's image paths in a grid and reports a tapped path to the hosting activity. The
 * paths arrive in the "albumImage" argument list. onCreate takes the activity as the listener when
 * it implements OnImageSelectedListener. onCreateView connects the grid to a PhotoGridAdapter and
 * to an AlbumItemClickListener, which reads the listener and the path list back from this
 * fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;

import app.editor.adapters.PhotoGridAdapter;

public class AlbumImageFragment extends EditorFragment {

    public OnImageSelectedListener listener;

    public GridView gridView;

    public ArrayList<String> imagePaths;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_gallery_photo_fragment, container, false);
        this.gridView = (GridView) view.findViewById(R.id.gridView);
        // Without arguments, or without the "albumImage" list, the grid gets no adapter and no
        // click handling, so taps do nothing.
        if (getArguments() != null) {
            this.imagePaths = getArguments().getStringArrayList("albumImage");
            if (this.imagePaths != null) {
                this.gridView.setAdapter(new PhotoGridAdapter(getActivity(), this.imagePaths));
                this.gridView.setOnItemClickListener(new AlbumItemClickListener(this));
            }
        }
        setActionBarTitle("Images");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity does not implement the interface, listener stays null and item clicks
        // are ignored.
        if (getActivity() instanceof OnImageSelectedListener) {
            this.listener = (OnImageSelectedListener) getActivity();
        }
    }

    public interface OnImageSelectedListener {
        void onImageSelected(String path);
    }
}
