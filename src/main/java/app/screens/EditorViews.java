package app.screens;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallerel.naturephotoeditor.photoframe.customstickers.StickerEditorFadeImageView;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.FadingPictures;

import ads.util.c80;
import ads.util.t20;
import ads.util.t5_2;
import ads.util.x30;

/**
 * Keeps references to editor views. cameraSource is accepted by every constructor but never
 * stored.
 */
public final class EditorViews {
    public final Object root;
    public final Object primaryButton;
    public final Object container;
    public final Object undoButton;
    public final Object redoButton;

    public EditorViews(ConstraintLayout root, StickerEditorFadeImageView cameraSource, ImageButton stickerButton, RelativeLayout debugLabel, ImageButton flipButton, ImageButton saveButton) {
        this.root = root;
        this.primaryButton = stickerButton;
        this.container = debugLabel;
        this.undoButton = flipButton;
        this.redoButton = saveButton;
    }

    public EditorViews(ConstraintLayout root, FadingPictures cameraSource, ImageButton stickerButton, RelativeLayout debugLabel, ImageButton flipButton, ImageButton saveButton) {
        this.root = root;
        this.primaryButton = stickerButton;
        this.container = debugLabel;
        this.undoButton = flipButton;
        this.redoButton = saveButton;
    }

    /**
     * Here the fields take other arguments: primaryButton holds root, root holds cameraSource,
     * undoButton holds stickerButton, redoButton holds flipButton and container holds saveButton.
     * debugLabel is dropped.
     */
    public EditorViews(x30 root, t20 cameraSource, c80 stickerButton, t5_2 debugLabel, sa.e_2 flipButton, sa.e_2 saveButton) {
        this.primaryButton = root;
        this.root = cameraSource;
        this.undoButton = stickerButton;
        this.redoButton = flipButton;
        this.container = saveButton;
    }
}
