/*
 * Shared stateless dialog-button listener that cancels whichever dialog was clicked, for any
 * button.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

  public static final CancelDialogListener instance = new CancelDialogListener();

  @Override
  public void onClick(DialogInterface dialog, int which) {

      dialog.cancel();
  }
}
