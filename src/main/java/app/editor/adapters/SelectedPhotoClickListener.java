/*
 * Click handler for a selected photo's delete control. On a click it reads the adapter's path at
 * the stored position and hands it to the adapter's removal listener, doing nothing when no
 * listener is set.
 */
package app.editor.adapters;

import android.view.View;

public class SelectedPhotoClickListener implements View.OnClickListener {
    public final SelectedPhotoAdapter adapter;
    public final int position;

    public SelectedPhotoClickListener(SelectedPhotoAdapter adapter2, int position2) {
        this.adapter = adapter2;
        this.position = position2;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onRemove(this.adapter.photos.get(this.position));
        }
    }
}
