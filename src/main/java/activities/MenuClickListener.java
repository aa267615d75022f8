/*
 * Click handler for TextEditorSheet buttons, one instance per button, with the action code
 * choosing what a click does. Most branches first close any open menus. Each then either acts on
 * the activity directly or shows a Yes/No confirmation. In a confirmation, the Yes button is a
 * DialogClickListener carrying the follow-up code and the No button is a shared cancel listener.
 * Code 0 behaves as back, code 4 toggles the side panel, and codes 1 to 3 apply, cancel or reset
 * the pending edit. Codes 5 to 7 confirm changing the image, and any code above 7 saves the
 * composed result as a JPEG.
 */
package activities;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import config.FeatureFlags;
import m4.EditorClickListener;
import m4.EditorPresenter;
import storage.ImageSaver;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MenuClickListener implements View.OnClickListener {
  public final int action;
  public final TextEditorSheet activity;

  @Override
  public final void onClick(View view) {
    int action = this.action;
    // Starts false, so code 4 records the panel as hidden unless the branch that shows it sets
    // this to true.
    boolean visible = false;
    switch (action) {
        case 0: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // Back first collapses an open panel without asking; only when the panel is already
            // hidden does it ask, and Yes (DialogClickListener code 6) finishes the activity.
            if (activity.panelVisible) {
              activity.getPanelView().setVisibility(View.GONE);
              activity.panelVisible = false;
            } else {
              new AlertDialog.Builder(activity).setTitle("Note").setMessage("Are you sure you want to go back?").setPositiveButton("Yes", new DialogClickListener(activity, 6)).setNegativeButton("No", CancelClickListenerF.INSTANCE).create().show();
            }
            return;
        }
        case 1: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.closeMenus();
            activity.applyPending();
            return;
        }
        case 2: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.closeMenus();
            activity.cancelPending();
            return;
        }
        case 3: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.closeMenus();
            activity.resetPending();
            return;
        }
        case 4: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // Toggle: a visible panel goes to GONE and false, a hidden one goes to VISIBLE and
            // true.
            if (activity.panelVisible) {
              activity.getPanelView().setVisibility(View.GONE);
            } else {
              activity.getPanelView().setVisibility(View.VISIBLE);
              visible = true;
            }
            activity.panelVisible = visible;
            return;
        }
        case 5: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.closeMenus();
            // With the flag set, the user confirms and Yes resets the editor (code 4); without it,
            // the second photo view's select is called with the first one directly, so photoViews
            // needs two entries.
            if (FeatureFlags.confirmChange) {
              new AlertDialog.Builder(activity).setTitle("Note").setMessage("Are you sure you want to change the image?").setPositiveButton("Yes", new DialogClickListener(activity, 4)).setNegativeButton("No", CancelClickListenerC.INSTANCE).create().show();
            } else {
              EditorPresenter presenter = activity.editorPresenter;
              Intrinsics.checkNotNull(presenter);
              EditorClickListener firstPhotoView = presenter.photoViews.get(0);
              presenter.photoViews.get(1).select(firstPhotoView);
            }
            return;
        }
        case 6: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.closeMenus();
            // Yes passes code 5, which also resets the editor presenter.
            new AlertDialog.Builder(activity).setTitle("Note").setMessage("Are you sure you want to change the image?").setPositiveButton("Yes", new DialogClickListener(activity, 5)).setNegativeButton("No", CancelClickListenerD.INSTANCE).create().show();
            return;
        }
        case 7: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.closeMenus();
            // Yes passes code 3, which gives the second photo view to the picker fragment.
            new AlertDialog.Builder(activity).setTitle("Note").setMessage("Are you sure you want to change the image?").setPositiveButton("Yes", new DialogClickListener(activity, 3)).setNegativeButton("No", CancelClickListenerE.INSTANCE).create().show();
            return;
        }
        default: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.closeMenus();
            activity.saveRequested = true;
            // The name is "Img_" plus the local time in dd-MM-yyyy_HHmmss form plus ".jpg", so two
            // saves within the same second produce the same file name.
            String fileName = Intrinsics.stringPlus(Intrinsics.stringPlus("Img_", new SimpleDateFormat("dd-MM-yyyy_HHmmss").format(new Date())), ".jpg");
            // composeResultBitmap runs at click time, so the saved image holds the edits as they
            // stand at that moment.
            new ImageSaver(activity, activity.composeResultBitmap(), fileName, "books", new DialogDismissListener(activity, 2));
            return;
        }
    }
  }

  public MenuClickListener(TextEditorSheet activity, int action) {
    this.action = action;
    // Only a default case exists, so every code stores the activity the same way.
    switch (action) {
        default:
            this.activity = activity;
            return;
    }
  }
}
