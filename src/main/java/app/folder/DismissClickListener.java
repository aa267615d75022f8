/*
 * Closes whatever dialog it is attached to, through one shared stateless instance that the delete
 * confirmation uses for its "No" button.
 */
package app.folder;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements DialogInterface.OnClickListener {
  public static final DismissClickListener INSTANCE = new DismissClickListener();

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    Intrinsics.checkNotNullParameter(dialog, "dialog1");
    dialog.dismiss();
  }
}
