/*
 * Background tap handler that passes the tapped view to the presenter's activity listener, or does
 * nothing when none is set.
 */
package m4;

import o4.EditorImageView;

/**
 * A tap on the background of the frame editor.
 */
public class PresenterImageClickListener implements EditorImageView.OnImageClickListener {
    public final EditorPresenter presenter;

    public PresenterImageClickListener(EditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onImageClick(EditorImageView view) {
        if (presenter.listener != null) {
            presenter.listener.onBackgroundViewSelected(view);
        }
    }
}
