/*
 * Lists the device's photo albums. onCreateView starts a background query of the MediaStore images
 * table and groups each row's file path by bucket id into AlbumInfo entries. Back on the main
 * thread, it fills the list with an AlbumListAdapter and reapplies the scroll state saved in
 * onPause. The fragment also adds itself to FragmentRegistry.fragments in onCreateView and removes
 * itself in onDestroyView, so each created view must be matched by one removal.
 */
package app.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.media2.player.j0_2;

import com.vallerel.naturephotoeditor.photoframe.R;

import registry.FragmentRegistry;
import app.editor.adapters.AlbumListAdapter;
import items.AlbumInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GalleryFragment extends EditorFragment {

    public ArrayList<AlbumInfo> albums;

    public AlbumListAdapter albumAdapter;

    public ListView listView;

    public View progressBar;
    /**
     * Scroll state captured in onPause and reapplied after the next load, so returning to the
     * screen keeps the list position.
     */
    public Parcelable listState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View view = inflater.inflate(R.layout.gallery_album_fragment, container, false);
        this.listView = (ListView) view.findViewById(R.id.listView);
        this.progressBar = view.findViewById(R.id.progressBar);
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting
        // behind them in the default serial queue.
        new AsyncTask<Void, Void, ArrayList<AlbumInfo>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                GalleryFragment.this.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public ArrayList<AlbumInfo> doInBackground(Void... params) {
                GalleryFragment galleryFragment = GalleryFragment.this;
                Objects.requireNonNull(galleryFragment);
                // Keyed by bucket id, so all images in one folder end up in a single AlbumInfo.
                Map<Long, AlbumInfo> map = new HashMap<>();
                String[] projection = {"_id", "_data", "bucket_id", "bucket_display_name", "datetaken"};
                String str = "";
                Cursor cursor = null;
                try {
                    cursor = galleryFragment.getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, str, null, str);
                    cursor.getCount();
                    if (cursor.moveToFirst()) {
                        do {
                            String albumName = cursor.getString(cursor.getColumnIndex(projection[3]));
                            long dateTaken = cursor.getLong(cursor.getColumnIndex(projection[4]));
                            String path = cursor.getString(cursor.getColumnIndex("_data"));
                            long bucketId = cursor.getLong(cursor.getColumnIndex(projection[2]));
                            AlbumInfo albumInfo = (AlbumInfo) map.get(bucketId);
                            // The first row of a bucket sets its name and date text; later rows of
                            // that bucket only add their paths. For example, rows with buckets 7,
                            // 9, 7 give two albums, and bucket 7 holds two paths.
                            if (albumInfo == null) {
                                albumInfo = new AlbumInfo(bucketId, albumName);
                                // datetaken holds milliseconds since the epoch, which Date
                                // expects; the text uses the device's default time zone and
                                // locale.
                                Date date = new Date(dateTaken);
                                albumInfo.dateText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                                albumInfo.paths.add(path);
                                map.put(bucketId, albumInfo);
                            } else {
                                albumInfo.paths.add(path);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Any failure, including a null cursor from the query, is printed, and the
                    // albums collected so far are still returned.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Album order follows HashMap iteration, not date or name.
                return new ArrayList<>(map.values());
            }

            @Override
            public void onPostExecute(ArrayList<AlbumInfo> result) {
                ArrayList<AlbumInfo> arrayList = result;
                super.onPostExecute(arrayList);
                // When isReady() is false the progress bar, album list and adapter are left
                // untouched.
                if (GalleryFragment.this.isReady()) {
                    GalleryFragment.this.progressBar.setVisibility(View.GONE);
                    GalleryFragment.this.albums = arrayList;
                    GalleryFragment.this.albumAdapter = new AlbumListAdapter(GalleryFragment.this.getActivity(), GalleryFragment.this.albums, new j0_2(GalleryFragment.this));
                    GalleryFragment.this.listView.setAdapter(GalleryFragment.this.albumAdapter);
                    if (GalleryFragment.this.listState != null) {
                        GalleryFragment.this.listView.onRestoreInstanceState(GalleryFragment.this.listState);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        setActionBarTitle("Gallery");
        ((ArrayList) FragmentRegistry.fragments).add(this);
        return view;
    }

    @Override
    public void onPause() {
        if (listView != null) {
            // Saves the scroll position only when a view was created.
            listState = listView.onSaveInstanceState();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ArrayList) FragmentRegistry.fragments).remove(this);
    }
}
