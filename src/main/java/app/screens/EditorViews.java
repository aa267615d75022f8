/*
 * Holds the views of one editor screen. The constructor stores the root ConstraintLayout and five
 * other arguments in final Object fields, which callers cast back to their view types.
 */
package app.screens;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallerel.naturephotoeditor.photoframe.pictureeditor.FadingPictures;

public final class EditorViews {
    public final Object root;
    public final Object primaryButton;
    public final Object container;
    public final Object undoButton;
    public final Object redoButton;

    /**
     * Fields follow argument position rather than names: stickerButton goes to primaryButton,
     * debugLabel to container, flipButton to undoButton and saveButton to redoButton.
     */
    public EditorViews(ConstraintLayout root, FadingPictures cameraSource, ImageButton stickerButton, RelativeLayout debugLabel, ImageButton flipButton, ImageButton saveButton) {
        this.root = root;
        this.primaryButton = stickerButton;
        this.container = debugLabel;
        this.undoButton = flipButton;
        this.redoButton = saveButton;
    }
}
