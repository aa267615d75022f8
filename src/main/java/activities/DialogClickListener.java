/*
 * Handles positive-button and list-item clicks for TextEditorSheet dialogs, with the behaviour
 * fixed by the action code given at construction. Code 0 stores the picked item index as the
 * ratio, both in preferences and on the activity, and then refreshes the ratio display. Codes 1
 * and 2, and any code not listed, dismiss the dialog and finish the activity. Code 3 hands the
 * second photo view to the picker fragment. Codes 4 and 5 reset the editor presenter.
 * MenuClickListener creates instances with codes 3, 4, 5 and 6 from its confirmation dialogs.
 */
package activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivityTemplateDetailAdsFrag;

import kotlin.jvm.internal.Intrinsics;
import m4.EditorClickListener;
import m4.EditorPresenter;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Chooses the branch in onClick; any code outside 0 to 5 reaches the default branch, which
   * closes the activity.
   */
  public final int action;
  public final TextEditorSheet activity;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (this.action) {
        case 0: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // prefs must be assigned before a dialog using code 0 is shown; while it is null, the
            // uninitialized-property exception is thrown with the name "mPref".
            SharedPreferences prefs = activity.prefs;
            if (prefs == null) {
              Intrinsics.throwUninitializedPropertyAccessException("mPref");
              throw null;
            }
            // commit writes synchronously, so the ratio is stored before updateRatio runs; for
            // example, picking the third item stores 2.
            prefs.edit().putInt("ratio", which).commit();
            activity.ratio = which;
            dialog.dismiss();
            activity.updateRatio(activity.ratioItem);
            return;
        }
        case 1: {
            Activity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            activity.finish();
            return;
        }
        case 2: {
            Activity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            activity.finish();
            return;
        }
        case 3: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            EditorPresenter presenter = activity.editorPresenter;
            Intrinsics.checkNotNull(presenter);
            EditorPresenter.OnQuickActionClickListener listener = presenter.listener;
            // Index 1 is the second photo view, so the presenter list needs at least two entries,
            // and the listener must be a PhotoEditorActivityTemplateDetailAdsFrag or the cast
            // throws ClassCastException.
            EditorClickListener photoView = presenter.photoViews.get(1);
            PhotoEditorActivityTemplateDetailAdsFrag frag = (PhotoEditorActivityTemplateDetailAdsFrag) listener;
            frag.selectedPhotoView = photoView;
            // selectedPhotoView is assigned first, so it is already set whether the picker opens
            // at once or is only prepared.
            if (frag.pickerReady) {
              frag.openPicker();
            } else {
              frag.preparePicker();
            }
            dialog.dismiss();
            return;
        }
        case 4: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            EditorPresenter presenter = activity.editorPresenter;
            Intrinsics.checkNotNull(presenter);
            presenter.resetEditor();
            dialog.dismiss();
            return;
        }
        case 5: {
            TextEditorSheet activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            EditorPresenter presenter = activity.editorPresenter;
            Intrinsics.checkNotNull(presenter);
            presenter.resetEditor();
            dialog.dismiss();
            return;
        }
        default: {
            Activity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            activity.finish();
            return;
        }
    }
  }

  public DialogClickListener(TextEditorSheet activity, int action) {
    this.action = action;
    // The switch has only a default case, so every code stores the activity the same way.
    switch (action) {
        default:
            this.activity = activity;
            return;
    }
  }
}
