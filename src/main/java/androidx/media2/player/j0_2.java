package androidx.media2.player;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.media2.common.SessionPlayer;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityMyCreation;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityCollage;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivityTemplateAdsFragment;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivityTemplateDetailAdsFrag;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;

import app.editor.adapters.AlbumListAdapter;
import app.editor.adapters.TemplateGridAdapter;
import frame.EditorPresenter;
import frame.FrameImageView;

import ads.util.p9_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import p4.h_2$a;

/**
 * Each constructor stores its target in r and a tag in q_3. Every interface method casts r back to
 * the type its tag implies, so calling a method on an instance built by a different constructor
 * fails with ClassCastException.
 */
public final class j0_2 implements MediaPlayer.j0_2, n.a_2, z4.x_2.d_2, l4.b_2.b_3, ge.c_2.a_2,
        androidx.activity.result.a_2, AlbumListAdapter.AlbumClickListener,
        com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.horizontalListView.widget.a_2.d_2,
        ActivityMyCreation.SelectionListener, a8.b_2.a_2, z7.k_2.b_2, bc.a_2.a_3, u9.a_2 {
    // Selects which of the callbacks below this instance performs
    public final int q_3;
    /**
     * Callback target; its runtime type must match the constructor that set q_3.
     */
    public final Object r;

    /**
     * Used by f, which ignores q_3 and always casts r to MediaPlayer.z.
     */
    public j0_2(MediaPlayer.z player) {
        q_3 = 0;
        this.r = player;
    }

    public j0_2(b6.j_2 target) {
        q_3 = 11;
        this.r = target;
    }

    public j0_2(ActivityOperations activity) {
        q_3 = 2;
        this.r = activity;
    }

    public j0_2(ActivityOperationsLandscape activity) {
        q_3 = 3;
        this.r = activity;
    }

    public j0_2(MainActivityCollage activity) {
        q_3 = 4;
        this.r = activity;
    }

    public j0_2(PickPhotosActivity activity) {
        q_3 = 6;
        this.r = activity;
    }

    /**
     * Tag 8 reaches e through its default branch, as does every tag other than 4 and 7.
     */
    public j0_2(PhotoEditorActivityTemplateAdsFragment fragment) {
        q_3 = 8;
        this.r = fragment;
    }

    public j0_2(ImageProcessingActivity activity) {
        q_3 = 10;
        this.r = activity;
    }

    public j0_2(hb.b_2 target) {
        q_3 = 19;
        this.r = target;
    }

    public j0_2(j.a_2 mode) {
        q_3 = 5;
        this.r = mode;
    }

    /**
     * Tag 18 falls to the default branch of a, which groups cursor rows into this map.
     */
    public j0_2(Map map) {
        q_3 = 18;
        this.r = map;
    }

    /**
     * Tag 21 falls to the default branch of i, which only counts the latch down.
     */
    public j0_2(CountDownLatch latch) {
        q_3 = 21;
        this.r = latch;
    }

    public j0_2(kb.k0_2 target) {
        q_3 = 20;
        this.r = target;
    }

    public j0_2(EditorPresenter presenter) {
        q_3 = 7;
        this.r = presenter;
    }

    public j0_2(h_2$a target) {
        q_3 = 9;
        this.r = target;
    }

    public j0_2(q7.b_2 backend) {
        q_3 = 12;
        this.r = backend;
    }

    /**
     * Tag 15 falls to the default branch of c.
     */
    public j0_2(y7.i_2 target) {
        q_3 = 15;
        this.r = target;
    }

    public j0_2(z7.c_2 target) {
        q_3 = 14;
        this.r = target;
    }

    public j0_2(z7.d_2 target) {
        q_3 = 13;
        this.r = target;
    }

    @Override
    public void b(Object obj) {
        // Only a returned q equal to -1, the value of Activity.RESULT_OK, closes the picker with
        // RESULT_OK and an empty Intent; any other value leaves it open.
        Activity pickPhotosActivity = (PickPhotosActivity) this.r;
        ActivityResult activityResult = (ActivityResult) obj;
        if (activityResult.q == -1) {
            pickPhotosActivity.setResult(-1, new Intent());
            pickPhotosActivity.finish();
        }
    }

    /**
     * Tags 4 and default filter a template grid by photo count. Tag 7 acts, by actionId, on the
     * frame its presenter's quick action was opened for.
     */
    @Override
    public void e(l4.b_2 quickAction, int pos, int actionId) {
        switch (this.q_3) {
            case 4:
                MainActivityCollage mainActivityCollage = (MainActivityCollage) this.r;
                l4.b_2 actionMenu = mainActivityCollage.mFilterQuickAction;
                p9_2.d(actionMenu);
                // pos indexes the menu's item list C; an out-of-range pos throws before the popup
                // is dismissed.
                l4.a_2 actionItem = actionMenu.C.get(pos);
                l4.d_2 actionPopup = mainActivityCollage.mFilterQuickAction;
                p9_2.d(actionPopup);
                actionPopup.q.dismiss();
                TextView textView = mainActivityCollage.mFilterView;
                if (textView == null) {
                    // throw null raises NullPointerException only if p9_2.j returns normally.
                    p9_2.j("mFilterView");
                    throw null;
                }
                textView.setText(actionItem.b);
                // Filter value 0 shows every template
                if (actionItem.c == 0) {
                    mainActivityCollage.mFilteredTemplates.clear();
                    mainActivityCollage.mFilteredTemplates.addAll(mainActivityCollage.mAllTemplates);
                    mainActivityCollage.mFilterPhotoCount = 0;
                } else {
                    // Keep only templates whose photo count equals c exactly, so c = 3 keeps only
                    // three-photo templates. A count that no template has leaves the grid empty.
                    mainActivityCollage.mFilteredTemplates.clear();
                    int photoCount = actionItem.c;
                    mainActivityCollage.mFilterPhotoCount = photoCount;
                    for (PhotoEditorModelTemplateItem photoEditorModelTemplateItem : mainActivityCollage.mAllTemplates) {
                        if (photoEditorModelTemplateItem.photoItems.size() == photoCount) {
                            mainActivityCollage.mFilteredTemplates.add(photoEditorModelTemplateItem);
                        }
                    }
                }
                TemplateGridAdapter templateGridAdapter = mainActivityCollage.mTemplateAdapter;
                p9_2.d(templateGridAdapter);
                templateGridAdapter.setTemplates(mainActivityCollage.mFilteredTemplates);
                return;
            case 7:
                EditorPresenter editorPresenter = (EditorPresenter) this.r;
                // The popup closes for every actionId, including ids that trigger nothing else.
                editorPresenter.quickAction.q.dismiss();
                // Action 3 drops the frame's image path and redraws it empty.
                if (actionId == 3) {
                    FrameImageView frameView = (FrameImageView) editorPresenter.quickAction.J;
                    frameView.photoItem.imagePath = null;
                    frameView.refresh();
                    frameView.invalidate();
                    return;
                }
                if (actionId == 1) {
                    EditorPresenter.OnFrameActionListener listener = editorPresenter.listener;
                    if (listener != null) {
                        FrameImageView editedFrameView = (FrameImageView) editorPresenter.quickAction.J;
                        // The listener must be this fragment type, or the cast throws.
                        PhotoEditorActivityTemplateDetailAdsFrag photoEditorActivityTemplateDetailAdsFrag = (PhotoEditorActivityTemplateDetailAdsFrag) listener;
                        // Set before the checks below, so it is recorded even when no editor
                        // opens.
                        photoEditorActivityTemplateDetailAdsFrag.mSelectedFrameView = editedFrameView;
                        // The editor opens only for a frame with an image and a non-empty path.
                        if (editedFrameView.getImage() != null && editedFrameView.getPhotoItem().imagePath != null && editedFrameView.getPhotoItem().imagePath.length() > 0) {
                            Uri imageUri = Uri.fromFile(new File(editedFrameView.getPhotoItem().imagePath));
                            Intent intent = new Intent(photoEditorActivityTemplateDetailAdsFrag, ImageProcessingActivity.class);
                            intent.putExtra("imageUri", imageUri);
                            // The fragment must match request code 9940 when the edited image
                            // comes back.
                            photoEditorActivityTemplateDetailAdsFrag.startActivityForResult(intent, 9940);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Action 2 hands the frame to the fragment for replacement.
                if (actionId == 2) {
                    EditorPresenter.OnFrameActionListener replaceListener = editorPresenter.listener;
                    if (replaceListener != null) {
                        ((PhotoEditorActivityTemplateDetailAdsFrag) replaceListener).replacePhoto((FrameImageView) editorPresenter.quickAction.J);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Same filtering as tag 4, applied to the template fragment's own fields.
                PhotoEditorActivityTemplateAdsFragment photoEditorActivityTemplateAdsFragment = (PhotoEditorActivityTemplateAdsFragment) this.r;
                l4.b_2 fragmentMenu = photoEditorActivityTemplateAdsFragment.mFilterQuickAction;
                p9_2.d(fragmentMenu);
                l4.a_2 fragmentItem = fragmentMenu.C.get(pos);
                l4.d_2 fragmentPopup = photoEditorActivityTemplateAdsFragment.mFilterQuickAction;
                p9_2.d(fragmentPopup);
                fragmentPopup.q.dismiss();
                TextView filterTextView = photoEditorActivityTemplateAdsFragment.mFilterView;
                if (filterTextView == null) {
                    p9_2.j("mFilterView");
                    throw null;
                }
                filterTextView.setText(fragmentItem.b);
                if (fragmentItem.c == 0) {
                    photoEditorActivityTemplateAdsFragment.mFilteredTemplates.clear();
                    photoEditorActivityTemplateAdsFragment.mFilteredTemplates.addAll(photoEditorActivityTemplateAdsFragment.mAllTemplates);
                    photoEditorActivityTemplateAdsFragment.mFilterPhotoCount = 0;
                } else {
                    photoEditorActivityTemplateAdsFragment.mFilteredTemplates.clear();
                    photoEditorActivityTemplateAdsFragment.mFilterPhotoCount = fragmentItem.c;
                    for (PhotoEditorModelTemplateItem templateItem : photoEditorActivityTemplateAdsFragment.mAllTemplates) {
                        if (templateItem.photoItems.size() == fragmentItem.c) {
                            photoEditorActivityTemplateAdsFragment.mFilteredTemplates.add(templateItem);
                        }
                    }
                }
                TemplateGridAdapter fragmentAdapter = photoEditorActivityTemplateAdsFragment.mTemplateAdapter;
                p9_2.d(fragmentAdapter);
                fragmentAdapter.setTemplates(photoEditorActivityTemplateAdsFragment.mFilteredTemplates);
                return;
        }
    }

    @Override
    public void g(bc.b_2 deferred) {
        hb.b_2 nativeComponentHolder = (hb.b_2) this.r;
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        nativeComponentHolder.b.set((hb.a_2) deferred.get());
    }

    @Override
    public void h(he.a_2 dialogInterface, int which) {
        j.a_2 mode = (j.a_2) this.r;
        mode.c();
        ((ge.c_2) dialogInterface).a();
    }

    @Override
    public Object i(u9.i_2 task) {
        switch (this.q_3) {
            case 20:
                // Tag 20 returns whether the enqueue succeeded. The report file is deleted only on
                // success.
                boolean enqueued = task.m();
                if (enqueued) {
                    kb.z_2 report = (kb.z_2) task.j();
                    hb.d_2 logger = hb.d_2.a;
                    logger.b("Crashlytics report successfully enqueued to DataTransport: " + report.c());
                    File reportFile = report.b();
                    // A failed delete is only logged and the result still reports success.
                    if (reportFile.delete()) {
                        logger.b("Deleted report file: " + reportFile.getPath());
                    } else {
                        logger.e("Crashlytics could not delete report file: " + reportFile.getPath());
                    }
                } else {
                    // On failure the report file stays on disk.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.i());
                }
                return Boolean.valueOf(enqueued);
            default:
                ((CountDownLatch) this.r).countDown();
                return null;
        }
    }

    /**
     * Tags 13 and 14 forward to their targets. Any other tag is treated as y7.i_2.
     */
    @Override
    public Object c() {
        switch (this.q_3) {
            case 13:
                return ((z7.d_2) this.r).g();
            case 14:
                return ((z7.c_2) this.r).s();
            default:
                y7.i_2 target = (y7.i_2) this.r;
                for (s7.p_2 entry : target.b.H()) {
                    target.c.b(entry, 1);
                }
                return null;
        }
    }

    @Override
    public void d(com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.horizontalListView.widget.a_2 parent,
            View view, int position, long id) {
        ImageProcessingActivity imageProcessingActivity = (ImageProcessingActivity) this.r;
        // Picking the filter already in use does nothing.
        if (imageProcessingActivity.currentFilter != imageProcessingActivity.filters[position]) {
            // The old item is unselected before applyFilter. position must be a valid index into
            // filters.
            imageProcessingActivity.filterItems.get(imageProcessingActivity.selectedPosition).selected = false;
            int previousPosition = imageProcessingActivity.selectedPosition;
            // Scroll so that the neighbour in the direction of travel stays visible
            if (previousPosition < position) {
                // With 10 items, moving from 2 to 4 scrolls to 5, and picking 9 scrolls to 9
                // itself. Moving back from 4 to 0 scrolls to 0.
                if (position < imageProcessingActivity.filterItems.size() - 1) {
                    imageProcessingActivity.filterListView.F0(position + 1);
                } else {
                    imageProcessingActivity.filterListView.F0(position);
                }
            } else if (position > 0) {
                imageProcessingActivity.filterListView.F0(position - 1);
            } else {
                imageProcessingActivity.filterListView.F0(position);
            }
            imageProcessingActivity.applyFilter(position);
        }
    }

    @Override
    public Object a(Object input) {
        // Any throwable, checked or not, leaves through sneakyThrow unchanged.
        try {
            switch (this.q_3) {
                // One POST with a gzip-compressed JSON body. The result carries a status code, an
                // optional redirect URL and a value read from the body.
                case 12: {
                    q7.b_2 backend = (q7.b_2) this.r;
                    q7.b_2.a_2 request = (q7.b_2.a_2) input;
                    q.a_2.c("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30 s, and the read timeout comes from
                    // backend.g.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing both streams ends the gzip data before the response code is read.
                    try (OutputStream outputStream = connection.getOutputStream();
                            OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        vb.a_2 encoder = backend.a;
                        r7.o_2 body = request.b;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                        ((xb.d_2) encoder).a(body, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        q.a_2.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new q7.b_2.b_3(500, null, 0L);
                    } catch (vb.c_2 | IOException e) {
                        q.a_2.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new q7.b_2.b_3(400, null, 0L);
                    }
                    // Failures from here on are not mapped to a status code; they reach the outer
                    // catch and are rethrown.
                    int responseCode = connection.getResponseCode();
                    q.a_2.g("CctTransportBackend", "Status Code: " + responseCode);
                    q.a_2.g("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
                    q.a_2.g("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // Redirects are not followed here; the target is handed back to the caller
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        // A missing Location header makes new URL throw, and that exception is
                        // rethrown by the outer catch.
                        return new q7.b_2.b_3(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 code returns without reading the body.
                    if (responseCode != 200) {
                        return new q7.b_2.b_3(responseCode, null, 0L);
                    }
                    // The body is unzipped only when the response says gzip, regardless of
                    // Accept-Encoding.
                    try (InputStream inputStream = connection.getInputStream();
                            InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                    ? new GZIPInputStream(inputStream)
                                    : inputStream) {
                        long responseValue = ((r7.m_2) r7.s_2.a(new BufferedReader(new InputStreamReader(responseStream)))).a;
                        return new q7.b_2.b_3(responseCode, null, responseValue);
                    }
                }
                default: {
                    Map map = (Map) this.r;
                    Cursor cursor = (Cursor) input;
                    // Groups the second and third columns by the id in the first column
                    while (cursor.moveToNext()) {
                        long rowId = cursor.getLong(0);
                        // Keys are boxed Long ids, so lookups elsewhere must use Long, not
                        // Integer.
                        Set set = (Set) map.get(rowId);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(rowId, set);
                        }
                        set.add(new z7.k_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    // Results go only into the map, and the cursor is not closed here.
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void f(SessionPlayer.a_2 callback) {
        // Reports a playlist change with null list and null metadata.
        callback.onPlaylistChanged(((MediaPlayer.z) this.r).this$0, null, null);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
