/*
 * Runs once after the collage fragment's layout pass to size its frames. It gives the layout
 * helper the two margins from the dimension resources, then gives each frame view the image bound
 * at the same index. When a host callback exists, it applies the host's colour as the background.
 * At the end it removes itself from frameView's observer, so later layouts don't repeat this work.
 */
package app.ui;

import android.view.ViewTreeObserver;

import com.vallerel.naturephotoeditor.photoframe.R;

import frame.FrameLayoutHelper;
import widget.FrameImageView;

public class EditorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CollageFrameFragment editor;

    public EditorLayoutListener(CollageFrameFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onGlobalLayout() {
        float containerMargin = this.editor.getResources().getDimension(R.dimen.frame_container_margin);
        float frameMargin = this.editor.getResources().getDimension(R.dimen.frame_margin);
        FrameLayoutHelper frameLayoutHelper = this.editor.frameLayoutHelper;
        frameLayoutHelper.setMargins(containerMargin, frameMargin);
        String str = CollageFrameFragment.TAG;
        this.editor.frameViews.size();
        this.editor.frameLayoutHelper.imageBounds.size();
        for (int i = 0; i < this.editor.frameViews.size(); i++) {
            FrameImageView frameImageView = (FrameImageView) this.editor.frameViews.get(i);
            // Frame views past the end of imageBounds keep their current bound, and bounds without
            // a matching view are ignored.
            if (i < this.editor.frameLayoutHelper.imageBounds.size()) {
                frameImageView.setImageBound(this.editor.frameLayoutHelper.imageBounds.get(i));
            }
        }
        CollageFrameFragment collageFrameFragment = this.editor;
        // The background color is taken from the host's colour only when there is a host, and the
        // selection is reset in that case too.
        if (collageFrameFragment.editorCallback != null) {
            collageFrameFragment.frameView.setBackgroundColor(collageFrameFragment.editorCallback.getColor());
            this.editor.selectedView = null;
        }
        this.editor.frameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
