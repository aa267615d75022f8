package touch;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.PhotoEditorMultiTouchEntity;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcustoms.PhotoEditorPhotoView;

/**
 * What a tap on the scrapbook canvas asks of its screen.
 */
public interface PhotoTouchListener {
    void showBackgroundHint();

    void closeEditors();

    void onEntityEdited(PhotoEditorPhotoView photoView, PhotoEditorMultiTouchEntity entity);

    void returnToFrames();

    void showConfirmDialog();
}
