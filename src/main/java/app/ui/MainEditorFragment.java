package app.ui;

/**
 * The scrapbook's main editor, opened by PhotoEditorActivityPhotoCollageAdsFragment when
 * "methodType" is 1 or missing (nothing in the app sends 1).
 */
public class MainEditorFragment extends EditorFragment {
}
