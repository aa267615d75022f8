/*
 * Keeps one process-wide editing session, made lazily by get(): two mutable lists and a background
 * Uri that callers read and change directly. saveState copies them into a Bundle under three fixed
 * keys. restoreState empties the lists and refills them from those same keys, so the key strings
 * in both methods must stay identical.
 */
package editor;

import android.net.Uri;
import android.os.Bundle;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.PhotoEditorMultiTouchEntity;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.photoframes.PhotoEditorFrameEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The scrapbook's editing state, kept across pause and recreation: stickers (entities), the slots'
 * photos (frameEntities) and the background.
 */
public final class EditorSession {
    private static EditorSession instance;
    public final List<PhotoEditorMultiTouchEntity> entities = new ArrayList<>();
    public final List<PhotoEditorFrameEntity> frameEntities = new ArrayList<>();
    public Uri backgroundUri;

    public static synchronized EditorSession get() {
        if (instance == null) {
            instance = new EditorSession();
        }
        return instance;
    }

    public void saveState(Bundle outState) {
        // Copies into new ArrayLists because putParcelableArrayList takes an ArrayList, while the
        // fields are typed only as List.
        outState.putParcelableArrayList("sessionEntities", new ArrayList<>(entities));
        outState.putParcelableArrayList("sessionFrames", new ArrayList<>(frameEntities));
        outState.putParcelable("sessionBackground", backgroundUri);
    }

    public void restoreState(Bundle state) {
        // Clearing first means a key missing from the Bundle leaves that list empty rather than
        // stale: saved frames with no entities restores zero entities.
        entities.clear();
        frameEntities.clear();
        ArrayList<PhotoEditorMultiTouchEntity> savedEntities = state.getParcelableArrayList("sessionEntities");
        ArrayList<PhotoEditorFrameEntity> savedFrames = state.getParcelableArrayList("sessionFrames");
        if (savedEntities != null) {
            entities.addAll(savedEntities);
        }
        if (savedFrames != null) {
            frameEntities.addAll(savedFrames);
        }
        backgroundUri = state.getParcelable("sessionBackground");
    }
}
