/*
 * Stateless singleton used as the "No" button of the confirmation whose "Yes" resets the editor;
 * it rejects a null dialog and then cancels it, ignoring the button index.
 */
package activities;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListenerD implements DialogInterface.OnClickListener {
  public static final CancelClickListenerD INSTANCE = new CancelClickListenerD();

  @Override
  public final void onClick(DialogInterface dialog, int i) {
    int requestCode = TextEditorSheet.REQUEST_CODE;
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    dialog.cancel();
  }
}
