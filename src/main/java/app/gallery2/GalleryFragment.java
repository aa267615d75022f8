/*
 * Shows the images list in a three-column grid through ImageAdapter, with a layout animation on
 * the rows. images and listener are expected to be set before onCreateView runs. onCreate stores
 * the activity's base context, which the layout manager and the adapter use. The adapter receives
 * this same list object, not a copy.
 */
package app.gallery2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customphotogallery.GalleryImage;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {
    public Context context;
    public ImageAdapter.OnImageClickListener listener;
    public ArrayList<GalleryImage> images = new ArrayList<>();

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_crea_fragments_image, container, false);

        try {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.image_recycle);

            // If the animation resource is missing, the catch below skips the rest of this block.
            // The RecyclerView is then left with no layout manager or adapter, yet the view is
            // still returned.
            LayoutAnimationController controller
                    = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation);

            recyclerView.setLayoutAnimation(controller);

            // Three columns per row, each cell holding one image thumbnail.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            ImageAdapter imageAdapter = new ImageAdapter(images, context, listener);
            recyclerView.setAdapter(imageAdapter);
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        context = activity.getBaseContext();
    }

}
