/*
 * Groups the images it is given into albums and lists them vertically with AlbumAdapter. images
 * and listener are expected to be set before onCreateView runs, and onCreate stores the activity's
 * base context. onCreateView collects the distinct album names and builds an "All Images" entry
 * followed by one entry per name. It then attaches the adapter. With no images, the RecyclerView
 * gets neither a layout manager nor an adapter.
 */
package app.gallery2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customphotogallery.GalleryImage;

import java.util.ArrayList;

public class AlbumFragment extends Fragment {

    public Context context;
    public AlbumAdapter.OnAlbumClickListener listener;
    public ArrayList<AlbumItem> albums = new ArrayList<AlbumItem>();
    public ArrayList<GalleryImage> images = new ArrayList<>();
    /**
     * Distinct non-null album names in the order first met. The list is not cleared between view
     * creations, but the duplicate check stops a recreated view from adding a name twice.
     */
    public ArrayList<String> folderNames = new ArrayList<>();

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment_album, container, false);


        // Cleared so that a recreated view does not stack a second set of albums on top of the
        // previous one.
        albums.clear();
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                String album = images.get(i).album;
                // Images with a null album are left out of the per-folder albums and appear only
                // under All Images. For example, albums Camera, null, Screenshots, Camera give the
                // names Camera and Screenshots, and the entries All Images with 4, Camera with 2
                // and Screenshots with 1.
                if (album != null && folderNames != null) {
                    boolean checkFolderNames = false;
                    for (int j = 0; j < folderNames.size(); j++) {
                        if (album.equals(folderNames.get(j))) {
                            checkFolderNames = true;
                        }
                    }
                    if (!checkFolderNames) {
                        folderNames.add(album);
                    }
                }
            }

            // all images
            AlbumItem albumItem = new AlbumItem("All Images", images.get(0).path, new ArrayList<>());
            // Every image goes into the All Images entry, which is added first and so sits at
            // adapter position 0.
            for (int i = 0; i < images.size(); i++) {
                GalleryImage image = images.get(i);
                albumItem.images.add(image);
            }
            albums.add(albumItem);

            // images each folder
            for (int i = 0; i < folderNames.size(); i++) {
                // images.get(0).path is passed for every album, but AlbumItem does not keep it;
                // each card's cover is the first matching image, in the order of the images list.
                AlbumItem albumItem1 = new AlbumItem(folderNames.get(i), images.get(0).path, new ArrayList<>());
                for (int j = 0; j < images.size(); j++) {
                    if (folderNames.get(i).equals(images.get(j).album)) {
                        GalleryImage image1 = images.get(j);
                        albumItem1.images.add(image1);
                    }
                }
                albums.add(albumItem1);
            }

            recyclerView = (RecyclerView) rootView.findViewById(R.id.album_recycle);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            AlbumAdapter albumAdapter = new AlbumAdapter(context, albums, listener);
            recyclerView.setAdapter(albumAdapter);
        }


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Taken here because onCreate runs before onCreateView, which passes this context to the
        // layout manager and the adapter.
        context = activity.getBaseContext();
    }

}
