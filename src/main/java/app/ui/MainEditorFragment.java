package app.ui;

/**
 * The scrapbook's main editor, opened by PhotoEditorActivityPhotoCollageAdsFragment when
 * "methodType" is 1 (nothing in the app sends that value).
 */
public class MainEditorFragment extends EditorFragment {
}
